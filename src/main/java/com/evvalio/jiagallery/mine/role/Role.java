package com.evvalio.jiagallery.mine.role;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 0 user, 1 designer, as RoleActivity returns in role_select.
 */
@IntDef({RoleActivity.ROLE_USER, RoleActivity.ROLE_DESIGNER})
@Retention(RetentionPolicy.SOURCE)
public @interface Role {
}
