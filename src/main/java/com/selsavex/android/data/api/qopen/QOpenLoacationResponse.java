package com.selsavex.android.data.api.qopen;

/**
 * Reply of the site (city) lookup by latitude and longitude.
 */
public class QOpenLoacationResponse {
}
