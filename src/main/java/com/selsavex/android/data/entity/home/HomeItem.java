/*
 * Holds one home-feed entry parsed from JSON by fastjson and carried between Android components as
 * a Parcelable. Feed content sits in public fields, while products, the label string and the two
 * material values sit behind getters and setters. writeToParcel and the Parcel constructor move
 * the same eighteen values in the same order, so any field added or moved must change in both
 * places together.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.designcase.detail.Tag;

import java.util.ArrayList;

/**
 * An item of the home feed; type 1 topic, 2 article, 3 design case, 4 diary. Adapters read the
 * public fields.
 */
public class HomeItem implements Parcelable {
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "sub_title")
    public String subTitle;
    /**
     * 1 shows the title.
     */
    @JSONField(name = "is_show_title", alternateNames = {"show_title"})
    public int showTitle;
    /**
     * HTML.
     */
    @JSONField(name = "article_introduction")
    public String articleIntroduction;
    @JSONField(name = "page_view")
    public int pageView;
    @JSONField(name = "image")
    public Picture image;
    @JSONField(name = "user_id")
    public String userId;
    @JSONField(name = "user_name")
    public String userName;
    @JSONField(name = "user_photo")
    public String userPhoto;
    @JSONField(name = "city")
    public String city;
    /**
     * The Label here is the one imported from the entity package; that single-type import takes
     * precedence over the Label class in this same package, so the two types are not
     * interchangeable in this list.
     */
    @JSONField(name = "labels")
    public ArrayList<Label> labels;
    @JSONField(name = "tags")
    public ArrayList<Tag> tags;
    /**
     * Starts as an empty list, so a freshly constructed item returns non-null from getProducts.
     * setProducts(null) can still make it null, and a parcel round trip then keeps it null.
     */
    @JSONField(name = "products")
    private ArrayList<Product> products = new ArrayList<>();
    @JSONField(name = "label_string")
    private String labelString;
    @JSONField(name = "main_material_package_description")
    private String materialTitle;
    @JSONField(name = "main_material_package_url")
    private String materialUrl;

    public HomeItem() {
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public String getLabelString() {
        return labelString;
    }

    public void setLabelString(String labelString) {
        this.labelString = labelString;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value goes out in a fixed order that the Parcel constructor reads back one for one.
        // For example, type is the second write, so it must be the second read: readInt right
        // after the first readString.
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeInt(this.showTitle);
        dest.writeString(this.articleIntroduction);
        dest.writeInt(this.pageView);
        // writeParcelable records the class name along with the Picture, so a null image is
        // written as well and reads back as null.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userPhoto);
        dest.writeString(this.city);
        // writeTypedList writes a size and then each element. A null list writes a marker that
        // createTypedArrayList turns back into null, and an empty list comes back as an empty
        // ArrayList.
        dest.writeTypedList(this.labels);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.products);
        dest.writeString(this.labelString);
        dest.writeString(this.materialTitle);
        dest.writeString(this.materialUrl);
    }

    protected HomeItem(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.showTitle = in.readInt();
        this.articleIntroduction = in.readString();
        this.pageView = in.readInt();
        // The Picture class loader lets readParcelable find Picture's CREATOR while the parcel is
        // being read.
        this.image = in.readParcelable(Picture.class.getClassLoader());
        this.userId = in.readString();
        this.userName = in.readString();
        this.userPhoto = in.readString();
        this.city = in.readString();
        this.labels = in.createTypedArrayList(Label.CREATOR);
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.labelString = in.readString();
        this.materialTitle = in.readString();
        this.materialUrl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild HomeItem objects and
     * arrays from a parcel.
     */
    public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {
        @Override
        public HomeItem createFromParcel(Parcel source) {
            return new HomeItem(source);
        }

        @Override
        public HomeItem[] newArray(int size) {
            return new HomeItem[size];
        }
    };
}
