/*
 * Pages through inspiration pictures in a ViewPager, one picture per page. onCreate builds the
 * search body and the starting InspirationParam from the intent's action and extras, then
 * loadPictures fetches one page at a time and appends it to pictures. After each page,
 * getFavoritesCount asks for that page's favourite counts and flags. onPageSelected fills the
 * title, description, designer and favourite button, and starts the next fetch when the last
 * fetched picture is selected. onClick handles back, opening the designer, and toggling a
 * favourite, which updates the counts locally.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.data.entity.home.PictureDetailModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.FavoriteModel;
import com.evvalio.jiagallery.model.InspirationParam;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Inspiration pictures, opened from three places.
 * A designer's inspirations (InspirationPicListAdapter): path is "/" plus InspirationParam's JSON.
 * The inspiration tab (action INSPIRATION): path is the tab's filter and sort (may be null), with
 * id, pageIndex, pageSize and pictureIndex extras; it pages through the same search.
 * The favourites (action single_inspirition, inspiration_detail links): path is the link's path and
 * query (id, pageIndex, pageSize, pictureIndex); it pages through the user's favourite pictures.
 * It starts at the tapped picture and fetches the next page at the last one fetched.
 */
public class DesignerInspirationDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Used when the intent or link gives no page size.
     */
    private static final int DEFAULT_PAGE_SIZE = 15;

    /**
     * All fetched pages in order; the pager adapter reads this list directly, so each change needs
     * notifyDataSetChanged.
     */
    private final List<InspirationDataList.PictureDataModel> pictures = new ArrayList<>();
    /**
     * Tapped picture's id and index, the first page index and the page size; stays null when
     * onCreate returns early.
     */
    private InspirationParam param;
    /**
     * The page number is added for each page.
     */
    private final HashMap<String, Object> searchParams = new HashMap<>();
    /**
     * Both flags are passed unchanged to RequestUtil.getInspirationList with every page request;
     * only the designer path sets isDesignerActivityUse.
     */
    private boolean isCollection;
    private boolean isDesignerActivityUse;
    /**
     * Starts at param.pageIndex and grows only after a non-empty page arrives.
     */
    private int nextPageIndex;
    /**
     * Server total from the latest page; only the title's denominator uses it.
     */
    private int total;
    /**
     * Cleared once a page comes back empty or shorter than pageSize, which stops further fetches.
     */
    private boolean hasMore = true;
    /**
     * True while a page request is pending, so onPageSelected does not start a second one.
     */
    private boolean loading;
    private ViewPager viewPager;
    private TextView description;
    private TextView designerName;
    private TextView collect;
    private PicturePagerAdapter adapter;

    @NonNull
    @Override
    public String getPageId() {
        // Page id is the simple class name.
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cases_activity_inspiration_detail);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.designer_info_container).setOnClickListener(this);
        description = (TextView) findViewById(R.id.cases_inspiration_description);
        designerName = (TextView) findViewById(R.id.designer_name);
        collect = (TextView) findViewById(R.id.btn_collect);
        collect.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new PicturePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        String action = getIntent().getAction();
        // A null action falls through to the else branch and is read as the designer JSON path.
        if (HtmlContanst.ACTION_INSPIRATION.equals(action)) {
            // Raw map from the tab; its keys go into every page request.
            HashMap filter = (HashMap) getIntent().getSerializableExtra("path");
            if (filter != null) {
                searchParams.putAll(filter);
            }
            // The same city as the inspiration tab's list.
            searchParams.put("city", JiaLocationManager.getInstance().getUserSelectCity(this));
            param = new InspirationParam();
            param.id = getIntent().getIntExtra("id", 0);
            param.pageIndex = getIntent().getIntExtra("pageIndex", 0);
            param.pageSize = getIntent().getIntExtra("pageSize", DEFAULT_PAGE_SIZE);
            param.pictureIndex = getIntent().getIntExtra("pictureIndex", 0);
        } else {
            String path = getIntent().getStringExtra("path");
            // Returning here loads nothing; every handler checks the position against pictures
            // first, so the unset param is not read.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (HtmlContanst.ACTION_SINGLE_INSPIRATION.equals(action)) {
                // Only the link's query is read, through intParam.
                Uri uri = Uri.parse(path);
                param = new InspirationParam();
                param.id = intParam(uri, "id", 0);
                param.pageIndex = intParam(uri, "pageIndex", 0);
                param.pageSize = intParam(uri, "pageSize", DEFAULT_PAGE_SIZE);
                param.pictureIndex = intParam(uri, "pictureIndex", 0);
                isCollection = true;
                // The user's own favourites: user_id is the signed-in user.
                searchParams.put("user_id", app.getUserId_2());
            } else {
                // Strips one leading slash before parsing, so "/" followed by the JSON and the
                // bare JSON parse the same.
                param = JSON.parseObject(path.startsWith("/") ? path.substring(1) : path, InspirationParam.class);
                isCollection = true;
                isDesignerActivityUse = true;
                // user_id is the designer whose pictures are listed; visit_user_id is the viewer.
                searchParams.put("user_id", param.designerId);
                searchParams.put("visit_user_id", app.getUserId_2());
            }
        }
        // The first request fetches the page that holds the tapped picture.
        nextPageIndex = param.pageIndex;
        loadPictures();
    }

    private static int intParam(Uri uri, String key, int fallback) {
        String value = uri.getQueryParameter(key);
        // An absent or empty value gives the fallback; a non-numeric one makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? fallback : Integer.parseInt(value);
    }

    private void loadPictures() {
        loading = true;
        showProgress();
        // A copy, so the paging keys stay out of searchParams.
        HashMap<String, Object> body = new HashMap<>(searchParams);
        body.put("page_index", nextPageIndex);
        body.put("page_size", param.pageSize);
        RequestUtil.getInspirationList(Util.objectToJson(body), new CallBack<InspirationDataList>() {
            @Override
            public void onSuccess(InspirationDataList result) {
                hideProgress();
                loading = false;
                List<InspirationDataList.PictureDataModel> page = result.getInspirationPictures();
                // An empty page stops paging and leaves pictures and the pager unchanged.
                if (page == null || page.isEmpty()) {
                    hasMore = false;
                    return;
                }
                // Must be read before addAll, which makes the list non-empty.
                boolean first = pictures.isEmpty();
                pictures.addAll(page);
                total = result.getTotal();
                // With pageSize 15, a page of 15 keeps paging and a page of 9 ends it.
                hasMore = page.size() >= param.pageSize;
                nextPageIndex++;
                adapter.notifyDataSetChanged();
                // Buttons show the counts the page carried until this reply updates them.
                getFavoritesCount(page);
                int index = viewPager.getCurrentItem();
                if (first) {
                    // Start at the tapped picture: by id, else its index in the page, else the
                    // first.
                    index = param.pictureIndex < page.size() ? param.pictureIndex : 0;
                    for (int i = 0; i < page.size(); i++) {
                        if (page.get(i).getId() == param.id) {
                            index = i;
                        }
                    }
                    viewPager.setCurrentItem(index, false);
                }
                // Called directly because setCurrentItem does not fire the listener when the item
                // stays the same (such as 0), and later pages must refresh the title's total; if
                // the shown item is still the last one, this also requests the next page.
                onPageSelected(index);
            }

            @Override
            public void onFailed(Object object) {
                // hasMore is unchanged, so selecting the last picture again retries the same page.
                hideProgress();
                loading = false;
            }
        }, isCollection, isDesignerActivityUse);
    }

    /**
     * Favourite counts of a page of pictures, and whether the user has each.
     */
    private void getFavoritesCount(final List<InspirationDataList.PictureDataModel> page) {
        // Ids joined with commas, for example "11,12,13".
        StringBuilder ids = new StringBuilder();
        for (InspirationDataList.PictureDataModel picture : page) {
            ids.append(ids.length() == 0 ? "" : ",").append(picture.getId());
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("picture_type", "2");
        body.put("picture_ids", ids.toString());
        body.put("owner_id", app.getUserId_2());
        RequestUtil.getInspirationDetail(Util.objectToJson(body), new CallBack<PictureDetailModel>() {
            @Override
            public void onSuccess(PictureDetailModel result) {
                if (result.favorites_statistics_list == null) {
                    return;
                }
                // Matched by id within this page only; pictures with no entry keep their old count
                // and flag.
                for (PictureDetailModel.PictureDetail detail : result.favorites_statistics_list) {
                    for (InspirationDataList.PictureDataModel picture : page) {
                        if (picture.getId() == detail.design_case_id) {
                            picture.setCollectionCount(detail.total_count);
                            picture.setCollected(detail.has_added);
                        }
                    }
                }
                // Repaints whichever picture is shown now, which may belong to this page.
                onPageSelected(viewPager.getCurrentItem());
            }

            @Override
            public void onFailed(Object object) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so all three buttons act on the picture shown.
        int position = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.designer_info_container:
                // Guards against clicks before any page has arrived.
                if (position < pictures.size()) {
                    startActivity(DesignerActivity.getStartIntent(this, pictures.get(position).getDesignerId()));
                }
                break;
            case R.id.btn_collect:
                if (position >= pictures.size()) {
                    return;
                }
                // A logged-out user is sent to login and nothing is toggled.
                if (!app.getLoginStatus()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                final InspirationDataList.PictureDataModel picture = pictures.get(position);
                // Toggles by the local flag and, on success, moves the count by one instead of
                // refetching: 5 becomes 4 on removal and 6 on adding.
                if (picture.isCollected()) {
                    RequestUtil.deleteFavorite(picture, new CallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            picture.setCollected(false);
                            picture.setCollectionCount(picture.getCollectionCount() - 1);
                            // Repaints the picture shown when the reply arrives; if the user has
                            // swiped away, the changed values show when that picture is selected
                            // again.
                            onPageSelected(viewPager.getCurrentItem());
                            showToast(R.string.cancle_collection_success);
                        }

                        @Override
                        public void onFailed(Object object) {
                        }
                    });
                } else {
                    RequestUtil.addFavorite(picture, new CallBack<FavoriteModel>() {
                        @Override
                        public void onSuccess(FavoriteModel result) {
                            picture.setCollected(true);
                            picture.setCollectionCount(picture.getCollectionCount() + 1);
                            onPageSelected(viewPager.getCurrentItem());
                            showToast(R.string.collection_success);
                        }

                        @Override
                        public void onFailed(Object object) {
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position < pictures.size()) {
            // Title counts from param.pageIndex * param.pageSize: with pageIndex 2, pageSize 15
            // and position 4 it shows 35, out of the larger of total and 30 plus the pictures
            // fetched, so a total of 0 still gives a sensible count.
            InspirationDataList.PictureDataModel picture = pictures.get(position);
            // Numbered from the first page fetched.
            int first = param.pageIndex * param.pageSize;
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.case_page_indicator,
                    first + position + 1, Math.max(total, first + pictures.size())));
            description.setText(picture.getDescription());
            designerName.setText(picture.getDesignerName());
            collect.setText(String.valueOf(picture.getCollectionCount()));
            collect.setCompoundDrawablesWithIntrinsicBounds(picture.isCollected() ? R.drawable.icon_collected_white
                    : R.drawable.icon_uncollected_white, 0, 0, 0);
        }
        // Runs on every call, including those made from the load callbacks, and fetches only at
        // the last fetched picture.
        if (position == pictures.size() - 1 && hasMore && !loading) {
            loadPictures();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds a new view for each page and removes it in destroyItem; nothing is reused.
     */
    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page layout's root must be a JiaSimpleDraweeView for this cast to work.
            JiaSimpleDraweeView image = (JiaSimpleDraweeView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.cases_inspiration_page, container, false);
            image.setImageUrl(pictures.get(position).getImageUrl());
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
