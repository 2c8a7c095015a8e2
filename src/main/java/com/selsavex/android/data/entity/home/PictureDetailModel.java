/*
 * Adds to BaseResult a list of per-design-case entries, each with a total count and a has_added
 * flag, held in public snake_case fields.
 */
package com.selsavex.android.data.entity.home;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

public class PictureDetailModel extends BaseResult {
    public List<PictureDetail> favorites_statistics_list;

    public PictureDetailModel() {
    }

    public static class PictureDetail {
        public int design_case_id;
        public int total_count;
        public boolean has_added;

        public PictureDetail() {
        }
    }
}
