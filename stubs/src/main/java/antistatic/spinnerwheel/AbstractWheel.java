// Stand-in for android-spinnerwheel's AbstractWheel: a wheel's items, current item, cycling and change listeners.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends View {
    public static final int DEF_VISIBLE_ITEMS = 4;

    protected WheelViewAdapter viewAdapter;
    protected int currentItem;
    protected int visibleItems = DEF_VISIBLE_ITEMS;
    protected boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        onAdapterChanged();
    }

    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index out of range wraps round on a cyclic wheel and is ignored on another one.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        onCurrentItemSet();
        changeCurrentItem(index);
    }

    /** Makes index (in range) the current item, telling the listeners when it changes. */
    protected void changeCurrentItem(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** The adapter was replaced: drop what was built from the old one. */
    protected abstract void onAdapterChanged();

    /** setCurrentItem moved the wheel: drop any part-way scroll. */
    protected abstract void onCurrentItemSet();
}
