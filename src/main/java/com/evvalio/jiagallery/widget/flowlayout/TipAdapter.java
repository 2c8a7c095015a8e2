package com.evvalio.jiagallery.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Items of a TipFlowLayout and the view of each. The positions given to setSelectedList are shown
 * selected the next time the layout builds its tips.
 */
public abstract class TipAdapter<T> {

    private List<T> tipDatas;
    private final Set<Integer> selectedList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public TipAdapter() {
        this(new ArrayList<T>());
    }

    public TipAdapter(T[] datas) {
        this(datas == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(datas)));
    }

    public TipAdapter(List<T> datas) {
        tipDatas = datas == null ? new ArrayList<T>() : datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public void setTipDatas(List<T> datas) {
        tipDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataChanged();
    }

    /**
     * The positions to show selected; none clears the selection. Rebuilds the layout.
     */
    public void setSelectedList(int... positions) {
        selectedList.clear();
        if (positions != null) {
            for (int position : positions) {
                selectedList.add(position);
            }
        }
        notifyDataChanged();
    }

    Set<Integer> getPreSelectedList() {
        return selectedList;
    }

    public int getCount() {
        return tipDatas.size();
    }

    public T getItem(int position) {
        return tipDatas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
