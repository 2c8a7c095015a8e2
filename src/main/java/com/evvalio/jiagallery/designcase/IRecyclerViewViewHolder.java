/*
 * Contract for holders that bind one item of type T to their views.
 */
package com.evvalio.jiagallery.designcase;

public interface IRecyclerViewViewHolder<T> {

    void onBindViewHolder(T t);
}
