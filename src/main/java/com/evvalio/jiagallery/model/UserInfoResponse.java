package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 修改用户信息（/user/updateinfo）的返回，只看 status。
 */
public class UserInfoResponse extends BaseResult {
}
