/*
 * Extends AlertDialog.Builder so that the title, message and icon go into views of an inflated
 * custom layout instead of the platform's own. The constructor inflates that layout, installs it
 * with setView and looks up the child views that the overridden setters write to. Extra setters
 * color the title, message and divider, and custom views can be added to a frame inside the
 * layout. show() hides an empty title panel and an empty icon before building the dialog.
 */
package com.evvalio.jiagallery.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

/**
 * 使用自定义布局的AlertDialog.Builder，标题、信息、图标由布局中的控件显示
 */

public class JiaDialogBuilder extends AlertDialog.Builder {
    private TextView mTitle;
    private TextView mMessage;
    private ImageView mIcon;
    private View mDivider;
    private View mDialogView;

    public JiaDialogBuilder(Context context) {
        super(context);
        // The view is inflated once per builder, so every setter edits the same view tree that the
        // dialog will show.
        mDialogView = View.inflate(context, R.layout.jia_dialog_layout, null);
        setView(mDialogView);
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        mMessage = (TextView) mDialogView.findViewById(R.id.message);
        mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
        mDivider = mDialogView.findViewById(R.id.titleDivider);
    }

    public JiaDialogBuilder setDividerColor(@ColorRes int color) {
        mDivider.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public JiaDialogBuilder setDividerColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; "#FF0000",
        // for example, gives red.
        mDivider.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        // Writes straight to the layout's TextView; the base builder's title is never set, so
        // show() decides visibility from this text.
        mTitle.setText(titleId);
        return this;
    }

    @Override
    public JiaDialogBuilder setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public JiaDialogBuilder setTitleColor(@ColorRes int color) {
        mTitle.setTextColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public JiaDialogBuilder setTitleColor(String colorString) {
        mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public JiaDialogBuilder setMessageColor(@ColorRes int color) {
        mMessage.setTextColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public JiaDialogBuilder setMessageColor(String colorString) {
        mMessage.setTextColor(Color.parseColor(colorString));
        return this;
    }

    @Override
    public JiaDialogBuilder setMessage(int messageId) {
        mMessage.setText(messageId);
        return this;
    }

    @Override
    public JiaDialogBuilder setMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }

    @Override
    public JiaDialogBuilder setIcon(int drawableResId) {
        mIcon.setImageResource(drawableResId);
        return this;
    }

    @Override
    public JiaDialogBuilder setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getMessage() {
        return mMessage;
    }

    /**
     * Inflates with the given context and appends the view to customPanel, so each call adds one
     * more child rather than replacing the last.
     */
    public JiaDialogBuilder setCustomView(int layoutId, Context context){
        View view = View.inflate(context, layoutId, null);
        ((FrameLayout)mDialogView.findViewById(R.id.customPanel)).addView(view);
        return this;
    }

    /**
     * A null view is ignored and the builder is returned unchanged.
     */
    public JiaDialogBuilder setCustomView(View view, Context context) {
        if (view != null) {
            ((FrameLayout)mDialogView.findViewById(R.id.customPanel)).addView(view);
        }
        return this;
    }

    @Override
    public AlertDialog show() {
        // Trimming means a title of only spaces, such as "  ", also hides the whole top panel.
        if (TextUtils.isEmpty(mTitle.getText().toString().trim())) {
            mDialogView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        }
        // The icon is hidden when no setIcon call has given it a drawable.
        if (mIcon.getDrawable() == null) {
            mIcon.setVisibility(View.GONE);
        }
        return super.show();
    }
}
