/*
 * Shows a strategy article as a set of swipeable pages and handles collecting, commenting on and
 * sharing it. onCreate builds the presenter and finds the views. It then reads the StrategyDetail
 * and start index from the intent, drops items that carry a bundle id, and fills a ViewPager whose
 * adapter adds a cover page before the items and a share page after them. Collect clicks go to the
 * presenter, which reports back through collectionSuccess or unCollectionSuccess to update the
 * shared article object and the counter. Sharing first downloads the article image and only then
 * passes the model to WeChat, and finish returns a JSON summary of what changed.
 */
package com.evvalio.jiagallery.decoration;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.selsavex.android.guide.Guide;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;

/**
 * Serves as the view for ArticlePresenter and listens to title-bar clicks and page changes, which
 * keep the "n/total" counter and per-page tracking up to date.
 */
public class ArticleActivity extends BaseActivity implements IArticleView, View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String PARAM_DATA_KEY="strategy_detail";
    public static final String PARAM_INDEX_KEY="index";
    /**
     * Collect flag as loaded from the intent, set once in initData; finish compares it with the
     * article's live flag.
     */
    private boolean isCollected=false;
    public StrategyDetail article;
    /**
     * Starts from the article's view count and is replaced whenever the presenter calls
     * setNewReviewCount.
     */
    private int newReviewCount;
    private ImageButton btnShare;
    private TextView btnCollection, title,commentAccount;
    private ViewPager viewPager;
    private SharePopupWindow mSharePopupWindow;
    private Bundle resultBundle;
    public ProgressDialog mProgressDialog;
    /**
     * Share target picked in the popup (3 for friends, 4 for moments), held in a field because the
     * download callback that reads it runs later.
     */
    private int index;
    /**
     * Set by the presenter through setComment and reported as is_comment when the screen closes.
     */
    private boolean comment;
    public static final int REQUEST_CODE_COMMENT=2000;
    @Override
    public void finish() {
        // is_collect is the XOR of the load-time and current flags, so it is true only when the
        // state ended up different: loaded false, now true gives true; loaded true, removed and
        // then added again gives false.
        Intent intent=new Intent();
        String resultStr=String.format(
                "{\"user_id\":\"%s\",\"is_comment\":%s,\"is_collect\":%s}", getUserid(), String.valueOf(comment), String.valueOf(isCollected ^ article.isCollect()));
        intent.putExtra("databack",resultStr);
        setResult(RESULT_OK,intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_article_image_list);
        // Order matters: initData writes into the title, collect button and pager, so initView
        // must have found them first.
        init();
        Guide.onPageStart(this,getString(R.string.learn_decoration_video));
        // Logs the opening read with the article id, which is only available once init has loaded
        // the article.
        track.trackUserAction("Read_Article",
                ObjectInfo.create(this).putObjectId(String.valueOf(article.getId()))
                        .putEntity("article_picture").putAction("浏览学经验文章-分屏显示"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    private void init() {
        // The presenter gets this activity as its view; the collect click later casts it to
        // IArticlePresenter.
        iPresenter = new ArticlePresenter(this);
        initView();
        initData();
    }

    private void initView(){
        initTitle();
        viewPager = (ViewPager) findViewById(R.id.vp_article_image);
        // Public because ArticleFragment's share shows and dismisses this same dialog.
        mProgressDialog = new ProgressDialog(ArticleActivity.this);
    }

    private void initTitle(){
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        title = (TextView)findViewById(R.id.tv_title);
        btnShare = (ImageButton)findViewById(R.id.ibtn_right);
        btnShare.setOnClickListener(this);
        btnCollection = (TextView)findViewById(R.id.tv_collect);
        btnCollection.setOnClickListener(this);
        commentAccount = (TextView)findViewById(R.id.tv_comment);
        commentAccount.setOnClickListener(this);
    }

    private void initData(){
        // The article arrives as a Parcelable extra under PARAM_DATA_KEY and the start page under
        // PARAM_INDEX_KEY, defaulting to 0.
        article=getStrategyDetail();
        int index = getIndex();
        // Removes items with a positive bundle id in place and decrements index for each one
        // removed before it. Example: items A(0), B(5), C(0) with index 2; B is removed at i=1,
        // index becomes 1, and C now sits at 1.
        for (int i = 0; i < article.getStrategyItems().size(); i++) {
            if(article.getStrategyItems().get(i).getBundleId()>0) {
                article.getStrategyItems().remove(i);
                if(index>i) {
                    index--;
                }
                // Steps back so the item that just shifted into slot i is checked too; without it,
                // the second of two adjacent bundled items would stay.
                i--;
            }
        }
        newReviewCount=article.getViewCount();
        if (article != null) {
            // Pages are the cover, then one per remaining item, then the share page.
            viewPager.setAdapter(new ArticleImageAdapter(getSupportFragmentManager()));
            viewPager.setCurrentItem(index);
            viewPager.addOnPageChangeListener(this);
            // Total is item count + 2 for the cover and share page; with 3 items and index 0 the
            // title reads "1/5".
            title.setText((index+1)+"/"+ (article.getStrategyItems() == null ? 1:article.getStrategyItems().size()+2));
            // Counts above 9999 show as "9999+"; collectionSuccess and unCollectionSuccess apply
            // the same cap.
            btnCollection.setText(String.format("%s",article.getCollectCount() > 9999? "9999+" : article.getCollectCount()));
            // Snapshot read by finish to tell whether the collect state changed.
            isCollected=article.isCollect();
            setCollected(article.isCollect());
            setCommentCount(""+article.getCommentCount());
        }
    }

    private StrategyDetail getStrategyDetail(){
        return getIntent().getParcelableExtra(PARAM_DATA_KEY);
    }

    private int getIndex(){
        return getIntent().getIntExtra(PARAM_INDEX_KEY,0);
    }

    @Override
    public void setCollected(boolean isCollected) {
        Drawable left;
        if(isCollected){
            left = getResources().getDrawable(R.drawable.icon_collected);
        }else{
            left = getResources().getDrawable(R.drawable.icon_uncollected);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is sized
        // to its intrinsic dimensions first.
        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        btnCollection.setCompoundDrawables(left,null,null,null);
    }

    @Override
    public void setCommentCount(String count) {
        // Skips the update if the presenter calls before initTitle has found the view.
        if(commentAccount!=null){
            commentAccount.setText(count);
        }
    }

    @Override
    public void setNewReviewCount(int count) {
        newReviewCount=count;
    }

    @Override
    public void setComment(boolean comment) {
        this.comment=comment;
    }

    @Override
    public boolean getSpecialState() {
        // True whenever a user id is present.
        return !TextUtils.isEmpty(app.getUserId_2());
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()){
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.ibtn_right:
                share(v);
                break;
            case R.id.tv_collect:
                ((IArticlePresenter) iPresenter).collection();
                // Chooses the tracked action from the article's collect flag read right after the
                // presenter call: currently collected logs is_favorite false, otherwise true.
                if (isCollected()) {
                    track.trackUserAction("Favorite_Experience",
                            ObjectInfo.create(this).putAction("取消收藏文章")
                                    .putObjectId(String.valueOf(article.getId())).putValue("is_favorite", false));
                } else {
                    track.trackUserAction("Favorite_Experience",
                            ObjectInfo.create(this).putAction("收藏文章")
                                    .putObjectId(String.valueOf(article.getId())).putValue("is_favorite", true));
                }
                break;
            case R.id.tv_comment:
                // Opens the comment screen for this article, passing its title, id and target type
                // "2".
                Intent comment=new Intent(this,CommentActivity.class);
                comment.putExtra("title",article.getTitle());
                comment.putExtra("targetId", String.valueOf(article.getId()));
                comment.putExtra("targetObject", "2");
                startActivityForResult(comment,101);
                break;
    	}
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same counter formula as initData, recomputed for the selected position, followed by a
        // per-page read event that includes that position.
        title.setText((position+1)+"/"+ (article.getStrategyItems() == null ? 1:  article.getStrategyItems().size()+2));
        // 单独记录浏览页面“分屏显示图片”
        ObjectInfo objectInfo = ObjectInfo.create(this);
        objectInfo.putObjectId(String.valueOf(article.getId()));
        objectInfo.put("index", position);
        objectInfo.putEntity("article_picture");
        objectInfo.putAction("浏览学经验文章-分屏显示");
        track.trackUserAction("Read_Article",objectInfo);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public String getArtcleId() {
        return String.valueOf(article.getId());
    }

    @Override
    public String getUserid(){
        return app.getUserId_2();
    }

    @Override
    public boolean isCollected() {
        // Reads the article's live flag, not the isCollected field, which only holds the load-time
        // value.
        return article.isCollect();
    }

    @Override
    public void collectionSuccess(int collectCount) {
        // Takes the new total from the presenter's count rather than adding one locally.
        article.setCollect(true);
        article.setCollectCount(collectCount);
        btnCollection.setText(String.format("%s", collectCount > 9999 ? "9999+" : collectCount));
        setCollected(true);
    }

    @Override
    public void collectionFailure() {

    }

    @Override
    public void unCollectionSuccess() {
        article.setCollect(false);
        // Has no server total here, so the local count is lowered by one.
        article.setCollectCount(article.getCollectCount() - 1);
        btnCollection.setText(String.format("%s", article.getCollectCount() > 9999 ? "9999+" : article.getCollectCount()));
        setCollected(false);
    }

    @Override
    public void unCollectionFailure() {

    }

    @Override
    public void showToast(String msg) {
        // Builds a fresh PromptToast for each message.
        new PromptToast(this).setText(msg);
    }

    @Override
    public void showToast(int resId) {
        new PromptToast(this).setText(getString(resId));
    }

    @Override
    protected String getObjectId() {
        return String.valueOf(article.getId());
    }

    @Override
    protected String getEntity() {
        return "article_picture";
    }

    @Override
    public String getName() {
        return getString(R.string.learn_decoration_video);
    }

    @Override
    public String getPageId() {
        return "ExpArticleImageListPage";
    }


    /**
     * Position 0 is the cover with the whole article, positions 1..n hold item n-1 together with
     * the article id, and position n+1 gets null arguments, which ArticleFragment renders as the
     * share page.
     */
    private class ArticleImageAdapter extends FragmentStatePagerAdapter {

        public ArticleImageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            ArticleFragment result;
            // With 3 items, positions 0 to 3 get content and position 4 is the share page.
            if (position < article.getStrategyItems().size() + 1) {
                Bundle arguments = new Bundle();
                if (position == 0) {
                    arguments.putParcelable(ArticleFragment.PARAM_ARTICLE_KEY, article);
                } else {
                    arguments.putParcelable(ArticleFragment.PARAM_DATA_KEY, article.getStrategyItems().get(position - 1));
                    arguments.putInt(ArticleFragment.PARAM_ARTICLE_ID_KEY, article.getId());
                }
                result = ArticleFragment.newInstance(arguments);
            } else {
                result = ArticleFragment.newInstance(null);
            }
            return result;
        }

        @Override
        public int getCount() {
            // Must match the "+2" in the title counter, which counts the cover and share page.
            return article.getStrategyItems().size() + 2;
        }
    }

    private void share(View view) {
        // The popup and its listener are created on the first share and reused after that.
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_wechat:
                            // Both buttons store the target and log a share click before the
                            // shared model is prepared.
                            index = 3;
                            track.trackButton("share_expArticle_to_wechat_friend");
                            break;
                        case R.id.btn_wechatmoments:
                            index = 4;
                            track.trackButton("share_expArticle_to_wechat_circle");
                            break;
                    }

                    // 准备分享数据
                    final ShareModel shareModel = new ShareModel();
                    //此处的ShareModel 是com.jia.share.obj.ShareModel
                    shareModel.title = article.getTitle();
                    //设置分享 url： Url
                    shareModel.shareUrl = String.format("%s/gl/detail-%s", "http://share.example",article.getId());

                    //设置分享 概述：description
                    shareModel.description = res.getString(R.string.exp_article_image_description);
                    // The share image is the article's cover image, downloaded to a local file
                    // before sharing can begin.
                    shareModel.applogoId = R.drawable.ic_launcher;
                    Log.e(article.getImage().getUrl());
                    FileUtils.downloadImage(article.getImage().getUrl(), new FileUtils.DownloadCallBack() {
                        @Override
                        public void start() {
                            // The dialog stays visible from the start of the download until
                            // success or failure.
                            mProgressDialog.show();
                        }

                        @Override
                        public void success(String imagePath) {
                            mProgressDialog.dismiss();
                            shareModel.imagePath=imagePath;
                            // Dispatches on the target saved when the button was clicked.
                            switch (index) {
                                case 3:
                                    ShareUtils.shareToWeChatFriends(ArticleActivity.this, shareModel,new ShareCallBack() {
                                        @Override
                                        public void shareSuccess() {
                                            // The gold-coin request runs only for a user with an
                                            // id; the share event is logged either way.
                                            if (!TextUtils.isEmpty(app.getUserId_2())) {
                                                RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00009",
                                                        getObjectId(), getString(R.string.share_strategy));
                                            }
                                            track.trackUserAction(
                                                    "Share_Article",
                                                    ObjectInfo.create(ArticleActivity.this).putAction("分享学经验文章")
                                                            .putValue("action_object_id", getObjectId()));
                                        }
    
                                        @Override
                                        public void shareFailed(MSG arg0) {
    
                                        }
                                    });
                                    break;
                                case 4:
                                    ShareUtils.shareToWeChatCircle(ArticleActivity.this, shareModel,new ShareCallBack() {
                                        @Override
                                        public void shareSuccess() {
                                            if (!TextUtils.isEmpty(app.getUserId_2())) {
                                                RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00009",
                                                        getObjectId(), getString(R.string.share_strategy));
                                            }
                                            track.trackUserAction(
                                                    "Share_Article",
                                                    ObjectInfo.create(ArticleActivity.this).putAction("分享学经验文章")
                                                            .putValue("action_object_id", getObjectId()));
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
                            mProgressDialog.dismiss();
                        }
                    });
                    // The popup closes as soon as the download starts, without waiting for the
                    // share.
                    mSharePopupWindow.dismiss();
                }
            });
        }
        mSharePopupWindow.show(view);
    }
}
