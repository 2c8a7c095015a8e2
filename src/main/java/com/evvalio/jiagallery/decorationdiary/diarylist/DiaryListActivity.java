/*
 * The diary screen variant of BaseDiaryListActivity. It passes 1 as the base start intent's third
 * argument and supplies fixed source, entity and like-type codes to the base class. It logs a
 * Read_Diary event on create and a Favorite_Diary event on each collect tap.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.segment.analytics.ObjectInfo;

public class DiaryListActivity extends BaseDiaryListActivity {

    public static Intent getStartIntent(Context context, String diaryId) {
        return BaseDiaryListActivity.getStartIntent(context, diaryId, 1);
    }

    public static Intent getStartIntent(Context context, int diaryId) {
        // The int overload only converts the id to a string and delegates.
        return getStartIntent(context, String.valueOf(diaryId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and logs the current diary id under the entity "diary".
        ObjectInfo objectInfo = ObjectInfo.create(this);
        objectInfo.putObjectId(getDiaryId());
        objectInfo.putEntity("diary");
        objectInfo.putAction("浏览日记");
        track.trackUserAction("Read_Diary", objectInfo);
    }

    @Override
    protected int DesignerReservationSourceFromType() {
        return 3;
    }

    @Override
    protected int ReservationFillSourceFromType() {
        return 4;
    }

    @Override
    protected int QuoteSourceFromType() {
        return 12;
    }

    @Override
    protected int getLikeEntityType() {
        return 8;
    }

    @Override
    protected String getDiaryTargetObejct() {
        return "3";
    }

    @Override
    protected String getEntity() {
        return "Diary";
    }

    @Override
    protected void onCollectClick() {
        // The base handler runs first. If isDiaryCollected is then true, the event logs
        // is_favorite false with the cancel action; otherwise it logs is_favorite true.
        super.onCollectClick();
        if (isDiaryCollected()) {
            track.trackUserAction("Favorite_Diary", ObjectInfo.create(this).putAction("取消收藏日记").putObjectId(getDiaryId()).putValue("is_favorite", false));
        } else {
            track.trackUserAction("Favorite_Diary", ObjectInfo.create(this).putAction("收藏日记").putObjectId(getDiaryId()).putValue("is_favorite", true));
        }
    }
}
