/*
 * Lets the user pick one image from the device gallery or take a new one with the camera. onCreate
 * queries the media store for image paths and shows them in a grid behind a camera cell; a tap on
 * a photo returns its path, and a tap on the camera cell starts the camera on a new file whose
 * path is kept across recreation and returned when the camera reports success.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one photo: gallery jpg/png files, newest first, after a camera cell. Returns RESULT_OK with
 * the file path in "url".
 */
public class PickPhotoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code for the camera; onActivityResult matches it.
     */
    private static final int CODE_TAKE_PHOTO = 9879;

    /**
     * Where the camera writes; kept in the instance state.
     */
    private String photoPath;

    public static Intent getStartIntent(Context context, int maxCount, String title) {
        Intent intent = new Intent(context, PickPhotoActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diary_activity_pick_photo);
        if (savedInstanceState != null) {
            // The path survives the activity being recreated while the camera app is in front.
            photoPath = savedInstanceState.getString("pic_path");
        }
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.diary_pick_photo) : title);
        GridView gridView = (GridView) findViewById(R.id.gv);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new PhotoAdapter(this, findImages()));
    }

    private List<String> findImages() {
        List<String> paths = new ArrayList<>();
        // The DATA column holds each file's path; only jpeg and png rows are kept, newest modified
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // Without a cursor the list stays empty and the grid shows only the camera cell.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to the adapter list, whose entry 0 is the null camera
        // placeholder.
        if (position == 0) {
            takePhoto();
        } else {
            pick((String) parent.getAdapter().getItem(position));
        }
    }

    private void takePhoto() {
        // The file is named after the current time in milliseconds; if FileUtils gives no file,
        // nothing starts.
        File file = FileUtils.getFileForData(System.currentTimeMillis() + ".jpg");
        if (file != null) {
            photoPath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to that file rather than returning it in the
            // result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, CODE_TAKE_PHOTO);
        }
    }

    private void pick(String path) {
        Intent data = new Intent();
        data.putExtra("url", path);
        // Both a gallery pick and a camera shot end here, so the caller always gets a file path.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot leaves the page open; photoPath comes from takePhoto or is restored
        // from the saved state.
        if (requestCode == CODE_TAKE_PHOTO && resultCode == RESULT_OK && photoPath != null) {
            pick(photoPath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pic_path", photoPath);
    }

    @Override
    public String getPageId() {
        return "ChoosePicturePage";
    }

    @Override
    public String getName() {
        return getString(R.string.diary_pick_photo);
    }

    /**
     * Cell 0 is the camera, the gallery photos follow.
     */
    private static class PhotoAdapter extends AdapterBase<String> {

        PhotoAdapter(Context context, List<String> paths) {
            super(context);
            List<String> list = new ArrayList<>();
            // The null entry fills position 0 so grid positions match list indexes.
            list.add(null);
            list.addAll(paths);
            setList(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.diary_pick_photo_item, parent, false);
                // Cells are square, a third of the screen width: 1080 pixels gives 360 by 360.
                int side = context.getResources().getDisplayMetrics().widthPixels / 3;
                convertView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            }
            JiaSimpleDraweeView image = (JiaSimpleDraweeView) convertView.findViewById(R.id.image);
            ImageView camera = (ImageView) convertView.findViewById(R.id.iv_camera);
            // Both views are set on every bind because a recycled cell may have been the camera or
            // a photo.
            if (position == 0) {
                image.setVisibility(View.GONE);
                camera.setVisibility(View.VISIBLE);
            } else {
                camera.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                image.setImageUrl("file://" + getItem(position));
            }
            return convertView;
        }
    }
}
