// Stand-in for android-spinnerwheel's WheelVerticalView: a vertical wheel picker, dragged or flung to an item.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

/**
 * Draws visibleItems rows with the current item in the middle between two divider lines. A drag
 * moves the rows; on release (or when a fling ends) the wheel settles on the nearest item, telling
 * the changing listeners each time the middle row changes.
 */
public class WheelVerticalView extends AbstractWheel {
    private static final int SETTLE_DURATION = 200;

    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final Paint dividerPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int itemHeight;
    /** How far the rows are moved down from their settled place, in px. */
    private int scrollingOffset;
    private int lastScrollY;
    private boolean animating;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub passes the attributes only to View, so wheel settings written in a layout (visible
     * items, cyclic, selection divider) have no effect here, unlike android-spinnerwheel, whose
     * wheels read them from the styled attributes.
     */
    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The selection lines are a fixed light grey stroke in this stub, whereas
        // android-spinnerwheel's vertical wheel draws a selection-divider drawable that a layout
        // can set.
        dividerPaint.setColor(0xFFDDDDDD);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                startAnimation();
                return true;
            }
        });
    }

    @Override
    protected void onAdapterChanged() {
        itemViews.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        scroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onCurrentItemSet() {
        scrollingOffset = 0;
        scroller.forceFinished(true);
    }

    private View itemView(int index, int width) {
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, null);
            if (view == null) {
                return null;
            }
            itemViews.put(index, view);
        }
        if (view.getMeasuredWidth() != width || view.isLayoutRequested()) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            View first = viewAdapter.getItem(0, null, null);
            if (first != null) {
                first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = first.getMeasuredHeight();
            }
        }
        if (itemHeight <= 0) {
            return Math.round(40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        if (getItemsCount() > 0) {
            View first = viewAdapter.getItem(0, null, null);
            if (first != null) {
                first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width += first.getMeasuredWidth();
            }
        }
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int rowHeight = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerTop = (getHeight() - rowHeight) / 2;
        if (count > 0 && width > 0) {
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (index < 0 || index >= count) {
                    if (!cyclic) {
                        continue;
                    }
                    index = ((index % count) + count) % count;
                }
                View view = itemView(index, width);
                if (view == null) {
                    continue;
                }
                int top = centerTop + i * rowHeight + scrollingOffset + (rowHeight - view.getMeasuredHeight()) / 2;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + rowHeight, getWidth(), centerTop + rowHeight, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            animating = false;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean flung = gestureDetector.onTouchEvent(event) && animating;
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
            settle();
        }
        return true;
    }

    /** Moves the rows by delta px, turning whole rows into a change of current item. */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int rowHeight = getItemHeight();
        scrollingOffset += delta;
        int rows = scrollingOffset / rowHeight;
        int target = currentItem - rows;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else if (target < 0) {
            rows = currentItem;
            target = 0;
        } else if (target >= count) {
            rows = currentItem - (count - 1);
            target = count - 1;
        }
        scrollingOffset -= rows * rowHeight;
        if (!cyclic) {
            // no room to move past the first or last item
            if (target == 0 && scrollingOffset > 0) {
                scrollingOffset = 0;
            } else if (target == count - 1 && scrollingOffset < 0) {
                scrollingOffset = 0;
            }
        }
        changeCurrentItem(target);
    }

    /** Scrolls to the nearest settled place. */
    private void settle() {
        int rowHeight = getItemHeight();
        int distance = -scrollingOffset;
        if (scrollingOffset > rowHeight / 2) {
            distance = rowHeight - scrollingOffset;
        } else if (scrollingOffset < -rowHeight / 2) {
            distance = -rowHeight - scrollingOffset;
        }
        if (distance == 0) {
            return;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
        startAnimation();
    }

    private void startAnimation() {
        animating = true;
        post(animationStep);
    }

    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                animating = false;
                if (scrollingOffset != 0) {
                    settle();
                }
            }
        }
    };
}
