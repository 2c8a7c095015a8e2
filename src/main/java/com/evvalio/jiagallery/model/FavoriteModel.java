/*
 * Result type that adds no fields of its own to BaseResult.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class FavoriteModel extends BaseResult {
}
