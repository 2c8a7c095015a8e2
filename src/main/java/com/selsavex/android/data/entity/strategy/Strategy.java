/*
 * Models a strategy parsed by fastjson from snake_case JSON keys. It holds titles, an
 * introduction, display order, type, view count, two pictures, a designer, products and a review
 * status. A strategy can hold child strategies and a list of StrategyItem entries, so the data
 * forms a tree, and parcelling walks down it recursively. The review helpers compare reviewStatus
 * against the three status constants. The parcel constructor and writeToParcel share one fixed
 * field order, and StrategyDetail appends its own fields after that order.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;

import java.util.ArrayList;

public class Strategy implements Parcelable {
    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "sub_title")
    private String subTitle;

    /**
     * Kept as the raw int from is_show_title. This class defines no values for it and does not
     * test it.
     */
    @JSONField(name = "is_show_title")
    private int showTitle;

    @JSONField(name = "article_introduction")
    private String description;

    @JSONField(name = "parent_article_id")
    private int parentId;

    /**
     * Child strategies of the same class. Each child is parcelled through the same writeToParcel
     * and rebuilt through Strategy.CREATOR.
     */
    @JSONField(name = "article_list")
    private ArrayList<Strategy> strategies;

    @JSONField(name = "article_info_list")
    private ArrayList<StrategyItem> strategyItems;

    @JSONField(name = "display_order")
    private int displayOrder;

    @JSONField(name = "article_type")
    private int type;

    @JSONField(name = "page_view")
    private int viewCount;

    @JSONField(name = "image")
    private Picture image;

    @JSONField(name = "classify_top_image")
    private Picture classifyToImage;

    @JSONField(name = "designer")
    private Designer designer;

    /**
     * Starts as an empty list (initial capacity 3) when built with the no-arg constructor. The
     * parcel constructor replaces it with whatever was written, which is null if null was
     * parcelled.
     */
    @JSONField(name = "product_list")
    private ArrayList<Product> products = new ArrayList<>(3);
    /**
     * 审核状态
     */
    @JSONField(name = "review_status")
    private int reviewStatus;

    /**
     * 设计师id
     */
    @JSONField(name = "designer_id")
    private int designerId;

    /**
     * 审核不通过原因
     */
    @JSONField(name = "refuse_reason")
    private String refuseReason;

    /**
     * 审核中
     */
    public static final int EXAMINING = 0;
    /**
     * 审核通过
     */
    public static final int EXAMINED = 2;
    /**
     * 审核不通过
     */
    public static final int REFUSE = 3;

    public Strategy() {
    }

    /**
     * Every read here must match the matching write in writeToParcel, in type and position.
     * Reading a string where an int was written, or skipping one, shifts every later field and
     * also corrupts what StrategyDetail reads after this constructor returns.
     */
    protected Strategy(Parcel in) {
        id = in.readInt();
        title = in.readString();
        subTitle = in.readString();
        showTitle = in.readInt();
        description = in.readString();
        parentId = in.readInt();
        // Child strategies are rebuilt by recursion through Strategy.CREATOR. A child's own child
        // lists are read before this object's remaining fields.
        strategies = in.createTypedArrayList(Strategy.CREATOR);
        strategyItems = in.createTypedArrayList(StrategyItem.CREATOR);
        displayOrder = in.readInt();
        type = in.readInt();
        viewCount = in.readInt();
        // readParcelable needs a class loader to load the class name that writeParcelable stored
        // in front of the object. The Picture and Designer loaders supply that lookup.
        image = in.readParcelable(Picture.class.getClassLoader());
        classifyToImage = in.readParcelable(Picture.class.getClassLoader());
        designer = in.readParcelable(Designer.class.getClassLoader());
        products = in.createTypedArrayList(Product.CREATOR);
        reviewStatus = in.readInt();
        designerId = in.readInt();
        refuseReason = in.readString();
    }

    /**
     * Ints and strings are written inline. Lists use writeTypedList: a count, or -1 for null, then
     * each element without a class name. Single objects use writeParcelable, which also writes the
     * class name, or a null marker for a null field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeInt(showTitle);
        dest.writeString(description);
        dest.writeInt(parentId);
        dest.writeTypedList(strategies);
        dest.writeTypedList(strategyItems);
        dest.writeInt(displayOrder);
        dest.writeInt(type);
        dest.writeInt(viewCount);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(classifyToImage, flags);
        dest.writeParcelable(designer, flags);
        dest.writeTypedList(products);
        dest.writeInt(reviewStatus);
        dest.writeInt(designerId);
        dest.writeString(refuseReason);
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public ArrayList<Strategy> getStrategies() {
        return strategies;
    }

    public void setStrategies(ArrayList<Strategy> strategies) {
        this.strategies = strategies;
    }

    public ArrayList<StrategyItem> getStrategyItems() {
        return strategyItems;
    }

    public void setStrategyItems(ArrayList<StrategyItem> strategyItems) {
        this.strategyItems = strategyItems;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public Picture getClassifyToImage() {
        return classifyToImage;
    }

    public void setClassifyToImage(Picture classifyToImage) {
        this.classifyToImage = classifyToImage;
    }

    public static final Creator<Strategy> CREATOR = new Creator<Strategy>() {
        @Override
        public Strategy createFromParcel(Parcel in) {
            return new Strategy(in);
        }

        @Override
        public Strategy[] newArray(int size) {
            return new Strategy[size];
        }
    };

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public boolean isExamined() {
        // A reviewStatus of 1 matches none of EXAMINED, EXAMINING or REFUSE. For that value,
        // isExamined, isExamining and isRefuse all return false.
        return reviewStatus == EXAMINED;
    }

    public boolean isExamining() {
        // EXAMINING is 0, which is also the default value of an int field. A Strategy whose JSON
        // lacks review_status, or one made with the no-arg constructor, therefore reports true
        // here.
        return reviewStatus == EXAMINING;
    }

    public boolean isRefuse() {
        return reviewStatus == REFUSE;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }
}
