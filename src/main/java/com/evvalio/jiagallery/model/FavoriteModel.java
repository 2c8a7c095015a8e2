package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 添加灵感图片收藏（/favorites/add）的返回，只看 status。
 */
public class FavoriteModel extends BaseResult {
}
