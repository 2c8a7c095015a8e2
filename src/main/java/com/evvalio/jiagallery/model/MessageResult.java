package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 未读评论数（/comment/unread-amount）的返回，只看 status。
 */
public class MessageResult extends BaseResult {
}
