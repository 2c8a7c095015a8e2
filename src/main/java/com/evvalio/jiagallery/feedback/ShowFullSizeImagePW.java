/*
 * Shows a list of image URLs full screen in a popup whose content is a ViewPager, with one page
 * loading each image and starting at the given index. A tap on any photo dismisses the popup. The
 * static showFullSize overloads check their input, copy it into a new ArrayList and show the popup
 * at the top-left of the anchor view's window.
 */
package com.evvalio.jiagallery.feedback;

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
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowFullSizeImagePW extends PopupWindow {

    public static void showFullSize(Context mContext, List<String> imageurls, View view, int position) {
        // A null context or an empty list shows nothing.
        if (mContext == null || imageurls == null || imageurls.size() == 0) {
            return;
        }
        ArrayList<String> imageurls_ = new ArrayList<>();
        imageurls_.addAll(imageurls);
        new ShowFullSizeImagePW(mContext, imageurls_, position).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void showFullSize(Context mContext, String imageurl, View view) {
        if (mContext == null || imageurl == null) {
            return;
        }
        ArrayList<String> imageurls_ = new ArrayList<>();
        imageurls_.add(imageurl);
        new ShowFullSizeImagePW(mContext, imageurls_, 0).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void showFullSize(Context mContext, String[] imageurls, View view, int position) {
        if (mContext == null || imageurls == null || imageurls.length == 0) {
            return;
        }
        ArrayList<String> imageurls_ = new ArrayList<>(Arrays.asList(imageurls));
        new ShowFullSizeImagePW(mContext, imageurls_, position).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    public ShowFullSizeImagePW(Context context, ArrayList<String> imageurls,
                               int position) {
        super(context);
        ViewPager mViewPager = (ViewPager) View.inflate(context, R.layout.full_size_image_show, null);
        // Keeps up to five pages on each side of the current one alive, so swiping back within
        // that range does not reload the image.
        mViewPager.setOffscreenPageLimit(5);
        setContentView(mViewPager);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events such as back instead of the window beneath
        // it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomRightInLeftOut);
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        // An opaque black backdrop sits behind the pages.
        setBackgroundDrawable(dw);

        ImageListAdapter adapter = new ImageListAdapter(imageurls, context);
        mViewPager.setAdapter(adapter);
        // The pager already starts at page 0, so it only jumps, without animation, for a non-zero
        // index.
        if (position != 0) {
            mViewPager.setCurrentItem(position, false);
        }

    }

    private class ImageListAdapter extends PagerAdapter implements OnPhotoTapListener {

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
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Each page is inflated fresh for its position and added to the container. destroyItem
            // removes it again, and isViewFromObject matches by identity because the page view
            // itself is the key.
            final String url = imageurls.get(position);
            View convertView = View.inflate(mContext, R.layout.item_pager_image_a, null);

            JiaPhotoDraweeView mPhotoView = (JiaPhotoDraweeView) convertView.findViewById(R.id.photoView);

            final JiaProgressBar mProgressBar = (JiaProgressBar) convertView.findViewById(R.id.loading);

            // The adapter is the tap listener for every page, so a tap on any photo closes the
            // whole popup.
            mPhotoView.setOnPhotoTapListener(this);

            mPhotoView.setImageUrl(url, null, new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    // The loading indicator is hidden once the final image is set or loading fails.
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    mProgressBar.setVisibility(View.GONE);
                }
            });

            container.addView(convertView);
            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            ShowFullSizeImagePW.this.dismiss();
        }
    }
}
