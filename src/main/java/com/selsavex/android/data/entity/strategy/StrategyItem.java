/*
 * One section of an article, parsed from JSON: id, text, image, a product list, and the bundle and
 * button fields. It is Parcelable so it can be passed between screens. Its eight fields are
 * written and read in one fixed order.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;

import java.util.ArrayList;

/**
 * One section of an article. A bundle_id above 0 makes it an ad section with a button.
 */
public class StrategyItem implements Parcelable {
    /**
     * A boxed Integer, so a missing id stays null. That is why it is parceled with writeValue and
     * readValue rather than writeInt.
     */
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "image")
    private Picture image;
    /**
     * Preset to an empty list, so a reply without product_list still gives a non-null list.
     * setProducts or the Parcel constructor can still replace it.
     */
    @JSONField(name = "product_list")
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * An int, so an absent bundle_id is 0, which the class comment counts as an ordinary section
     * with no ad button.
     */
    @JSONField(name = "bundle_id")
    private int bundleId;
    @JSONField(name = "bundle_url")
    private String bundleUrl;
    @JSONField(name = "button_title")
    private String buttonTitle;
    @JSONField(name = "button_url")
    private String buttonUrl;

    public StrategyItem() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public int getBundleId() {
        return bundleId;
    }

    public void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void setBundleUrl(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must match the read at the same position in the Parcel constructor. The image
     * goes through Picture's own Parcelable code, and the products through Product.CREATOR on the
     * reading side. Reordering either side corrupts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.content);
        dest.writeParcelable(this.image, flags);
        dest.writeTypedList(this.products);
        dest.writeInt(this.bundleId);
        dest.writeString(this.bundleUrl);
        dest.writeString(this.buttonTitle);
        dest.writeString(this.buttonUrl);
    }

    protected StrategyItem(Parcel in) {
        // readValue returns null when null was written, which keeps a missing id as null after the
        // round trip.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
        this.image = in.readParcelable(Picture.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so products can be null
        // after unparceling even though the field is preset.
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.bundleId = in.readInt();
        this.bundleUrl = in.readString();
        this.buttonTitle = in.readString();
        this.buttonUrl = in.readString();
    }

    public static final Creator<StrategyItem> CREATOR = new Creator<StrategyItem>() {
        @Override
        public StrategyItem createFromParcel(Parcel source) {
            return new StrategyItem(source);
        }

        @Override
        public StrategyItem[] newArray(int size) {
            return new StrategyItem[size];
        }
    };
}
