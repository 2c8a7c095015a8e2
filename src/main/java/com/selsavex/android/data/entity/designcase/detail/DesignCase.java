/*
 * Describes one design case returned by the server: its text and counts, a cover picture, lists of
 * house and effect image pages, the designer, further recommended cases, material package text and
 * link, time labels and budget strings. fastjson fills the fields from the annotated JSON keys,
 * getters and setters expose them, and writeToParcel with the Parcel constructor copy every field
 * across Android Parcels. Because recommendDesignCases holds DesignCase objects, parceling
 * recurses: each nested case writes its own nested list, so the parcel grows with the depth and
 * width of that tree.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

import java.util.ArrayList;

public class DesignCase implements Parcelable {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "cover_image_url")
    private String coverImageUrl;
    @JSONField(name = "city")
    private String city;
    /**
     * Kept as the server sends it, and nothing here ties it to the sizes of housePics or
     * effectPics.
     */
    @JSONField(name = "picture_count")
    private int pictureCount;
    @JSONField(name = "collect_count")
    private int collectCount;
    @JSONField(name = "designer_id")
    private String designerId;
    @JSONField(name = "description")
    private String description;
    /**
     * The boolean flags are primitives and stay false when their JSON key is absent.
     */
    @JSONField(name = "is_collected")
    private boolean isCollected;
    @JSONField(name = "page_view")
    private int pageView;
    @JSONField(name = "has_product")
    private boolean hasProduct;

    /**
     * A parsed picture object stored separately from the plain coverImageUrl string, and nothing
     * here keeps the two in step.
     */
    @JSONField(name = "cover_image")
    private Picture coverImage;
    @JSONField(name = "house_image_info_list")
    private ArrayList<DesignCasePage> housePics;
    /**
     * Unlike the other lists, this one starts empty, so a case built without this key returns an
     * empty list, not null. It becomes null only after setEffectPics(null), and a null then
     * survives a parcel round trip.
     */
    @JSONField(name = "effect_image_info_list")
    private ArrayList<DesignCasePage> effectPics = new ArrayList<>();

    @JSONField(name = "designer")
    private Designer designer;
    /**
     * Each entry is a full DesignCase, which may in turn hold its own recommendations.
     */
    @JSONField(name = "recommend_design_cases")
    private ArrayList<DesignCase> recommendDesignCases;
    @JSONField(name = "main_material_package_description")
    private String materialTitle;
    @JSONField(name = "main_material_package_url")
    private String materialUrl;
    @JSONField(name = "is_handpicked")
    private boolean isHandPicked;

    /**
     * The items are ReservationInfoResult.TimeLabel objects, and the Parcel constructor relies on
     * that type's CREATOR to rebuild them.
     */
    @JSONField(name = "decoration_time_list")
    private ArrayList<ReservationInfoResult.TimeLabel> timeLabels;
    /**
     * An array rather than a list, parceled with writeStringArray and createStringArray, so a null
     * array stays null.
     */
    @JSONField(name = "budget_list")
    private String[] budgets;

    public DesignCase() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, beginning with hasProduct even though that
     * field is declared late. A change to either method must be mirrored in the other, or every
     * following value shifts into the wrong field.
     */
    protected DesignCase(Parcel in) {
        hasProduct = in.readByte() != 0;
        id = in.readString();
        title = in.readString();
        coverImageUrl = in.readString();
        city = in.readString();
        pictureCount = in.readInt();
        collectCount = in.readInt();
        designerId = in.readString();
        description = in.readString();
        isCollected = in.readByte() != 0;
        pageView = in.readInt();
        // Nested parcelables are rebuilt with the class loader of their declared type, matching
        // writeParcelable, which records the concrete class name.
        coverImage = in.readParcelable(Picture.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so each list keeps
        // its null-versus-empty state through the round trip.
        housePics = in.createTypedArrayList(DesignCasePage.CREATOR);
        effectPics = in.createTypedArrayList(DesignCasePage.CREATOR);
        designer = in.readParcelable(Designer.class.getClassLoader());
        recommendDesignCases = in.createTypedArrayList(DesignCase.CREATOR);
        materialTitle = in.readString();
        materialUrl = in.readString();
        isHandPicked = in.readByte() != 0;
        timeLabels = in.createTypedArrayList(ReservationInfoResult.TimeLabel.CREATOR);
        budgets = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (hasProduct ? 1 : 0));
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(coverImageUrl);
        dest.writeString(city);
        dest.writeInt(pictureCount);
        dest.writeInt(collectCount);
        dest.writeString(designerId);
        dest.writeString(description);
        dest.writeByte((byte) (isCollected ? 1 : 0));
        dest.writeInt(pageView);
        // The flags are passed down so that nested objects see the same write flags as this call.
        dest.writeParcelable(coverImage, flags);
        dest.writeTypedList(housePics);
        dest.writeTypedList(effectPics);
        dest.writeParcelable(designer, flags);
        dest.writeTypedList(recommendDesignCases);
        dest.writeString(materialTitle);
        dest.writeString(materialUrl);
        dest.writeByte((byte) (isHandPicked ? 1 : 0));
        dest.writeTypedList(timeLabels);
        dest.writeStringArray(budgets);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<DesignCasePage> getEffectPics() {
        return effectPics;
    }

    public void setEffectPics(ArrayList<DesignCasePage> effectPics) {
        this.effectPics = effectPics;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public Picture getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(Picture coverImage) {
        this.coverImage = coverImage;
    }

    public ArrayList<DesignCasePage> getHousePics() {
        return housePics;
    }

    public void setHousePics(ArrayList<DesignCasePage> housePics) {
        this.housePics = housePics;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public ArrayList<DesignCase> getRecommendDesignCases() {
        return recommendDesignCases;
    }

    public void setRecommendDesignCases(ArrayList<DesignCase> recommendDesignCases) {
        this.recommendDesignCases = recommendDesignCases;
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

    public boolean isHandPicked() {
        return isHandPicked;
    }

    public void setHandPicked(boolean handPicked) {
        isHandPicked = handPicked;
    }

    public ArrayList<ReservationInfoResult.TimeLabel> getTimeLabels() {
        return timeLabels;
    }

    public void setTimeLabels(ArrayList<ReservationInfoResult.TimeLabel> timeLabels) {
        this.timeLabels = timeLabels;
    }

    public String[] getBudgets() {
        return budgets;
    }

    public void setBudgets(String[] budgets) {
        this.budgets = budgets;
    }

    public boolean isHasProduct() {
        return hasProduct;
    }

    public void setHasProduct(boolean hasProduct) {
        this.hasProduct = hasProduct;
    }

    /**
     * Used by Android and by this class's own Parcel constructor to rebuild nested recommended
     * cases. newArray sizes the arrays that hold them.
     */
    public static final Creator<DesignCase> CREATOR = new Creator<DesignCase>() {
        @Override
        public DesignCase createFromParcel(Parcel in) {
            return new DesignCase(in);
        }

        @Override
        public DesignCase[] newArray(int size) {
            return new DesignCase[size];
        }
    };
}
