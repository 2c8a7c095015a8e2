/*
 * Renders one page of the article pager. That page is a cover built from the whole StrategyDetail,
 * an item page built from one StrategyItem, or, when neither is supplied, a closing page with
 * WeChat share buttons. newInstance stores the arguments, onCreate unpacks them, and onCreateView
 * picks one of three layouts from what it received. Image pages offer saving the picture to the
 * album on long press, and pages whose item lists products get a button that opens the product
 * list. The closing page shares through the host ArticleActivity, reading its article and progress
 * dialog.
 */
package com.evvalio.jiagallery.decoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.selsavex.android.data.entity.strategy.StrategyItem;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.product.BaseProductListPageActivity;
import com.evvalio.jiagallery.product.ProductListPageActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SaveImagePopupWindow;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.fresco.listener.AbsDataSubscriberListener;
import com.evvalio.jlib.fresco.util.ImageRequestUtil;

public class ArticleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The cover page uses PARAM_ARTICLE_KEY; item pages use PARAM_DATA_KEY together with
     * PARAM_ARTICLE_ID_KEY.
     */
    protected static final String PARAM_ARTICLE_KEY = "article_model";
    protected static final String PARAM_DATA_KEY = "article";
    protected static final String PARAM_ARTICLE_ID_KEY = "article_id";

    private JiaPhotoDraweeView mImageView;
    private StrategyDetail article;
    private StrategyItem articlePage;
    private SaveImagePopupWindow mSaveImagePopupWindow;
    private PromptToast mPromptToast;
    private ArticleActivity mActivity;
    /**
     * Filled only on item pages; getInt falls back to 0 when the key is absent, as on the cover.
     */
    private int articleId;

    /**
     * Null arguments are allowed and produce the closing share page.
     */
    public static ArticleFragment newInstance(final Bundle arguments) {
        final ArticleFragment result = new ArticleFragment();
        result.setArguments(arguments);
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosting this fragment in any other activity makes this cast throw ClassCastException.
        mActivity = (ArticleActivity) activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With null arguments, article and articlePage stay null and articleId stays 0, which
        // onCreateView treats as the share page.
        if (getArguments() != null) {
            article = getArguments().getParcelable(PARAM_ARTICLE_KEY);
            articlePage = getArguments().getParcelable(PARAM_DATA_KEY);
            articleId = getArguments().getInt(PARAM_ARTICLE_ID_KEY);
        }

        mPromptToast = new PromptToast(getActivity());
    }

    /**
     * Returns the HTML text shown under or in place of the image: cover text for the cover page,
     * item content otherwise.
     */
    private String getPageText() {
        String result = null;
        if (article != null) {
            final StringBuilder stringBuilder = new StringBuilder();
            // The title and subtitle appear only when showTitle is 1; for example, title "T" and
            // subtitle "S" give "T<br>S", and showTitle 0 gives "".
            if (article.getShowTitle() == 1) {
                if (!TextUtils.isEmpty(article.getTitle())) {
                    stringBuilder.append(article.getTitle());
                }
                if (!TextUtils.isEmpty(article.getSubTitle())) {
                    stringBuilder.append("<br>").append(article.getSubTitle());
                }
            }
            result = stringBuilder.toString();
        } else {
            result = articlePage.getContent();
        }
        return result;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View result = null;

        // Neither argument set means this is the last pager position.
        if (articlePage == null && article == null) {
            result = inflater.inflate(R.layout.fragment_last_page, container, false);
            TextView mWechatFriendTextView, mWechatCircleTextView;
            mWechatFriendTextView = (TextView) result.findViewById(R.id.tv_wechat_friend);
            mWechatCircleTextView = (TextView) result.findViewById(R.id.tv_wechat_circle);
            mWechatCircleTextView.setOnClickListener(this);
            mWechatFriendTextView.setOnClickListener(this);
        } else {
            TextView mTextView;

            // Uses the image layout when the supplied object has an image URL; otherwise it falls
            // back to the text-only layout.
            if ((articlePage != null && articlePage.getImage().getUrl() != null) || (article != null && article.getImage().getUrl() != null)) {
                result = inflater.inflate(R.layout.fragment_image_page, container, false);
                mImageView = (JiaPhotoDraweeView) result.findViewById(R.id.iv_image);
                final String imageUrl;
                // The cover's image takes priority when the article is present.
                if (article != null) {
                    imageUrl = article.getImage().getUrl();
                } else {
                    imageUrl = articlePage.getImage().getUrl();
                }
                mImageView.setImageUrl(imageUrl);
                mTextView = (TextView) result.findViewById(R.id.tv_body);

                mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mSaveImagePopupWindow == null) {
                            mSaveImagePopupWindow = new SaveImagePopupWindow(getActivity(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The application context is captured so the save callback
                                    // does not hold the view's context.
                                    final Context context = v.getContext().getApplicationContext();
                                    ImageRequestUtil.requestImage(imageUrl, new AbsDataSubscriberListener() {
                                        @Override
                                        public void onNewResultImpl(Bitmap bitmap) {
                                            // The bitmap arrives asynchronously and is written to
                                            // the album, followed by a confirmation toast.
                                            Util.flushAlbum(context, bitmap);
                                            mPromptToast.setText("图片保存成功");
                                        }
                                    });
                                    mSaveImagePopupWindow.dismiss();
                                }
                            });
                        }
                        mSaveImagePopupWindow.show(mImageView);
                        // Returning false leaves the long press unconsumed, so other handlers on
                        // the view still receive it.
                        return false;
                    }
                });

                final TextView mProductButton = (TextView) result.findViewById(R.id.btn_products);
                // Only item pages can show products; on the cover articlePage is null, so the
                // button is hidden.
                if (articlePage != null && articlePage.getProducts() != null && articlePage.getProducts().size() > 0) {
                    mProductButton.setVisibility(View.VISIBLE);
                    mProductButton.setText(getString(R.string.relative_product_format, articlePage.getProducts().size()));
                    mProductButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the product list keyed by this article's id and this page's
                            // id.
                            Intent intent = ProductListPageActivity.getStartPageIntent(v.getContext(), BaseProductListPageActivity.KeyType.Article, articleId, articlePage.getId().intValue());
                            v.getContext().startActivity(intent);
                        }
                    });
                } else {
                    mProductButton.setVisibility(View.GONE);
                }
            } else {
                result = inflater.inflate(R.layout.fragment_article_page, container, false);
                mTextView = (TextView) result.findViewById(R.id.tv_body);
                // Lets long text-only content scroll inside the TextView itself.
                mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

                final TextView mProductButton = (TextView) result.findViewById(R.id.btn_products);
                if (articlePage != null && articlePage.getProducts() != null && articlePage.getProducts().size() > 0) {
                    mProductButton.setVisibility(View.VISIBLE);

                    mProductButton.setText(getString(R.string.relative_product_format, articlePage.getProducts().size()));
                    mProductButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = ProductListPageActivity.getStartPageIntent(v.getContext(), BaseProductListPageActivity.KeyType.Article, articleId, articlePage.getId().intValue());
                            v.getContext().startActivity(intent);
                        }
                    });
                } else {
                    mProductButton.setVisibility(View.GONE);
                }
            }

            final String body = getPageText();
            // Hides the body when the text is null or empty, such as a cover with showTitle other
            // than 1.
            if (TextUtils.isEmpty(body)) {
                mTextView.setVisibility(View.GONE);
            } else {
                mTextView.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the "<br>" between title and subtitle into a line break.
                mTextView.setText(Html.fromHtml(getPageText()));
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat_friend:
                // Uses the same target codes as the activity's share: 3 for friends, 4 for
                // moments.
                share(3);
                break;
            case R.id.tv_wechat_circle:
                share(4);
                break;
        }
    }

    /**
     * Builds the share model from the host activity's article, not from this fragment's arguments,
     * so it works on the closing page where those are null.
     */
    private void share(final int type) {
        // 准备分享数据
        final ShareModel shareModel = new ShareModel();
        //此处的ShareModel 是com.jia.share.obj.ShareModel
        shareModel.title = mActivity.article.getTitle();
        //设置分享 url： Url
        shareModel.shareUrl = String.format("%s/gl/detail-%s", "http://share.example", mActivity.article.getId());
        //设置分享 概述：description
        shareModel.description = res.getString(R.string.exp_article_image_description);
        shareModel.applogoId = R.drawable.ic_launcher;
        Log.e("" + mActivity.article.getImage().getUrl());
        // Downloads the cover image first and shows the activity's dialog until the download
        // succeeds or fails.
        FileUtils.downloadImage(mActivity.article.getImage().getUrl(), new FileUtils.DownloadCallBack() {
            @Override
            public void start() {
                mActivity.mProgressDialog.show();
            }

            @Override
            public void success(String imagePath) {
                mActivity.mProgressDialog.dismiss();
                shareModel.imagePath = imagePath;
                // Dispatches on the target passed in from the clicked button.
                switch (type) {
                    case 3:
                        ShareUtils.shareToWeChatFriends(mActivity, shareModel, new ShareCallBack() {
                            @Override
                            public void shareSuccess() {

                            }

                            @Override
                            public void shareFailed(MSG arg0) {

                            }
                        });
                        break;
                    case 4:
                        ShareUtils.shareToWeChatCircle(mActivity, shareModel, new ShareCallBack() {
                            @Override
                            public void shareSuccess() {

                            }

                            @Override
                            public void shareFailed(MSG arg0) {

                            }
                        });
                        break;
                }
            }

            @Override
            public void failed() {
                mActivity.mProgressDialog.dismiss();
            }
        });
    }
}
