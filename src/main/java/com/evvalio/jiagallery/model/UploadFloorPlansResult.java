package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 上传户型图（/house/upload-simple）的返回，只看 status。
 */
public class UploadFloorPlansResult extends BaseResult {
}
