/*
 * Holds one inspiration entry: an int id, an image URL, a description and a designer name, all
 * mapped from JSON keys by fastjson. The class declares no constructor, so the implicit
 * no-argument one serves the parser.
 */
package com.selsavex.android.data.entity.inspiration;

import com.alibaba.fastjson.annotation.JSONField;

public class Inspiration {
    /**
     * Primitive, so a missing id leaves 0.
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "image_url")
    private String imageUrl;
    @JSONField(name = "description")
    private String description;
    @JSONField(name = "designer_name")
    private String designerName;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }
}
