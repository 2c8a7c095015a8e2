/*
 * Models one design case entry on the home feed: case and cover ids, designer details, counts,
 * fees, flags, product tags and a material package link, each bound to a JSON key for fastjson.
 * The class can also cross process or activity boundaries as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so a field added or moved must
 * be changed in both places at the same position. The getters and setters only store and return
 * values and do no checks.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.designcase.detail.Tag;

import java.util.ArrayList;

public class AnliItem implements Parcelable {

    @JSONField(name = "design_case_id")
    private String designCaseId;

    @JSONField(name = "case_cover_image")
    private String caseCoverImage;

    @JSONField(name = "designer_id")
    private String designerId;

    @JSONField(name = "designer_name")
    private String designerName;

    @JSONField(name = "designer_photo_url")
    private String designerPhotoUrl;

    @JSONField(name = "city")
    private String city;

    @JSONField(name = "case_style")
    private String caseStyle;

    /**
     * Reservation, attention and view counts are plain ints and default to 0 when the JSON omits
     * them.
     */
    @JSONField(name = "reservation_quantity")
    private int reservationQuantity;

    @JSONField(name = "attention_quantity")
    private int attentionQuantity;

    @JSONField(name = "page_view")
    private int pageView;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "image")
    private Picture image;

    /**
     * Fees and fee ranges are kept as the raw strings from the server and are never parsed into
     * numbers here.
     */
    @JSONField(name = "design_fee")
    private String designFee;

    @JSONField(name = "design_fee_range")
    private String designFeeRange;

    @JSONField(name = "remote_design_fee")
    private String remoteDesignFee;

    @JSONField(name = "remote_design_fee_range")
    private String remoteDesignFeeRange;

    @JSONField(name = "designer_city")
    private String designerCity;

    /**
     * Filled from the JSON boolean "is_handpicked"; the getter isHandPicked and the setter
     * setIsHandPicked both act on this field.
     */
    @JSONField(name = "is_handpicked")
    private boolean isHandPicked;

    @JSONField(name = "is_new_today")
    private boolean isNewToday;

    /**
     * Product tags come from the "item_product_mapping_list" key, and each Tag is written to and
     * read from the parcel through Tag.CREATOR.
     */
    @JSONField(name = "item_product_mapping_list")
    private ArrayList<Tag> tags;

    /**
     * The main material package description and its URL are two separate strings taken from their
     * own keys.
     */
    @JSONField(name = "main_material_package_description")
    private String materialTitle;

    @JSONField(name = "main_material_package_url")
    private String materialUrl;

    @JSONField(name = "label_string")
    private String labelString;

    /**
     * The no-argument constructor is the one a JSON parser can use; it starts with isHandPicked
     * set to false.
     */
    public AnliItem() {
        isHandPicked = false;
    }

    protected AnliItem(Parcel in) {
        // The byte read further down replaces this value, so after unparceling the flag is
        // whatever was written.
        isHandPicked = false;
        designCaseId = in.readString();
        caseCoverImage = in.readString();
        designerId = in.readString();
        designerName = in.readString();
        designerPhotoUrl = in.readString();
        city = in.readString();
        caseStyle = in.readString();
        reservationQuantity = in.readInt();
        attentionQuantity = in.readInt();
        pageView = in.readInt();
        title = in.readString();
        // Picture's class loader is passed so that the Parcelable class name stored by
        // writeParcelable can be resolved; a null image is read back as null.
        image = in.readParcelable(Picture.class.getClassLoader());
        designFee = in.readString();
        designFeeRange = in.readString();
        remoteDesignFee = in.readString();
        remoteDesignFeeRange = in.readString();
        designerCity = in.readString();
        // A boolean is stored as one byte, and any nonzero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        isHandPicked = in.readByte() != 0;
        isNewToday = in.readByte() != 0;
        // Uses Tag.CREATOR to rebuild each element; a tags list written as null stays null.
        tags = in.createTypedArrayList(Tag.CREATOR);
        materialTitle = in.readString();
        materialUrl = in.readString();
        labelString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twenty-three values are written in a fixed order that the Parcel constructor reads back
        // one for one: strings, three ints, a Parcelable, strings, two flag bytes, a typed list,
        // then three strings.
        dest.writeString(designCaseId);
        dest.writeString(caseCoverImage);
        dest.writeString(designerId);
        dest.writeString(designerName);
        dest.writeString(designerPhotoUrl);
        dest.writeString(city);
        dest.writeString(caseStyle);
        dest.writeInt(reservationQuantity);
        dest.writeInt(attentionQuantity);
        dest.writeInt(pageView);
        dest.writeString(title);
        // writeParcelable also writes the class name of image, so the reader needs a class loader
        // that can find Picture.
        dest.writeParcelable(image, flags);
        dest.writeString(designFee);
        dest.writeString(designFeeRange);
        dest.writeString(remoteDesignFee);
        dest.writeString(remoteDesignFeeRange);
        dest.writeString(designerCity);
        // Encodes true as 1 and false as 0; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (isHandPicked ? 1 : 0));
        dest.writeByte((byte) (isNewToday ? 1 : 0));
        // writeTypedList writes the size and then each Tag's own fields, with no per-element class
        // name, so the reader must supply Tag.CREATOR.
        dest.writeTypedList(tags);
        dest.writeString(materialTitle);
        dest.writeString(materialUrl);
        dest.writeString(labelString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild AnliItem objects and arrays
     * from a Parcel.
     */
    public static final Creator<AnliItem> CREATOR = new Creator<AnliItem>() {
        @Override
        public AnliItem createFromParcel(Parcel in) {
            return new AnliItem(in);
        }

        @Override
        public AnliItem[] newArray(int size) {
            return new AnliItem[size];
        }
    };

    public String getDesignCaseId() {
        return designCaseId;
    }

    public void setDesignCaseId(String designCaseId) {
        this.designCaseId = designCaseId;
    }

    public String getCaseCoverImage() {
        return caseCoverImage;
    }

    public void setCaseCoverImage(String caseCoverImage) {
        this.caseCoverImage = caseCoverImage;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerPhotoUrl() {
        return designerPhotoUrl;
    }

    public void setDesignerPhotoUrl(String designerPhotoUrl) {
        this.designerPhotoUrl = designerPhotoUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCaseStyle() {
        return caseStyle;
    }

    public void setCaseStyle(String caseStyle) {
        this.caseStyle = caseStyle;
    }

    public int getReservationQuantity() {
        return reservationQuantity;
    }

    public void setReservationQuantity(int reservationQuantity) {
        this.reservationQuantity = reservationQuantity;
    }

    public int getAttentionQuantity() {
        return attentionQuantity;
    }

    public void setAttentionQuantity(int attentionQuantity) {
        this.attentionQuantity = attentionQuantity;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public String getDesignFee() {
        return designFee;
    }

    public void setDesignFee(String designFee) {
        this.designFee = designFee;
    }

    public String getRemoteDesignFee() {
        return remoteDesignFee;
    }

    public void setRemoteDesignFee(String remoteDesignFee) {
        this.remoteDesignFee = remoteDesignFee;
    }

    public String getDesignerCity() {
        return designerCity;
    }

    public void setDesignerCity(String designerCity) {
        this.designerCity = designerCity;
    }

    public String getDesignFeeRange() {
        return designFeeRange;
    }

    public void setDesignFeeRange(String designFeeRange) {
        this.designFeeRange = designFeeRange;
    }

    public String getRemoteDesignFeeRange() {
        return remoteDesignFeeRange;
    }

    public void setRemoteDesignFeeRange(String remoteDesignFeeRange) {
        this.remoteDesignFeeRange = remoteDesignFeeRange;
    }

    public boolean isHandPicked() {
        return isHandPicked;
    }

    public void setIsHandPicked(boolean isHandPicked) {
        this.isHandPicked = isHandPicked;
    }

    public boolean isNewToday() {
        return isNewToday;
    }

    public void setNewToday(boolean newToday) {
        isNewToday = newToday;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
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

    public String getLabelString() {
        return labelString;
    }

    public void setLabelString(String labelString) {
        this.labelString = labelString;
    }
}
