/*
 * Full-screen dimmed popup with four cyclic wheels for picking the counts of bedrooms, living
 * rooms, kitchens and bathrooms from the static datas lists. The position array holds the last
 * confirmed wheel indices, and every dismiss puts the wheels back to them, so scrolling that was
 * not confirmed is thrown away. Pressing the positive button first copies the current indices into
 * position and sends a joined label to the OnResultListener; then the popup closes. setWheel
 * preloads a confirmed selection, and getSelected reads the current wheels as a comma-separated
 * string.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.evvalio.jiagallery.R;

import java.util.Arrays;
import java.util.List;

public class HousePopWindow extends PopupWindow {
    private OnResultListener resultListener;
    /**
     * One wheel per entry of datas, in the same order, filled in the constructor.
     */
    private WheelVerticalView[] wheelVerticalViews = new WheelVerticalView[4];
    /**
     * Last confirmed index of each wheel; starts at 0 for all four and is changed only by
     * setWheel, positiveClicked and getSelected.
     */
    private final int[] position = new int[4];


    /**
     * Both buttons use this listener and both dismiss the popup; only the positive button stores
     * and reports the selection before the dismiss runs.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_positive:
                    positiveClicked();
                    break;
            }
            // Dismissing fires the dismiss listener, which resets the wheels to position, so after
            // a negative click the wheels show the previous confirmed choice again.
            dismiss();
        }
    };

    /**
     * Labels for the four wheels; the index a wheel reports is an index into the list at the same
     * slot, and index 0 of lists 1 to 3 means none of that kind.
     */
    static final List[] datas = new List[4];

    static {
        datas[0] = Arrays.asList("1室", "2室", "3室", "4室", "5室", "6室", "6+室");
        datas[1] = Arrays.asList("0厅", "1厅", "2厅", "3厅", "4厅", "5厅", "6厅", "6+厅");
        datas[2] = Arrays.asList("0厨", "1厨", "2厨", "3厨", "4厨", "4+厨");
        datas[3] = Arrays.asList("0卫", "1卫", "2卫", "3卫", "4卫", "4+卫");
    }

    public HousePopWindow(Context context) {
        super(context);
        Arrays.fill(position, 0);
        ViewGroup contentView = (ViewGroup) View.inflate(context, R.layout.layout_write_diary_set_house_structure, null);
        setContentView(contentView);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // dismiss when the touch ends above the panel
                int height = ((ViewGroup) view).getChildAt(0).getTop();
                // Touch y is relative to the content view, so it can be compared directly with the
                // top of its first child.
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the background, so touches never reach
                // views behind the popup.
                return true;
            }
        });
        contentView.findViewById(R.id.btn_negative).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_positive).setOnClickListener(listener);
        ViewGroup wheels = (ViewGroup) contentView.findViewById(R.id.wheels);

        for (int i = 0; i < 4; i++) {
            // The wheels sit at child indices 0, 2, 4 and 6 of the wheels container, so the layout
            // has to keep other views at the odd indices.
            wheelVerticalViews[i] = (WheelVerticalView) wheels.getChildAt(i * 2);
            ArrayWheelAdapter adapter = new ArrayWheelAdapter(context, datas[i].toArray());
            adapter.setTextSize(20);
            adapter.setTextColor(0xff333333);
            adapter.setTextTypeface(Typeface.DEFAULT);
            wheelVerticalViews[i].setViewAdapter(adapter);
            wheelVerticalViews[i].setVisibleItems(4);
            // Cyclic wheels wrap around, so the last entry such as 6+室 is one step above the
            // first.
            wheelVerticalViews[i].setCyclic(true);
            wheelVerticalViews[i].setCurrentItem(position[i]);
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x4d000000);
        setBackgroundDrawable(dw);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // restore the wheels to the last confirmed selection
                setWheel(position);
            }
        });
    }

    /**
     * Input that is null or whose length is not 4 is ignored, which leaves both the wheels and the
     * stored position unchanged.
     */
    public void setWheel(int[] position) {
        if (position != null && position.length == 4) {
            for (int i = 0; i < 4; i++) {
                this.position[i] = position[i];
                wheelVerticalViews[i].setCurrentItem(position[i]);
            }
        }
    }

    /**
     * Builds the label from the bedroom entry plus each other entry whose index is not 0, for
     * example indices 1, 0, 1, 2 give 2室1厨2卫. With no listener set, position is not updated, so
     * the dismiss that follows reverts the wheels.
     */
    void positiveClicked() {
        if (resultListener != null) {
            StringBuilder stringBuffer = new StringBuilder();
            int firstPostion = wheelVerticalViews[0].getCurrentItem();
            stringBuffer.append(datas[0].get(firstPostion));
            position[0] = firstPostion;
            for (int i = 0; i < 3; i++) {
                position[i + 1] = wheelVerticalViews[i + 1].getCurrentItem();
                if (position[i + 1] == 0) {
                    continue;
                }
                stringBuffer.append(datas[i + 1].get(position[i + 1]));
            }
            resultListener.onResult(stringBuffer.toString());
        }
    }

    /**
     * Uses the same skip-zero rule as positiveClicked but ends every part with a comma, so indices
     * 1, 0, 1, 2 give 2室,1厨,2卫, and the output always ends with a comma. It also stores the
     * indices in position.
     */
    public String getSelected() {
        StringBuilder stringBuffer = new StringBuilder();
        int firstPostion = wheelVerticalViews[0].getCurrentItem();
        stringBuffer.append(datas[0].get(firstPostion)).append(",");
        position[0] = firstPostion;
        for (int i = 0; i < 3; i++) {
            position[i + 1] = wheelVerticalViews[i + 1].getCurrentItem();
            if (position[i + 1] == 0) {
                continue;
            }
            stringBuffer.append(datas[i + 1].get(position[i + 1])).append(",");
        }
        return stringBuffer.toString();
    }

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    interface OnResultListener {
        void onResult(String title);
    }
}
