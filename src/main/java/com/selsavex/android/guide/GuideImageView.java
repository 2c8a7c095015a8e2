/*
 * An ImageView that passes its window attach and detach events to one optional listener, calling
 * it only after the superclass has handled each event.
 */
package com.selsavex.android.guide;

import android.content.Context;
import android.widget.ImageView;

class GuideImageView extends ImageView {

	private OnWindowAttachListener listener;

	public GuideImageView(Context context) {
		super(context);
	}

	/**
	 * Replaces any earlier listener; null stops the callbacks.
	 */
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
