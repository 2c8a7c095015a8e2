package com.selsavex.android.data.api.qopen;

/**
 * 按经纬度查询所在站点（城市）的返回结果，由 fastjson 解析
 */
public class QOpenLoacationResponse {
}
