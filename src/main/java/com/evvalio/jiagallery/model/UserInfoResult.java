/*
 * Result wrapping the user's details in the user_info field.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class UserInfoResult extends BaseResult {
    public UserInfo user_info;
}
