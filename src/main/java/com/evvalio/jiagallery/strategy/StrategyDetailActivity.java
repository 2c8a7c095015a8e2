/*
 * Shows one decorating strategy entry, either an article or a topic, as a scrolling detail page
 * with collect, comment, share and reservation/quote actions. onCreate hides the content, shows a
 * progress dialog and asks a StrategyDetailPresenter for the detail; the presenter answers through
 * setStrategy or getStrategyFailure, and collect results come back through setCollected. The
 * view-interface methods expose the intent's id and type, the user and the device to the
 * presenter. The scroll listener and setCollected share the isTop flag, so the collect/comment
 * icons match the title bar's transparent or opaque style. Sharing downloads the cover image
 * first, then sends to WeChat friends or moments depending on which popup button was pressed.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.selsavex.android.domain.strategy.IStrategyDetailPresenter;
import com.selsavex.android.domain.strategy.StrategyDetailPresenter;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.pull.PullToRefreshRecyclerView;

/**
 * Acts as its own click listener for the two bottom buttons (button_1 and button_2); the other
 * buttons use the listener fields declared below.
 */
public class StrategyDetailActivity extends BaseActivity implements View.OnClickListener,
        IStrategyDetailPresenter.IStrategyDetailView {
    /**
     * Intent extra keys read back by strategyId() and strategyType().
     */
    static final String INTENT_STRATEGY_ID = "strategy_id";
    static final String INTENT_STRATEGY_TYPE = "strategy_type";
    /**
     * Type codes stored under INTENT_STRATEGY_TYPE; any other value still opens this class, but
     * analytics and page names then fall to their error branches.
     */
    protected static final int TOPIC_TYPE = 1;
    protected static final int ARTICLE_TYPE = 2;

    private static final int REQUSTCODE_LOGIN = 100;

    /**
     * Lazily filled by strategyId(); 0 means not yet resolved.
     */
    private int mStrategyId;
    /**
     * Set only when the loaded detail carries a designer; it decides where button_1 leads.
     */
    private Designer mDesigner;

    IStrategyDetailPresenter presenter;

    View titleBar;
    ImageButton backBtn;
    ImageButton shareBtn;
    TextView collectBtn;
    TextView commentBtn;
    TextView bidBtn;
    TextView quoteBtn;
    RecyclerView recyclerView;
    StrategyDetailAdapter adapter;
    View contentView;

    private ProgressDialog progressDialog;

    Drawable drawableCommentGreen;
    Drawable drawableCommentWhite;

    StrategyDetail strategyDetail;

    /**
     * True while the first list item is fully at the top and the title bar shows the gradient;
     * setCollected reuses it to pick white or green icons.
     */
    private boolean isTop;

    /**
     * Topic ids open TopicDetailActivity, every other type opens this activity; both receive the
     * same two extras.
     */
    public static Intent getStartIntent(Context context, int strategyId, int type) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_STRATEGY_ID, strategyId);
        intent.putExtra(INTENT_STRATEGY_TYPE, type);
        if (type == TOPIC_TYPE) {
            intent.setClass(context, TopicDetailActivity.class);
        } else {
            intent.setClass(context, StrategyDetailActivity.class);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole layout stays GONE until setStrategy makes it visible, so the user sees only
        // the progress dialog while loading.
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_strategy_detail, null);
        contentView.setVisibility(View.GONE);
        setContentView(contentView);

        // White and green variants of the same icon-font comment glyph, built once and swapped by
        // setCollectIcon when the title-bar style changes.
        drawableCommentWhite = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_white), "\ue63a", getResources().getDimension(R.dimen.text_size_24)));
        drawableCommentGreen = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_7cb342), "\ue63a", getResources().getDimension(R.dimen.text_size_24)));
        titleBar = findViewById(R.id.title_bar);
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(backListener);
        shareBtn = (ImageButton) findViewById(R.id.btn_share);
        shareBtn.setOnClickListener(shareListener);

        collectBtn = (TextView) findViewById(R.id.btn_collect);
        collectBtn.setOnClickListener(collectListener);

        commentBtn = (TextView) findViewById(R.id.btn_comment);
        commentBtn.setCompoundDrawablesWithIntrinsicBounds(drawableCommentWhite,null,null,null);
        commentBtn.setOnClickListener(commentListener);


        PullToRefreshRecyclerView pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.strategy_recyclerView);
        // Pull-to-refresh and load-more are switched off; the wrapper is used only for its inner
        // RecyclerView.
        pullToRefreshRecyclerView.setLoadMoreEnable(false);
        pullToRefreshRecyclerView.setRefreshEnable(false);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        recyclerView.addOnScrollListener(scrollListener);
        // The adapter starts without data; setStrategy assigns adapter.strategyDetail and
        // refreshes it.
        adapter = new StrategyDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        // setView must come before getStrategyDetail so the presenter has a view to call back
        // into.
        presenter = new StrategyDetailPresenter();
        presenter.setView(this);
        presenter.getStrategyDetail();


        // Dismissed by setStrategy or getStrategyFailure once the request ends.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        // Records a read action keyed by type; an unknown type records nothing.
        if(strategyType() == TOPIC_TYPE){

            track.trackUserAction("read_topic",ObjectInfo.create(this)
                    .putObjectId(getObjectId())
                    .putEntity(getEntity())
                    .putAction(getString(R.string.topic_detail_user_action_description)));
        }else if(strategyType() == ARTICLE_TYPE){
            track.trackUserAction("read_article", ObjectInfo.create(this)
                    .putObjectId(getObjectId())
                    .putEntity(getEntity())
                    .putAction(getString(R.string.article_detail_user_action_description)));
        }
        // Labels and visibility of these two buttons are set later in setStrategy, once it is
        // known whether a designer is attached.
        bidBtn = (TextView) findViewById(R.id.button_1);
        bidBtn.setOnClickListener(this);
        quoteBtn = (TextView) findViewById(R.id.button_2);
        quoteBtn.setOnClickListener(this);
    }

    @Override
    public int strategyId() {
        // Reads the int extra first; if it is absent or 0, falls back to a numeric string under
        // "data", e.g. data "42" gives 42. An empty or missing string leaves 0, and the lookup
        // repeats on the next call.
        if (mStrategyId == 0) {
            mStrategyId = getIntent().getIntExtra(INTENT_STRATEGY_ID, 0);
        }
        if (mStrategyId == 0) {
            String data = getIntent().getStringExtra("data");
            mStrategyId = TextUtils.isEmpty(data) ? 0 : Integer.valueOf(data);
        }
        return mStrategyId;
    }


    @Override
    public int strategyType() {
        // Defaults to ARTICLE_TYPE when the extra is absent.
        return getIntent().getIntExtra(INTENT_STRATEGY_TYPE, ARTICLE_TYPE);
    }

    @Override
    public String userId() {
        return JiaApplication.getInstance().getUserId_2();
    }

    @Override
    public String device() {
        return Util.getDeviceId(this);
    }

    @Override
    public boolean isCollected() {
        // Reads the loaded detail, so it relies on setStrategy having run first.
        return strategyDetail.isCollect();
    }

    @Override
    public void setStrategy(StrategyDetail detail) {

        // Reports a gold-coin event for this detail's id each time a detail is delivered.
        RequestUtil.userGoldCoinsApi(userId(), "XW00008", String.valueOf(detail.getId()), "");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Reveals the content hidden in onCreate; the check avoids redundant visibility changes on
        // later deliveries.
        if (contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
        }
        strategyDetail = detail;
        adapter.strategyDetail = strategyDetail;
        adapter.notifyDataSetChanged();

        // Counts above 9999 are shown as "9999+", e.g. 10000 becomes "9999+", 9999 stays "9999".
        collectBtn.setText(String.format(
                "%s",
                detail.getCollectCount() > 9999 ? "9999+" : detail.getCollectCount()));
        commentBtn.setText(String.format(
                "%s",
                detail.getCommentCount() > 9999 ? "9999+" : detail.getCommentCount()));

        Drawable drawable;
        // Always picks the white icons here, matching the initial top-of-list gradient title bar.
        if(detail.isCollect()) {
            drawable = getResources().getDrawable(R.drawable.icon_collected_white);
        }else {
            drawable = getResources().getDrawable(R.drawable.icon_uncollected_white);

        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        collectBtn.setCompoundDrawables(drawable, null, null, null);

        // With a designer, button_1 asks for that designer and the quote button is hidden;
        // otherwise both buttons show, and button_1's label depends on whether the current city is
        // covered by JiaLocationManager.
        if(detail.getDesigner() != null) {
            //获取到设计师
            mDesigner = detail.getDesigner();
            bidBtn.setText(R.string.ask_for_design);
            quoteBtn.setVisibility(View.GONE);
        }else{
            quoteBtn.setVisibility(View.VISIBLE);
            quoteBtn.setText(R.string.get_free_quote);
            bidBtn.setText(JiaLocationManager.getInstance().isIncludeCity(this)?R.string.design_reservation:R.string.order_free_design);
        }
    }

    @Override
    public void setCollected(boolean isCollected, int count) {
        // Redraws icons in the style currently shown by the title bar, using the isTop value last
        // set by the scroll listener.
        setCollectIcon(isCollected, isTop);
        //取消收藏时为负数，正常的时候会返回大于等于0的数
        if (count >= 0) {
            strategyDetail.setCollectCount(count);
            collectBtn.setText(String.format(
                    "%s",
                    count < 10000 ?
                            count :
                            "9999+"));
            if(strategyType() == TOPIC_TYPE){
                track.trackUserAction("favorite_topic", ObjectInfo.create(this).putAction("收藏专题").putEntity(getEntity()).putObjectId(getObjectId()).putValue("is_favorite",isCollected));
            }else if(strategyType() == ARTICLE_TYPE) {
                track.trackUserAction("favorite_article", ObjectInfo.create(this).putAction("收藏文章").putEntity(getEntity()).putObjectId(getObjectId()).putValue("is_favorite",isCollected));
            }
        } else {
            // With no count returned, the local total is decreased by one instead, e.g. 5 becomes
            // 4.
            strategyDetail.setCollectCount(strategyDetail.getCollectCount() - 1);
            collectBtn.setText(String.format(
                    "%s",
                    strategyDetail.getCollectCount() < 10000 ?
                            strategyDetail.getCollectCount() :
                            "9999+"));
            if(strategyType() == TOPIC_TYPE){
                track.trackUserAction("favorite_topic", ObjectInfo.create(this).putAction("取消收藏专题").putEntity(getEntity()).putObjectId(getObjectId()).putValue("is_favorite",isCollected));
            }else if(strategyType() == ARTICLE_TYPE) {
                track.trackUserAction("favorite_article", ObjectInfo.create(this).putAction("取消收藏文章").putEntity(getEntity()).putObjectId(getObjectId()).putValue("is_favorite",isCollected));
            }
        }
        // Marks the result OK so the calling screen can react to the collect change after this
        // activity finishes.
        setResult(RESULT_OK);
        // Updated last, so isCollected() and the scroll listener's icon redraws see the new state
        // from here on.
        strategyDetail.setCollect(isCollected);
    }

    @Override
    public void showToast(String msg) {
        new PromptToast(this).setText(msg);
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void getStrategyFailure() {
        // Only the dialog is dismissed; the content stays hidden because setStrategy never ran.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public String getName() {
        // Page name by type: topic, article, or null for any other type.
        return strategyType() == TOPIC_TYPE ? getString(R.string.learn_decoration_topic) : strategyType() == ARTICLE_TYPE ? getString(R.string.learn_decoration_page) : null;
    }
@NonNull
    @Override
    public String getPageId() {
        // Falls back to "error_page" for an unknown type so the non-null contract holds.
        return strategyType() == TOPIC_TYPE ? getString(R.string.topic_detail_page_id) : strategyType() == ARTICLE_TYPE ? getString(R.string.article_detail_page_id) : "error_page";
    }

    @Override
    protected String getEntity() {
        return strategyType() == TOPIC_TYPE?"topic":strategyType()==ARTICLE_TYPE?"article":"error_type";
    }

    @Override
    protected String getObjectId() {
        return String.valueOf(strategyId());
    }

    @Override
    protected ObjectInfo setObjectInfo(ObjectInfo objectInfo) {
        // Adds a type-specific page action description on top of the base info; unknown types get
        // no action.
        ObjectInfo info = super.setObjectInfo(objectInfo);
        if(strategyType() == TOPIC_TYPE){
            info.putAction(getString(R.string.topic_detail_page_action_description));
        }else if(strategyType() == ARTICLE_TYPE){
            info.putAction(getString(R.string.article_detail_page_action_description));
        }
        return info;
    }

    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private final View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), CommentActivity.class);
            intent.putExtra("title", strategyDetail.getTitle());
            intent.putExtra("targetId", String.valueOf(strategyDetail.getId()));
            intent.putExtra("targetObject", String.valueOf(strategyDetail.getType()));
            startActivityForResult(intent, 101);
        }
    };
    private final View.OnClickListener collectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty user id means not logged in, so the login screen opens under
            // REQUSTCODE_LOGIN instead of collecting.
            if (TextUtils.isEmpty(userId())) {
                navigateToLogin();
            } else {
                presenter.collectStrategy();
            }
        }
    };
    private final View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is created on first use and reused afterwards.
            if (sharePopupWindow == null) {
                sharePopupWindow = new SharePopupWindow(v.getContext(), sharePopWindowListener);
            }
            sharePopupWindow.show(v);
        }
    };
    private SharePopupWindow sharePopupWindow;
    private ShareModel shareModel;

    private final View.OnClickListener sharePopWindowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stores which share target was tapped before starting the download, because the
            // download callback needs it later to choose the channel.
            sharePopupWindow.dismiss();
            shareClickId = v.getId();
            FileUtils.downloadImage(
                    strategyDetail.getImage().getUrl(),
                    downloadCallBack);

        }
    };

    /**
     * Failures are ignored; a success reports a gold-coin event and a share action keyed by type.
     */
    private final ShareCallBack shareCallBack = new ShareCallBack() {
        @Override
        public void shareFailed(MSG msg) {
        }

        @Override
        public void shareSuccess() {
            RequestUtil.userGoldCoinsApi(userId(), "XW00009", String.valueOf(strategyDetail.getId()), "");
            if(strategyType() == TOPIC_TYPE){
                track.trackUserAction("share_topic", ObjectInfo.create(app).putAction("分享专题").putEntity(getEntity()).putObjectId(getObjectId()));
            }else if(strategyType() == ARTICLE_TYPE){
                track.trackUserAction("share_article", ObjectInfo.create(app).putAction("分享文章").putEntity(getEntity()).putObjectId(getObjectId()));
            }
        }
    };
    private int shareClickId;
    /**
     * Drives the share flow: start shows a progress dialog, success builds the share model around
     * the downloaded file and dispatches by shareClickId, failed shows a toast.
     */
    private final FileUtils.DownloadCallBack downloadCallBack = new FileUtils.DownloadCallBack() {
        @Override
        public void start() {
            if (null == progressDialog) {
                progressDialog = new ProgressDialog(StrategyDetailActivity.this);
            }
            progressDialog.show();
        }

        @Override
        public void success(String filePath) {
            progressDialog.dismiss();
            // The cached ShareModel is refreshed from the current detail, then given the
            // downloaded image path.
            ShareModel shareModel = getShareModel();
            shareModel.imagePath = filePath;
            // Only the two WeChat buttons share; any other id closes the dialog and does nothing
            // more.
            switch (shareClickId) {
                case R.id.btn_wechat:
                    ShareUtils.shareToWeChatFriends(StrategyDetailActivity.this,shareModel , shareCallBack);
                    break;
                case R.id.btn_wechatmoments:
                    ShareUtils.shareToWeChatCircle(StrategyDetailActivity.this,shareModel , shareCallBack);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void failed() {
            Toast.makeText(StrategyDetailActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Works from the first visible child: beyond position 0 the title bar is always opaque
            // white; at position 0 its opacity follows how far that item has scrolled out.
            if (null != layoutManager) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (null != adapter) {
                    View view = layoutManager.getChildAt(0);
                    int position = layoutManager.getPosition(view);
                    if (position > 0) {
                        titleBar.setBackgroundColor(0xffffffff);
                        backBtn.setImageResource(R.drawable.arrow_left);
                        shareBtn.setImageResource(R.drawable.icon_title_share);
                        isTop = false;
                        setCollectIcon(strategyDetail.isCollect(), false);
                    } else {
                        // title bar opacity follows how far the first item has scrolled out
                        int alpha = (int) (-255 * view.getTop() / (((float) view.getHeight())));
                        // Integer rounding gives 0 for small offsets too, e.g. top -1 with height
                        // 400 yields 0.6375, truncated to 0, so the gradient style is kept until
                        // about 1/255 of the item has scrolled off.
                        if (alpha == 0) {
                            titleBar.setBackgroundResource(R.drawable.bg_strategy_detail_title_gradual);
                            backBtn.setImageResource(R.drawable.arrow_left_white);
                            shareBtn.setImageResource(R.drawable.icon_share_white);
                            isTop = true;
                            setCollectIcon(StrategyDetailActivity.this.adapter.strategyDetail.isCollect(), true);
                        } else {
                            // Puts alpha in the top byte of white, e.g. top -100 with height 400
                            // gives alpha 63 (0x3f) and colour 0x3fffffff.
                            titleBar.setBackgroundColor(0xffffff | (alpha << 24));
                            backBtn.setImageResource(R.drawable.arrow_left);
                            shareBtn.setImageResource(R.drawable.icon_title_share);
                            isTop = false;
                            setCollectIcon(strategyDetail.isCollect(), false);
                        }
                    }
                }
            }
        }
    };

    /**
     * The isTop parameter shadows the field; callers pass the style they want. White icons and
     * text go over the gradient, green icons and 0xff7cb342 text over the opaque bar.
     */
    void setCollectIcon(boolean collected, boolean isTop) {
        Drawable collectDrawable;
        Drawable commentDrawable;
        if (isTop) {
            if (collected) {
                collectDrawable = getResources().getDrawable(R.drawable.icon_collected_white);
            } else {
                collectDrawable = getResources().getDrawable(R.drawable.icon_uncollected_white);

            }
            commentDrawable = drawableCommentWhite;
            collectBtn.setTextColor(0xffffffff);
            commentBtn.setTextColor(0xffffffff);
        } else {
            if (collected) {
                collectDrawable = getResources().getDrawable(R.drawable.icon_collected);
            } else {
                collectDrawable = getResources().getDrawable(R.drawable.icon_uncollected);
            }
            commentDrawable = drawableCommentGreen;
            collectBtn.setTextColor(0xff7cb342);
            commentBtn.setTextColor(0xff7cb342);
        }
        // setCompoundDrawables needs explicit bounds, so each drawable is sized to its intrinsic
        // dimensions first.
        collectDrawable.setBounds(0, 0, collectDrawable.getIntrinsicWidth(), collectDrawable.getIntrinsicHeight());
        collectBtn.setCompoundDrawables(collectDrawable, null, null, null);
        commentDrawable.setBounds(0, 0, commentDrawable.getIntrinsicWidth(), commentDrawable.getIntrinsicHeight());
        commentBtn.setCompoundDrawables(commentDrawable, null, null, null);
    }

    /**
     * One ShareModel is kept and its title, link, description and logo are overwritten on every
     * call; the share link is formed from a fixed host plus the detail id.
     */
    private ShareModel getShareModel() {
        if (null == shareModel) {
            shareModel = new ShareModel();
        }
        shareModel.title = strategyDetail.getTitle();
        shareModel.shareUrl = String.format("%s/gl/detail-%s",
                "http://share.example",
                strategyDetail.getId());
        shareModel.description = res.getString(R.string.exp_article_image_description);
        shareModel.applogoId = R.drawable.ic_launcher;
        return shareModel;
    }

    /**
     * Started for a result under REQUSTCODE_LOGIN.
     */
    void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, REQUSTCODE_LOGIN);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Logs a bid submission, then opens the designer reservation when a designer was
            // loaded, or the generic fill-in form otherwise; each route tags the intent with its
            // own source_from_type.
            case R.id.button_1:
                //data if has designer
                ObjectInfo info = ObjectInfo.create(this);
                info.put("source","ArticleDetailPage");
                track.trackUserAction("submit_bid",info);
                if (mDesigner != null) {
                    intent = DesignReservationActivity.getStartIntentFromStrategy(this, mDesigner.getUserId(), String.valueOf(strategyId()));
                    intent.putExtra("source_from_type",7);
                } else {
                    intent = ReservationFillInActivity.getStartIntentFromStrategy(this, String.valueOf(strategyId()));
                    intent.putExtra("source_from_type",8);
                }
                break;
            // Opens the quote screen with this strategy's id as the source entity.
            case R.id.button_2:
                intent = QuoteActivity.getStartIntent(this);
                intent.putExtra("source_entity_id", String.valueOf(strategyId()));
                intent.putExtra("source_from_type",14);
                break;
            default:
                break;
        }
        startActivity(intent);
    }
}
