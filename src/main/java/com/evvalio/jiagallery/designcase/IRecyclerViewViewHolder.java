package com.evvalio.jiagallery.designcase;

/**
 * 按数据绑定的 ViewHolder：列表把这一行的数据交给 onBindViewHolder。
 *
 * @param <T> 这一行的数据类型
 */
public interface IRecyclerViewViewHolder<T> {

    void onBindViewHolder(T t);
}
