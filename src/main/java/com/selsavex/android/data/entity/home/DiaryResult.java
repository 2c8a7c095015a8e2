/*
 * Receives a page of home diary cards plus a list of recommended diaries. The status and message
 * come from BaseResult, and getters here expose them.
 */
package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.bean.DiaryRecommend;

import java.util.ArrayList;

/**
 * A non-empty message is shown first, as the city hint.
 */
public class DiaryResult extends BaseResult {
    /**
     * fastjson fills diaries from either the records key or the diaries key, so both response
     * shapes land in the same field.
     */
    @JSONField(name = "records", alternateNames = {"diaries"})
    private ArrayList<Diary> diaries;
    /**
     * Stays null when the response has no recommend_diary_list key.
     */
    @JSONField(name = "recommend_diary_list")
    private ArrayList<DiaryRecommend> recommendDiaryList;

    public DiaryResult() {
    }

    public ArrayList<Diary> getDiaries() {
        return diaries;
    }

    public void setDiaries(ArrayList<Diary> diaries) {
        this.diaries = diaries;
    }

    public ArrayList<DiaryRecommend> getRecommendDiaryList() {
        return recommendDiaryList;
    }

    public void setRecommendDiaryList(ArrayList<DiaryRecommend> recommendDiaryList) {
        this.recommendDiaryList = recommendDiaryList;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
