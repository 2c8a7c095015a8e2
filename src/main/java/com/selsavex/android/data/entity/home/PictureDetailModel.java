package com.selsavex.android.data.entity.home;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * 灵感图片的收藏统计。
 */
public class PictureDetailModel extends BaseResult {
    public List<PictureDetail> favorites_statistics_list;

    public PictureDetailModel() {
    }

    /**
     * 一张图片的收藏数和当前用户是否已收藏。
     */
    public static class PictureDetail {
        public int design_case_id;
        public int total_count;
        public boolean has_added;

        public PictureDetail() {
        }
    }
}
