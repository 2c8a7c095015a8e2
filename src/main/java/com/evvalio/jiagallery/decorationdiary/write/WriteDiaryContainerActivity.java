/*
 * Routes the user to the right diary screen. While a progress indicator shows, it fetches the
 * current user's simple diary info, then opens the entry editor with the diary id when one exists
 * (id above 0), or the diary-info editor otherwise, and finishes itself in both cases.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selsavex.android.data.api.CallBack;
import com.selsavex.android.data.entity.diary.SimpleUserDiaryResponse;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.network.RequestUtil;

public class WriteDiaryContainerActivity extends BaseActivity {
    @NonNull
    @Override
    public String getPageId() {
        return "WriteDiaryContainerActivity";
    }

    public static Intent getStartIntent(Context context){
        Intent intent=new Intent(context,WriteDiaryContainerActivity.class);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent=new Intent();
        showProgress();
        RequestUtil.requestSimpleUserDiaryInfo(JiaApplication.getInstance().getUserId_2(), new CallBack<SimpleUserDiaryResponse, Exception>() {
            @Override
            public void onApiResponse(SimpleUserDiaryResponse simpleUserDiaryResponse) {
                hideProgress();
                // Only the diary id is passed, so WriteDiaryActivity starts with id 0, no text and
                // no pictures, and asks its presenter for the level.
                if(simpleUserDiaryResponse.getId()>0){
                    intent.setClass(WriteDiaryContainerActivity.this,WriteDiaryActivity.class);
                    intent.putExtra(WriteDiaryActivity.DIARY_ID_KEY,simpleUserDiaryResponse.getId());
                }else{
                    intent.setClass(WriteDiaryContainerActivity.this,EditDiaryInfoActivity.class);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onApiFail(Exception error) {
                // On failure it closes without opening either screen.
                hideProgress();
                finish();
            }
        });
    }
}
