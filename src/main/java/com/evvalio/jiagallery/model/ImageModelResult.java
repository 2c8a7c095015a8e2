package com.evvalio.jiagallery.model;

import java.util.ArrayList;

/**
 * 上传图片（/api/sys/upload）的返回，result 按上传顺序给出每个文件的地址。
 * response_code 为 "000" 表示成功。
 */
public class ImageModelResult {
    public String response_code;
    public ArrayList<ImageModel> result;

    public static class ImageModel {
        /**
         * 上传后的图片地址
         */
        public String fileUrl;
    }
}
