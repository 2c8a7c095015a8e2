/*
 * Bottom-anchored dialog that offers male, female and cancel choices, reports the pick to an
 * optional OnSexListener and closes after any of them. When shown, it plays the nested SlideBottom
 * animation on its content view, sliding it up while fading it in.
 */
package com.evvalio.jiagallery.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.evvalio.jiagallery.R;

public class SexSetingDialog extends AlertDialog implements View.OnClickListener {

    private OnSexListener listener;
    private View contentView;
    private SlideBottom slideBottom;

    public SexSetingDialog(Context context) {
        super(context);
    }

    public SexSetingDialog(Context context, int theme) {
        super(context, theme);
    }

    public SexSetingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept so the show listener can animate the same root that becomes
        // the content.
        contentView = View.inflate(getContext(),R.layout.layout_set_sex,null);
        setContentView(contentView);
        findViewById(R.id.sex_male).setOnClickListener(this);
        findViewById(R.id.sex_female).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        // Full width, content height and bottom gravity on the window's params place the dialog
        // along the lower edge of the screen.
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        slideBottom = new SlideBottom();
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Starting from the show listener means the view is attached when the animation
                // begins.
                slideBottom.start(contentView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sex_male:
                // With no listener set, a choice only closes the dialog; when one is set, its
                // callback runs before dismiss.
                if(listener!=null){
                    listener.onMaleClick();
                }
                dismiss();
                break;
            case R.id.sex_female:
                if(listener!=null){
                    listener.onFemaleClick();
                }
                dismiss();
                break;
        }
    }

    public void setListener(OnSexListener listener){
        this.listener =listener;
    }

    public static class SlideBottom{
        /**
         * Default duration in milliseconds for the slide.
         */
        private static final int DURATION = 300;
        protected long mDuration = DURATION;
        private AnimatorSet mAnimatorSet = new AnimatorSet();
        protected void setupAnimation(View view) {
            // Slides from 300 pixels below to rest over mDuration while alpha rises over 1.5 times
            // that; with the default of 300 ms the fade lasts 450 ms, so it ends after the slide.
            getAnimatorSet()
                    .playTogether(
                            ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(
                                    mDuration),
                            ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
                                    mDuration*3/2));
        }

        /**
         * The animators are built at start time from the current mDuration, so setDuration affects
         * only later starts.
         */
        public void start(View view) {
            reset(view);
            setupAnimation(view);
            mAnimatorSet.start();
        }
        public void reset(View view) {
            // Pivots are set to the view's center, taken from its measured size.
            ViewHelper.setPivotX(view, view.getMeasuredWidth()/2f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight()/2f);
        }

        public AnimatorSet getAnimatorSet() {
            return mAnimatorSet;
        }

        public void setDuration(long duration) {
            this.mDuration = duration;
        }
    }

    public interface OnSexListener{
        void onMaleClick();
        void onFemaleClick();
    }
}
