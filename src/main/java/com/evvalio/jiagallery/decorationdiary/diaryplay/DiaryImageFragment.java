/*
 * Shows one diary picture as a zoomable photo page inside DiaryPlayActivity. The Picture arrives
 * through the arguments Bundle set by newInstance and read in onCreate. A tap slides the
 * activity's title and bottom bars off-screen or back, judging the current state from the title
 * bar's translationY. A long press opens a popup whose action downloads the picture, saves it to
 * the album and sets a prompt text.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.Picture;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SaveImagePopupWindow;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.fresco.listener.AbsDataSubscriberListener;
import com.evvalio.jlib.fresco.util.ImageRequestUtil;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

public class DiaryImageFragment extends DiaryBaseFragment implements OnPhotoTapListener, View.OnLongClickListener{

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String PARAM_DATA_KEY = "picture";

    private JiaPhotoDraweeView mImageView;
    private Picture picture;
    private SaveImagePopupWindow mSaveImagePopupWindow;
    private PromptToast mPromptToast;
    /**
     * Whether the shared bars are showing. It is read again from the title's position on each
     * tap, because other pages may have moved the bars.
     */
    private boolean bTitleStatus = true;

    public static DiaryImageFragment newInstance(Picture picture){
        DiaryImageFragment fragment = new DiaryImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_DATA_KEY, picture);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public no-argument constructor that the framework uses to recreate the fragment. Its data
     * comes only from the arguments Bundle.
     */
    public DiaryImageFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null if the fragment was not built through newInstance, and this
        // line would then throw.
        picture = getArguments().getParcelable(PARAM_DATA_KEY);
        mPromptToast = new PromptToast(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_image, container, false);
        mImageView = (JiaPhotoDraweeView) view.findViewById(R.id.iv_image);
        mImageView.setOnPhotoTapListener(this);
        mImageView.setOnLongClickListener(this);
        mImageView.setImageUrl(picture.getUrl());
        return view;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The bars count as shown only when the title's translationY is exactly 0. A value partway
        // through an animation counts as hidden, so a tap mid-animation calls show().
        bTitleStatus = ((DiaryPlayActivity)getActivity()).getTitleView().getTranslationY() == 0;
        if(bTitleStatus){
            hide();
        }else{
            show();
        }
    }
    @Override
    public boolean onLongClick(View v) {
        saveImage();
        // Returning false leaves the long press unconsumed.
        return false;
    }


    private void saveImage() {
        // The popup is created on the first long press and reused after that.
        if (mSaveImagePopupWindow == null) {
            mSaveImagePopupWindow = new SaveImagePopupWindow(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The application context is captured for use in the asynchronous save
                    // callback.
                    final Context context = v.getContext().getApplicationContext();
                    // The bitmap arrives asynchronously, and the popup is dismissed right away
                    // without waiting for the save to finish.
                    ImageRequestUtil.requestImage(picture.getUrl(), new AbsDataSubscriberListener() {
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            Util.flushAlbum(context, bitmap);
                            mPromptToast.setText("保存成功");
                        }
                    });
                    mSaveImagePopupWindow.dismiss();
                }
            });
        }
        mSaveImagePopupWindow.show(mImageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mImageView != null){
        }
        
    }
    /**
     * Requires DiaryPlayActivity as the host. Title and bottom bars slide from their hidden
     * offsets back to 0 together over 500 ms, and bTitleStatus is set when the animation starts,
     * not when it ends.
     */
    private void show(){
        // The host must be DiaryPlayActivity. Both bars slide from off-screen back to 0 over 500
        // ms.
        AnimatorSet animset = new AnimatorSet();
        ObjectAnimator anim =ObjectAnimator.ofFloat(((DiaryPlayActivity)getActivity()).getTitleView(),"translationY",-((DiaryPlayActivity)getActivity()).getTitleView().getHeight(),0);
        ObjectAnimator anim1 =ObjectAnimator.ofFloat(((DiaryPlayActivity)getActivity()).getBottomView(),"translationY",((DiaryPlayActivity)getActivity()).getBottomView().getHeight(),0);
        animset.playTogether(anim,anim1);
        animset.setDuration(500);
        animset.start();
        bTitleStatus = true;

    }

    /**
     * Mirror of show: the title moves up by its own height and the bottom bar moves down by its
     * own height over 500 ms. bTitleStatus becomes false as soon as the animation starts.
     */
    private void hide(){
        AnimatorSet animset = new AnimatorSet();
        ObjectAnimator anim =ObjectAnimator.ofFloat(((DiaryPlayActivity)getActivity()).getTitleView(),"translationY",0,-((DiaryPlayActivity)getActivity()).getTitleView().getHeight());
        ObjectAnimator anim1 =ObjectAnimator.ofFloat(((DiaryPlayActivity)getActivity()).getBottomView(),"translationY",0,((DiaryPlayActivity)getActivity()).getBottomView().getHeight());
        animset.playTogether(anim,anim1);
        animset.setDuration(500);
        animset.start();
        bTitleStatus = false;
    }
}
