/*
 * Holds one design case, read from JSON by fastjson and passed between Android components as a
 * Parcelable. JSONField annotations bind the snake_case keys to the fields; city, title and image
 * carry no annotation. The Parcel constructor and writeToParcel must stay in lockstep. Each field
 * is written and read in the same order, so adding, removing or reordering a field means changing
 * both methods, or every later value is read from the wrong position.
 */
package com.selsavex.android.data.entity.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.home.bean.DiaryRecommend;

public class DesignCaseItem implements Parcelable {

    @JSONField(name = "design_case_id")
    private String caseId;

    @JSONField(name = "case_cover_image")
    private String coverImage;

    @JSONField(name = "designer_id")
    private String designerId;

    private String city;

    @JSONField(name = "reservation_quantity")
    private int reservationQuantity;

    @JSONField(name = "attention_quantity")
    private int attentionQuantity;

    @JSONField(name = "page_view")
    private int pageView;

    private String title;



    /**
     * Nested cover image object, written into the parcel as a Parcelable of its own, so its class
     * must implement Parcelable for writeParcelable and readParcelable to work.
     */
    private DiaryRecommend.CoverImage image;

    /**
     * Read through isHandpicked() and set through setIsHandpicked(); in a parcel it takes a single
     * byte, 1 for true and 0 for false.
     */
    @JSONField(name = "is_handpicked")
    private boolean isHandpicked;

    /**
     * Leaves every string and the image null, every count at 0 and isHandpicked false until
     * setters run.
     */
    public DesignCaseItem() {
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public DiaryRecommend.CoverImage getImage() {
        return image;
    }

    public void setImage(DiaryRecommend.CoverImage image) {
        this.image = image;
    }

    public boolean isHandpicked() {
        return isHandpicked;
    }

    public void setIsHandpicked(boolean isHandpicked) {
        this.isHandpicked = isHandpicked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an item in writeToParcel order: three strings and the city, three ints, the title,
     * the image and the flag byte; any nonzero byte reads as true.
     */
    protected DesignCaseItem(Parcel in) {
        caseId = in.readString();
        coverImage = in.readString();
        designerId = in.readString();
        city = in.readString();
        reservationQuantity = in.readInt();
        attentionQuantity = in.readInt();
        pageView = in.readInt();
        title = in.readString();
        // The CoverImage class loader is passed so the nested object's class can be resolved when
        // the parcel is read in another component.
        image = in.readParcelable(DiaryRecommend.CoverImage.class.getClassLoader());
        isHandpicked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caseId);
        dest.writeString(coverImage);
        dest.writeString(designerId);
        dest.writeString(city);
        dest.writeInt(reservationQuantity);
        dest.writeInt(attentionQuantity);
        dest.writeInt(pageView);
        dest.writeString(title);
        dest.writeParcelable(image, flags);
        dest.writeByte((byte) (isHandpicked ? 1 : 0));
    }

    /**
     * Required by the Parcelable contract; DesignCaseListResult hands it to createTypedArrayList
     * to rebuild each element of its list.
     */
    public static final Creator<DesignCaseItem> CREATOR = new Creator<DesignCaseItem>() {
        @Override
        public DesignCaseItem createFromParcel(Parcel in) {
            return new DesignCaseItem(in);
        }

        @Override
        public DesignCaseItem[] newArray(int size) {
            return new DesignCaseItem[size];
        }
    };

}
