/*
 * Models a JSON response that holds one user diary with its entries, house layout, rejection
 * details and picture lists, and lets the whole tree move between Android components as a Parcel.
 * fastjson fills the objects through the no-argument constructors and setters. It takes JSON keys
 * from the @JSONField annotations, and from plain field names where a field has none. Each class
 * writes its fields in writeToParcel and reads them back in a protected Parcel constructor, which
 * Android reaches through the class's static CREATOR. The outer response nests a UserDiary; the
 * diary nests a RefuseReason, a HouseTypeMap and a list of UserDiaryInfo, and each entry nests its
 * own RefuseReason and a list of Picture.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

/**
 * Top-level result: one diary and a status string, either of which stays null if the JSON lacked
 * its key.
 */
public class NewestDiaryListResponse implements Parcelable {

    /**
     * Filled from the "user_diary" key. It is parcelled as a nested Parcelable, so a null diary
     * comes back as null after the round trip.
     */
    @JSONField(name = "user_diary")
    private UserDiary userDiary;

    /**
     * Has no annotation, so it is matched to a JSON key with the same name, "status".
     */
    private String status;

    public UserDiary getUserDiary() {
        return userDiary;
    }

    public void setUserDiary(UserDiary userDiary) {
        this.userDiary = userDiary;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * fastjson needs this constructor to create an empty instance before it calls the setters.
     */
    public NewestDiaryListResponse() {
    }

    /**
     * Reads in the exact order writeToParcel wrote: the diary first, then the status. The class
     * loader of UserDiary lets readParcelable find the class whose name writeParcelable stored in
     * front of the data.
     */
    protected NewestDiaryListResponse(Parcel in) {
        this.userDiary = in.readParcelable(UserDiary.class.getClassLoader());
        this.setStatus(in.readString());
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR, and Android looks it
     * up by reflection when unparcelling. Renaming or removing it makes readParcelable fail for
     * this type.
     */
    public static final Creator<NewestDiaryListResponse> CREATOR = new Creator<NewestDiaryListResponse>() {

        @Override
        public NewestDiaryListResponse createFromParcel(Parcel source) {
            // Hands the parcel to the protected constructor, which does all the reading.
            return new NewestDiaryListResponse(source);
        }

        @Override
        public NewestDiaryListResponse[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android uses when it
            // unparcels arrays of this type.
            return new NewestDiaryListResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the object's data, or a null marker. That
        // is what lets readParcelable in the constructor rebuild the right type or return null.
        dest.writeParcelable(this.userDiary, flags);
        dest.writeString(this.getStatus());
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are inside. Each nested class below also returns 0.
        return 0;
    }


    /**
     * One diary with its author, view counters, status codes, house layout, cover and entries. The
     * annotation key "uer_name" is matched exactly as spelled, so changing that annotation value
     * changes which JSON key fills uerName.
     */
    public static class UserDiary implements Parcelable {
        @JSONField(name = "refuse_reason")
        private RefuseReason refuseReason;
        /**
         * id, title, area, city and budget carry no annotation and are matched to JSON keys by
         * their field names.
         */
        private int id;

        private String title;

        @JSONField(name = "user_id")
        private int userId;

        @JSONField(name = "uer_name")
        private String uerName;

        @JSONField(name = "user_photo")
        private String userPhoto;

        private String area;

        /**
         * pageView and addPageView are kept as separate integers, and nothing here combines them.
         */
        @JSONField(name = "page_view")
        private int pageView;

        @JSONField(name = "add_page_view")
        private int addPageView;

        /**
         * topStatus, checkStatus and deleteStatus hold raw integer codes from the JSON, and this
         * class attaches no meaning to them.
         */
        @JSONField(name = "top_status")
        private int topStatus;

        @JSONField(name = "check_status")
        private int checkStatus;

        @JSONField(name = "delete_status")
        private int deleteStatus;

        @JSONField(name = "display_order")
        private int displayOrder;


        @JSONField(name = "house_type_values")
        private String houseTypeValuse;

        @JSONField(name = "house_type_map")
        private HouseTypeMap houseTypeMap;

        @JSONField(name = "style_values")
        private String styleValues;

        /**
         * Kept as a String, not a number, so the parcel writes it with writeString and a null or
         * non-numeric value comes back unchanged.
         */
        @JSONField(name = "collect_count")
        private String collectCount;

        /**
         * writeToParcel stores this flag as one byte, 1 or 0, and the constructor treats any
         * nonzero byte as true.
         */
        @JSONField(name = "has_collected")
        private boolean hasCollected;

        @JSONField(name = "cover_url")
        private String coverUrl;

        /**
         * A null list is written by writeTypedList as length -1, and createTypedArrayList turns
         * that back into null. An empty list comes back as an empty list, so callers must handle
         * both cases.
         */
        @JSONField(name = "user_diary_info_list")
        private ArrayList<UserDiaryInfo> userDiaryInfo;

        private String city;

        /**
         * Parcelled with writeDouble and readDouble, so the value survives exactly. It stays 0.0
         * when the JSON has no "budget" key.
         */
        private double budget;

        public int getId() {
            return id;
        }

        public void setId(final int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(final int userId) {
            this.userId = userId;
        }

        public String getUerName() {
            return uerName;
        }

        public void setUerName(final String uerName) {
            this.uerName = uerName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(final String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getArea() {
            return area;
        }

        public void setArea(final String area) {
            this.area = area;
        }

        public int getPageView() {
            return pageView;
        }

        public void setPageView(final int pageView) {
            this.pageView = pageView;
        }

        public int getAddPageView() {
            return addPageView;
        }

        public void setAddPageView(final int addPageView) {
            this.addPageView = addPageView;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public void setTopStatus(final int topStatus) {
            this.topStatus = topStatus;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(final int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(final int deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(final int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public String getHouseTypeValuse() {
            return houseTypeValuse;
        }

        public void setHouseTypeValuse(final String houseTypeValuse) {
            this.houseTypeValuse = houseTypeValuse;
        }

        public HouseTypeMap getHouseTypeMap() {
            return houseTypeMap;
        }

        public void setHouseTypeMap(final HouseTypeMap houseTypeMap) {
            this.houseTypeMap = houseTypeMap;
        }

        public String getStyleValues() {
            return styleValues;
        }

        public void setStyleValues(final String styleValues) {
            this.styleValues = styleValues;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(final String collectCount) {
            this.collectCount = collectCount;
        }

        public boolean isHasCollected() {
            return hasCollected;
        }

        public void setHasCollected(final boolean hasCollected) {
            this.hasCollected = hasCollected;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(final String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public ArrayList<UserDiaryInfo> getUserDiaryInfo() {
            return userDiaryInfo;
        }

        public void setUserDiaryInfo(final ArrayList<UserDiaryInfo> userDiaryInfo) {
            this.userDiaryInfo = userDiaryInfo;
        }

        public RefuseReason getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(final RefuseReason refuseReason) {
            this.refuseReason = refuseReason;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public double getBudget() {
            return budget;
        }

        public void setBudget(final double budget) {
            this.budget = budget;
        }

        public UserDiary() {
        }

        /**
         * Reads all twenty-two values in the same order and with the same types that writeToParcel
         * uses. If a field is inserted or moved on only one side, every later read shifts. For
         * example, swapping id and title on one side would make readInt consume the title string's
         * data.
         */
        protected UserDiary(Parcel in) {
            // readParcelable returns null where the writer stored a null marker, so a diary
            // without a refusal stays without one.
            this.refuseReason = in.readParcelable(RefuseReason.class.getClassLoader());
            this.id = in.readInt();
            this.title = in.readString();
            this.userId = in.readInt();
            this.uerName = in.readString();
            this.userPhoto = in.readString();
            this.area = in.readString();
            this.pageView = in.readInt();
            this.addPageView = in.readInt();
            this.topStatus = in.readInt();
            this.checkStatus = in.readInt();
            this.deleteStatus = in.readInt();
            this.displayOrder = in.readInt();
            this.houseTypeValuse = in.readString();
            this.houseTypeMap = in.readParcelable(HouseTypeMap.class.getClassLoader());
            this.styleValues = in.readString();
            this.collectCount = in.readString();
            // One byte holds the flag, written as 1 or 0 below.
            this.hasCollected = in.readByte() != 0;
            this.coverUrl = in.readString();
            // Uses UserDiaryInfo.CREATOR directly because writeTypedList stores no class name for
            // each element.
            this.userDiaryInfo = in.createTypedArrayList(UserDiaryInfo.CREATOR);
            this.city = in.readString();
            this.budget = in.readDouble();
        }

        public static final Creator<UserDiary> CREATOR = new Creator<UserDiary>() {

            @Override
            public UserDiary createFromParcel(Parcel source) {
                return new UserDiary(source);
            }

            @Override
            public UserDiary[] newArray(int size) {
                return new UserDiary[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here defines the parcel layout that the Parcel constructor above depends on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.refuseReason, flags);
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeInt(this.userId);
            dest.writeString(this.uerName);
            dest.writeString(this.userPhoto);
            dest.writeString(this.area);
            dest.writeInt(this.pageView);
            dest.writeInt(this.addPageView);
            dest.writeInt(this.topStatus);
            dest.writeInt(this.checkStatus);
            dest.writeInt(this.deleteStatus);
            dest.writeInt(this.displayOrder);
            dest.writeString(this.houseTypeValuse);
            dest.writeParcelable(this.houseTypeMap, flags);
            dest.writeString(this.styleValues);
            dest.writeString(this.collectCount);
            // The flag is stored as a byte: 1 for true, 0 for false.
            dest.writeByte(this.hasCollected ? (byte) 1 : (byte) 0);
            dest.writeString(this.coverUrl);
            // writeTypedList writes the element count and then calls each entry's writeToParcel,
            // so UserDiaryInfo's own layout is nested inside this one.
            dest.writeTypedList(this.userDiaryInfo);
            dest.writeString(this.city);
            dest.writeDouble(this.budget);
        }
    }


    /**
     * Room values for a diary's house, kept as strings and filled from the JSON keys kitchen,
     * bedroom, toilet and parlour inside "house_type_map".
     */
    public static class HouseTypeMap implements Parcelable {
        private String kitchen;

        private String bedroom;

        private String toilet;

        private String parlour;


        public String getKitchen() {
            return kitchen;
        }

        public void setKitchen(final String kitchen) {
            this.kitchen = kitchen;
        }

        public String getBedroom() {
            return bedroom;
        }

        public void setBedroom(final String bedroom) {
            this.bedroom = bedroom;
        }

        public String getToilet() {
            return toilet;
        }

        public void setToilet(final String toilet) {
            this.toilet = toilet;
        }

        public String getParlour() {
            return parlour;
        }

        public void setParlour(final String parlour) {
            this.parlour = parlour;
        }

        public HouseTypeMap() {
        }

        /**
         * Restores the four strings through the setters, in the order writeToParcel writes them:
         * kitchen, bedroom, toilet, parlour.
         */
        protected HouseTypeMap(Parcel in) {
            this.setKitchen(in.readString());
            this.setBedroom(in.readString());
            this.setToilet(in.readString());
            this.setParlour(in.readString());
        }

        public static final Creator<HouseTypeMap> CREATOR = new Creator<HouseTypeMap>() {

            @Override
            public HouseTypeMap createFromParcel(Parcel source) {
                return new HouseTypeMap(source);
            }

            @Override
            public HouseTypeMap[] newArray(int size) {
                return new HouseTypeMap[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes through the getters, so any logic later added to a getter would also change
            // what is parcelled.
            dest.writeString(this.getKitchen());
            dest.writeString(this.getBedroom());
            dest.writeString(this.getToilet());
            dest.writeString(this.getParlour());
        }

    }

    /**
     * One entry within a diary: its text, publish time, status codes, comment and vote counts,
     * rejection details and pictures.
     */
    public static class UserDiaryInfo implements Parcelable {
        private int id;

        @JSONField(name = "user_diary_id")
        private int userDiaryId;

        @JSONField(name = "user_id")
        private int userId;

        @JSONField(name = "diary_content")
        private String diaryContent;

        @JSONField(name = "status")
        private int status;

        @JSONField(name = "check_status")
        private int checkStatus;

        @JSONField(name = "delete_status")
        private int deleteStatus;

        /**
         * The publish time is kept as the raw string from the JSON, and nothing here parses it.
         */
        @JSONField(name = "publish_time")
        private String publishTime;

        @JSONField(name = "refuse_reason")
        private RefuseReason refuseReason;

        @JSONField(name = "comment_count")
        private int commentCount;

        /**
         * Filled from the "vote_count" key, so the like naming here corresponds to vote keys in
         * the JSON.
         */
        @JSONField(name = "vote_count")
        private int likeCount;

        /**
         * Filled from "is_vote". It is parcelled as a byte, where any nonzero value reads back as
         * true.
         */
        @JSONField(name = "is_vote")
        private boolean isLike;

        @JSONField(name = "decorate_level")
        private String decorateLevel;

        /**
         * Parcelled with Picture.CREATOR, so Picture must remain Parcelable with a public CREATOR
         * for this list to round-trip. A null list comes back null.
         */
        @JSONField(name = "image_detail_list")
        private ArrayList<Picture> imageDetailList;

        public int getId() {
            return id;
        }

        public void setId(final int id) {
            this.id = id;
        }

        public int getUserDiaryId() {
            return userDiaryId;
        }

        public void setUserDiaryId(final int userDiaryId) {
            this.userDiaryId = userDiaryId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(final int userId) {
            this.userId = userId;
        }

        public String getDiaryContent() {
            return diaryContent;
        }

        public void setDiaryContent(final String diaryContent) {
            this.diaryContent = diaryContent;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(final int status) {
            this.status = status;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(final int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(final int deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public ArrayList<Picture> getImageDetailList() {
            return imageDetailList;
        }

        public void setImageDetailList(final ArrayList<Picture> imageDetailList) {
            this.imageDetailList = imageDetailList;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(final String publishTime) {
            this.publishTime = publishTime;
        }

        public RefuseReason getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(final RefuseReason refuseReason) {
            this.refuseReason = refuseReason;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(final int commentCount) {
            this.commentCount = commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(final int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setIsLike(final boolean like) {
            isLike = like;
        }

        public String getDecorateLevel() {
            return decorateLevel;
        }

        public void setDecorateLevel(final String decorateLevel) {
            this.decorateLevel = decorateLevel;
        }

        public UserDiaryInfo() {
        }

        /**
         * The parcel layout starts with commentCount, likeCount and isLike rather than with id,
         * the first declared field. Only agreement with writeToParcel matters, so the fourteen
         * reads and writes must change together.
         */
        protected UserDiaryInfo(Parcel in) {
            this.commentCount = in.readInt();
            this.likeCount = in.readInt();
            this.isLike = in.readByte() != 0;
            // The entry's own refusal is read with RefuseReason's class loader, the same way
            // UserDiary reads its refusal.
            this.refuseReason = in.readParcelable(RefuseReason.class.getClassLoader());
            this.id = in.readInt();
            this.userDiaryId = in.readInt();
            this.userId = in.readInt();
            this.diaryContent = in.readString();
            this.status = in.readInt();
            this.checkStatus = in.readInt();
            this.deleteStatus = in.readInt();
            this.publishTime = in.readString();
            this.decorateLevel = in.readString();
            // Reads the list last, matching the writeTypedList call that ends writeToParcel.
            this.imageDetailList = in.createTypedArrayList(Picture.CREATOR);
        }

        public static final Creator<UserDiaryInfo> CREATOR = new Creator<UserDiaryInfo>() {

            @Override
            public UserDiaryInfo createFromParcel(Parcel source) {
                return new UserDiaryInfo(source);
            }

            @Override
            public UserDiaryInfo[] newArray(int size) {
                return new UserDiaryInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same fourteen values in the order the Parcel constructor reads them, with the
         * picture list last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.commentCount);
            dest.writeInt(this.likeCount);
            dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.refuseReason, flags);
            dest.writeInt(this.id);
            dest.writeInt(this.userDiaryId);
            dest.writeInt(this.userId);
            dest.writeString(this.diaryContent);
            dest.writeInt(this.status);
            dest.writeInt(this.checkStatus);
            dest.writeInt(this.deleteStatus);
            dest.writeString(this.publishTime);
            dest.writeString(this.decorateLevel);
            dest.writeTypedList(this.imageDetailList);
        }
    }

    /**
     * Why a diary or entry was refused: a numeric reason id, an option name and free text. Both
     * UserDiary and UserDiaryInfo reuse this class.
     */
    public static class RefuseReason implements Parcelable {
        /**
         * Filled from "refuse_reason_id"; it stays 0 when the key is absent, because it is a
         * primitive int.
         */
        @JSONField(name = "refuse_reason_id")
        private int refuseReasonId;

        @JSONField(name = "refuse_option_name")
        private String refuseOptionName;

        @JSONField(name = "refuse_content")
        private String refuseContent;

        public int getRefuseReasonId() {
            return refuseReasonId;
        }

        public void setRefuseReasonId(final int refuseReasonId) {
            this.refuseReasonId = refuseReasonId;
        }

        public String getRefuseOptionName() {
            return refuseOptionName;
        }

        public void setRefuseOptionName(final String refuseOptionName) {
            this.refuseOptionName = refuseOptionName;
        }

        public String getRefuseContent() {
            return refuseContent;
        }

        public void setRefuseContent(final String refuseContent) {
            this.refuseContent = refuseContent;
        }

        public RefuseReason() {
        }

        /**
         * Restores the id, option name and content through the setters, in the order writeToParcel
         * writes them.
         */
        protected RefuseReason(Parcel in) {
            this.setRefuseReasonId(in.readInt());
            this.setRefuseOptionName(in.readString());
            this.setRefuseContent(in.readString());
        }

        public static final Creator<RefuseReason> CREATOR = new Creator<RefuseReason>() {

            @Override
            public RefuseReason createFromParcel(Parcel in) {
                // Called by readParcelable in UserDiary and UserDiaryInfo once the stored class
                // name resolves to this class.
                return new RefuseReason(in);
            }

            @Override
            public RefuseReason[] newArray(int size) {
                return new RefuseReason[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes through the getters. Three values make up the whole layout: one int followed
            // by two strings.
            dest.writeInt(this.getRefuseReasonId());
            dest.writeString(this.getRefuseOptionName());
            dest.writeString(this.getRefuseContent());
        }
    }
}
