/*
 * Mediates between an article screen and ArticleInteractor. It reads the ids and the current
 * collected state from the view, chooses which request to send, and turns the interactor's
 * callbacks into view updates and toasts. When no user is signed in, collecting first opens the
 * login screen. A successful login result then triggers a fresh status check, and a successful
 * comment result refreshes the comment count.
 */
package com.evvalio.jiagallery.decoration;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.utils.Log;

public class ArticlePresenter extends AbsPresenter implements IArticlePresenter, IArticleInteractor.OnApiListener {

    /**
     * 前往登录页面的request code
     */
    private static final int REQUSTCODE_LOGIN = 100;

    /**
     * Public so the view can start the comment screen with this code and have onActivityResult
     * recognise it.
     */
    public static final int REQ_CODE_COMMENT = 101;

    private final IArticleInteractor interactor;
    private final IArticleView view;

    public ArticlePresenter(IArticleView view) {
        this.view = view;
        // Passing this makes the presenter the interactor's only listener, so every network
        // outcome comes back here.
        this.interactor = new ArticleInteractor(this);
    }

    @Override
    public void collection() {
        String userid = view.getUserid();
        String articleid = view.getArtcleId();
        if(TextUtils.isEmpty(userid)) {
            view.startActivityForResult(new Intent(view.getContext(), LoginActivity.class), REQUSTCODE_LOGIN);
        } else {
            if(TextUtils.isEmpty(articleid)) {
                Log.d(getClass().getSimpleName(), "articleid is null.");
            } else {
                // The toggle direction comes from the view's flag, so that flag must match the
                // server state, e.g. as set through onApiisCollectSuccess.
                if(view.isCollected()) {
                    interactor.unCollectArticle(userid, articleid);
                } else {
                    interactor.collectArticle(userid, articleid);
                }
            }
        }
    }

    @Override
    public void isCollection() {
        interactor.isCollectArticle(view.getUserid(), view.getArtcleId());
    }

    @Override
    public void onApiCollectSuccess(int collectCount) {
        Log.d(getClass().getSimpleName(), "onApiCollectSuccess("+ collectCount +")");
        view.collectionSuccess(collectCount);
        view.showToast(R.string.collection_success);
    }

    @Override
    public void onApiCollectFailure() {
        Log.d(getClass().getSimpleName(), "onApiCollectFailure()");
        view.collectionFailure();
    }

    @Override
    public void onApiUnCollectSuccess() {
        Log.d(getClass().getSimpleName(), "onApiUnCollectSuccess()");
        view.unCollectionSuccess();
        view.showToast(R.string.cancle_collection_success);
    }

    @Override
    public void onApiUnCollectFailure() {
        Log.d(getClass().getSimpleName(), "onApiUnCollectFailure()");
        view.unCollectionFailure();
    }

    @Override
    public void onApiisCollectSuccess(boolean isCollected) {
        view.setCollected(isCollected);
    }

    @Override
    public void onApiisCollectFailure() {
    }

    @Override
    public void onApiGetCountSuccess(int count) {
        view.setNewReviewCount(count);
        // Counts above 9999 are capped for display: 10000 shows "9999+", while 9999 shows "9999";
        // the exact count still goes to setNewReviewCount.
        view.setCommentCount(count > 9999 ? "9999+" : String.valueOf(count));
    }

    @Override
    public void onApiGetCountFailure() {
    }

    private void getCommentCount() {
        if(interactor != null) {
            interactor.getCommentCount(view.getArtcleId(),view.getUserid(),view.getSpecialState());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if(Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUSTCODE_LOGIN:
                    isCollection();
                    break;
                case REQ_CODE_COMMENT:
                    // Expects a non-null result Intent; if the is_comment extra is missing, it
                    // reads as false.
                    view.setComment(data.getBooleanExtra("is_comment",false));
                    getCommentCount();
                    break;
                default:
                    break;
            }
        }
    }
}
