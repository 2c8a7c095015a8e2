/*
 * Holds one product, filled from JSON through fastjson, and carries it between Android components
 * as a Parcel. writeToParcel writes fifteen values in a fixed order, and the Parcel constructor
 * reads them back in that order. The nested Picture list and ProductInfo are written and read by
 * their own Parcelable code. itemType picks between the two kinds named by FURNITURE_ITEM_TYPE and
 * MATERIAL_ITEM_TYPE, which isRenovation and isPrincipal test.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.strategy.ProductInfo;

import java.util.ArrayList;

public class Product implements Parcelable {

    /**
     * An empty annotation with no retention or target, placed on itemType. It marks the field but
     * enforces nothing, so setItemType accepts any int.
     */
    public @interface ProductType {
    }

    /**
     * Values expected in itemType. They match the 1 and 2 listed in the field's own comment.
     */
    public static final int FURNITURE_ITEM_TYPE = 0x01;
    public static final int MATERIAL_ITEM_TYPE = 0x02;

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * 是否收藏
     */
    @JSONField(name = "is_collected")
    private boolean isCollected;
    /**
     * 商品 id
     */
    @JSONField(name = "relative_entity_id")
    private int entityId = 0;
    /**
     * 商品 id
     */
    private int id;
    /**
     * 商品描述
     */
    private String title;
    /**
     * 商品原价
     */
    private String price;
    /**
     * 商品现价
     */
    @JSONField(name = "promotion_price")
    private String promotionPrice;
    /**
     * 商品首图
     */
    @JSONField(name = "item_image_url")
    private String itemImageUrl;
    /**
     * 商品链接
     */
    @JSONField(name = "link_url")
    private String linkUrl;
    /**
     * 商品浏览量
     */
    @JSONField(name = "page_view")
    private int pageView;
    /**
     * 商品类型
     * 1.成品家具 2.主材
     */
    @JSONField(name = "item_type")
    @ProductType
    private int itemType;
    /**
     * 详细图片列表
     */
    @JSONField(name = "image_detail_list")
    private ArrayList<Picture> imageDetails;
    /**
     * 产品信息
     */
    @JSONField(name = "product_info")
    private ProductInfo productInfo;
    /**
     * 来源
     */
    @JSONField(name = "source_from")
    private String sourceFrom;
    /**
     * 商品 ID
     */
    @JSONField(name = "num_iid")
    private String numberId;

    @JSONField(name = "main_package_desc")
    private String packageTitle;

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    /**
     * True only when itemType is 2, the MATERIAL_ITEM_TYPE value.
     */
    public boolean isPrincipal() {
        return MATERIAL_ITEM_TYPE == itemType;
    }

    /**
     * True only when itemType is 1, the FURNITURE_ITEM_TYPE value. When itemType is 0, both checks
     * are false.
     */
    public boolean isRenovation() {
        return FURNITURE_ITEM_TYPE == itemType;
    }

    public Product() {
    }

    /**
     * Reads in the same order writeToParcel writes. The one difference is that the type value is
     * filtered by the switch below rather than copied as is.
     */
    protected Product(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.price = in.readString();
        this.promotionPrice = in.readString();
        this.itemImageUrl = in.readString();
        this.linkUrl = in.readString();
        this.pageView = in.readInt();
        // Only 1 and 2 are taken back. Any other value, including the 0 held when itemType was
        // never set, comes back as 0, which is neither type.
        switch (in.readInt()) {
            case FURNITURE_ITEM_TYPE:
                this.itemType = FURNITURE_ITEM_TYPE;
                break;
            case MATERIAL_ITEM_TYPE:
                this.itemType = MATERIAL_ITEM_TYPE;
                break;
            default:
                break;
        }
        // Rebuilds each list element through Picture.CREATOR, matching writeTypedList on the
        // writing side.
        this.imageDetails = in.createTypedArrayList(Picture.CREATOR);
        this.isCollected = in.readByte() != 0;
        // writeParcelable records the object's class with its data, so the class loader is needed
        // here to rebuild a ProductInfo.
        this.productInfo = in.readParcelable(ProductInfo.class.getClassLoader());
        // entityId comes after productInfo in the stream, even though it is declared near the top
        // of the class.
        this.entityId = in.readInt();
        this.sourceFrom = in.readString();
        this.numberId = in.readString();
        this.packageTitle = in.readString();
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public void setItemImageUrl(String itemImageUrl) {
        this.itemImageUrl = itemImageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ArrayList<Picture> getImageDetails() {
        return imageDetails;
    }

    public void setImageDetails(ArrayList<Picture> imageDetails) {
        this.imageDetails = imageDetails;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. It must stay in step with the Parcel constructor, because no
     * field names are stored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.promotionPrice);
        dest.writeString(this.itemImageUrl);
        dest.writeString(this.linkUrl);
        dest.writeInt(this.pageView);
        // Written raw, whatever its value. On reading, only 1 and 2 are restored.
        dest.writeInt(this.itemType);
        // Each Picture is written by its own writeToParcel.
        dest.writeTypedList(this.imageDetails);
        dest.writeByte(this.isCollected ? (byte) 1 : (byte) 0);
        // A flags value of 0 is passed for the nested ProductInfo, so no special write mode is
        // requested.
        dest.writeParcelable(this.productInfo, 0);
        dest.writeInt(this.entityId);
        dest.writeString(this.sourceFrom);
        dest.writeString(this.numberId);
        dest.writeString(this.packageTitle);
    }

    /**
     * String constants kept beside sourceFrom. Nothing in this class compares sourceFrom with
     * them.
     */
    public static final String QI_JIA = "qijia";// 齐家网商品
    public static final String TAO_BAO = "taobao";//淘宝商品
    public static final String T_MALL = "tmall";// 天猫
    public static final String THIRD_PART = "thirdPart";// 第三方商品
}
