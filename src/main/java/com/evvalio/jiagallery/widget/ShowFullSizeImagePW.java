/*
 * Shows a full-screen black popup that pages through image URLs with a ViewPager, one zoomable
 * JiaPhotoDraweeView per page with a spinner until its load ends. The static helpers turn a
 * Picture list, String list, single String or String array into an ArrayList of URLs, return
 * without showing anything on a null context or null or empty input, and show the popup over the
 * window holding v. Page changes go to the optional CallBack, and a tap on any photo dismisses the
 * popup.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.facebook.drawee.controller.BaseControllerListener;
import com.selsavex.android.data.entity.Picture;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowFullSizeImagePW extends PopupWindow implements ViewPager.OnPageChangeListener{
    /**
     * May be null; page changes are then not reported.
     */
    private CallBack callBack;
    public static void showFullSizePicture(Context mContext, List<Picture> imageurls, View v, int curPosition, CallBack callBack){
        if(mContext == null || imageurls == null || imageurls.size() == 0){
            return ;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < imageurls.size(); i++) {
            // Keeps each Picture's URL at its list index, so curPosition still names the same
            // image.
            urls.add(i, imageurls.get(i).getUrl());
        }
        ShowFullSizeImagePW showFullSizeImagePW = new ShowFullSizeImagePW(mContext,urls,curPosition,callBack);
        showFullSizeImagePW.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void showFullSize(Context mContext, List<String> imageurls, View v, int curPosition, CallBack callBack){
        if(mContext == null || imageurls == null || imageurls.size() == 0){
            return ;
        }
        ArrayList<String> urls = new ArrayList<>();
        urls.addAll(imageurls);
        ShowFullSizeImagePW showFullSizeImagePW = new ShowFullSizeImagePW(mContext,urls,curPosition,callBack);
        showFullSizeImagePW.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * A single image always opens on page 0.
     */
    public static void showFullSize(Context mContext, String imageurl, View v, CallBack callBack){
        if(mContext == null || imageurl == null ){
            return ;
        }
        ArrayList<String> urls = new ArrayList<>();
        urls.add(imageurl);
        ShowFullSizeImagePW showFullSizeImagePW = new ShowFullSizeImagePW(mContext,urls,0,callBack);
        showFullSizeImagePW.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void showFullSize(Context mContext, String[] imageurls, View v, int curPosition, CallBack callBack){
        if(mContext == null || imageurls == null || imageurls.length == 0){
            return ;
        }
        // Copies the array into its own list, since Arrays.asList alone stays backed by the
        // caller's array.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(imageurls));
        ShowFullSizeImagePW showFullSizeImagePW = new ShowFullSizeImagePW(mContext,urls,curPosition,callBack);
        showFullSizeImagePW.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    public ShowFullSizeImagePW(Context context, ArrayList<String> imageurls, int curPosition, CallBack callBack) {
        super(context);
        this.callBack = callBack;
		ViewPager mViewPager = (ViewPager) View.inflate(context,R.layout.full_size_image_show, null);
        // Keeps up to five pages on each side of the current one alive, so flipping back to a
        // nearby page does not inflate it again.
        mViewPager.setOffscreenPageLimit(5);
		//设置弹出窗体的View
		this.setContentView(mViewPager);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottomRightInLeftOut);

        ColorDrawable dw = new ColorDrawable(0xff000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
        mViewPager.setAdapter(new ImageListAdapter(imageurls,context));
        mViewPager.setOnPageChangeListener(this);
		// The pager starts on page 0, so only other positions move it; false skips the scroll
		// animation.
		if(curPosition !=0){
            mViewPager.setCurrentItem(curPosition, false);
        }
	}

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // i is the index in the URL list the popup was built from, e.g. 2 for the third image.
        if(callBack != null){
            callBack.onPhotoPageSelected(i);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public static interface CallBack{
        public void onPhotoPageSelected(int position);
    }

    /**
     * Builds one page per URL; it is also the tap listener of every photo view.
     */
    private class ImageListAdapter extends PagerAdapter implements OnPhotoTapListener{

        private ArrayList<String> imageurls = null;
        private Context mContext;

        public ImageListAdapter(ArrayList<String> imageurls, Context mContext) {
            this.imageurls = imageurls;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return imageurls == null ? 0 : imageurls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh item view; destroyItem removes it again, and
            // isViewFromObject relies on that view itself being the page key.
            final String url = imageurls.get(position);
            View convertView = View.inflate(mContext, R.layout.item_pager_image_a, null);
            JiaPhotoDraweeView mPhotoView = (JiaPhotoDraweeView) convertView.findViewById(R.id.photoView);
            // Final so the load listener below can hide this page's spinner.
            final JiaProgressBar mProgressBar = (JiaProgressBar) convertView.findViewById(R.id.loading);
            mPhotoView.setOnPhotoTapListener(this);
            // The spinner is hidden once the final image is set or loading fails.
            mPhotoView.setImageUrl(url, null, new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
            // The view is added to the pager here and returned as the page key.
            container.addView(convertView);
            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // A tap anywhere on a photo closes the whole popup.
            ShowFullSizeImagePW.this.dismiss();
        }
    }
}
