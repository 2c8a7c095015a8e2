/*
 * Combines two text views inflated from comment_like_view: the left one shows a comment count, and
 * the right one a like count with a selected state. init reads styled attributes for clickability,
 * text size, padding, backgrounds, left drawables, colours and drawable padding, and falls back to
 * dimension, colour and drawable resources. Clicks are routed through onClick to the
 * ClickListener. A like click changes state only when the listener returns true; the count,
 * selected state and a one-shot animation are then updated. Callers seed likeCount and isLike
 * through setRightText and setIsLike before the user clicks.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

public class CommentAndLikeView extends LinearLayout implements Animation.AnimationListener,
        View.OnClickListener {
    /**
     * These ids match the views that init looks up, so onClick can dispatch on v.getId().
     */
    public final static int RIGHT_TEXT_ID = R.id.customer_text_view_1;
    public final static int LEFT_TEXT_ID = R.id.customer_text_view;
    public final static int ANIMATION_VIEW_ID = R.id.customer_text_view_2;
    /**
     * The DEFAULT_ constants hold resource ids, not values. init resolves them through
     * getResources() only when the matching attribute is missing or zero.
     */
    private final static int DEFAULT_DRAW_PADDING = R.dimen.padding_5;
    private final static int DEFAULT_LEFT_TEXT_PADDING = R.dimen.padding_12;
    private final static int DEFAULT_RIGHT_TEXT_PADDING = R.dimen.padding_18;
    private final static int DEFAULT_BACKGROUND = R.drawable.bg_case_page_comment;
    private final static int DEFAULT_LEFT_COLOR = R.color.like_unlike_color;
    private final static int DEFAULT_RIGHT_COLOR = R.color.like_unlike_color;
    private final static int DEFAULT_TEXT_SIZE = R.dimen.text_size_10;
    private TextView leftTextView;
    private TextView rightTextView;
    private TextView animationView;
    /**
     * Current like state. It starts false and changes only through setIsLike or an accepted like
     * click.
     */
    private boolean isLike;
    /**
     * The count that the like toggle works from. setRightText stores it, so an item showing 5
     * likes must be seeded with setRightText(5) for a click to show 6.
     */
    private int likeCount;
    /**
     * Loaded on the first accepted like click and reused afterwards. onAnimationEnd compares
     * against this reference.
     */
    private Animation animation;
    private ClickListener likeChangeListener;

    public void setClickListener(ClickListener likeChangeListener) {
        this.likeChangeListener = likeChangeListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A comment click carries no state change; the listener just gets this view and the
            // context.
            case LEFT_TEXT_ID: {
                if (likeChangeListener != null) {
                    likeChangeListener.onCommentClick(this,v.getContext());
                }
                break;
            }
            case RIGHT_TEXT_ID: {
                if (likeChangeListener != null) {
                    // The listener receives the state the click would lead to and decides.
                    // Returning false leaves the count, selection and animation untouched.
                    boolean isHandler = likeChangeListener.onLikeChange(this, v.getContext(), !isLike);
                    if (isHandler) {
                        isLike = !isLike;
                        // Pre-increment and pre-decrement keep likeCount and the shown text in
                        // step. From 5 and unliked, an accepted click sets isLike true and shows
                        // 6, and a second accepted click goes back to 5.
                        setRightText(isLike ? ++likeCount : --likeCount);
                        setIsLike(isLike);
                        // animationView is assigned only here, and only while a view with the
                        // view_stub id is still found. That view is made visible before the
                        // ANIMATION_VIEW_ID lookup.
                        View view = findViewById(R.id.view_stub);
                        if (view != null) {
                            view.setVisibility(VISIBLE);
                            animationView = (TextView) findViewById(ANIMATION_VIEW_ID);
                        }
                        // The listener is attached together with the single animation instance, so
                        // onAnimationEnd fires for every later run too.
                        if (animation == null) {
                            animation = AnimationUtils.loadAnimation(getContext(), R.anim.like_anim);
                            animation.setAnimationListener(this);
                        }
                        // Only a new like plays the animation; an unlike hides the animated view
                        // at once.
                        if (isLike){
                            animationView.setVisibility(VISIBLE);
                            animationView.startAnimation(animation);
                        }
                        else {
                            animationView.setVisibility(GONE);
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    public interface ClickListener {
        //点赞果被确定，设置当前状态为点赞的状态
        boolean onLikeChange(CommentAndLikeView commentAndLikeView, Context context, boolean isLike);

        void onCommentClick(CommentAndLikeView commentAndLikeView, Context context);
    }


    public CommentAndLikeView(Context context) {
        this(context, null);
    }

    public CommentAndLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentAndLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors route through init with defStyleRes 0.
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentAndLikeView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Relies on the four-argument LinearLayout constructor, which the TargetApi annotation
        // marks as Lollipop-only.
        init(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setLeftEnable(boolean enable) {
        leftTextView.setEnabled(enable);
    }

    public void setRightEnable(boolean enable) {
        rightTextView.setEnabled(enable);
    }

    /**
     * 只是复位动画,防止循环播放
     */
    public void resetAnimationView() {
        // Does nothing before the first accepted like click, because animationView is still null
        // then.
        if (animationView != null) {
            animationView.setVisibility(GONE);
        }
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // With attachToRoot true, the inflated views become children of this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.comment_like_view, this, true);
        leftTextView = (TextView) findViewById(R.id.customer_text_view);
        rightTextView = (TextView) findViewById(R.id.customer_text_view_1);
        // Without attributes, for example when the one-argument constructor is used from code, the
        // method stops here. No click listeners are registered, and the layout's own text size,
        // padding, backgrounds and colours stay.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable
                .CommentAndLikeView, defStyleAttr, defStyleRes);
        // Both flags default to true. Each flag sets clickable and enabled together, and a
        // listener is attached only when its flag is true, so a false value leaves that side
        // unresponsive.
        boolean leftClickabled = typedArray.getBoolean(R.styleable.CommentAndLikeView_clv_l_leftClickable, true);
        boolean rightClickabled = typedArray.getBoolean(R.styleable.CommentAndLikeView_clv_m_rightClickable, true);
        leftTextView.setClickable(leftClickabled);
        rightTextView.setClickable(rightClickabled);
        leftTextView.setEnabled(leftClickabled);
        rightTextView.setEnabled(rightClickabled);
        if (leftClickabled) {
            leftTextView.setOnClickListener(this);
        }
        if (rightClickabled) {
            rightTextView.setOnClickListener(this);
        }
        int TextSize = typedArray.getDimensionPixelSize(R.styleable.CommentAndLikeView_clv_a_textSize, 0);
        // A size of 0 counts as unset, so an explicit 0 also falls back to DEFAULT_TEXT_SIZE.
        // Sizes are applied in raw pixels because getDimensionPixelSize already converted them.
        if (TextSize != 0) {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        } else {
            //默认10
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension
                    (DEFAULT_TEXT_SIZE));
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension
                    (DEFAULT_TEXT_SIZE));
        }

        int leftTextPadding = typedArray.getDimensionPixelSize(R.styleable.CommentAndLikeView_clv_f_leftTextPadding, 0);
        int rightTextPadding = typedArray.getDimensionPixelSize(R.styleable.CommentAndLikeView_clv_g_rightTextPadding, 0);
        // Only the left padding comes from attributes or defaults; top, right and bottom are set
        // to 0 on both views in every branch.
        if (leftTextPadding != 0) {
            leftTextView.setPadding(leftTextPadding, 0, 0, 0);
        } else {
            leftTextView.setPadding(getResources().getDimensionPixelSize(DEFAULT_LEFT_TEXT_PADDING), 0, 0, 0);
        }
        if (rightTextPadding != 0) {
            rightTextView.setPadding(rightTextPadding, 0, 0, 0);
        } else {
            rightTextView.setPadding(getResources().getDimensionPixelSize(DEFAULT_RIGHT_TEXT_PADDING), 0, 0, 0);
        }

        Drawable leftTextBg = typedArray.getDrawable(R.styleable.CommentAndLikeView_clv_j_leftTextBackground);
        Drawable rightTextBg = typedArray.getDrawable(R.styleable.CommentAndLikeView_clv_k_rightTextBackground);
        if (leftTextBg != null) {
            // setBackground is used only above API 16; older versions take setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 16) {
                leftTextView.setBackground(leftTextBg);
            } else {
                leftTextView.setBackgroundDrawable(leftTextBg);
            }
        } else {
            leftTextView.setBackgroundResource(DEFAULT_BACKGROUND);
        }
        if (rightTextBg != null) {
            if (Build.VERSION.SDK_INT > 16) {
                rightTextView.setBackground(rightTextBg);
            } else {
                rightTextView.setBackgroundDrawable(rightTextBg);
            }
        } else {
            rightTextView.setBackgroundResource(DEFAULT_BACKGROUND);
        }

        // 只采用默认的device 的 drawableLeft
        Drawable leftTextDrawableLeft = typedArray.getDrawable(R.styleable.CommentAndLikeView_clv_h_leftDrawableLeft);
        Drawable rightTextDrawableLeft = typedArray.getDrawable(R.styleable.CommentAndLikeView_clv_i_rightDrawableLeft);
        // Only a drawableLeft is read from attributes. When it is absent, passing 0 ids clears
        // every compound drawable, including any set in comment_like_view.
        if (leftTextDrawableLeft != null) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftTextDrawableLeft, null, null, null);
        } else {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (rightTextDrawableLeft != null) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(rightTextDrawableLeft, null, null, null);
        } else {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        ColorStateList leftTextColor = typedArray.getColorStateList(R.styleable.CommentAndLikeView_clv_b_leftTextColor);
        ColorStateList rightTextColor = typedArray.getColorStateList(R.styleable.CommentAndLikeView_clv_c_rightTextColor);
        // A ColorStateList lets colours follow view states, such as the selected state that
        // setIsLike toggles on the right view.
        if (leftTextColor != null) {
            leftTextView.setTextColor(leftTextColor);
        } else {
            leftTextView.setTextColor(getResources().getColorStateList(DEFAULT_LEFT_COLOR));
        }
        if (rightTextColor != null) {
            rightTextView.setTextColor(rightTextColor);
        } else {
            rightTextView.setTextColor(getResources().getColorStateList(DEFAULT_RIGHT_COLOR));
        }

        int textDrawsPadding = typedArray.getDimensionPixelSize(R.styleable.CommentAndLikeView_clv_d_leftDrawablePadding, 0);
        int textView1DrawPadding = typedArray.getDimensionPixelSize(R.styleable.CommentAndLikeView_clv_e_rightDrawablePadding, 0);
        // Drawable padding follows the same zero-means-default rule, with DEFAULT_DRAW_PADDING for
        // both sides.
        if (textDrawsPadding != 0) {
            leftTextView.setCompoundDrawablePadding(textDrawsPadding);
        } else {
            leftTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize
                    (DEFAULT_DRAW_PADDING));
        }
        if (textView1DrawPadding != 0) {
            rightTextView.setCompoundDrawablePadding(textView1DrawPadding);
        } else {
            rightTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize
                    (DEFAULT_DRAW_PADDING));
        }
        // The only early return comes before obtainStyledAttributes, so the array is recycled on
        // every path that obtains it.
        typedArray.recycle();
    }

    /**
     * These four setters replace every compound drawable of the comment or like view, whereas init
     * sets only a left one. The int versions take resource ids, with 0 meaning no drawable.
     */
    public void setCommentDrawable(int left, int top, int right, int bottom) {
        if (leftTextView != null){
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }
    public void setCommentDrawable(Drawable left,Drawable top,Drawable right,Drawable bottom) {
        if (leftTextView != null){
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }
    public void setLikeDrawable(int left,int top,int right,int bottom){
        if (rightTextView != null){
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }
    public void setLikeDrawable(Drawable left,Drawable top,Drawable right,Drawable bottom){
        if (rightTextView != null){
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }
    public void setLeftText(int counts) {
        if (leftTextView != null) {
            // The count is formatted by Util.getViewCounts. Unlike setRightText, nothing is
            // stored, since this view never changes the comment count itself.
            leftTextView.setText(Util.getViewCounts(counts));
        }
    }

    public void setRightText(int counts) {
        // Stored before the null check, so the like toggle works from this value even if the text
        // view is missing.
        likeCount = counts;
        if (rightTextView != null) {
            rightTextView.setText(Util.getViewCounts(counts));
        }
    }

    /**
     * A single colour replaces the ColorStateList set in init, so the like text no longer changes
     * colour with the selected state.
     */
    public void setLikeColor(@ColorInt int color) {
        if (rightTextView != null) {
            rightTextView.setTextColor(color);
        }
    }

    public void setCommentColor(@ColorInt int color) {
        if (leftTextView != null) {
            leftTextView.setTextColor(color);
        }
    }

    public void setIsLike(boolean like) {
        // Updates the field and the right view's selected state together, which drives any
        // state-list colour or drawable on it. likeCount is left as it is.
        isLike = like;
        rightTextView.setSelected(like);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the like animation hides the view when it ends; any other animation reporting to
        // this listener is ignored.
        if (animation == this.animation) {
            animationView.setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public boolean isLike() {
        return isLike;
    }
}
