/*
 * Models an inspiration picture detail response: a status and a message, one InspirationPicture
 * and a list of label categories, parsed by fastjson and passed between Android components through
 * a Parcel. InspirationDetail writes its two strings, then the picture as a nested Parcelable,
 * then the category list, and its Parcel constructor reads them back in that same order.
 * InspirationPicture carries the image, designer and audit data with a list of
 * LabelInfoObjListEntity labels, and its audit helpers compare auditStatus against three fixed
 * codes. Each class keeps its own Parcel layout, so changing one side of a write/read pair means
 * changing the other.
 */
package com.selsavex.android.data.entity.inspiration;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.home.FilterResult;

import java.util.ArrayList;
import java.util.List;

public class InspirationDetail implements Parcelable{

        private String status;
        private String message;

        @JSONField(name = "inspiration_picture")
        private InspirationPicture inspirationPicture;

        /**
         * Uses FilterResult.LableCategory, so the Parcel form of each entry is defined by that
         * class's CREATOR and writeToParcel.
         */
        @JSONField(name = "label_category_list")
        private ArrayList<FilterResult.LableCategory> labelCategoryList;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setInspirationPicture(InspirationPicture inspirationPicture) {
            this.inspirationPicture = inspirationPicture;
        }

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public InspirationPicture getInspirationPicture() {
            return inspirationPicture;
        }

        public ArrayList<FilterResult.LableCategory> getLabelCategoryList() {
            return labelCategoryList;
        }

        public void setLabelCategoryList(ArrayList<FilterResult.LableCategory> labelCategoryList) {
            this.labelCategoryList = labelCategoryList;
        }

      /**
       * Picture detail that keeps the audit code as a raw int and exposes yes/no predicates for
       * it; its Parcel layout is the field order in writeToParcel.
       */
      public static class InspirationPicture implements Parcelable {

            private int id;

            @JSONField(name = "image_url")
            private String imageUrl;

            @JSONField(name = "img_width")
            private int imgWidth;

            @JSONField(name = "img_height")
            private int imgHeight;

            private String appSchemaUrl;
            private String appSearchParam;

            @JSONField(name = "has_collected")
            private boolean hasCollected;

            @JSONField(name = "designer_id")
            private int designerId;

            @JSONField(name = "audit_status")
            private int auditStatus;

            @JSONField(name = "refuse_reason")
            private String refuseReason;

            private String description;

            @JSONField(name = "label_info_obj_list")
            private List<LabelInfoObjListEntity> labelInfoObjList;


            /**
             * Audit codes compared by the predicates below; they are the same 1, 2 and 3 that
             * InspirationDataList.PictureDataModel maps to status text.
             */
            public static final int EXAMINING = 1;

            public static final int EXAMINED = 2;

            public static final int REFUSE = 3;

            /**
             * At most one of isExamined, isExamining and isRefuse is true; a value outside 1 to 3,
             * such as the default 0, makes all three false.
             */
            public boolean isExamined(){
                return auditStatus == EXAMINED;
            }

            public boolean isExamining() {
               return auditStatus == EXAMINING;
            }

            public boolean isRefuse() {
                return auditStatus == REFUSE;
            }

            public InspirationPicture() {

          }

          /**
           * Reads in exactly the order writeToParcel writes: the id and image fields, the two link
           * strings, a byte for hasCollected, then the designer, audit and text fields, and last
           * the label list.
           */
          protected InspirationPicture(Parcel in) {
              id = in.readInt();
              imageUrl = in.readString();
              imgWidth = in.readInt();
              imgHeight = in.readInt();
              appSchemaUrl = in.readString();
              appSearchParam = in.readString();
              // Any nonzero byte means collected; writeToParcel sends only 1 or 0.
              hasCollected = in.readByte() != 0;
              designerId = in.readInt();
              auditStatus = in.readInt();
              refuseReason = in.readString();
              description = in.readString();
              // A label list written as null comes back as null rather than empty, so callers of
              // getLabelInfoObjList must allow for null.
              labelInfoObjList = in.createTypedArrayList(LabelInfoObjListEntity.CREATOR);
          }

      /**
       * The order here is the Parcel format for a picture; a new field must go in at the same
       * position here and in the Parcel constructor.
       */
      @Override
      public void writeToParcel(Parcel dest, int flags) {
          dest.writeInt(id);
          dest.writeString(imageUrl);
          dest.writeInt(imgWidth);
          dest.writeInt(imgHeight);
          dest.writeString(appSchemaUrl);
          dest.writeString(appSearchParam);
          dest.writeByte((byte) (hasCollected ? 1 : 0));
          dest.writeInt(designerId);
          dest.writeInt(auditStatus);
          dest.writeString(refuseReason);
          dest.writeString(description);
          dest.writeTypedList(labelInfoObjList);
      }

      @Override
      public int describeContents() {
          return 0;
      }

      public void setId(int id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setImgWidth(int imgWidth) {
                this.imgWidth = imgWidth;
            }

            public void setImgHeight(int imgHeight) {
                this.imgHeight = imgHeight;
            }

            public void setAppSchemaUrl(String appSchemaUrl) {
                this.appSchemaUrl = appSchemaUrl;
            }

            public void setAppSearchParam(String appSearchParam) {
                this.appSearchParam = appSearchParam;
            }

            public void setHasCollected(boolean hasCollected) {
                this.hasCollected = hasCollected;
            }

            public void setDesignerId(int designerId) {
                this.designerId = designerId;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public void setRefuseReason(String refuseReason) {
                this.refuseReason = refuseReason;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setLabelInfoObjList(List<LabelInfoObjListEntity> labelInfoObjList) {
                this.labelInfoObjList = labelInfoObjList;
            }

            public int getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getImgWidth() {
                return imgWidth;
            }

            public int getImgHeight() {
                return imgHeight;
            }

            public String getAppSchemaUrl() {
                return appSchemaUrl;
            }

            public String getAppSearchParam() {
                return appSearchParam;
            }

            public boolean isHasCollected() {
                return hasCollected;
            }

            public int getDesignerId() {
                return designerId;
            }

            /**
             * Returns the raw code; for a yes/no answer, use the predicates above, which compare
             * it against the constants.
             */
            public int getAuditStatus() {
                return auditStatus;
            }

            public String getRefuseReason() {
                return refuseReason;
            }

            public String getDescription() {
                return description;
            }

            public List<LabelInfoObjListEntity> getLabelInfoObjList() {
                return labelInfoObjList;
            }



            public static final Creator<InspirationPicture> CREATOR = new Creator<InspirationPicture>() {
                @Override
                public InspirationPicture createFromParcel(Parcel in) {
                    return new InspirationPicture(in);
                }

                @Override
                public InspirationPicture[] newArray(int size) {
                    return new InspirationPicture[size];
                }
            };

       }


        /**
         * One label attached to a picture, parsed from the entries under label_info_obj_list.
         * categoryId is a String while entityId and labelId are ints, and the Parcel layout
         * follows those types.
         */
        public static class LabelInfoObjListEntity implements Parcelable{

            @JSONField(name = "entity_id")
            private int entityId;
            @JSONField(name = "category_id")
            private String categoryId;
            @JSONField(name = "category_name")
            private String categoryName;
            @JSONField(name = "label_id")
            private int labelId;
            @JSONField(name = "label_name")
            private String labelName;

            public LabelInfoObjListEntity() {
            }

            /**
             * Reads entityId, categoryId, categoryName, labelId and labelName in the order
             * writeToParcel writes them; swapping an int read with a String read would misread
             * every later value.
             */
            protected LabelInfoObjListEntity(Parcel in) {
                entityId = in.readInt();
                categoryId = in.readString();
                categoryName = in.readString();
                labelId = in.readInt();
                labelName = in.readString();
            }

            public static final Creator<LabelInfoObjListEntity> CREATOR = new Creator<LabelInfoObjListEntity>() {
                @Override
                public LabelInfoObjListEntity createFromParcel(Parcel in) {
                    return new LabelInfoObjListEntity(in);
                }

                @Override
                public LabelInfoObjListEntity[] newArray(int size) {
                    return new LabelInfoObjListEntity[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(entityId);
                dest.writeString(categoryId);
                dest.writeString(categoryName);
                dest.writeInt(labelId);
                dest.writeString(labelName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public void setEntityId(int entityId) {
                this.entityId = entityId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setLabelId(int labelId) {
                this.labelId = labelId;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public int getEntityId() {
                return entityId;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getLabelId() {
                return labelId;
            }

            public String getLabelName() {
                return labelName;
            }
        }

        public InspirationDetail() {
        }

        /**
         * Reads the picture with readParcelable, which expects the class name that writeParcelable
         * put ahead of the picture's own data and uses InspirationPicture's class loader to find
         * that class; a picture written as null reads back as null.
         */
        protected InspirationDetail(Parcel in) {
            status = in.readString();
            message = in.readString();
            inspirationPicture = in.readParcelable(InspirationPicture.class.getClassLoader());
            // The category list comes last because writeToParcel writes it after the picture.
            labelCategoryList = in.createTypedArrayList(FilterResult.LableCategory.CREATOR);
        }

        public static final Creator<InspirationDetail> CREATOR = new Creator<InspirationDetail>() {
            // Android uses this CREATOR to rebuild an InspirationDetail from a Parcel and to size
            // arrays of it; createFromParcel delegates to the Parcel constructor.
            @Override
            public InspirationDetail createFromParcel(Parcel in) {
                return new InspirationDetail(in);
            }

            @Override
            public InspirationDetail[] newArray(int size) {
                return new InspirationDetail[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(status);
            dest.writeString(message);
            // writeParcelable records the concrete class name before the picture's fields, which
            // readParcelable in the Parcel constructor relies on; flags are passed through
            // unchanged.
            dest.writeParcelable(inspirationPicture, flags);
            dest.writeTypedList(labelCategoryList);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
