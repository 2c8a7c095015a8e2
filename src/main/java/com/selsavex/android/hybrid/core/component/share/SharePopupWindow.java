/*
 * Full-screen share menu that reports the user's choice to an OnShareListener, together with the
 * URI it was opened for. Tapping either WeChat button calls onShare with the matching SHARE_
 * constant and closes the window. The cancel text, or a release above the menu layout, only closes
 * it.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsavex.android.hybrid.core.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    public interface OnShareListener {
        public void onShare(Uri uri, int type);
    }
    /**
     * Type codes passed to onShare. The buttons in this window send only the first two, while a
     * listener may handle all four.
     */
    public static final int SHARE_WECHAT_FRIEND = 1;
    public static final int SHARE_WECHAT_CIRCLE = 2;
    public static final int SHARE_SINA_WB = 3;
    public static final int SHARE_QQZONE = 4;
    private View mMenuView;
    private Uri uri;
    private OnShareListener listener;

    public SharePopupWindow(Context context, Uri uri, OnShareListener l) {
        super(context);
        this.listener = l;
        this.uri = uri;
        mMenuView = View.inflate(context, R.layout.layout_share_popwindow, null);
        TextView mCancel = (TextView) mMenuView.findViewById(R.id.share_cancel);
        // Cancel goes through onClick, where neither button id matches, so it only dismisses.
        mCancel.setOnClickListener(this);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom_popu);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x33000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Compares the release point with the top edge of layout_menu. If the menu starts
                // at 1200 px and the finger lifts at y 300, the window closes; at y 1500 it stays
                // open. Only ACTION_UP is acted on, so a press alone never closes it.
                int height = mMenuView.findViewById(R.id.layout_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true marks every touch that reaches the root view as handled,
                // including the ones that do not dismiss.
                return true;
            }
        });

        Button btn = (Button) mMenuView.findViewById(R.id.share_wechatfriend);
        btn.setOnClickListener(this);
        Button btn1 = (Button) mMenuView.findViewById(R.id.share_wechatcircle);
        btn1.setOnClickListener(this);
    }

    /**
     * The listener runs before dismiss, so the chosen share operator is built and executed while
     * the popup is still showing.
     */
    @Override public void onClick(View v) {
        if(v.getId() == R.id.share_wechatfriend) {
            this.listener.onShare(this.uri, SharePopupWindow.SHARE_WECHAT_FRIEND);
        }
        else if (v.getId() == R.id.share_wechatcircle) {
            this.listener.onShare(this.uri, SharePopupWindow.SHARE_WECHAT_CIRCLE);
        }
        dismiss();
    }
}
