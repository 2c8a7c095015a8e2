package com.evvalio.jiagallery.feedback;

/**
 * A cell of the picture picker: a local picture path and whether it is chosen.
 */
public class ImageData {

    public String uri;

    public boolean isSelected;

    /**
     * 0 is the camera cell, 1 a gallery picture.
     */
    public int type = 1;
}
