/*
 * Contract for the comment network calls and for the listener that receives their results, with
 * one fail and one success callback per operation; marking read has no callback.
 */
package com.evvalio.jiagallery.comment;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.DiaryBaseResult;
import com.evvalio.jiagallery.base.core.IInteractor;

public interface ICommentInteractor extends IInteractor {
    /**
     * 获取评论列表信息
     * @param pageIndex 页码
     * @param pageSize 每页的数据量
     * @param targetId 目标id(日记Id或者案例Id)
     * @param userId 账号id 非必须
     * @param targetObject 目标对象 (diary 或者 gallery_case)
     * @param apiListener 获取评论列表的监听器
     */
    public void getCommentList(int pageIndex,int pageSize,String targetId ,String targetObject,String userId,boolean isSpecialQuery,ApiListener apiListener);

    /**
     * Results of this call and of deleteComment reach the listener the implementation was
     * constructed with, since neither method takes a listener argument.
     */
    public void sendComent(String senderId, String receiverId,String content,String targetObject,String senderNickName,String targetTitle,String targetId,String parentId);

    public void deleteComment(String userId ,String commentId);

    public void markRead(String currentUserId,String targetObject,String targetObjectId);


    /**
     * Fail callbacks carry no error details; success callbacks pass the parsed response, whose
     * status the presenter still checks.
     */
    public interface ApiListener{
        public void onGetCommentFail();
        public void onGetCommentSuccess(CommentResponse commentResponse);

        public void onSendCommentFail();
        public void onSendCommentSuccess(DiaryBaseResult baseResult);

        public void onDeleteCommentFail();
        public void onDeleteCommentSuccess(BaseResult baseResult);
    }
}
