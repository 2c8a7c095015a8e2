package com.selsavex.android.data.entity.inspiration;

/**
 * 我的收藏里的一张灵感图。列表页只按类型引用它，没有读取字段。
 */
public class Inspiration {
}
