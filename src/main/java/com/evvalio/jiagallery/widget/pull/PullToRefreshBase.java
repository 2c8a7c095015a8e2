/*
 * Stacks three parts vertically: a header container whose height is the current pull distance, the
 * subclass's refreshable view filling the remaining space, and a hidden footer. Touch interception
 * watches for a mostly vertical downward drag while isReadyForPullDown holds, and then
 * onTouchEvent grows the header. Releasing at full header height switches to refreshing and calls
 * onRefresh; otherwise the header collapses. Subclasses call onScrollToEnd to start load-more.
 * state keeps the two from overlapping until onRefreshComplete returns it to idle.
 */
package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

/**
 * A scrolling view made by the subclass, with pull-down-to-refresh above and load-more at its end.
 * Either calls the OnRefreshListener and keeps the view busy until onRefreshComplete(). Children
 * written inside it in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only one state holds at a time; refreshing and loading-more both block new pulls and new
     * load-mores.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING_MORE = 3;
    /**
     * The header moves half as far as the finger.
     */
    private static final float RESISTANCE = 2f;

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private T refreshableView;
    private FrameLayout headerContainer;
    private TextView headerText;
    private View footer;
    /**
     * Header height in pixels, from 56dp; it is also the pull distance needed to start a refresh.
     */
    private int headerHeight;
    private int touchSlop;
    /**
     * False while init adds its own parts, so addView below sends them to this layout rather than
     * into the refreshable view.
     */
    private boolean initialized;

    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private int state = STATE_IDLE;
    private OnRefreshListener onRefreshListener;

    /**
     * The point the drag is measured from; it is reset when a pull starts.
     */
    private float downX;
    private float downY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At density 2 this gives 112px.
        headerHeight = Math.round(56 * getResources().getDisplayMetrics().density);

        headerContainer = new FrameLayout(context);
        // Inflated against the container to get its layout params, but added below with fixed
        // params of its own.
        View header = LayoutInflater.from(context).inflate(R.layout.ui_pull_header, headerContainer, false);
        headerText = (TextView) header.findViewById(R.id.ui_pull_text);
        // The header keeps its full height and sits at the bottom, so as the container grows from
        // 0 its lower part shows first.
        headerContainer.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                headerHeight, Gravity.BOTTOM));
        // Height 0 hides the header until a pull; setHeaderOffset changes this height.
        super.addView(headerContainer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context);
        // Weight 1 gives the refreshable view all the height that the header and footer leave.
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        footer = LayoutInflater.from(context).inflate(R.layout.ui_pull_footer, this, false);
        footer.setVisibility(GONE);
        super.addView(footer, -1, footer.getLayoutParams());
        initialized = true;
    }

    /**
     * Called once from the constructor.
     */
    protected abstract T createRefreshableView(Context context);

    /**
     * True when the view shows its top, so a pull down can start.
     */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        // Disabling mid-pull drops the header back; a refresh already running is left to finish.
        if (!enable && state == STATE_PULLING) {
            setHeaderOffset(0);
            state = STATE_IDLE;
            beingDragged = false;
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        // Only the footer is hidden; state stays loading-more until onRefreshComplete.
        if (!enable && state == STATE_LOADING_MORE) {
            footer.setVisibility(GONE);
        }
    }

    /**
     * Ends a refresh or a load-more: hides the header and the footer.
     */
    public void onRefreshComplete() {
        // Works from either busy state: the header goes back to height 0 and the footer is hidden,
        // whichever was shown.
        state = STATE_IDLE;
        setHeaderOffset(0);
        footer.setVisibility(GONE);
    }

    /**
     * Called by subclasses when the user has scrolled the view to its end.
     */
    protected void onScrollToEnd() {
        // Ignored while pulling, refreshing or already loading, and when no listener is set.
        if (!loadMoreEnable || state != STATE_IDLE || onRefreshListener == null) {
            return;
        }
        state = STATE_LOADING_MORE;
        footer.setVisibility(VISIBLE);
        onRefreshListener.onLoadMore();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The index is dropped, so children go to the end of the refreshable view.
        if (initialized && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy, or with refresh disabled, touches pass straight through to the refreshable
        // view.
        if (!refreshEnable || state == STATE_REFRESHING || state == STATE_LOADING_MORE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // A pull starts only past the touch slop, when the drag is more down than sideways
                // and the content is at its top. Upward drags never start one.
                if (dy > touchSlop && dy > Math.abs(dx) && isReadyForPullDown()) {
                    beingDragged = true;
                    // Restarting the measure from here makes the header grow from 0 instead of
                    // jumping by the slop.
                    downY = ev.getY();
                    state = STATE_PULLING;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child and sends it to
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach this layout without a started drag are handled as in a plain
        // LinearLayout.
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: at density 2 the header needs 112px; a finger 250px below the drag
                // start gives offset 125, enough to show the release text.
                int offset = (int) Math.max(0, (event.getY() - downY) / RESISTANCE);
                setHeaderOffset(offset);
                headerText.setText(offset >= headerHeight ? R.string.ui_pull_release : R.string.ui_pull_down);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // The header's current height is the pull distance. With no listener set, even a
                // full pull just collapses.
                if (headerContainer.getLayoutParams().height >= headerHeight && onRefreshListener != null) {
                    state = STATE_REFRESHING;
                    // Snaps to exactly one header height while refreshing.
                    setHeaderOffset(headerHeight);
                    headerText.setText(R.string.ui_pull_refreshing);
                    onRefreshListener.onRefresh();
                } else {
                    state = STATE_IDLE;
                    setHeaderOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setHeaderOffset(int offset) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // setLayoutParams requests a new layout, so it is skipped when the height is unchanged.
        if (lp.height != offset) {
            lp.height = offset;
            headerContainer.setLayoutParams(lp);
        }
    }
}
