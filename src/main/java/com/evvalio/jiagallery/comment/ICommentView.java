/*
 * What the comment presenter needs from its screen: login state, the ids, text and paging values
 * it sends, and hooks for toasts, the send button, coins, refreshing and the no-more-data state.
 */
package com.evvalio.jiagallery.comment;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.base.core.IUiView;

public interface ICommentView extends IUiView {
    public boolean isLogin();

    public String getUserId_2();

    public String getCurrentReceiverId();

    public String getUserNickName();

    public String getTargetId();

    public String getTargetObject();

    public String getParentId();
    public void hasUpdate(boolean isUpdate);

    public String getContent();

    public String getTargetTitle();

    public void setSendButtonUnable();
    public void setSendButtonEnable();
    public void addCoin();
    public void refreshDataAndUi(boolean isSend);
    public void showSuccessToast(String string);
    public void showFailedToast(String string);

    public int getPageIndex();
    /**
     * The presenter reads 0 as an unknown count and keeps requesting pages; otherwise it stops
     * once getPageIndex reaches this value.
     */
    public int getPageCount();
    public int getPageSize();
    public void onGetCommentSuccess(CommentResponse commentResponse);
    public void onGetCommentFail();
    public void setNoMore();

    public boolean getIsSpecialQuery();

}
