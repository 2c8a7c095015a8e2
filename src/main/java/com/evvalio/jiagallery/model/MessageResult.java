/*
 * Result type whose only addition to BaseResult is an integer count.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class MessageResult extends BaseResult {

    public int count;
}
