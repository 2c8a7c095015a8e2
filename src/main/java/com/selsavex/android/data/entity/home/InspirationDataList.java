/*
 * Holds a page of inspiration pictures parsed by fastjson from keys such as
 * inspiration_picture_list, and moves it across Android components as a Parcel. The outer list
 * writes its base-class state first and then the picture list. PictureDataModel writes each
 * picture's fields in one fixed order, which its Parcel constructor reads back in the same order.
 * A picture's status text is derived from its numeric audit status each time it is asked for, and
 * isRegisterDesigner reports true only for a type of 0.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;
import com.selsavex.android.data.entity.designcase.detail.Tag;

import java.util.ArrayList;
import java.util.List;

public class InspirationDataList extends BaseRecordsResult implements Parcelable {

    /**
     * Filled from the JSON key shown and stays null until set or parsed; a null list is written to
     * the Parcel as null and read back as null.
     */
    @JSONField(name = "inspiration_picture_list")
    private List<PictureDataModel> inspirationPictures;

    public InspirationDataList() {
    }

    /**
     * Reads the base-class fields before the list because writeToParcel writes them in that order;
     * moving either call shifts every value read after it.
     */
    protected InspirationDataList(Parcel in) {
        super(in);
        inspirationPictures = in.createTypedArrayList(PictureDataModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(inspirationPictures);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PictureDataModel> getInspirationPictures() {
        return inspirationPictures;
    }

    public void setInspirationPictures(List<PictureDataModel> inspirationPictures) {
        this.inspirationPictures = inspirationPictures;
    }

    /**
     * One picture entry; its Parcel layout is the field order in writeToParcel, which the Parcel
     * constructor mirrors read for read.
     */
    public static final class PictureDataModel implements Parcelable {

        private int id;

        @JSONField(name = "image_url")
        private String imageUrl;

        @JSONField(name = "has_collected")
        private boolean isCollected;

        @JSONField(name = "item_product_mapping_list")
        private ArrayList<Tag> tags = new ArrayList<>();

        @JSONField(name = "collection_count")
        private int collectionCount;

        @JSONField(name = "img_height")
        private int imgHeight;

        @JSONField(name = "img_width")
        private int imgWidth;

        private String description;

        @JSONField(name = "designer_id")
        private int designerId;

        @JSONField(name = "designer_name")
        private String designerName;

        @JSONField(name = "designer_photo")
        private String designerPhoto;

        @JSONField(name = "designer_serve_city")
        private String designerServeCity;

        @JSONField(name = "audit_status")
        private int auditStatus;

        private String statusText;
        /**
         * Defaults to 1, so isRegisterDesigner is false for a new instance until type is set to 0.
         */
        private int type = 1;

        public PictureDataModel() {
        }

        protected PictureDataModel(Parcel in) {
            id = in.readInt();
            imageUrl = in.readString();
            // A boolean travels as one byte: writeToParcel sends 1 for true and 0 for false, and
            // any nonzero byte reads back as true.
            isCollected = in.readByte() != 0;
            tags = in.createTypedArrayList(Tag.CREATOR);
            collectionCount = in.readInt();
            imgHeight = in.readInt();
            imgWidth = in.readInt();
            description = in.readString();
            designerId = in.readInt();
            designerName = in.readString();
            designerPhoto = in.readString();
            designerServeCity = in.readString();
            // statusText is read before auditStatus to match the write order, even though the
            // fields are declared the other way round.
            statusText = in.readString();
            auditStatus = in.readInt();
            type = in.readInt();
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isCollected() {
            return isCollected;
        }

        public void setCollected(boolean collected) {
            isCollected = collected;
        }

        public ArrayList<Tag> getTags() {
            return tags;
        }

        public void setTags(ArrayList<Tag> tags) {
            this.tags = tags;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDesignerId() {
            return designerId;
        }

        public void setDesignerId(int designerId) {
            this.designerId = designerId;
        }

        public String getDesignerName() {
            return designerName;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public String getDesignerPhoto() {
            return designerPhoto;
        }

        public void setDesignerPhoto(String designerPhoto) {
            this.designerPhoto = designerPhoto;
        }

        public String getDesignerServeCity() {
            return designerServeCity;
        }

        public void setDesignerServeCity(String designerServeCity) {
            this.designerServeCity = designerServeCity;
        }

        /**
         * Any value set here is replaced by the next getStatusText call, which recomputes it from
         * auditStatus.
         */
        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        /**
         * Derives the text from auditStatus and stores it in statusText before returning it. The
         * codes 1, 2 and 3 each map to their own fixed label, and every other value, including the
         * default 0, yields an empty string. For example, an auditStatus of 2 returns the second
         * label and leaves it in statusText for a later writeToParcel.
         */
        public String getStatusText() {
            switch (getAuditStatus()){
                case 1:
                    statusText = "审核中";
                    break;
                case 2:
                    statusText = "审核通过";
                    break;
                case 3:
                    statusText = "审核未通过";
                    break;
                default:
                    statusText = "";
                    break;
            }
            return statusText;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        public static final Creator<PictureDataModel> CREATOR = new Creator<PictureDataModel>() {
            @Override
            public PictureDataModel createFromParcel(Parcel source) {
                return new PictureDataModel(source);
            }

            @Override
            public PictureDataModel[] newArray(int size) {
                return new PictureDataModel[size];
            }
        };

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * True only when type is exactly 0; the default of 1 and any other value give false.
         */
        public boolean isRegisterDesigner() {
            return type == 0;
        }

        /**
         * The write order here is the Parcel format: adding or moving a field means changing the
         * Parcel constructor the same way, or every later value is read into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(imageUrl);
            dest.writeByte(isCollected ? (byte)1 : (byte)0);
            dest.writeTypedList(tags);
            dest.writeInt(collectionCount);
            dest.writeInt(imgHeight);
            dest.writeInt(imgWidth);
            dest.writeString(description);
            dest.writeInt(designerId);
            dest.writeString(designerName);
            dest.writeString(designerPhoto);
            dest.writeString(designerServeCity);
            // Writes statusText as currently stored, which is the last value computed by
            // getStatusText or passed to setStatusText.
            dest.writeString(statusText);
            dest.writeInt(auditStatus);
            dest.writeInt(type);
        }
    }


}
