package com.selsavex.android.guide;

import android.content.Context;
import android.widget.ImageView;

/**
 * 显示引导图的 ImageView，加到窗口和从窗口移除时通知 listener（移除时回收图片）
 */
class GuideImageView extends ImageView {

	private OnWindowAttachListener listener;

	public GuideImageView(Context context) {
		super(context);
	}

	public void setOnWindowAttachListener(OnWindowAttachListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onWindowAttached();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (listener != null) {
			listener.onWindowDetached();
		}
	}

	interface OnWindowAttachListener {
		void onWindowAttached();

		void onWindowDetached();
	}
}
