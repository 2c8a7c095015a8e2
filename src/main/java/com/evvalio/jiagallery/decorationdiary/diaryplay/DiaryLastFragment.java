/*
 * Shows the closing page of a diary playback, with the designer and company details or with
 * sharing only, depending on whether a designer id was passed. With a designer, onCreateView
 * starts two network lookups, and each answer fills its own views when it arrives. The company
 * answer also stores the id that the company link later opens. Tapping the page slides the host
 * activity's title bar out or back. The share buttons download the cover and then share it. The
 * appointment button opens a reservation or a recommendation dialog, depending on the designer's
 * serve cities.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.diary.DiaryItem;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.company.CompanyActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.DecorateCompanyResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserInfoResult;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DiaryLastFragment extends DiaryBaseFragment implements View.OnClickListener {

    /**
     * Argument key for the serialized diary item; this class stores it but reads back only the
     * string arguments.
     */
    private static final String PARAM_DATA_KEY = "diary";

    private TextView mDecorateCompanyTextView;
    private JiaSimpleDraweeView mDesignerImageView;
    private TextView mDesignerNameTextView;
    private TextView mDesignFeeTextView;
    private TextView mDesignDecTextView;

    /**
     * A non-empty designer id selects the layout with designer details, appointment button and
     * company link, and triggers both network lookups.
     */
    private String designer_id;
    private String title;
    private String cover_url;
    private String diary_id;
    private String company_id;
    /**
     * Set only from a successful company response with a non-null company; until then the company
     * tap passes a null company id.
     */
    private String decorate_company_id;

    /**
     * Tracks the title state as this fragment last set it; starts true because the title begins
     * shown.
     */
    private boolean bTitleStatus = true;

    /**
     * Null until the designer response succeeds, which applyDesign relies on to fall through to
     * the recommendation dialog.
     */
    private UserInfo designerInfo;

    /**
     * Created in onCreate so it exists before any share download calls start().
     */
    private ProgressDialog mProgressDialog;


    /**
     * Packs everything into arguments so onCreate can rebuild the fields when the fragment is
     * recreated; a fragment created without these arguments fails in onCreate, because
     * getArguments() returns null.
     */
    public static DiaryLastFragment newInstance(DiaryItem diary, String designer_id, String title,
        String cover_url, String diary_id, String company_id){
        DiaryLastFragment fragment = new DiaryLastFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_DATA_KEY, diary);
        args.putString("designer_id", designer_id);
        args.putString("title", title);
        args.putString("cover_url",cover_url);
        args.putString("diary_id", diary_id);
        args.putString("company_id", company_id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        designer_id = getArguments().getString("designer_id");
        title = getArguments().getString("title");
        cover_url = getArguments().getString("cover_url");
        diary_id = getArguments().getString("diary_id");
        company_id = getArguments().getString("company_id");
        mProgressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;

        // Both branches wire the two share buttons; only the designer layout has the company,
        // appointment and designer views, so the refresh methods below are reached only through
        // requests made in this branch.
        if (!TextUtils.isEmpty(designer_id)) {
            rootView = inflater.inflate(R.layout.fragment_diary_last_with_designer,
                container, false);
            mDesignerImageView = (JiaSimpleDraweeView)rootView.findViewById(R.id.iv_designer);
            mDesignerNameTextView = (TextView)rootView.findViewById(R.id.tv_designer_name);
            mDesignFeeTextView = (TextView)rootView.findViewById(R.id.tv_design_fee);
            mDecorateCompanyTextView = (TextView)rootView.findViewById(R.id.tv_decorate_company);
            mDecorateCompanyTextView.setOnClickListener(this);
            mDesignDecTextView = (TextView)rootView.findViewById(R.id.tv_description);
            TextView mAppointButton = (TextView)rootView.findViewById(R.id.btn_appoint);
            mAppointButton.setOnClickListener(this);
            TextView mWechatFriendTextView = (TextView)rootView.findViewById(R.id.tv_wechat_friend);
            TextView mWechatCircleTextView = (TextView)rootView.findViewById(R.id.tv_wechat_circle);
            mWechatCircleTextView.setOnClickListener(this);
            mWechatFriendTextView.setOnClickListener(this);
            // Both requests run independently and fill their views whenever each answer arrives;
            // failures are ignored and the views keep their layout defaults.
            getDesingerInfo();
            getDecorationCompany();
        } else {
            rootView = inflater.inflate(R.layout.fragment_diary_last_without_designer,
                container, false);
            TextView mWechatFriendTextView = (TextView)rootView.findViewById(R.id.tv_wechat_friend);
            TextView mWechatCircleTextView = (TextView)rootView.findViewById(R.id.tv_wechat_circle);
            mWechatCircleTextView.setOnClickListener(this);
            mWechatFriendTextView.setOnClickListener(this);
        }
        // The id lets onClick route taps on empty page space to the title toggle.
        rootView.setOnClickListener(this);
        rootView.setId(R.id.diary_fragment_view);
        return rootView;
    }

    private void getDecorationCompany() {
        RequestUtil.getDecorateCompany(company_id, new Response.Listener<DecorateCompanyResult>() {
            @Override
            public void onResponse(DecorateCompanyResult companyResult) {
                // Only a status of exactly "success" updates the view; any other status is dropped
                // without notice.
                if ("success".equals(companyResult.status)) {
                    refreshDecorationCompany(companyResult.decorate_company_info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    private void getDesingerInfo() {
        RequestUtil.getDesignerInfo(designer_id, new Response.Listener<UserInfoResult>() {

            @Override
            public void onResponse(UserInfoResult result) {
                if ("success".equals(result.status)) {
                    refreshDesigner(result.user_info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * Records the company id for the company tap even when the name is missing, but reveals the
     * link text only when a name exists.
     */
    public void refreshDecorationCompany(DecorateCompanyResult.DecorateCompany decorateCompany) {
        if (decorateCompany != null) {
            decorate_company_id = decorateCompany.id;
            if (decorateCompany.name != null) {
                mDecorateCompanyTextView.setText("隶属于[" + decorateCompany.name + "]");
                mDecorateCompanyTextView.setVisibility(View.VISIBLE);
            }

        }
    }

    public void refreshDesigner(UserInfo designerInfo) {
        this.designerInfo = designerInfo;
        // Expects the user info to carry a designer object; the photo path goes through
        // Util.getAvatarUrl before loading.
        mDesignerImageView.setImageUrl(Util.getAvatarUrl(designerInfo.designer.getPhoto()));
        mDesignerNameTextView.setText(designerInfo.designer.getAccountName() +
            "[" + designerInfo.designer.getCity() +"]");
        // A fee string of "0" leaves the fee view as laid out; any other value, e.g. "120", shows
        // as the per-square-metre price "￥120/㎡" in a fixed opaque color.
        if (!"0".equals(designerInfo.designer.getDesignFee())) {
            mDesignFeeTextView.setText("￥"+designerInfo.designer.getDesignFee()+"/㎡");
            mDesignFeeTextView.setTextColor(0xff7cb342);
        }
        mDesignDecTextView.setText(designerInfo.designer.getDescription());
    }

    /**
     * Slides the activity title from one full height above its resting place down to 0 over 1000
     * ms, so a 120 px title animates from -120 to 0; a title not yet measured has height 0 and
     * does not visibly move.
     */
    private void show() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(((DiaryPlayActivity) getActivity()).mTitleLayout, "translationY", new float[]{-((DiaryPlayActivity) getActivity()).mTitleLayout.getHeight(), 0});
        animator.setDuration(1000);
        animator.start();
        bTitleStatus = true;
    }

    /**
     * Mirror of show(): animates from 0 to minus the current title height, so a 120 px title ends
     * at -120, above the top of the screen.
     */
    private void hide() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(((DiaryPlayActivity) getActivity()).mTitleLayout, "translationY", new float[]{0, -((DiaryPlayActivity) getActivity()).mTitleLayout.getHeight()});
        animator.setDuration(1000);
        animator.start();
        bTitleStatus = false;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.diary_fragment_view:
                // Unlike the text page, this flag is not re-read from the title position, so it
                // reflects only this fragment's last toggle.
                if (bTitleStatus) {
                    hide();
                } else {
                    show();
                }
                break;
            case R.id.tv_decorate_company:
                intent = new Intent(getActivity(), CompanyActivity.class);
                // Uses the id stored from the company response, not the company_id argument passed
                // in.
                intent.putExtra("company_id", decorate_company_id);
                intent.putExtra("diary_title",title);
                intent.putExtra("cover_url", getArguments().getString("cover_url"));
                intent.putExtra("diary_id", diary_id);
                startActivity(intent);
                break;
            case R.id.btn_appoint:
                applyDesign();
                break;
            case R.id.tv_wechat_friend:
                // The codes 0 and 1 are what share() maps to the friends and circle share targets.
                share(0);
                break;
            case R.id.tv_wechat_circle:
                share(1);
                break;
            default:
                break;
        }
    }

    private void share(final int type) {
        // The cover is downloaded before sharing, and the local path goes into the share model.
        // The progress dialog is dismissed on both success and failure. Nothing is shared when the
        // download fails or the page is gone.
        FileUtils.downloadImage(cover_url, new FileUtils.DownloadCallBack() {
            @Override
            public void start() {
                mProgressDialog.show();
            }

            @Override
            public void success(String imagePath) {
                mProgressDialog.dismiss();
                // The page may have been left while the cover was downloading.
                if (!isAdded()) {
                    return;
                }
                switch (type) {
                    case 0:
                        ShareUtils.shareToWeChatFriends(getActivity(), getShareModel(imagePath), null);
                        break;
                    case 1:
                        ShareUtils.shareToWeChatCircle(getActivity(), getShareModel(imagePath), null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void failed() {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Direct reservation needs the designer loaded and the designer's serve-city value to contain
     * the user's selected city; a tap before the designer response arrives therefore always takes
     * the dialog branch.
     */
    private void applyDesign() {
        Intent intent = null;
        if (designerInfo != null && designerInfo.designer.getServeCity().contains(JiaLocationManager.getInstance().getUserSelectCity(getActivity()))) {
            intent = new Intent(getActivity(), DesignReservationActivity.class);
            intent.putExtra("extra_designer_id", designer_id);
            getActivity().startActivity(intent);
        } else {//如果不是当前城市 弹框推荐真在服务此地区的设计师
            DialogUtils.RecommendDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(ReservationFillInActivity.getStartIntent(getActivity()));
                }
            });
        }

    }
    /**
     * Builds the share payload from the downloaded cover path; the link is a fixed base with the
     * diary id formatted in, so diary id 57 gives a path ending in /jxrj/detail-57.
     */
    public ShareModel getShareModel(String imagePath) {
        ShareModel shareModel = new ShareModel();
        shareModel.imagePath = imagePath;
        shareModel.title = title;
        shareModel.description = getString(R.string.diary_content);
        shareModel.shareUrl = String.format("%s/jxrj/detail-%s", "http://diary.example", diary_id);
        shareModel.sharePageName = getString(R.string.decoration_diary_play_page);
        shareModel.userId = JiaApplication.getInstance().getUserId_2();
        return shareModel;
    }
}
