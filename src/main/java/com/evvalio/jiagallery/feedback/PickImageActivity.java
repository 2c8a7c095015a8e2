/*
 * Lets the user pick up to maxCount JPEG or PNG images from the media store, or take a new photo,
 * and returns the chosen file paths to the caller. A background FindImageTask loads image paths
 * newest first and hands them to a PickPhotoAdapter, whose position 0 is the camera cell. Taps
 * toggle selection, keeping paths, each ImageData.isSelected flag and the count in the title in
 * step. Submit returns the list, while a photo from the camera is appended and returned at once.
 * The camera's output path is kept in saved state under "pic_path" so it survives recreation.
 */
package com.evvalio.jiagallery.feedback;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickImageActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private static final int CODE_TAKE_PHOTO = 9878;
    private GridView mGridView = null;
    private TextView tvTitle,btnSubmit;
    private ArrayList<String> paths = new ArrayList<>(4);
    /**
     * Result code taken from the caller's "resultCode" extra and passed to setResult on both
     * submit and camera returns; it defaults to 0 when absent.
     */
    private int resultOkCode;
    /**
     * Absolute path the camera app is told to write to. It is saved in instance state so it is
     * still known if the activity is recreated while the camera is open.
     */
    private String file_take_photo = null;
    /**
     * Selection limit from the "maxCount" extra. With the default 0, nothing can be selected and
     * the camera cell only shows the limit toast.
     */
    private int maxCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        initViews();
        Guide.onPageStart(this, "图片选择");
        if (savedInstanceState != null) {
            file_take_photo = savedInstanceState.getString("pic_path");
        }
        track.onPageCreate("ChoosePicturePage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("ChoosePicturePage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("ChoosePicturePage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paths = null;
        ImageLoader.getInstance().clearCache();
    }

    private void initViews(){
        resultOkCode = getIntent().getIntExtra("resultCode",0);
        maxCount = getIntent().getIntExtra("maxCount",0);
        View ibtn = findViewById(R.id.ibtn_left);
        ibtn.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (!Util.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        // The count starts at 0 of maxCount; onItemClick updates it after each toggle.
        tvTitle.setText(Html.fromHtml(getString(R.string.feed_back_image_select_title, 0, maxCount)));
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        mGridView = (GridView) findViewById(R.id.gv);
        mGridView.setOnItemClickListener(this);
        new FindImageTask().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.btn_submit:
                setResultBack(paths);
                finish();
                break;
        }
    }


    private void doTakePhotos(){
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named after the current time in milliseconds. If FileUtils returns null, the
        // camera is not launched.
        File file = FileUtils.getFileForData(String.valueOf(System.currentTimeMillis()));
        if (file != null) {
            file_take_photo = file.getAbsolutePath();
            Uri imageUri = Uri.fromFile(file);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // EXTRA_OUTPUT makes the camera write to this file, so onActivityResult takes the path
            // from file_take_photo rather than from the returned intent.
            startActivityForResult(openCameraIntent, CODE_TAKE_PHOTO);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("pic_path", file_take_photo);
    }

    /**
     * Both save overloads store the path under the same key, which onCreate and
     * onRestoreInstanceState read back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pic_path", file_take_photo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null){
            file_take_photo = savedInstanceState.getString("pic_path");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            // The photo joins any gallery selections already made and is returned at once.
            // onItemClick checked the limit before launching the camera, so the total stays at
            // most maxCount.
            paths.add(file_take_photo);
            setResultBack(paths);
            finish();
        }
    }

    /**
     * The list travels as a Serializable under "urlList". A null list sends an intent without it,
     * still using the caller's result code.
     */
    private void setResultBack(List<String> urlList){
        Intent intent = new Intent();
        if (urlList != null) {
            intent.putExtra("urlList", (Serializable) urlList);
        }
        setResult(resultOkCode,intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera cell added by PickPhotoAdapter, so gallery items start at 1.
        if (position == 0) {
            if (paths.size() < maxCount) {
                doTakePhotos();
            } else {
                ToastUtil.showToast(this, res.getString(R.string.pick_photo_limit, maxCount));
            }
        } else {
            PickPhotoAdapter adapter = (PickPhotoAdapter) parent.getAdapter();
            ImageData data = adapter.getItem(position);
            ViewHolder mViewHolder = (ViewHolder) view.getTag();
            // Deselecting is always allowed; selecting is allowed only below the limit. The check
            // mark's enabled state mirrors isSelected. E.g. with maxCount 4 and four chosen, a
            // fifth tap only shows the limit toast.
            if (data.isSelected) {
                data.isSelected = false;
                paths.remove(adapter.getItem(position).uri);
                mViewHolder.getView(R.id.is_selected).setEnabled(false);
            } else if (paths.size() < maxCount) {
                data.isSelected = true;
                paths.add(adapter.getItem(position).uri);
                mViewHolder.getView(R.id.is_selected).setEnabled(true);
            } else {
                ToastUtil.showToast(this, res.getString(R.string.pick_photo_limit, maxCount));
            }
            tvTitle.setText(Html.fromHtml(getString(R.string.feed_back_image_select_title, paths.size(), maxCount)));
            // Submit stays enabled only while at least one path is chosen.
            btnSubmit.setEnabled(paths.size() > 0);
        }
    }

    @Override
    public String getPageId() {
        return getString(R.string.feed_back_pick_image_page_id);
    }

    @Override
    public String getName() {
        return getString(R.string.feed_back_pick_image_page);
    }

    private class FindImageTask extends AsyncTask<Void,Void,ArrayList<ImageData>> {

        @Override
        protected ArrayList<ImageData> doInBackground(Void... params) {
            ArrayList<ImageData> list = new ArrayList<>();
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = PickImageActivity.this.getContentResolver();
            // Matches JPEG or PNG rows ordered by DATE_MODIFIED ascending; the list is reversed
            // afterwards so the newest come first.
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                    String.format("%s=? or %s=?", MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.MIME_TYPE),
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
            if (mCursor != null && mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    // The DATA column holds the file path, which becomes ImageData.uri and, once
                    // selected, the path returned to the caller.
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    ImageData data = new ImageData();
                    data.uri = path;
                    list.add(data);
                }
                mCursor.close();
            } else if (mCursor != null) {
                mCursor.close();
            }
            Collections.reverse(list);
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageData> result) {
            super.onPostExecute(result);
            // The adapter adds the camera cell at position 0 ahead of these results.
            PickPhotoAdapter adapter = new PickPhotoAdapter(PickImageActivity.this, result, R.layout.layout_pick_image_item);
            mGridView.setAdapter(adapter);
        }
    }
}
