package com.selsavex.android.data.entity.search;

/**
 * 搜索结果的一条。结果列表只按类型引用它，没有读取字段。
 */
public class SearchItem {
}
