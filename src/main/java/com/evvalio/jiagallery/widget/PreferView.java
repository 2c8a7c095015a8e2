package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.jiagallery.R;

/**
 * Places each child at a polar position (radius, angle from its LayoutParams) around the view's
 * center. Concentric rings are drawn behind the children.
 */
public class PreferView extends ViewGroup {

	public PreferView(Context context) {
		super(context);
		init(context);
	}

	public PreferView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PreferView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PreferView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	// 原点 半径 右上 右前 左前 左下圆点半径
	private static final float RADIUS_1 = 5f;
	// 原点 半径 右上 右前 左前 左下 画布半径
	private static final float RADIUS_2 = 25f;
	// 原点 半径 右上 右前 左前 左下 画布半径 对应画布半径上的小圆半径
	private static final float RADIUS_3 = 58.33f;
	// 原点 半径 右上 右前 左前 左下 画布半径 对应画布半径上的小圆半径
	private static final float RADIUS_4 = 102f;
	// 原点 半径 右上 右前 左前 左下 画布半径 对应画布半径上的小圆半径
	private static final float RADIUS_5 = 156.66f;

	// 原点 半径 右上 右前 左前 左下 对应画布半径上的小圆半径 对应的
	private float radius_1, radius_2, radius_r_1, radius_r_2, radius_3, radius_r_3,
			radius_4, radius_r_4, radius_5, radius_r_5;

	private Paint mPaint;

	private final Point center = new Point();

	/**
	 * Converts the dp constants to pixels once. For example, at density 2 the 25dp ring becomes
	 * 50px and its 3.33dp marker becomes about 6.7px.
	 */
	private void init(Context c) {
		// A ViewGroup skips onDraw unless told otherwise; the rings are drawn there.
		setWillNotDraw(false);
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1f, dm));
		mPaint.setAntiAlias(true);

		radius_1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				RADIUS_1, dm);

		radius_2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				RADIUS_2, dm);
		radius_r_2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				3.33f, dm);

		radius_3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				RADIUS_3, dm);
		radius_r_3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4.66f, dm);

		radius_4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				RADIUS_4, dm);
		radius_r_4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				6.66f, dm);

		radius_5 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				RADIUS_5, dm);
		radius_r_5 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				8.33f, dm);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The center is half the measured size, for example 720 wide gives 360.
		center.x = getMeasuredWidth() >>> 1;
		center.y = getMeasuredHeight() >>> 1;

		int N = getChildCount();
		if (N != 0) {
			for (int i = 0; i < N; i++) {
				View child = getChildAt(i);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				// A fixed lp.width or lp.height is the exact pixel size; WRAP_CONTENT and
				// MATCH_PARENT are measured against this view's own size.
				final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0,
						lp.width);
				final int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0,
						lp.height);
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int N = getChildCount();
		for (int i = 0; i < N; i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int radius = (int) lp.radius;
			// The angle is negated because screen y grows downward, so positive degrees turn
			// counter-clockwise on screen. For example, angle 90 and radius 100 put the child's
			// center at (cx, cy-100).
			double angle = -lp.angle * Math.PI / 180;
			int x = (int) (radius * Math.cos(angle));
			int y = (int) (radius * Math.sin(angle));
			x += center.x;
			y += center.y;
			// The child is centered on that point, and integer halves drop a pixel for odd sizes.
			// For example, width 51 gives l=x-25 and r=x+25, so 50 wide.
			l = x - width / 2;
			t = y - height / 2;
			r = x + width / 2;
			b = y + height / 2;
			child.layout(l, t, r, b);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double angle = 0;
		float x = 0, y = 0;

		// The paint is shared, so the style is switched to fill for the center dot and back to
		// stroke for the rings.
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawCircle(center.x, center.y, radius_1, mPaint);

		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(center.x, center.y, radius_2, mPaint);
		// Each ring carries a small marker circle at a fixed angle. At -85 degrees it sits just
		// right of the top.
		angle = -85 * Math.PI / 180;
		x = (float) (center.x + radius_2 * Math.cos(angle));
		y = (float) (center.y + radius_2 * Math.sin(angle));
		canvas.drawCircle(x, y, radius_r_2, mPaint);

		canvas.drawCircle(center.x, center.y, radius_3, mPaint);
		angle = -67 * Math.PI / 180;
		x = (float) (center.x + radius_3 * Math.cos(angle));
		y = (float) (center.y + radius_3 * Math.sin(angle));
		canvas.drawCircle(x, y, radius_r_3, mPaint);

		canvas.drawCircle(center.x, center.y, radius_4, mPaint);
		angle = -45 * Math.PI / 180;
		x = (float) (center.x + radius_4 * Math.cos(angle));
		y = (float) (center.y + radius_4 * Math.sin(angle));
		canvas.drawCircle(x, y, radius_r_4, mPaint);

		canvas.drawCircle(center.x, center.y, radius_5, mPaint);
		// At -155 degrees this marker sits upper left of the center.
		angle = -155 * Math.PI / 180;
		x = (float) (center.x + radius_5 * Math.cos(angle));
		y = (float) (center.y + radius_5 * Math.sin(angle));
		canvas.drawCircle(x, y, radius_r_5, mPaint);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A disabled view consumes no touches, and its children receive none.
		if (!isEnabled()) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns a new set of layout parameters read from the given attributes.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PreferView.LayoutParams(getContext(), attrs);
	}

	/**
	 * Returns a set of layout parameters based on the supplied layout
	 * params, copying the radius and angle from them.
	 */
	@Override
	protected LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams lp) {
		return new PreferView.LayoutParams(lp);
	}

	/**
	 * Returns a set of layout parameters with a width of
	 * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT} and a height of
	 * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}.
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof PreferView.LayoutParams;
	}

	/**
	 * Per-child layout information associated with PreferView.
	 * 
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * The distance of the child from the center of the PreferView
		 */
		public float radius = 0;

		/**
		 * The rotation angle in degree from the horizontal axis of the child.
		 */
		public int angle = 0;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray a = c.obtainStyledAttributes(attrs,
					R.styleable.PreferView);
			// The radius is read as a dimension in pixels.
			radius = a.getDimension(R.styleable.PreferView_layout_pv_radius, 0f);
			angle = a.getInt(R.styleable.PreferView_layout_pv_theta, 0);
			a.recycle();
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		/**
		 * Radius and angle are copied from a PreferView.LayoutParams; other types start at the
		 * center, at angle 0.
		 */
		public LayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
			if (source instanceof LayoutParams) {
				this.radius = ((LayoutParams) source).radius;
				this.angle = ((LayoutParams) source).angle;
			}
		}

	}

}
