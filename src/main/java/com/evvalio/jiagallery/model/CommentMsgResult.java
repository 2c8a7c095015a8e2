package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 未读评论数（/anli/comment/unread-count）的返回：status 和未读条数。
 */
public class CommentMsgResult extends BaseResult {

    /**
     * 未读条数
     */
    public int count;
}
