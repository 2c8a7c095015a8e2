/*
 * Models a full diary record filled by fastjson from JSON: author and location, budget and actual
 * spending as floats, counters and status ints, a cover image, picture lists, diary items, labels,
 * a designer and a community. Parcelable support is written out field by field in writeToParcel
 * and the protected constructor. Nested objects go through their own Parcelable code, single ones
 * with their class name stored and lists through each type's CREATOR. Every getter returns the
 * stored object or list itself, so a caller that changes a returned list changes this diary too.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.Picture;

import java.io.Serializable;
import java.util.ArrayList;

public class Diary implements Serializable, Parcelable {
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "nick_name")
    private String nickName;
    @JSONField(name = "photo")
    private String photo;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "house_detail_id")
    private String houseDetailId;
    @JSONField(name = "decorate_company_id")
    private int companyId;
    @JSONField(name = "budget")
    private float budget;
    @JSONField(name = "reality")
    private float reality;
    @JSONField(name = "top_status")
    private int topStatus;
    @JSONField(name = "status")
    private int status;
    @JSONField(name = "recommend_home_status")
    private int recommendHomeStatus;
    @JSONField(name = "browse_count")
    private int browseCount;
    @JSONField(name = "added_browse_count")
    private int addedBrowseCount;
    @JSONField(name = "collection_count")
    private int collectionCount;
    @JSONField(name = "level")
    private int level;
    @JSONField(name = "number")
    private int number;
    @JSONField(name = "image")
    private Picture image;
    @JSONField(name = "graduation_photo_list")
    private ArrayList<Picture> graduationPhotos;
    @JSONField(name = "diary_info_list")
    private ArrayList<DiaryItem> diaryItems;
    @JSONField(name = "label_info_list_obj")
    private ArrayList<Label> labels;
    @JSONField(name = "designer")
    private Designer designer;
    @JSONField(name = "is_collect")
    private boolean isCollect;
    @JSONField(name = "all_image_list")
    private ArrayList<Picture> allImageList;
    @JSONField(name = "community")
    private Community community;
    /**
     * Reads the 25 fields in exactly the order writeToParcel writes them. The Parcel holds no
     * names, so a swapped or missing step shifts every later value. Change both methods together.
     */
    protected Diary(Parcel in) {
        id = in.readInt();
        title = in.readString();
        nickName = in.readString();
        photo = in.readString();
        city = in.readString();
        houseDetailId = in.readString();
        companyId = in.readInt();
        budget = in.readFloat();
        reality = in.readFloat();
        topStatus = in.readInt();
        status = in.readInt();
        recommendHomeStatus = in.readInt();
        browseCount = in.readInt();
        addedBrowseCount = in.readInt();
        collectionCount = in.readInt();
        level = in.readInt();
        number = in.readInt();
        // readParcelable needs a class loader that can see the app's classes to load the class
        // named in the Parcel. A null written by writeParcelable comes back as null.
        image = in.readParcelable(Picture.class.getClassLoader());
        // Typed lists carry no class names, so each list is rebuilt with the CREATOR of the same
        // element type that was written. A null list comes back null and an empty one comes back
        // empty.
        graduationPhotos = in.createTypedArrayList(Picture.CREATOR);
        diaryItems = in.createTypedArrayList(DiaryItem.CREATOR);
        labels = in.createTypedArrayList(Label.CREATOR);
        designer = in.readParcelable(Designer.class.getClassLoader());
        // The boolean travels as a byte: true is written as 1 and false as 0. On reading, any
        // nonzero byte gives true.
        isCollect = in.readByte() != 0;
        allImageList = in.createTypedArrayList(Picture.CREATOR);
        community = in.readParcelable(Community.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(nickName);
        dest.writeString(photo);
        dest.writeString(city);
        dest.writeString(houseDetailId);
        dest.writeInt(companyId);
        dest.writeFloat(budget);
        dest.writeFloat(reality);
        dest.writeInt(topStatus);
        dest.writeInt(status);
        dest.writeInt(recommendHomeStatus);
        dest.writeInt(browseCount);
        dest.writeInt(addedBrowseCount);
        dest.writeInt(collectionCount);
        dest.writeInt(level);
        dest.writeInt(number);
        // writeParcelable stores the object's class name before its data, which lets
        // readParcelable pick the right type. The flags are passed down to the nested object.
        dest.writeParcelable(image, flags);
        // writeTypedList stores a count and each element's data but no type, which is why the
        // constructor must use Picture.CREATOR at this exact position.
        dest.writeTypedList(graduationPhotos);
        dest.writeTypedList(diaryItems);
        dest.writeTypedList(labels);
        dest.writeParcelable(designer, flags);
        // The byte encoding here must match the readByte() != 0 test in the constructor.
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeTypedList(allImageList);
        dest.writeParcelable(community, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHouseDetailId() {
        return houseDetailId;
    }

    public void setHouseDetailId(String houseDetailId) {
        this.houseDetailId = houseDetailId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public float getBudget() {
        return budget;
    }

    public void setBudget(float budget) {
        this.budget = budget;
    }

    public float getReality() {
        return reality;
    }

    public void setReality(float reality) {
        this.reality = reality;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRecommendHomeStatus() {
        return recommendHomeStatus;
    }

    public void setRecommendHomeStatus(int recommendHomeStatus) {
        this.recommendHomeStatus = recommendHomeStatus;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getAddedBrowseCount() {
        return addedBrowseCount;
    }

    public void setAddedBrowseCount(int addedBrowseCount) {
        this.addedBrowseCount = addedBrowseCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    /**
     * Returns the live list, not a copy, so adding or removing pictures through it changes what
     * writeToParcel later writes.
     */
    public ArrayList<Picture> getGraduationPhotos() {
        return graduationPhotos;
    }

    public void setGraduationPhotos(ArrayList<Picture> graduationPhotos) {
        this.graduationPhotos = graduationPhotos;
    }

    public ArrayList<DiaryItem> getDiaryItems() {
        return diaryItems;
    }

    public void setDiaryItems(ArrayList<DiaryItem> diaryItems) {
        this.diaryItems = diaryItems;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }


    /**
     * The public no-argument constructor gives fastjson a way to create the object before it fills
     * in the fields from JSON.
     */
    public Diary() {

    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Creator<Diary> CREATOR = new Creator<Diary>() {
        @Override
        public Diary createFromParcel(Parcel in) {
            return new Diary(in);
        }

        @Override
        public Diary[] newArray(int size) {
            return new Diary[size];
        }
    };

    /**
     * Returns false until the flag is set, because a boolean field starts as false.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public ArrayList<Picture> getAllImageList() {
        return allImageList;
    }

    public void setAllImageList(ArrayList<Picture> allImageList) {
        this.allImageList = allImageList;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }
}
