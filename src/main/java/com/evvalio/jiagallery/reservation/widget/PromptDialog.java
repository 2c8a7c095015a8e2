/*
 * A prompt dialog with an icon, a message and two bottom buttons, built on TwoBottomButtonDialog.
 * Text, icon and listener values can be given before the dialog is shown: the setters store them
 * in fields, and onCreate applies them once the views exist. Setters called after creation also
 * update the views directly. The click listeners are attached only in onCreate, so
 * setTwoButtonClickListener must be called before the dialog is first shown.
 */
package com.evvalio.jiagallery.reservation.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.reservation.widget.parent.TwoBottomButtonDialog;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

public class PromptDialog extends TwoBottomButtonDialog {

    private ImageView icon;
    private TextView messageText;

    private String message;
    /**
     * -1 means no icon resource was chosen, so onCreate leaves the icon view's background as the
     * layout sets it.
     */
    private int iconResId = -1;

    public PromptDialog(Context context) {
        super(context);
    }

    protected PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reservation);
        icon = (ImageView)findViewById(R.id.left_icon);
        // The default icon is a font glyph drawn in the icon_ffb71e color at the text_size_38
        // size. A resource from setIconResId is set as the background, so it does not replace this
        // image.
        icon.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getContext().getResources()
                .getColorStateList(R.color.icon_ffb71e), "\ue611", getContext()
                .getResources().getDimension(R.dimen.text_size_38))));

        messageText = (TextView)findViewById(R.id.message);
        leftBtn = (TextView)findViewById(R.id.btn_left);
        leftBtn.setOnClickListener(leftListener);

        rightBtn = (TextView)findViewById(R.id.btn_right);
        rightBtn.setOnClickListener(rightListener);

        // Empty or null values are skipped, so the layout's own text stays in place.
        if(!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }

        if(!TextUtils.isEmpty(leftBtnText)) {
            leftBtn.setText(leftBtnText);
        }
        if(!TextUtils.isEmpty(rightBtnText)) {
            rightBtn.setText(rightBtnText);
        }

        if (iconResId != -1) {
            icon.setBackgroundResource(iconResId);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if(messageText != null) {
            messageText.setText(message);
        }
    }

    public void setIconResId(@DrawableRes int resId) {
        iconResId = resId;
        if (icon != null) {
            icon.setBackgroundResource(resId);
        }
    }


}
