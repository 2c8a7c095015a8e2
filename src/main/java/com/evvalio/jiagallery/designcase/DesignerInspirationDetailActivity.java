package com.evvalio.jiagallery.designcase;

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
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.designer.DesignerInteractor;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.InspirationParam;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师的灵感大图：path 是 "/" 加 InspirationParam 的 JSON（设计师、第几页、每页几张、页内第几张）。
 * 取回设计师的这一页灵感，从选中的那张开始左右翻看，下面显示图片说明。
 */
public class DesignerInspirationDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private final List<InspirationDataList.PictureDataModel> pictures = new ArrayList<>();
    private InspirationParam param;
    private ViewPager viewPager;
    private TextView description;
    private PicturePagerAdapter adapter;

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cases_activity_inspiration_detail);
        findViewById(R.id.ibtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        description = (TextView) findViewById(R.id.cases_inspiration_description);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new PicturePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            param = JSON.parseObject(path.startsWith("/") ? path.substring(1) : path, InspirationParam.class);
        }
        if (param != null) {
            loadPictures();
        }
    }

    private void loadPictures() {
        int userId = TextUtils.isEmpty(app.getUserId_2()) ? 0 : Integer.parseInt(app.getUserId_2());
        showProgress();
        new DesignerInteractor().getInsPiration(param.designerId, param.pageSize, param.pageIndex,
                new OnApiListener<InspirationDataList>() {
                    @Override
                    public void onApiSuccess(String url, InspirationDataList result) {
                        hideProgress();
                        if (result == null || result.getInspirationPictures() == null) {
                            return;
                        }
                        pictures.clear();
                        pictures.addAll(result.getInspirationPictures());
                        adapter.notifyDataSetChanged();
                        // 页内序号越界时从第一张开始
                        int index = param.pictureIndex < pictures.size() ? param.pictureIndex : 0;
                        viewPager.setCurrentItem(index, false);
                        onPageSelected(index);
                    }

                    @Override
                    public void onApiFailure(String url, int statusCode, Exception e) {
                        hideProgress();
                    }
                }, userId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position < pictures.size()) {
            InspirationDataList.PictureDataModel picture = pictures.get(position);
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.case_page_indicator, position + 1, pictures.size()));
            description.setText(picture.getDescription());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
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
