/*
 * Server result whose has_mapped flag reports whether a follow exists.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class CheckFollowStatus extends BaseResult{

    public boolean has_mapped;
}
