// Stand-in for android-spinnerwheel's ArrayWheelAdapter: one text item per array element.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items come from an item layout (setItemResource, with the text view setItemTextResource names)
 * or, without one, from a plain centred TextView styled by setTextColor/Size/Typeface.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 24;

    private final Context context;
    private final Object[] items;
    private int itemResource;
    private int itemTextResource;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private Typeface textTypeface;

    public ArrayWheelAdapter(Context context, Object[] items) {
        this.context = context;
        // A null array counts as empty in this stub, while android-spinnerwheel's
        // ArrayWheelAdapter keeps the array as given and fails on its length.
        this.items = items != null ? items : new Object[0];
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextTypeface(Typeface textTypeface) {
        this.textTypeface = textTypeface;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        Object item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = itemResource != 0
                    ? LayoutInflater.from(context).inflate(itemResource, parent, false)
                    : newTextView();
        }
        TextView text = null;
        if (itemTextResource != 0) {
            text = (TextView) view.findViewById(itemTextResource);
        } else if (view instanceof TextView) {
            text = (TextView) view;
        }
        if (text != null) {
            text.setText(getItemText(index));
        }
        return view;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        int padding = Math.round(6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (textTypeface != null) {
            view.setTypeface(textTypeface);
        }
        return view;
    }
}
