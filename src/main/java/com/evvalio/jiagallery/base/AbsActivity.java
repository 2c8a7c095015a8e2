/*
 * Base activity that wires each screen into page tracking, a guide hook, a shared progress dialog
 * and toasts, and forwards activity results to its presenter. Subclasses supply the page id, and
 * onCreate, onResume and onPause report create, load and pause events for it. Every activity
 * started from here carries that id as its source, which the next page adds to its own pause
 * event.
 */
package com.evvalio.jiagallery.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.selsavex.android.guide.Guide;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.base.core.IPresenter;
import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.widget.ProgressDialog;

public abstract class AbsActivity extends AppCompatActivity implements IUiView {

    public static final String SOURCE_KEY = "source_key";
    protected JiaApplication app;
    protected JiaTrack track;
    protected IPresenter iPresenter;
    protected ProgressDialog progress;
    protected Resources res;


    /**
     * Called from onCreate, so the value cannot depend on state a subclass sets after its own
     * super.onCreate call; an empty value makes startActivityForResult throw.
     */
    @Override
    @NonNull
    public abstract String getPageId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        app = (JiaApplication)getApplicationContext();
        track = ((JiaApplication)getApplicationContext()).getTrack();
        progress = new ProgressDialog(this);
        track.onPageCreate(getPageId());
        // A NullPointerException from the guide call is printed and swallowed, so the page still
        // finishes creating.
        try {
            Guide.onPageStart(this, getName());
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded(getPageId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The default entity and object id are empty strings; subclasses override getEntity and
        // getObjectId to describe what the page shows.
        ObjectInfo objectInfo = ObjectInfo.create(this).putEntity(getEntity()).putObjectId(getObjectId());
        objectInfo = setObjectInfo(objectInfo);
        track.onPagePause(getPageId(), objectInfo);
    }

    /**
     * Adds the "source" page id that the previous activity stamped into this intent; overrides
     * should call this to keep it.
     */
    protected ObjectInfo setObjectInfo(ObjectInfo objectInfo){
        if(!TextUtils.isEmpty(getIntent().getStringExtra(SOURCE_KEY))){
            objectInfo.put("source",getIntent().getStringExtra(SOURCE_KEY));
        }
        return objectInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(iPresenter!=null) iPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        String pageId = getPageId();
        if(TextUtils.isEmpty(pageId)){
            throw new NullPointerException("the method getPageId() return null");
        }
        intent.putExtra(SOURCE_KEY,pageId);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void showProgress() {
        if(progress!=null&&!progress.isShowing()) progress.show();
    }

    @Override
    public void hideProgress() {
        if(progress!=null&&progress.isShowing()) progress.dismiss();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        Toast.makeText(this,id,Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    protected String getEntity(){
        return "";
    }

    protected String getObjectId(){
        return "";
    }

}
