package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 未读评论数（/anli/comment/unread-count）的返回，只看 status。
 */
public class CommentMsgResult extends BaseResult {
}
