package com.evvalio.jiagallery.feedback;

/**
 * 图片选择里的一格：本机图片路径和是否选中；type 0 是拍照格
 */
public class ImageData {

    public String uri;

    public boolean isSelected;

    /**
     * 0 为拍照格，1 为相册图片
     */
    public int type = 1;
}
