/*
 * Builds a full-width popup from popupwindow_save_image over a translucent dark background, shown
 * centred on the parent view by show. The caller's listener handles the save-image entry, while
 * the cancel entry and any touch released above the layout_menu block dismiss the popup.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

public class SaveImagePopupWindow extends PopupWindow implements View.OnClickListener{
	private View mMenuView;
	
	public SaveImagePopupWindow(Context context,View.OnClickListener onClickListener) {
		super(context);
		mMenuView = View.inflate(context, R.layout.popupwindow_save_image, null);
		TextView mCancel=(TextView)mMenuView.findViewById(R.id.tv_cancel);
		mCancel.setOnClickListener(this);
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		//实例化一个ColorDrawable颜色 为半透明
		ColorDrawable dw = new ColorDrawable(0x7a000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is the menu block's offset inside mMenuView, the same frame as
				// event.getY(), so a release with a smaller y landed above the menu.
				int height = mMenuView.findViewById(R.id.layout_menu).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Consuming every touch keeps mMenuView's own touch handling from running.
				return true;
			}
		});
		TextView btn=(TextView)mMenuView.findViewById(R.id.tv_save_image);
		// The popup stays open after a save click unless the caller's listener dismisses it.
		btn.setOnClickListener(onClickListener);
	}

	@Override
	public void onClick(View v) {	
		dismiss();
	}
	
	public void show(View parent){
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

}
