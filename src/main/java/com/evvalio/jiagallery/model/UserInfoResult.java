package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 按 id 查询设计师（用户）信息的返回，user_info.designer 为设计师详情。
 */
public class UserInfoResult extends BaseResult {
    public UserInfo user_info;
}
