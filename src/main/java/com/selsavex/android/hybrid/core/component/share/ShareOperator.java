/*
 * Base class for share operators. It reads the share fields from the URL's params JSON into a
 * ShareModel and prepares a DownloadThread for the image. When a share finishes, it tells the page
 * by running the JavaScript function named in the optional js parameter. Concrete subclasses
 * supply execute and onImageDownLoadComplete.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.net.Uri;
import android.os.Handler;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;

import org.json.JSONException;

public abstract class ShareOperator extends AbstractOperator implements DownloadThread.CallBack, ShareCallBack {
    protected DownloadThread download;
    protected ShareModel shareModel = new ShareModel();
    protected Handler handler = new Handler();
    protected String stringJs;

    public ShareOperator(Uri uri, HybridActivity activity) throws JSONException {
        super(uri, activity);
        // getString throws JSONException when title, image, page, userId or pageName is missing,
        // so construction fails. description and js are optional.
        this.shareModel.title = params.getString("title");
        this.shareModel.imageUrl = params.getString("image");
        this.shareModel.shareUrl = params.getString("page");
        this.shareModel.userId = params.getString("userId");
        this.shareModel.sharePageName = params.getString("pageName");
        if (params.isNull("description") == false) {
            this.shareModel.description = params.getString("description");
        }
        // Built but not started here; the image download runs only once start() is called on it.
        download = new DownloadThread(activity, shareModel, handler, this);
        stringJs = params.optString("js");
    }

    @Override
    public void shareSuccess() {
        if (!Util.isNullOrEmpty(stringJs)) {
            // With js set to onShared, this produces javascript:onShared('share finish');
            String js = String.format("javascript:%s('%s');",
                    stringJs, "share finish");
            this.activity.loadJavaScript(js);
        }
    }

    @Override
    public void shareFailed(MSG msg) {

    }



}
