/*
 * Result type that adds one integer count to BaseResult.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class CommentMsgResult extends BaseResult {

    public int count;
}
