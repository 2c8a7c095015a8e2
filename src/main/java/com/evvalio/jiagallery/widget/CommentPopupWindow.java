/*
 * Shows a full-screen popup with a transparent background that slides in from the bottom and
 * offers copy, delete and cancel actions. Copy and delete clicks go to the listener passed to the
 * constructor, which must call dismiss itself if the popup should close. Cancel, and a touch
 * released above the menu block, dismiss it here. setShowDeleteButton hides the delete entry, and
 * show anchors the window to the bottom of the given view's window.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

/**
 * 功能描述：评论删除及复制PopupWindow
 */

public class CommentPopupWindow extends PopupWindow {

    private View mMenuView;//PopupWindow显示的布局

    private TextView deleteTv;//删除按钮
    private TextView copyTv;//复制按钮

    public CommentPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_comment, null);

        //设置按钮监听
        mMenuView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //点击菜单以外的区域时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The menu's top edge marks the dismiss boundary. With the menu top at 1500 px, a
                // release at y 900 dismisses and one at 1600 does not.
                int height = mMenuView.findViewById(R.id.layout_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every action is consumed, including ACTION_DOWN, which is what makes the later
                // ACTION_UP arrive at this listener.
                return true;
            }
        });

        copyTv = (TextView) mMenuView.findViewById(R.id.copy_tv);
        copyTv.setOnClickListener(itemsOnClick);

        deleteTv = (TextView) mMenuView.findViewById(R.id.delete_tv);
        deleteTv.setOnClickListener(itemsOnClick);

        //设置PopupWindow的View
        setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom_popu);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /** 设置是否显示删除按钮 **/
    public void setShowDeleteButton(boolean showEnable) {
        deleteTv.setVisibility(showEnable ? View.VISIBLE
                : View.GONE);
    }

    /**
     * 显示
     */
    public void show(View view) {
        // The view only supplies the window to attach to; the popup sits at the bottom with zero
        // offsets whatever the view's position.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
