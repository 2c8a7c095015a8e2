/*
 * Loads the user's collected diaries by pointing the shared collection loader at the diary list
 * endpoint and unwrapping diary_list_response from the reply.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.selsavex.android.data.entity.mine.ListEntity;

class DiaryCollectionPresenter extends BaseCollectionPresenter<CollectionDiary> {
    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/diary", "http://gallery-wap.example/v1.2.4");
    }

    @Override
    protected Parser<ListEntity<CollectionDiary>> getParser() {
        return new Parser<ListEntity<CollectionDiary>>() {
            @Override
            public ListEntity<CollectionDiary> parse(byte[] data) throws JSONException {
                // Only the diary_list_response key is read; any other top-level data in the reply
                // is discarded.
                CollectionPresenterFactory.DiaryResponse response = JSON.parseObject(data, CollectionPresenterFactory.DiaryResponse.class);
                return response.diary_list_response;
            }
        };
    }
}
