/*
 * Mediates between the comment view and CommentInteractor. It reads ids, paging values and input
 * from the view, starts interactor calls, and turns the ApiListener callbacks back into view
 * updates. Sending and deleting require a login and otherwise open LoginActivity with request code
 * 100. A reply whose status is not "success" is handled as a failure.
 */
package com.evvalio.jiagallery.comment;

import android.content.Intent;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.DiaryBaseResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.login2.LoginActivity;

public class CommentPresenter extends AbsPresenter implements ICommentPresenter,ICommentInteractor.ApiListener {

    private final ICommentView view;
    private final ICommentInteractor interactor;
    public CommentPresenter(ICommentView view){
        this.view = view;
        // The presenter registers itself as the interactor's listener, so send and delete results
        // come back to the methods below; getCommentList passes this as well.
        this.interactor = new CommentInteractor(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isLogin() {
        return view.isLogin();
    }

    @Override
    public void send() {
        if(isLogin()){
            // The button is disabled before the request and re-enabled on every outcome, including
            // a non-success reply, which falls through to onSendCommentFail.
            view.setSendButtonUnable();
            interactor.sendComent(view.getUserId_2(),view.getCurrentReceiverId(),view.getContent(),view.getTargetObject(),view.getUserNickName(),view.getTargetTitle(),view.getTargetId(),view.getParentId());
        }else{
            view.startActivityForResult(new Intent(view.getContext(), LoginActivity.class) , 100);
        }
    }

    @Override
    public void getCommentList() {
        if(view!= null && interactor != null){
            // A page count of 0 is treated as not yet known, so a request is made; otherwise a
            // request is made only while the index is below the count, e.g. count 3 with index 2
            // fetches, and index 3 calls setNoMore.
            if(view.getPageCount() == 0 || view.getPageIndex() < view.getPageCount()){
                interactor.getCommentList(view.getPageIndex() , view.getPageSize() , view.getTargetId() , view.getTargetObject(),
                        view.getUserId_2() , view.getIsSpecialQuery(),this);
            }else{
                view.setNoMore();
            }
        }
    }


    @Override
    public void deleteComment(String userId, String commentId) {
        if(isLogin()){
            interactor.deleteComment(userId,commentId);
        }else{
            view.startActivityForResult(new Intent(view.getContext(), LoginActivity.class) , 100);
        }
    }


    @Override
    public void markRead() {
        if(view != null && interactor != null){
            interactor.markRead(view.getUserId_2(), view.getTargetObject(), view.getTargetId());
        }
    }

    @Override
    public void onGetCommentFail() {
        view.hideProgress();
        view.onGetCommentFail();
    }

    @Override
    public void onGetCommentSuccess(CommentResponse commentResponse) {
        view.hideProgress();
        view.onGetCommentSuccess(commentResponse);
    }

    @Override
    public void onSendCommentFail() {
        if(view != null) {
            view.setSendButtonEnable();
            view.showFailedToast(view.getContext().getString(R.string.comment_fail));
        }
    }

    @Override
    public void onSendCommentSuccess(DiaryBaseResult baseResult) {
        if(view != null) {
            // The coin reward is shown only when the reply is qualified; refreshDataAndUi gets
            // true here and false after a delete, so the view can tell the two refreshes apart.
            if ("success".equals(baseResult.getStatus())) {
                if(baseResult.isCoinQualified()){
                    view.addCoin();
                }
                view.setSendButtonEnable();
                view.showSuccessToast(view.getContext().getString(R.string.comment_success));
                view.refreshDataAndUi(true);
                view.hasUpdate(true);
            } else {
                onSendCommentFail();
            }
        }
    }

    @Override
    public void onDeleteCommentFail() {
        view.showFailedToast(view.getContext().getString(R.string.delete_fail));
    }

    @Override
    public void onDeleteCommentSuccess(BaseResult baseResult) {
        if("success".equals(baseResult.status)){
            view.showSuccessToast(view.getContext().getString(R.string.delete_success));
            view.refreshDataAndUi(false);
            view.hasUpdate(true);
        }else{
            onDeleteCommentFail();
        }
    }
}
