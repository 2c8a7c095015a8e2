package com.evvalio.jiagallery.reservation.widget.parent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 显示调用者给出的内容 View 的对话框：无标题，透明背景，按钮事件由调用者绑定在内容 View 上。
 */
public class CustomerViewDialog extends Dialog {

    private final View contentView;

    public CustomerViewDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 内容 View 可能已挂在别的父布局上（对话框被重建时），先摘下来
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        setContentView(contentView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
