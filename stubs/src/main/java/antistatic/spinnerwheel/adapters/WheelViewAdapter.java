// Stand-in for android-spinnerwheel's WheelViewAdapter: the items a wheel shows.
package antistatic.spinnerwheel.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of item index, reusing convertView when not null. */
    View getItem(int index, View convertView, ViewGroup parent);
}
