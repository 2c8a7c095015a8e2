/*
 * Lets the user crop an image through an oval or 16:9 rectangle outline and returns the saved file
 * path. getStartIntent passes the shape, and the image comes from an "imagePath" file or an
 * "imageUrl" extra. setUpViews lays a ClipView outline over the image, centred vertically. The OK
 * button clips the bitmap on the UI thread, and a background thread writes it as a PNG and then
 * posts to mHandler. The handler runs on the main thread, dismisses the progress dialog and
 * finishes with RESULT_OK and "avatarPath". onDestroy sets mHandler to null, so a write that
 * finishes late sends nothing.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ClipImageView;
import com.evvalio.jiagallery.widget.ClipUtil;
import com.evvalio.jiagallery.widget.ClipView;
import com.evvalio.jiagallery.widget.ProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This intent key holds a Serializable ClipView.Shape. When it is missing, the shape is Oval.
     */
    public static final String SHAPE = "shape";

    private ClipImageView mImage;
    /**
     * Distance from the top of the screen to the top of the clip area. It is used both to draw the
     * outline and to clip.
     */
    private int moveDistance;
    private ClipView.Shape shape;
    /**
     * The worker thread writes this path and setBack reads it. It stays null if no file was
     * written.
     */
    private String avatarPath = null;

    private ProgressDialog mProgressDialog;
    private ClipView mClipView;

    /**
     * Any message ends the screen, whatever its what value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgress();
            setBack();
        }
    };

    public static Intent getStartIntent(Context context, ClipView.Shape shape) {
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.putExtra(SHAPE, shape);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_clip_round);
        setUpViews();
        Guide.onPageStart(this, "头像截取");
    }

    public void showProgress() {
        // The dialog is created on first use and reused after that.
        if (mProgressDialog == null) mProgressDialog = new ProgressDialog(this);
        mProgressDialog.show();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "ClipAvatarPage";
    }

    private void dismissProgress() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    private void setUpViews() {
        shape = getIntent().getSerializableExtra(SHAPE) == null
                ? ClipView.Shape.Oval : (ClipView.Shape) getIntent().getSerializableExtra(SHAPE);
        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        TextView t = (TextView) findViewById(R.id.tv_title);
        t.setText(R.string.photo_cope);
        View ibtn = findViewById(R.id.ibtn_left);
        ibtn.setOnClickListener(this);
        mImage = (ClipImageView) findViewById(R.id.clip_image);
        //根据传递进来的路径，加载图片
        String imageUrl = "";
        int dw = Util.getDeviceWidth(this);
        int dh = Util.getDeviceHeight(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imagePath"))) {
            String imagePath = getIntent().getStringExtra("imagePath");
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            dw = Util.getDeviceWidth(this);
            dh = Util.getDeviceHeight(this);
            float scalX = 0;
            if (width > dw || height > dw) {
                scalX = (float) width / (float) dw;
                float scaleY = (float) height / (float) dw;
                scalX = scalX > scaleY ? scalX : scaleY;
            }
            width = (int) (width / scalX);
            height = (int) (height / scalX);
            opts.inJustDecodeBounds = false;
            opts.outWidth = width;
            opts.outHeight = height;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            imageUrl = "file://" + imagePath;
        }
        // When both extras are present, "imageUrl" wins. When neither is present, an empty string
        // is set.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imageUrl"))) {
            imageUrl = getIntent().getStringExtra("imageUrl");
        }

        mImage.setImageUrl(imageUrl);
        Button okBtn = (Button) findViewById(R.id.clip_button_ok);
        okBtn.setOnClickListener(this);
        Button cancleBtn = (Button) findViewById(R.id.clip_button_cancle);
        cancleBtn.setOnClickListener(this);

        // The outline view is added at child index 1 of the parent, above the view at index 0.
        mClipView = new ClipView(this);
        mClipView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        switch (shape) {
            case Oval:
                // For an oval, a dw-wide area is centred vertically. With dw 1080 and dh 1920,
                // moveDistance is (1920 - 1080) / 2 = 420.
                moveDistance = (dh - dw) / 2;
                mClipView.setDrawPath(ClipUtil.getOvalPath(moveDistance, dw));
                break;
            case Rect:
                // For a rectangle, the height is dw * 9 / 16 in integer math, so 1080 gives 607.
                // Then moveDistance is (1920 - 607) / 2 = 656.
                moveDistance = (dh - dw * 9 / 16) / 2;
                mClipView.setDrawPath(ClipUtil.getRectPath(moveDistance, dw, dw * 9 / 16));
                break;
        }
        parent.addView(mClipView, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the message and setting mHandler to null keeps the check in the worker from
        // sending to a finished activity.
        mHandler.removeMessages(1);
        mHandler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
            // The back icon and the cancel button both close the screen without setting a result.
            case R.id.clip_button_cancle:
                finish();
                break;
            case R.id.clip_button_ok:
                saveImage();
                track.trackButton("clip_avatar");
                break;
        }
    }

    private void setBack() {
        Intent intent = new Intent();
        intent.putExtra("avatarPath", avatarPath);
        // The result is RESULT_OK even if the path is null.
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 保存图片
     */
    private void saveImage() {
        showProgress();
        Bitmap receiveBmp;
        // The path is rebuilt from the outline view's measured width with the same 9/16 height and
        // the same moveDistance, so it matches the drawn outline when that width equals dw.
        if (shape == ClipView.Shape.Rect) {
            receiveBmp = mImage.clip(ClipUtil.getRectPath(moveDistance,
                    mClipView.getWidth(), mClipView.getWidth() * 9 / 16), moveDistance, shape);
        } else { //oval
            receiveBmp = mImage.clip(ClipUtil.getOvalPath(moveDistance, mClipView.getWidth()), moveDistance, shape);
        }
        // A final copy is needed so the anonymous Runnable can use the bitmap.
        final Bitmap receiveBmp2 = receiveBmp;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name comes from the current time in milliseconds. The write happens
                // only if the returned file already exists; otherwise avatarPath stays null.
                File file = FileUtils.getFileForTemp(System.currentTimeMillis() + ".png");
                if(file.exists()) {
                    avatarPath = file.getAbsolutePath();
                    OutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        receiveBmp2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The bitmap is recycled after the write is tried, so it must not be used
                        // again.
                        if (!receiveBmp2.isRecycled()) {
                            receiveBmp2.recycle();
                        }
                    }
                }
                // The field is read once into a local variable, so it cannot become null between
                // the check and the send.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }
}
