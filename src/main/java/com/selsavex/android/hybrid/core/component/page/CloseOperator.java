package com.selsavex.android.hybrid.core.component.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

import org.json.JSONException;

public class CloseOperator extends AbstractOperator {
    protected String pagesize;
    protected String databack;

    public CloseOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        // databack uses optString, so it defaults to empty. pagesize uses getString, which throws
        // when the key is absent, leaving pagesize null and the default of one page.
        try {
            databack = params.optString("databack");
            pagesize = params.getString("pagesize");
        } catch (JSONException e) {
            Log.w("pagesize is null");
        }catch (NullPointerException npe){
            Log.w("params is null");
        }
    }

    @Override
    public void execute() {
        if (Util.isNullOrEmpty(databack)) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("databack", databack);
            // The result is set before finish() runs, so it is in place when the activities close.
            activity.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void finish() {
        // pagesize must be an integer string. With pagesize "2" and 3 activities in the list, the
        // entries at index 2 and 1 are finished.
        int pageSize = Util.isNullOrEmpty(pagesize) ? 1 : Integer.parseInt(pagesize);
        int listSize = activity.getActivityList().size();
        // If more pages are requested than the list holds, nothing is closed at all.
        if (pageSize <= listSize) {
            for (int i = 0; i < pageSize; i++) {
                activity.getActivityList().get(listSize - 1 - i).finish();
            }
        }
    }


}
