/*
 * Diary detail page for one diary id, built on BaseDiaryListActivity and supplying the fixed codes
 * and names it requests from subclasses. Start intents come from the base getStartIntent with the
 * id turned into a string and 2 as the last argument. getSourceFrom reads "diary_type_key" back,
 * with 2 as the default. onCreate logs a Read_Diary tracking event for this diary and hides the
 * drawer button.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.segment.analytics.ObjectInfo;

public class NewestDiaryListActivity extends BaseDiaryListActivity {

    public static Intent getNewestDiaryListIntent(Context context, int diaryId) {
        // The int id is converted with String.valueOf because the base intent builder takes a
        // string id.
        return BaseDiaryListActivity.getStartIntent(context, String.valueOf(diaryId), 2);
    }

    public static void startNewestDiaryListActivityForResult(Activity activity, int diaryId, int requestCode) {
        activity.startActivityForResult(getNewestDiaryListIntent(activity, diaryId), requestCode);
    }

    @Override
    protected int DesignerReservationSourceFromType() {
        return 23;
    }

    @Override
    protected int ReservationFillSourceFromType() {
        return 24;
    }

    @Override
    protected int QuoteSourceFromType() {
        return 25;
    }


    @Override
    protected int getLikeEntityType() {
        return 10;
    }

    @Override
    protected String getDiaryTargetObejct() {
        return "6";
    }

    @NonNull
    @Override
    public String getPageId() {
        return "DecorationDiaryDetailPage";
    }

    @Override
    protected ObjectInfo setObjectInfo(ObjectInfo objectInfo) {
        // The diary id and entity are set before super is called, so the base class receives an
        // ObjectInfo that already holds them.
        objectInfo.putObjectId(String.valueOf(getDiaryId()));
        objectInfo.putEntity("user_diary");
        return super.setObjectInfo(objectInfo);
    }

    @Override
    public int getSourceFrom() {
        // Falls back to 2 when the launching intent has no "diary_type_key" extra.
        return getIntent().getIntExtra("diary_type_key", 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs one Read_Diary event per creation, tagged with the diary id, the user_diary entity
        // and an action label.
        ObjectInfo objectInfo = ObjectInfo.create(this);
        objectInfo.putObjectId(String.valueOf(getDiaryId()));
        objectInfo.putEntity("user_diary");
        objectInfo.putAction("浏览日记");
        track.trackUserAction("Read_Diary", objectInfo);
        hindDrawerButton();
    }

    @Override
    protected String getEntity() {
        return "User_Diary";
    }
}
