/*
 * Wraps one reusable Toast whose custom view, inflated from layout_custom_toast, shows centred for
 * the short duration. Each setText call replaces the message and shows the same Toast again, so an
 * icon or container size must be set before setText to appear with that message.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.jiagallery.R;

public class PromptToast {
    private Toast mToast;//提示信息框架
    private TextView mTextView;//提示文字信息
	private LinearLayout layoutContainer;

	public PromptToast(Context context) {
        View view = View.inflate(context,R.layout.layout_custom_toast, null);
        mTextView = (TextView) view.findViewById(R.id.tv_toast);
		layoutContainer = (LinearLayout)view.findViewById(R.id.layoutContainer);

        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
    }

	/**
	 *
	 * Toast方式提示
	 *
	 */
	public void setText(String msg){
		mTextView.setText(msg);
		mToast.show();
	}

	public void setText(int resId){
		mTextView.setText(resId);
		mToast.show();
	}
	/**
	 * 设置图片
	 * @param resId (R.drawable.)
	 */
	public  void setDrawableIcon(int resId) {
		// Puts the icon above the text; a resId of 0 removes it.
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
	}

	public void setLayoutParams(int w,int h){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,h);
		// Replaces any params the container had, so margins or weights from the layout are lost.
		layoutContainer.setLayoutParams(params);
	}
}
