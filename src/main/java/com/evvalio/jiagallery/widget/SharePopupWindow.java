/*
 * Builds a popup from popupwindow_share that covers the whole parent window with a light
 * translucent dark background and the AnimBottom_popu animation. Both share buttons report to the
 * one listener the caller passes in, while the cancel entry and any touch released above the
 * layout_menu block dismiss the popup; show places it centred on the given parent view.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	private View mMenuView;

	public SharePopupWindow(Context context,View.OnClickListener onClickListener) {
		super(context);
		mMenuView = View.inflate(context, R.layout.popupwindow_share, null);
		TextView mCancel=(TextView)mMenuView.findViewById(R.id.tv_cancel);
		mCancel.setOnClickListener(this);
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom_popu);
		//实例化一个ColorDrawable颜色 为半透明
		ColorDrawable dw = new ColorDrawable(0x33000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The menu block's top is measured inside mMenuView, the frame event.getY() uses,
				// so a release at a smaller y falls in the dimmed area above the menu.
				int height = mMenuView.findViewById(R.id.layout_menu).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Every touch is consumed here, including ones inside the menu that do not dismiss
				// it.
				return true;
			}
		});
		Button btn=(Button)mMenuView.findViewById(R.id.btn_wechat);
		btn.setOnClickListener(onClickListener);
		Button btn1=(Button)mMenuView.findViewById(R.id.btn_wechatmoments);
		// Both buttons share one listener, which must tell them apart by the clicked view's id;
		// neither click dismisses the popup.
		btn1.setOnClickListener(onClickListener);
	}

	@Override
	public void onClick(View v) {	
		dismiss();
	}
	
	public void show(View parent){
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
