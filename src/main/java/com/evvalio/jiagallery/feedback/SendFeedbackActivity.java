/*
 * Lets the user write feedback text and attach up to four images picked through PickImageActivity,
 * then submits it through the presenter and shows a success or failure dialog. The image list
 * lives in the adapter, and the grid's click listener, the count label and submit all read it.
 * When images are attached, submit compresses them, uploads the files, and turns the returned URLs
 * plus each file's decoded size into Picture objects in picUrls before calling the presenter. When
 * there are no images, the presenter is called at once. The submit button and progress dialog are
 * restored on every outcome.
 */
package com.evvalio.jiagallery.feedback;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.feedback.ISendFeedbackPresenter;
import com.selsavex.android.domain.feedback.SendFeedbackPresenter;
import com.selsavex.android.track.JiaTrack;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.QQGroupManager;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the presenter's view: getContent, getImages, getUserId_2, getPhone and getUserName
 * supply submission data, and onSubmitSuccess and onSubmitFailure receive the outcome.
 */
public class SendFeedbackActivity extends BaseActivity implements ISendFeedbackPresenter.ISendFeedbackView {
    private TextView submitBtn;
    private EditText contentTextView;
    private TextView imageCountTextView;
    private SendFeedbackImageAdapter adapter;
    /**
     * Assigned only in the upload success callback, so it stays null until a submission with
     * images uploads successfully, and it keeps the last uploaded list after that.
     */
    private ArrayList<Picture> picUrls;
    private ProgressDialog progress;
    /**
     * Set in onCreate and cleared in onDestroy; the upload callback checks it for null because an
     * upload can complete after the activity is destroyed.
     */
    ISendFeedbackPresenter presenter;
    /**
     * Holds whichever result dialog was shown last, so the button listeners can dismiss it.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_publish_feed);
        initView();
        presenter = new SendFeedbackPresenter();
        // Registers this activity as the presenter's view; onDestroy reverses it with
        // setView(null).
        presenter.setView(this);
    }

    /**
     * Request code for the picker started from the add tile; onActivityResult routes it to setPics
     * only on RESULT_OK, so a cancelled pick leaves the images unchanged.
     */
    static final int REQUEST_CODE_PICS = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICS:
                    setPics(data);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.setView(null);
        presenter = null;
    }

    void initView() {
        findViewById(R.id.ibtn_left).setOnClickListener(backBtnListener);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText(R.string.new_feed_back);
        submitBtn = (TextView) findViewById(R.id.tv_right);
        submitBtn.setText(R.string.submit);
        submitBtn.setOnClickListener(submitBtnListener);
        // Starts disabled; the content watcher enables it once the text is long enough.
        submitBtn.setEnabled(false);


        contentTextView = (EditText) findViewById(R.id.content);

        contentTextView.addTextChangedListener(contentTextWatcher);

        imageCountTextView = (TextView) findViewById(R.id.image_count);
        // The label starts at 0 of 4; the data-set observer and setPics keep it in step with the
        // adapter's list.
        imageCountTextView.setText(getString(R.string.upload_image_count, 0, 4));

        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new SendFeedbackImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
        // Any notifyDataSetChanged, including one from a delete tap inside the adapter, refreshes
        // the count label through this observer.
        adapter.registerDataSetObserver(imageDataSetObserver);
        progress = new ProgressDialog(this);
        // Non-cancellable so the user cannot dismiss it while an upload or submit is running; the
        // success, failure and upload-failure paths dismiss it.
        progress.setCancelable(false);
    }


    @Override
    public String getContent() {
        return contentTextView.getText().toString();
    }


    @Override
    public ArrayList<Picture> getImages() {
        // Returns the pictures built from the last successful upload, or null if none has happened
        // yet.
        return picUrls;
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public void uploadImages() {

        // Compresses the selected file paths first; the list variant of complete receives the
        // compressed paths, which become Files for the upload.
        FileUtils.compressPhotos(adapter.getImageUris(), new FileUtils.CompressPhotosIF() {
            @Override
            public void complete(String url) {

            }

            @Override
            public void complete(List<String> picPaths) {
                final ArrayList<File> picFiles = new ArrayList<File>();
                for (String picPath : picPaths) {
                    picFiles.add(new File(picPath));
                }

                uploadImage(picFiles);
            }
        });

    }

    @Override
    public String getPhone() {
        return app.getUserInfo().phone;
    }

    @Override
    public String getUserName() {
        return app.getUserInfo().nickname;
    }

    @Override
    public void onSubmitSuccess() {
        // Re-enables submit and stops the progress before the result dialog appears.
        submitBtn.setEnabled(true);
        progress.dismiss();
        // Sets the OK result now, so whichever button later finishes the activity reports success
        // to the caller.
        setResult(RESULT_OK);

        View view = LayoutInflater.from(SendFeedbackActivity.this).inflate(R.layout.layout_feed_back_success_dialog, null);
        TextView btnRight = (TextView) view.findViewById(R.id.btn_right);
        TextView btnLeft = (TextView) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(closeDialog);
        TextView content = (TextView) view.findViewById(R.id.text_content);
        content.setText(Html.fromHtml(getString(R.string.feed_back_submit_success_msg, QQGroupManager.getInstance().getQQGroup())));
        // When a launch intent for the package exists, the right button joins the group and the
        // left one closes. Otherwise a single acknowledge button closes the dialog and finishes
        // the activity.
        if (isInstallQQ()) {
            btnRight.setText(R.string.join_qq_group);
            btnRight.setOnClickListener(joinGroup);
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnLeft.setVisibility(View.GONE);
            btnRight.setText(R.string.i_know);
            btnRight.setOnClickListener(closeDialog);
        }
        alertDialog = new AlertDialog.Builder(this).setView(view).create();
        alertDialog.show();

    }

    private void joinQQGroup() {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        tencent.joinQQGroup(SendFeedbackActivity.this, QQGroupManager.getInstance().getQQGroupKey());
        // Finishes after handing off the join request, so the user does not come back to the
        // feedback form.
        finish();
    }

    private boolean isInstallQQ() {
        Intent i;
        PackageManager manager = getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry; both cases count as not installed here.
        i = manager.getLaunchIntentForPackage("com.tencent.mobileqq");
        if (i == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onSubmitFailure() {
        submitBtn.setEnabled(true);
        progress.dismiss();
        View view = LayoutInflater.from(SendFeedbackActivity.this).inflate(R.layout.layout_feed_back_failure_dialog, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(
                getContext().getResources().getColorStateList(R.color.icon_ffb71e),
                "\ue611",
                getContext().getResources().getDimension(R.dimen.text_size_38))));
        TextView btnRight = (TextView) view.findViewById(R.id.btn_right);
        TextView btnLeft = (TextView) view.findViewById(R.id.btn_left);
        // Closing the failure dialog only dismisses it, keeping the typed text and selected
        // images. The right button runs submit again, which compresses and uploads any images from
        // scratch.
        btnLeft.setOnClickListener(closeDialogOnSubmitFailure);
        btnRight.setOnClickListener(resubmit);
        // Skips the dialog when the activity is already finishing, because it would have no live
        // window to attach to.
        if (!isFinishing()) {
            alertDialog = new AlertDialog.Builder(this).setView(view).create();
            alertDialog.show();
        }

    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int imageCount = adapter.getImageUris().size();
            // Only the trailing add tile has a position equal to the image count, so taps on image
            // tiles do nothing here. The picker limit is the number of free slots: with 1 image it
            // may return up to 3.
            if (position == imageCount) {
                Intent i = new Intent(view.getContext(), PickImageActivity.class);
                i.putExtra("resultCode", RESULT_OK);
                i.putExtra("maxCount", 4 - imageCount);
                startActivityForResult(i, REQUEST_CODE_PICS);
            }

        }
    };

    private View.OnClickListener backBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener submitBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submit();
        }
    };

    private void submit() {
        // Disabled before the async work so a double tap cannot submit twice; onSubmitSuccess,
        // onSubmitFailure and a failed upload enable it again.
        submitBtn.setEnabled(false);
        progress.show();
        // With images, the presenter submits only from the upload success callback after
        // compression and upload; without images it submits at once.
        if (adapter.getImageUris().size() > 0) {
            uploadImages();
        } else {
            presenter.submit();
        }
    }

    private TextWatcher contentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enabled only when the trimmed text has at least 5 characters: "  abcd " trims to 4
            // characters and keeps the button disabled.
            submitBtn.setEnabled(!TextUtils.isEmpty(s) && s.toString().trim().length() >= 5);
        }
    };

    private DataSetObserver imageDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            imageCountTextView.setText(getString(R.string.upload_image_count,
                    adapter.getImageUris().size(), 4));
        }
    };
    private View.OnClickListener closeDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses the success dialog and finishes the activity, which carries the OK result
            // set in onSubmitSuccess.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            finish();
            JiaTrack.create(v.getContext()).trackButton("close_dialog_feedback");
        }
    };

    private View.OnClickListener closeDialogOnSubmitFailure = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    };

    private View.OnClickListener joinGroup = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            joinQQGroup();
            JiaTrack.create(v.getContext()).trackButton("join_qq_feedback");
        }
    };

    private View.OnClickListener resubmit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            submit();
        }
    };

    private void uploadImage(final ArrayList<File> picFiles) {
        RequestUtil.UpLoadImage(picFiles, new CallBack() {

            @Override
            public void onSuccess(Object object) {
                ImageModelResult result = (ImageModelResult) object;
                // A null result or an empty result list counts as a failure and goes through
                // onFailed, which restores the button and dismisses the progress.
                if (result != null && result.result != null && result.result.size() > 0) {
                    // Pairs each uploaded file with the returned URL at the same index before
                    // handing off to the presenter.
                    picUrls = getPictures(picFiles, result.result);
                    if (presenter != null) {
                        presenter.submit();
                    }
                } else {
                    onFailed(object);
                }
            }

            @Override
            public void onFailed(Object object) {
                submitBtn.setEnabled(true);
                progress.dismiss();
                Toast.makeText(SendFeedbackActivity.this, R.string.update_image_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setPics(Intent data) {
        ArrayList<String> list = data.getStringArrayListExtra("urlList");
        // A missing or empty list returns early and leaves the adapter untouched.
        if (list == null || list.size() == 0) return;
        ArrayList<String> imageUris = adapter.getImageUris();
        imageUris.addAll(list);
        // Merging can add a path that is already shown, so duplicates are dropped and first
        // occurrences kept: [a, b] plus [b, c] becomes [a, b, c].
        removeDuplicateWithOrder(imageUris);
        imageCountTextView.setText(getString(R.string.upload_image_count, adapter.getImageUris().size(), 4));
        // Notifying also fires imageDataSetObserver, which sets the same label text again.
        adapter.notifyDataSetChanged();
    }

    /**
     * Works in place on the passed list, so passing the adapter's list rewrites it. A HashSet
     * records seen values while an ordered list keeps the first copy of each.
     */
    public void removeDuplicateWithOrder(ArrayList<String> arlList) {
        Set<String> set = new HashSet();
        List<String> newList = new ArrayList();
        for (String element : arlList) {
            if (set.add(element))
                newList.add(element);
        }
        arlList.clear();
        arlList.addAll(newList);
    }

    /**
     * 获取用户回馈中的图片Model
     *
     * @param picFiles 图片文件数组
     * @param result   图片链接数组
     * @return ArrayList<Picture>
     */
    ArrayList<Picture> getPictures(ArrayList<File> picFiles, ArrayList<ImageModelResult.ImageModel> result) {
        // Requires result to have at least as many entries as picFiles, because entry i supplies
        // the URL for file i.
        final ArrayList<Picture> pictures = new ArrayList<>(4);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads width and height without allocating pixels. The same options
        // object is reused, and each decode overwrites outWidth and outHeight.
        options.inJustDecodeBounds = true;

        int picCount = picFiles.size();
        for (int i = 0; i < picCount; i++) {
            File file = picFiles.get(i);
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            Picture picture = new Picture();
            picture.setWidth(options.outWidth);
            picture.setHeight(options.outHeight);
            picture.setUrl(result.get(i).fileUrl);
            pictures.add(picture);
        }
        return pictures;
    }

    @Override
    public String getPageId() {
        return getString(R.string.send_feed_back_page_id);
    }

    @Override
    public String getName() {
        return getString(R.string.send_feed_back_page);
    }
}
