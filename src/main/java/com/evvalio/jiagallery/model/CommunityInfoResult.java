package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 小区详情的返回。
 */
public class CommunityInfoResult extends BaseResult {
}
