package com.evvalio.jiagallery.model;

import java.util.ArrayList;

/**
 * result holds each file's address in upload order; response_code "000" is success.
 */
public class ImageModelResult {
    public String response_code;
    public ArrayList<ImageModel> result;

    public static class ImageModel {
        public String fileUrl;
    }
}
