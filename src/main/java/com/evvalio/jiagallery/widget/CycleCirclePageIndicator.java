/*
 * Listens to a ViewPager and reads its adapter count and current item each time it needs them, so
 * it caches nothing about the pages. onDraw turns the padded positions into a dot count and a
 * highlighted dot. onPageSelected only triggers a redraw. onPageScrollStateChanged performs the
 * wrap-around jump once scrolling has stopped. Changes to the adapter alone do not redraw the
 * dots; a page event is needed.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots for a looping pager whose adapter pads the real pages with a copy of the last page in
 * front and a copy of the first at the end ([C',A,B,C,A']). It shows one dot per real page, and
 * when the pager comes to rest on a copy it jumps, without animation, to the real page.
 */
public class CycleCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;

    public CycleCirclePageIndicator(Context context) {
        this(context, null);
    }

    public CycleCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleCirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        normalPaint.setColor(0x80ffffff);
        selectedPaint.setColor(0xffffffff);
    }

    /**
     * Detaches from the previous pager first, so its page events stop moving these dots.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Two pages are dropped as copies only when there is more than one page. For example, 5 pages
     * ([C',A,B,C,A']) give 3 dots, while 0 or 1 page is returned unchanged.
     */
    private int getRealCount() {
        int count = getPageCount();
        return count > 1 ? count - 2 : count;
    }

    /**
     * Maps a padded index to a dot index. With a count of 5, item 0 (C') gives 2, item 4 (A')
     * gives 0, and item 2 (B) gives 1.
     */
    private int getRealPosition() {
        int count = getPageCount();
        if (count <= 1) {
            return 0;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            return count - 3;
        } else if (current == count - 1) {
            return 0;
        }
        return current - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one dot diameter plus vertical padding; the width comes from the parent's
        // measure spec.
        int desiredHeight = (int) Math.ceil(radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int realCount = getRealCount();
        if (realCount <= 0) {
            return;
        }
        int selected = getRealPosition();
        // The width of the whole row: for 3 dots, that is three diameters plus two gaps. The first
        // centre is then set half that width left of the view's middle, plus one radius.
        float total = realCount * radius * 2 + (realCount - 1) * spacing;
        float cx = (getWidth() - total) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < realCount; i++) {
            canvas.drawCircle(cx, cy, radius, i == selected ? selectedPaint : normalPaint);
            cx += radius * 2 + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The jump waits until the pager is idle, so it never snaps in the middle of a swipe.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        int count = getPageCount();
        if (count <= 1) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            // Jumps without animation to the real page with the same content. With a count of 5,
            // item 0 (C') goes to 3 (C). The onPageSelected that follows leaves the same dot lit,
            // because both indexes map to it.
            viewPager.setCurrentItem(count - 2, false);
        } else if (current == count - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }
}
