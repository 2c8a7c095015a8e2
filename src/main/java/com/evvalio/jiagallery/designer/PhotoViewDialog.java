/*
 * A dialog that shows one image loaded from a URL at a square aspect ratio and closes when the
 * image is tapped.
 */
package com.evvalio.jiagallery.designer;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class PhotoViewDialog extends AlertDialog implements View.OnClickListener {
    private String photoUrl;
    private JiaSimpleDraweeView imageView;



    /**
     * Only this constructor sets photoUrl. The other constructors leave it null when onCreate
     * loads the image.
     */
    protected PhotoViewDialog(Context context, String photoUrl) {
        super(context);
        this.photoUrl = photoUrl;
    }

    protected PhotoViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PhotoViewDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_dialog);
        imageView = (JiaSimpleDraweeView) findViewById(R.id.image_view);
        imageView.setOnClickListener(this);
        imageView.setImageUrl(photoUrl);
        imageView.setAspectRatio(1);
        // The window's width and height attributes are set to MATCH_PARENT.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
