package com.evvalio.jiagallery.mine.role;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户角色：0 普通用户，1 设计师（与 RoleActivity 返回的 role_select 一致）
 */
@IntDef({RoleActivity.ROLE_USER, RoleActivity.ROLE_DESIGNER})
@Retention(RetentionPolicy.SOURCE)
public @interface Role {
}
