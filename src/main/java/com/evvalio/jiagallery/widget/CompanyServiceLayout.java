/*
 * Lists service names below a title that every constructor inflates as child 0. setAdapter fills
 * the children after it from a ServiceAdapter, reusing existing item views and trimming extras.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

import java.util.List;

public class CompanyServiceLayout extends LinearLayout {

    private ServiceAdapter adapter;
    private TextView title;

    public void setAdapter(ServiceAdapter adapter) {
        // A null or empty adapter only hides the layout; the old items and the old adapter field
        // are kept.
        if (adapter == null || adapter.getCount() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.adapter = adapter;
        // 第0个子View是标题，之后的子View可复用
        for (int i = 0; i < adapter.getCount(); i++) {
            // Item i lives at child i + 1 because index 0 is the title. Existing children are cast
            // to TextView.
            TextView child = (TextView) getChildAt(i + 1);
            if (getChildAt(i + 1) == null) {
                child = (TextView) inflate(getContext(), R.layout.company_service_item, null);
            }
            child.setText(adapter.getItem(i));
            // Only newly inflated views have no parent, so reused children are not added twice.
            if (child.getParent() == null) {
                addView(child);
            }
        }
        // Trims items left over from a longer earlier list. With 5 old items (6 children) and 3
        // new ones, removeViews(4, 2) drops the last two.
        if (getChildCount() > adapter.getCount() + 1) {
            removeViews(adapter.getCount() + 1, getChildCount() - adapter.getCount() - 1);
        }
    }

    public CompanyServiceLayout(Context context) {
        super(context);
        initTitle();
    }

    public CompanyServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitle();
    }

    public CompanyServiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTitle();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CompanyServiceLayout(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTitle();
    }

    private void initTitle() {
        // Inflated with a null root, so root layout attributes in company_service_title are not
        // applied, and addView gives it default layout parameters.
        title = (TextView) inflate(getContext(), R.layout.company_service_title, null);
        addView(title);
    }

    public interface ServiceAdapter {

        List<String> getList();
        void setList(List<String> list);

        int getCount();

        String getItem(int index);
    }

}
