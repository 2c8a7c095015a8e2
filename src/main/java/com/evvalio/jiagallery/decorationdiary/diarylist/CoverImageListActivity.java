/*
 * Lets the user pick a cover image for the diary whose int id arrives in the start intent, then
 * returns the chosen URL to the caller. The activity is the view of a CoverImagesPresenter. The
 * presenter loads the choices and feeds them to setCoverImageList, which fills the list the grid
 * adapter shows. A tap on a recommended image goes to the presenter directly. A tap on a diary
 * photo goes through the clip screen, then an upload, before the presenter is asked to update.
 * coverImageUrl holds the current choice across these steps and is read by getUpdateJson and
 * setBack.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.diary.CoverImagesResponse;
import com.selsavex.android.domain.diary.CoverImagesPresenter;
import com.selsavex.android.domain.diary.ICoverImagesPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.ClipImageActivity;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ClipView;
import com.evvalio.jiagallery.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoverImageListActivity extends BaseActivity implements View.OnClickListener, ICoverImagesPresenter.ICoverImagesView {
    private RecyclerView recyclerView;
    private CoverImageListAdapter adapter;
    private List<CoverImageItem> coverImageItemList;
    /**
     * Key written by getStartPageActivity and read in onCreate.
     */
    public static final String EXTRA_ID = "extra_id";
    private ICoverImagesPresenter presenter;
    private int extraId;
    /**
     * Null until setCoverImage runs or an upload succeeds. It is sent as cover_url in
     * getUpdateJson and returned by setBack.
     */
    private String coverImageUrl;
    private static final int CLIP_IMAGE_REQUEST_CODE = 2000;
    private static final int SPAN_COUNT = 3;

    public static Intent getStartPageActivity(Context context, int extraId) {
        Intent intent = new Intent(context, CoverImageListActivity.class);
        intent.putExtra(EXTRA_ID, extraId);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields -1, and that value is then sent as diary_id.
        extraId = getIntent().getIntExtra(EXTRA_ID, -1);
        setContentView(R.layout.activity_cover_image_list);

        presenter = new CoverImagesPresenter();
        // The view is attached before initViews because the adapter keeps the presenter for click
        // handling. getCoverImages runs last because its result writes into coverImageItemList and
        // the adapter, which initViews creates.
        presenter.setView(this);
        initViews();
        presenter.getCoverImages();
    }

    private void initViews() {
        coverImageItemList = new ArrayList<>();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.cover_setting));
        findViewById(R.id.ibtn_left).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        adapter = new CoverImageListAdapter(this, presenter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // Lets header rows fill the whole row of SPAN_COUNT columns while image cells take one
        // column each.
        gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // setCoverImageList later edits coverImageItemList in place and only calls
        // notifyDataSetChanged; it never calls setList again.
        adapter.setList(coverImageItemList);
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public void setCoverImageList(final CoverImagesResponse imagesResponse) {
        // Builds one header row followed by its image rows for each non-empty section. For
        // example, 2 recommended URLs and 1 diary URL give [header, cover, cover, header, diary],
        // which is 5 items. The list is cleared only inside this branch.
        if (imagesResponse.getRecommendCoverList() != null && imagesResponse.getRecommendCoverList().size() > 0) {
            coverImageItemList.clear();
            CoverImageItem recommendTitle = new CoverImageItem();
            recommendTitle.setItemType(CoverImageItem.GROUP_ITEM);
            recommendTitle.setContent(getString(R.string.recommend_cover));
            coverImageItemList.add(recommendTitle);

            for (String url : imagesResponse.getRecommendCoverList()) {
                CoverImageItem item = new CoverImageItem();
                item.setItemType(CoverImageItem.CHILD_ITEM);
                item.setImageType(CoverImageItem.COVER_IMAGE_TYPE);
                item.setContent(url);
                coverImageItemList.add(item);
            }
        }

        // Diary photos always follow the recommended section. Their rows are tagged
        // DIARY_IMAGE_TYPE so a tap sends them to clipping instead of direct selection.
        if (imagesResponse.getUserInfoImageList() != null && imagesResponse.getUserInfoImageList().size() > 0) {
            CoverImageItem diaryTitle = new CoverImageItem();
            diaryTitle.setItemType(CoverImageItem.GROUP_ITEM);
            diaryTitle.setContent(getString(R.string.diary_photo));
            coverImageItemList.add(diaryTitle);

            for (String url : imagesResponse.getUserInfoImageList()) {
                CoverImageItem item = new CoverImageItem();
                item.setItemType(CoverImageItem.CHILD_ITEM);
                item.setImageType(CoverImageItem.DIARY_IMAGE_TYPE);
                item.setContent(url);
                coverImageItemList.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCoverImage(String url) {
        this.coverImageUrl = url;
    }

    @Override
    public void setClipImage(String url) {
        // The request code must match the check in onActivityResult, or the clipped path is never
        // handed to the presenter.
        Intent intent = ClipImageActivity.getStartIntent(this, ClipView.Shape.Rect);
        intent.putExtra("imageUrl", url);
        startActivityForResult(intent, CLIP_IMAGE_REQUEST_CODE);
    }

    @Override
    public void uploadCoverImage(String imagePath) {
        // Both callbacks call hideProgress, so the progress shown for the upload is closed on
        // success and on failure.
        RequestUtil.UpLoadImage(imagePath, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                hideProgress();
                ImageModelResult result = (ImageModelResult) object;
                if (result != null && result.result != null && result.result.size() > 0) {
                    // Only the first returned file URL is used. An empty or null result shows the
                    // error toast instead of updating.
                    coverImageUrl = result.result.get(0).fileUrl;
                    presenter.updateCoverImage(coverImageUrl);
                } else {
                    showToast(R.string.update_image_error);
                }
            }

            @Override
            public void onFailed(Object object) {
                hideProgress();
                showToast(R.string.update_image_error);
            }
        });
    }

    @Override
    public int getExtraId() {
        return extraId;
    }

    @Override
    public String getUpdateJson() {
        // Produces a JSON object with diary_id and cover_url. cover_url is null if no image has
        // been chosen yet.
        HashMap<String, Object> param = new HashMap<>();
        param.put("diary_id", extraId);
        param.put("cover_url", coverImageUrl);
        return Util.objectToJson(param);
    }

    @Override
    public void setBack() {
        // The caller reads the chosen URL back under the key imageUrl.
        setResult(RESULT_OK, new Intent().putExtra("imageUrl", coverImageUrl));
        finish();
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.get_data_failed);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful clip result is handled here. Its file path arrives under avatarPath.
        // Any other result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == CLIP_IMAGE_REQUEST_CODE) {
            presenter.setCoverImagePath(data.getStringExtra("avatarPath"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One grid row. itemType decides header or image cell. content holds the header text or the
     * image URL. imageType is set only on image cells.
     */
    public static class CoverImageItem {
        private int itemType;
        private int imageType;
        private String content;
        @IntDef({GROUP_ITEM,CHILD_ITEM})
        public @interface ItemType{}
        public static final int GROUP_ITEM = 0;
        public static final int CHILD_ITEM = 1;


        @ImageType
        public int getImageType() {
            return imageType;
        }

        public void setImageType(@ImageType int imageType) {
            this.imageType = imageType;
        }

        @IntDef({COVER_IMAGE_TYPE, DIARY_IMAGE_TYPE})
        public @interface ImageType{}
        /**
         * These values differ from the ItemType values 0 and 1, so the two kinds of type cannot be
         * confused when passed around.
         */
        public static final int COVER_IMAGE_TYPE = 3;//推荐封面图
        public static final int DIARY_IMAGE_TYPE = 4;//我的日记图

        @ItemType
        public int getItemType() {
            return itemType;
        }

        public void setItemType(@ItemType int itemType) {
            this.itemType = itemType;
        }

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
