/*
 * Turns a TipAdapter into a wrapping set of tap-to-select tips. Every setAdapter call or adapter
 * change throws away all child views and rebuilds them. Each tip view is wrapped in a TipView
 * container whose index equals the item position. The adapter's preset positions are marked
 * selected, and each container's tap goes to onTipClick. selectedList here mirrors which
 * containers are selected, and getSelectedList hands out a copy.
 */
package com.evvalio.jiagallery.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Tips built by a TipAdapter, one selected at a time. A tap on a tip goes to the
 * OnTagClickListener; unless it returns false the tip becomes selected, and a tap on the selected
 * tip unselects it. Disabled, it ignores taps.
 */
public class TipFlowLayout extends FlowLayout implements TipAdapter.OnDataChangedListener {

    private TipAdapter tipAdapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Positions currently shown selected. A tap leaves at most one, but a rebuild may restore
     * several preset positions.
     */
    private final Set<Integer> selectedList = new HashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TipFlowLayout(Context context) {
        super(context);
    }

    public TipFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setAdapter(TipAdapter adapter) {
        tipAdapter = adapter;
        // The adapter's notifyDataChanged then comes back to onChanged and rebuilds.
        tipAdapter.setOnDataChangedListener(this);
        selectedList.clear();
        changeAdapter();
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the selection without the views being updated.
        return new HashSet<>(selectedList);
    }

    @Override
    public void onChanged() {
        // Taps are forgotten on a rebuild; only the adapter's preset positions come back selected.
        selectedList.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (tipAdapter == null) {
            return;
        }
        Set<Integer> preSelected = tipAdapter.getPreSelectedList();
        for (int i = 0; i < tipAdapter.getCount(); i++) {
            View tipView = tipAdapter.getView(this, i, tipAdapter.getItem(i));
            TipView container = new TipView(getContext());
            // The tip's own margins move to the container, which is the real child of this layout;
            // the tip itself just wraps inside the container.
            ViewGroup.LayoutParams lp = tipView.getLayoutParams();
            container.setLayoutParams(lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tipView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            container.addView(tipView);
            // New containers take this layout's enabled state, so a rebuild while disabled keeps
            // the tips disabled.
            container.setEnabled(isEnabled());
            addView(container);
            if (preSelected.contains(i)) {
                selectedList.add(i);
                container.setSelected(true);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTipClick((TipView) v, position);
                }
            });
        }
    }

    private void onTipClick(TipView container, int position) {
        if (!isEnabled()) {
            return;
        }
        // If the listener returns false, the selection stays as it was.
        if (onTagClickListener != null
                && !onTagClickListener.onTagClick(container.getChildAt(0), position, this)) {
            return;
        }
        if (selectedList.contains(position)) {
            selectedList.remove(position);
            container.setSelected(false);
        } else {
            // getChildAt works with positions because containers are added in item order, one per
            // item.
            for (Integer selected : selectedList) {
                View old = getChildAt(selected);
                if (old != null) {
                    old.setSelected(false);
                }
            }
            selectedList.clear();
            selectedList.add(position);
            container.setSelected(true);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            // Each container passes the state on to its tip.
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Holds one tip view; its selected and enabled states pass to the tip.
     */
    private static class TipView extends FrameLayout {
        TipView(Context context) {
            super(context);
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            if (getChildCount() > 0) {
                getChildAt(0).setEnabled(enabled);
            }
        }
    }
}
