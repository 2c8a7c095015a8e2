/*
 * Shows a bottom popup with one vertical wheel from the antistatic spinnerwheel library, plus a
 * collapse button and a confirm button. Callers fill the wheel through setDataArrays or
 * setDataList. Each of these installs an adapter and a change listener that copies the wheel's
 * current index into position. Tapping either button dismisses the popup. Only the confirm button
 * then reports the stored tag and position to the OnItemSelectedListener, so
 * setItemSelectedListener has to be called before the user can confirm.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.evvalio.jiagallery.R;

import java.util.List;

public class ArrayWheelPicker extends PopupWindow implements android.view
        .View.OnClickListener {
    private Context mContext;
    private View popView;
    private WheelVerticalView wheelVerticalView;
    private OnItemSelectedListener listener;
    /**
     * Index of the wheel's current row. It is never reset between data loads, so new data opens on
     * the last chosen row: after picking row 3, loading a new array starts the wheel at row 3.
     */
    private int position = 0;
    /**
     * Passed back unchanged with every selection, so one listener can tell several pickers apart.
     */
    private String tag = "default";

    public interface OnItemSelectedListener {

        /**
         *
         * @param tag 弹窗的tag
         * @param position 选中item的position
         */
        void OnItemSelected(String tag, int position);
    }

    public void setItemSelectedListener(
            OnItemSelectedListener itemSelectedListener) {
        this.listener = itemSelectedListener;
    }

    public ArrayWheelPicker(Context context) {
        super(context);
        this.mContext = context;
        // Inflated with a null root, so the popup's size comes from the setWidth and setHeight
        // calls below rather than from the layout's root attributes.
        popView = LayoutInflater.from(context).inflate(R.layout
                .popupwindow_wheel_picker, null);
        popView.findViewById(R.id.collapse_button).setOnClickListener(this);
        popView.findViewById(R.id.sure_button).setOnClickListener(this);
        wheelVerticalView = (WheelVerticalView) popView.findViewById(R.id
                .wheel_picker);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDimensionPixelSize(R.dimen
                .home_popup_window_height));
        // Being focusable and outside-touchable, together with the background drawable set below,
        // lets a touch outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor
                ("#ffffff")));
        //动画效果 从底部弹起
        setAnimationStyle(R.style.AnimBottom_popu);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDataArrays(String[] arrays) {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(mContext, arrays);
        adapter.setItemResource(R.layout.spinner_wheel_text_layout);
        adapter.setItemTextResource(R.id.text_content);
        wheelVerticalView.setViewAdapter(adapter);
        // Starts the wheel on the remembered position rather than on row 0.
        wheelVerticalView.setCurrentItem(position);
        // Keeps position in step with scrolling, so onClick can read the choice without querying
        // the wheel.
        wheelVerticalView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int
                    newValue) {
                //上下滑动的时候位置发生变化newValue就是当前的position；
                position = newValue;
            }
        });
    }

    public void setDataList(List dataList) {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(mContext,
                dataList.toArray());
        adapter.setItemResource(R.layout.spinner_wheel_text_layout);
        adapter.setItemTextResource(R.id.text_content);
        wheelVerticalView.setViewAdapter(adapter);
        wheelVerticalView.setCurrentItem(position);
        wheelVerticalView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int
                    newValue) {
                //上下滑动的时候位置发生变化newValue就是当前的position；
                position = newValue;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dismissal happens before the id check, so both buttons close the popup. Only the
        // sure_button case then calls the listener.
        dismiss();
        switch (v.getId()) {
            case R.id.sure_button:
                listener.OnItemSelected(tag, position);
                break;
            default:
                break;
        }
    }
}
