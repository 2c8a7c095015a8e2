package com.evvalio.jiagallery.decorationdiary.write;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.domain.diary.BannerPresenter;
import com.selsavex.android.domain.diary.IBannerPresenter;
import com.selsavex.android.domain.diary.IWriteDiaryPresenter;
import com.selsavex.android.domain.diary.WriteDiaryPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.feedback.PickImageActivity;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.widget.parent.CustomerViewDialog;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.flowlayout.FlowLayout;
import com.evvalio.jiagallery.widget.flowlayout.TipAdapter;
import com.evvalio.jiagallery.widget.flowlayout.TipFlowLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WriteDiaryActivity extends BaseActivity implements RecyclerAdapter.OnAddImageClickListener, IWriteDiaryPresenter.IWriteDiaryView, IBannerPresenter.IBannerView {
    static final String ID_KEY = "diary_info_id";
    static final String DIARY_ID_KEY = "diary_id";
    static final String IMAGE_KEY = "images";
    static final String TXT_KEY = "txt";
    static final String DECORATE_LEVEL_KEY = "decorate_level_key";

    /**
     * Builds the launch intent: diaryId and id are returned later by diaryId() and diaryInfoId(),
     * content pre-fills the input, and images are treated as already uploaded because initData
     * places them before adapter.localPostion.
     */
    static public Intent getStartIntent(Context context, int diaryId, int id, String content, ArrayList<Picture> images) {
        Intent intent = new Intent(context, WriteDiaryActivity.class);
        intent.putExtra(DIARY_ID_KEY, diaryId);
        intent.putExtra(ID_KEY, id);
        intent.putExtra(TXT_KEY, content);
        intent.putParcelableArrayListExtra(IMAGE_KEY, images);
        return intent;
    }

    /**
     * Same as the other overload plus a step name. initData looks that name up in the
     * decoration_steps array; when it is empty or absent, the presenter is asked for the level
     * instead.
     */
    static public Intent getStartIntent(Context context, int diaryId, int id, String content, ArrayList<Picture> images, String decorateLevel) {
        Intent intent = getStartIntent(context, diaryId, id, content, images);
        intent.putExtra(DECORATE_LEVEL_KEY, decorateLevel);
        return intent;
    }

    /**
     * Matched in onActivityResult to recognise results coming back from PickImageActivity.
     */
    static final int REQUEST_CODE_PICS = 1000;

    private TextView submitBtn;
    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private EditText diaryInput;
    private int id = 0;
    private int diaryId;
    /**
     * Number of local pictures sent to CompressTask; onPostExecute compares it with the number of
     * files that actually compressed.
     */
    private int picCount;
    private TextView imageCount;
    private LinearLayout markLayout;
    /**
     * The list the presenter reads through images(); it is cleared and rebuilt on every publish.
     */
    private final ArrayList<Picture> images = new ArrayList<>(9);
    /**
     * Set by any text change or picked picture; decides whether back shows the exit dialog or just
     * closes.
     */
    private boolean isEdited;
    private Dialog exitDialog;
    private TipFlowLayout tipFlowLayout;
    /**
     * Zero-based index into decoration_steps; it becomes -1 when a level string is not found in
     * that array.
     */
    private int selectStepIndex = 0;
    private TipAdapter tipsAdapter;
    private TextView graduationPrompt;
    private CheckBox checkMark;
    private String decorateLevel = "";
    private IWriteDiaryPresenter presenter;
    private IBannerPresenter iBannerPresenter;
    private JiaSimpleDraweeView bannerView;
    private BannerClickListener bannerClickListener;
    private View.OnClickListener tipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the step that is already selected does nothing; switching steps unchecks the
            // mark and hides the prompt, and the mark row is shown only for index 5.
            if (selectStepIndex != (int) v.getTag()) {
                checkMark.setChecked(false);
                graduationPrompt.setVisibility(View.GONE);
                selectStepIndex = (int) v.getTag();
                tipsAdapter.notifyDataChanged();
                markLayout.setVisibility(selectStepIndex == 5 ? View.VISIBLE : View.GONE);
            }
        }
    };

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isEdited) {
                showExitDialog();
            } else {
                finish();
            }
        }
    };

    TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires for every change, including the setText in initData for pre-filled content, so
            // an entry opened with text already counts as edited and can be submitted.
            isEdited = true;
            checkCanSubmit();
        }
    };

    View.OnClickListener negativeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }
    };

    View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirming discards the unsaved edits by closing the screen.
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
                finish();
            }
        }
    };

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            progressDialog().show();
            images.clear();
            // Pictures before localPostion came from the start intent with remote urls, so they
            // are kept as they are.
            images.addAll(adapter.getUrls().subList(0, adapter.localPostion));
            // Example: two passed-in and three picked pictures give localPostion 2, so three
            // pictures go to CompressTask and picCount is 3. With none picked, the presenter
            // submits at once.
            if (adapter.localPostion < adapter.getUrls().size()) {
                List<Picture> localPictures = adapter.getUrls().subList(adapter.localPostion, adapter.getUrls().size());
                picCount = localPictures.size();
                Picture[] pictures = new Picture[picCount];
                new CompressTask().execute(localPictures.toArray(pictures));
            } else {
                presenter.submit();
            }
        }
    };

    private ProgressDialog progressDialog;
    private PromptToast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_write_diary_part);
        presenter = new WriteDiaryPresenter();
        presenter.setView(this);
        // Order matters: initText and initImages create the input and adapter that initData fills,
        // and initSteps runs after initData so the tips first draw with the step taken from the
        // intent.
        initTitlebar();
        initBanner();
        initText();
        initImages();
        initData();
        initSteps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the presenter lets an upload that finishes after destroy skip submit, because
        // onUploadImageSucess checks for null.
        presenter.setView(null);
        presenter = null;
        iBannerPresenter.setBannerView(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICS) {
            setPics(data);
        }
        // Runs even when the picker was cancelled, so the button state is always refreshed on
        // return.
        checkCanSubmit();
    }

    @NonNull
    public String getPageId() {
        return "WriteDiary";
    }

    @Override
    public void onBackPressed() {
        if (isEdited) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String userId() {
        return app.getUserId_2();
    }

    @Override
    public int diaryInfoId() {
        return this.id;
    }

    @Override
    public int diaryId() {
        return this.diaryId;
    }

    @Override
    public String content() {
        return this.diaryInput.getText().toString();
    }

    @Override
    public ArrayList<Picture> images() {
        return this.images;
    }

    @Override
    public void submitSuccess() {
        progressDialog().dismiss();
        getToast().setText(getString(R.string.submit_success));
        // Opens the diary list and finishes this screen.
        navigateToMyDiary();
    }

    @Override
    public void submitFailure() {
        progressDialog().dismiss();
        getToast().setText(getString(R.string.submit_failed));
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void addCoin() {
        // Reports a coin reward for the current user, with a fixed action code and the keep_diary
        // text.
        RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00012", getString(R.string.keep_diary));
    }

    @Override
    public void setDecorateLevel(String decorateLevel) {
        // Empty levels are ignored. The tip adapter may not exist yet, because initData asks the
        // presenter before initSteps runs; in that case initSteps later draws with the new index.
        if (!TextUtils.isEmpty(decorateLevel)) {
            this.decorateLevel = decorateLevel;
            List<String> steps = Arrays.asList(getResources().getStringArray(R.array.decoration_steps));
            selectStepIndex = steps.indexOf(decorateLevel);
            if (tipsAdapter != null) {
                tipsAdapter.notifyDataChanged();
                markLayout.setVisibility(selectStepIndex == 5 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int decorateLevel() {
        // One-based: index 0 gives 1, and a level missing from the array leaves -1, which gives 0.
        return selectStepIndex + 1;
    }

    @Override
    public boolean isGraduation() {
        return checkMark.isChecked();
    }

    @Override
    public void navigateToPickImage() {
        Intent intent = new Intent(this, PickImageActivity.class);
        intent.putExtra("resultCode", RESULT_OK);
        // Limits the picker to the free slots; for example, four pictures allow at most five more.
        intent.putExtra("maxCount", 9 - adapter.getUrls().size());
        startActivityForResult(intent, REQUEST_CODE_PICS);
    }


    public void navigateToMyDiary() {
        MyDiaryActivity.startMyDiaryActivity(this);
        finish();
    }

    @Override
    public void setImageCountHit() {
        // Unchecks the mark once no pictures remain, so the mark is never left checked without a
        // picture.
        if (adapter.getUrls().isEmpty()) {
            checkMark.setChecked(false);
        }
        imageCount.setText(getString(R.string.upload_image_count, adapter.getUrls().size(), 9));
    }


    private void initImages() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setDrawingCacheEnabled(false);
        recyclerView.setItemAnimator(null);
        // Pictures are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new RecyclerAdapter(this);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

    }

    private void initSteps() {
        tipFlowLayout = (TipFlowLayout) findViewById(R.id.row_tips);
        tipsAdapter = new TipAdapter<String>(getResources().getStringArray(R.array.decoration_steps)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(WriteDiaryActivity.this).inflate(R.layout.layout_tip_item, tipFlowLayout, false);
                tv.setText(s);
                // Only the tip at selectStepIndex gets the green text and the enabled background;
                // all others are gray.
                tv.setTextColor(ContextCompat.getColor(WriteDiaryActivity.this, selectStepIndex == position ? R.color.medium_green : R.color.txt_light_gray));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tv.setBackgroundResource(selectStepIndex == position ? R.drawable.tip_item_enable_bg : R.drawable.tip_item_disable_bg);
                tv.setPadding(res.getDimensionPixelSize(R.dimen.padding_10),
                        res.getDimensionPixelSize(R.dimen.padding_4),
                        res.getDimensionPixelSize(R.dimen.padding_10),
                        res.getDimensionPixelSize(R.dimen.padding_4));
                // The position tag is what tipClickListener reads to learn which step was tapped.
                tv.setTag(position);
                tv.setOnClickListener(tipClickListener);
                return tv;
            }
        };
        tipFlowLayout.setAdapter(tipsAdapter);
        markLayout = (LinearLayout) findViewById(R.id.linear_layout1);
        // Initial visibility follows the index that initData set from the intent.
        markLayout.setVisibility(selectStepIndex == 5 ? View.VISIBLE : View.GONE);

        graduationPrompt = (TextView) findViewById(R.id.prompt_text);
        checkMark = (CheckBox) findViewById(R.id.check_box);
        checkMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click arrives after the box has toggled; with no pictures the check is
                // reverted and the prompt is shown.
                if (adapter.getUrls().isEmpty()) {
                    checkMark.setChecked(false);
                    graduationPrompt.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initText() {
        diaryInput = (EditText) findViewById(R.id.diary_input);
        diaryInput.addTextChangedListener(inputTextWatcher);
        imageCount = (TextView) findViewById(R.id.image_count);
        // The counter starts at 0 of 9, and initData, setPics and setImageCountHit update it.
        imageCount.setText(getString(R.string.upload_image_count, 0, 9));
        //限制输入长度
        diaryInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
    }

    private void initTitlebar() {
        findViewById(R.id.btn_back).setOnClickListener(backListener);
        ((TextView) findViewById(R.id.txt_title)).setText("写日记");
        submitBtn = (TextView) findViewById(R.id.btn_right);
        submitBtn.setText("发布");
        // Stays disabled until checkCanSubmit finds enough text.
        submitBtn.setEnabled(false);
        submitBtn.setOnClickListener(submitClickListener);
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras default to 0.
        diaryId = intent.getIntExtra(DIARY_ID_KEY, 0);
        id = intent.getIntExtra(ID_KEY, 0);
        String content = intent.getStringExtra(TXT_KEY);
        decorateLevel = intent.getStringExtra(DECORATE_LEVEL_KEY);
        if (!TextUtils.isEmpty(content)) {
            diaryInput.setText(content);
        }

        if (TextUtils.isEmpty(decorateLevel)) {
            presenter.getDiaryInfoLevel();
        } else {
            List<String> steps = Arrays.asList(getResources().getStringArray(R.array.decoration_steps));
            selectStepIndex = steps.indexOf(decorateLevel);
        }

        ArrayList<Picture> images = intent.getParcelableArrayListExtra(IMAGE_KEY);
        if (images != null) {
            int size = images.size();
            // Passed-in pictures count as uploaded, so localPostion is set to their count and only
            // pictures added after them get compressed.
            adapter.localPostion = size;
            adapter.getUrls().addAll(images);
            if (size < 9) {
                // With exactly nine pictures, eight inserts plus a change at position 8 are
                // reported instead of nine inserts.
                adapter.notifyItemRangeInserted(0, size);
            } else if (size == 9) {
                adapter.notifyItemRangeInserted(0, 8);
                adapter.notifyItemChanged(8);
            }
            imageCount.setText(getString(R.string.upload_image_count, adapter.getUrls().size(), 9));
        }
    }


    private void setPics(Intent data) {
        ArrayList<String> list = data.getStringArrayListExtra("urlList");
        if (list != null && list.size() != 0) {
            // Example: six existing pictures plus three picked give positionStart 6 and a total of
            // nine, so two inserts from 6 and a change at 8 are reported.
            int positionStart = adapter.getUrls().size();
            int itemCount = list.size();

            for (int i = 0; i < itemCount; i++) {
                Picture picture = new Picture();
                picture.setUrl(String.format("file://%s", list.get(i)));
                adapter.getUrls().add(picture);
            }

            if (adapter.getUrls().size() < 9) {
                adapter.notifyItemRangeInserted(positionStart, itemCount);
            } else {
                adapter.notifyItemRangeInserted(positionStart, itemCount - 1);
                adapter.notifyItemChanged(8);
            }
            imageCount.setText(getString(R.string.upload_image_count, adapter.getUrls().size(), 9));
            isEdited = true;
            // Adding a picture clears the prompt shown when the mark was tapped with no pictures.
            if (selectStepIndex == 5 && graduationPrompt.getVisibility() == View.VISIBLE) {
                graduationPrompt.setVisibility(View.GONE);
            }
        }
    }

    void showExitDialog() {
        // Built once and then reused on later back presses.
        if (exitDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_write_diary_part_exit, null);
            view.findViewById(R.id.btn_negative).setOnClickListener(negativeClickListener);
            view.findViewById(R.id.btn_positive).setOnClickListener(positiveClickListener);
            exitDialog = new CustomerViewDialog(this, view);
        }
        exitDialog.show();
    }

    void checkCanSubmit() {
        if (canSubmit()) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    boolean canSubmit() {
        String input = diaryInput.getText().toString();
        // Needs at least two characters of text; pictures alone do not enable publishing.
        return !TextUtils.isEmpty(input) && input.length() > 1;
    }

    /**
     * Pairs each compressed file with the upload result at the same index, taking the url from the
     * result and the size from the file.
     */
    private ArrayList<Picture> getPictures(ArrayList<File> files, ArrayList<ImageModelResult.ImageModel> result) {
        ArrayList<Picture> pictures = new ArrayList(9);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so outWidth and outHeight are filled without loading the
        // pixels.
        options.inJustDecodeBounds = true;
        int size = files.size();
        for (int i = 0; i < size; i++) {
            File file = files.get(i);
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            Picture picture = new Picture();
            picture.setWidth(options.outWidth);
            picture.setHeight(options.outHeight);
            picture.setUrl(result.get(i).fileUrl);
            pictures.add(picture);
        }
        return pictures;
    }

    private ProgressDialog progressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        return progressDialog;
    }


    private void onUploadImageSucess(ArrayList<Picture> pictures) {
        images.addAll(pictures);
        // Skipped when onDestroy has already cleared the presenter.
        if (presenter != null) {
            presenter.submit();
        }
    }

    /**
     * Compresses the local pictures off the main thread, then uploads them; on success the
     * uploaded pictures are appended and the entry is submitted.
     */
    class CompressTask extends AsyncTask<Picture, Void, ArrayList<File>> {


        @Override
        protected ArrayList<File> doInBackground(Picture... params) {
            File file;
            ArrayList<File> paths = new ArrayList<>(9);
            // An IOException ends the loop and returns only the files finished so far. Non-file
            // urls and null results are skipped.
            try {
                for (int i = 0; params != null && i < params.length; i++) {
                    String url = params[i].getUrl();
                    if (url != null && url.startsWith("file://")) {
                        file = ImageUtil.compressByQuality(url.substring("file://".length()), 100);
                        if (file != null) {
                            paths.add(file);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return paths;
        }

        @Override
        protected void onPostExecute(final ArrayList<File> files) {
            super.onPostExecute(files);
            // Any shortfall against picCount, including an empty list, aborts the publish with a
            // toast and without uploading.
            if (files == null || files.size() == 0 || picCount != files.size()) {
                progressDialog().dismiss();
                Toast.makeText(WriteDiaryActivity.this, "选择图片中有无法压缩的图片，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }

            RequestUtil.UpLoadImage(files, new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    ImageModelResult imageModelResult = (ImageModelResult) object;
                    // A missing or empty result list is handled as a failure.
                    if (imageModelResult != null && imageModelResult.result != null && imageModelResult.result.size() > 0) {
                        onUploadImageSucess(getPictures(files, imageModelResult.result));
                    } else {
                        onFailed(object);
                    }
                }

                @Override
                public void onFailed(Object object) {
                    progressDialog().dismiss();
                    Toast.makeText(WriteDiaryActivity.this, R.string.update_image_error, Toast.LENGTH_SHORT).show();
                    // Logs the failure payload as JSON unless the activity is finishing or the
                    // payload is null.
                    if (!isFinishing() && object != null) {
                        ObjectInfo objectInfo = ObjectInfo.create(WriteDiaryActivity.this);
                        objectInfo.putValue("error_log", Util.objectToJson(object));
                        track.trackUserAction("submit_user_diary_error", objectInfo);
                    }
                }
            });
        }
    }


    public PromptToast getToast() {
        // Created lazily and reused for the success and failure messages.
        if (toast == null) {
            toast = new PromptToast(this);
        }
        return toast;
    }

    private void initBanner() {
        bannerView = (JiaSimpleDraweeView) findViewById(R.id.banner);
        // The listener is kept so that setBanner can later hand it the banner data.
        bannerView.setOnClickListener(bannerClickListener = new BannerClickListener());
        iBannerPresenter = new BannerPresenter();
        iBannerPresenter.setBannerView(this);
        iBannerPresenter.getBanner();
    }

    @Override
    public void setBanner(BannerBean bannerBean) {
        // A null banner leaves the view as the layout defines it.
        if (bannerBean != null) {
            bannerClickListener.setBannerBean(bannerBean);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setImageUrl(bannerBean.getBannerUrl());
        }
    }
}
