/*
 * Bean for one entry of the works reply, filled by fastjson with getters and setters only. The
 * keys id, title and city match their fields directly. The others are snake_case keys mapped
 * through JSONField.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A company's work: a design case with title, cover and designer.
 */
public class WorkModel {

    private String id;
    private String title;
    private String city;
    /**
     * Read from cover_image_url.
     */
    @JSONField(name = "cover_image_url")
    private String coverImageUrl;
    /**
     * Read from designer_id, so a work can point on to its designer.
     */
    @JSONField(name = "designer_id")
    private String designerId;
    /**
     * Read from designer_name.
     */
    @JSONField(name = "designer_name")
    private String designerName;
    /**
     * Read from designer_photo.
     */
    @JSONField(name = "designer_photo")
    private String designerPhoto;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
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

    public String getDesignerPhoto() {
        return designerPhoto;
    }

    public void setDesignerPhoto(String designerPhoto) {
        this.designerPhoto = designerPhoto;
    }
}
