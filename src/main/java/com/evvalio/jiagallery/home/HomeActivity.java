/*
 * Serves as the app's main screen: a five-page ViewPager with a sliding tab strip, a right-hand
 * drawer holding a filter list, and a two-button radio group that switches the diary page between
 * its two children. onCreate starts push, offers an update if the stored version result is not the
 * latest, builds the views, reports auto-login, applies any "inapp" extra, checks whether the
 * located city differs from the chosen one, and overlays a popup advertisement when one exists.
 * onPageSelected records currentFragment and currentPosition, and the radio-group, drawer-list and
 * tracking helpers all read these afterwards. Fragments supply filter labels through
 * onHeadTabSelect, and a click in the drawer writes the chosen label back to the current fragment.
 * An update download is enqueued with DownloadManager; DownloadObserver reports progress to
 * onChanged, and onDestroy unregisters the observer and receiver.
 */
package com.evvalio.jiagallery.home;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavex.android.channel.JiaChannel;
import com.selsavex.android.data.entity.home.City;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.NewestDiaryResponse;
import com.selsavex.android.guide.Guide;
import com.selsavex.android.track.JiaTrack;
import com.selsavex.getui.push.core.JiaGetuiPushManager;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.DownloadObserver;
import com.evvalio.jiagallery.DownloadReceiver;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ad.HomeAdvertisement;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.home.fragment.base.BaseHomeFragment;
import com.evvalio.jiagallery.home.fragment.base.BaseHomeThreeTabFragment;
import com.evvalio.jiagallery.home.fragment.designcase.DesignCaseFragment;
import com.evvalio.jiagallery.home.fragment.diary.DiaryContainerFragment;
import com.evvalio.jiagallery.home.fragment.home.HomeFragment;
import com.evvalio.jiagallery.home.fragment.inspiration.InspirationFragment;
import com.evvalio.jiagallery.home.fragment.strategy.HomeStrategyFragment;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.center.HasNewVersionDialog;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.search.SearchActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.BackEnabledNavigationDrawer;
import com.evvalio.jiagallery.widget.SlidingTabLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the callback target for clicks, download progress, fragment filter events,
 * drawer list clicks, page changes, radio-group changes and dialog buttons, so each handler must
 * tell its sources apart by view id, type or current page.
 */
public class HomeActivity extends BaseActivity implements IHomeView,
        View.OnClickListener, DownloadObserver.DownloadChangedListener, BaseHomeFragment.
        BaseHomeFragmentListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener, DialogInterface.OnClickListener {

    /**
     * DownloadManager id of the update download; it stays 0 until downloadApk enqueues a request.
     */
    private long id = 0;
    /**
     * Fetched only in checkUpdateVersion when the app is not on the latest version, which is also
     * the only path that creates the dialog that can call downloadApk.
     */
    private DownloadManager downloadManager;
    private ProgressDialog progressDialog;
    private DownloadReceiver receiver;
    private DownloadObserver downloadObserver;
    private HasNewVersionDialog dialog;
    /**
     * Pager index of the last selected page; it is updated at the end of onPageSelected so the
     * tracking helpers can still pause the previous page first.
     */
    private int currentPosition = 0;
    /**
     * Index of the label that was checked when a fragment supplied its list through
     * onHeadTabSelect; onItemClick unchecks the label at this index.
     */
    private int selectPosition;
    /**
     * One PagerItem per page, in the order built by getTabs; deep-link handling and
     * DIARY_PAGER_INDEX depend on this order.
     */
    private ArrayList<PagerItem> mTabs;
    private BackEnabledNavigationDrawer drawerLayout;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPage;
    private RelativeLayout titleBar;
    private ListView filterListView;
    private RadioGroup diaryTab;
    private FilterAdapter mAdapter;
    /**
     * Labels currently shown in the drawer; onItemClick toggles their check flags and passes the
     * list back to the current fragment.
     */
    private ArrayList<FilterResult.Label> filterList;
    private SlidingTabFragmentPagerAdapter slidingTabFragmentPagerAdapter;
    /**
     * Matches the position of the diary tab, the third entry added in getTabs.
     */
    public static final int DIARY_PAGER_INDEX = 2;
    private UserInfo userInfo;
    /**
     * Root of home_layout; its parent is used as the container for the popup advertisement.
     */
    private View contentVIew;
    /**
     * Looked up by fragment tag in onPageSelected; it is null until the first page selection.
     */
    private Fragment currentFragment;
    /**
     * Non-null once the popup has been inflated; onBackPressed checks whether it still has a
     * parent to know if the popup is still on screen.
     */
    private View advertisementView;
    /**
     * Page id used to report the popup's create and pause events.
     */
    private static final String ADVERTISEMENT_PAGE_ID = "index_hopup";
    private TextView title;
    private JiaSimpleDraweeView userIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView must run before addAdvertisementView, which needs the
        // content view's parent, and init must run before processInAppLogic, which moves viewPage.
        super.onCreate(savedInstanceState);
        contentVIew = getLayoutInflater().inflate(R.layout.home_layout, null, false);
        setContentView(contentVIew);
        app.setApplicationOpenStatus(true);
        startPush();
        checkUpdateVersion();
        init();
        userBehaviorRequest();
        processInAppLogic(getIntent());
        checkCityChange();
        addAdvertisementView();
    }


    /**
     * Runs only when the advertisement singleton exists and has an ad; it inflates home_advertise,
     * scales the image to the screen width and inserts the overlay next to the content view in the
     * same parent.
     */
    private void addAdvertisementView() {
        //如果有广告条
        if (HomeAdvertisement.getInstance() != null && HomeAdvertisement.getInstance().hasAdvertisement()) {
            track.onPageCreate(ADVERTISEMENT_PAGE_ID);
            // Using the content view's parent lays the popup over the whole layout rather than
            // inside it.
            final ViewGroup decorView = (ViewGroup) contentVIew.getParent();
            int index = decorView.indexOfChild(contentVIew);
            advertisementView = this.getLayoutInflater().inflate(R.layout.home_advertise, null, false);
            ImageView imageView = (ImageView) advertisementView.findViewById(R.id.advertisement);
            Bitmap bmp = HomeAdvertisement.getInstance().getBitmap();
            imageView.setImageBitmap(bmp);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();

            // The available width is the screen width minus 12dp of padding on each side.
            int width = HomeActivity.this.getWindowManager().getDefaultDisplay().getWidth() - getResources().getDimensionPixelSize(R.dimen.padding_12) * 2;
            // Keeps the bitmap's aspect ratio: for example, a width of 1008px and a 600x800 bitmap
            // give 1008 * 800 / 600 = 1344px of height.
            params.height = (width * bmp.getHeight()) / bmp.getWidth();

            imageView.setLayoutParams(params);
            // The close button removes the overlay and records a hopup_close action before pausing
            // the popup page.
            advertisementView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorView.removeView(advertisementView);
                    ObjectInfo objectInfo = new ObjectInfo();
                    track.trackUserAction("hopup_close", objectInfo);
                    track.onPagePause(ADVERTISEMENT_PAGE_ID);
                }
            });

            // A touch anywhere on the overlay outside the image dismisses it; returning true
            // consumes the event so it does not reach the content underneath.
            advertisementView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    decorView.removeView(advertisementView);
                    track.onPagePause(ADVERTISEMENT_PAGE_ID);
                    return true;
                }
            });
            // A tap on the image hands the ad's address to ProcessPushUtils, which is the same
            // handler used for push messages, and then removes the overlay.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectInfo objectInfo = new ObjectInfo();
                    track.trackUserAction("hopup_click", objectInfo);
                    ProcessPushUtils.process(HomeActivity.this, HomeAdvertisement.getInstance().getAddress());
                    decorView.removeView(advertisementView);
                    track.onPagePause(ADVERTISEMENT_PAGE_ID);
                }
            });
            // When the content view is the parent's first child, index - 1 is -1, which
            // ViewGroup.addView treats as the end of the child list, so the popup is drawn above
            // the content.
            decorView.addView(advertisementView, index - 1);
        }
    }

    /**
     * Maps the lowercased "inapp" extra to a page: index.com and mycoins.com go to 0,
     * designcaselist.com to 1, diarylist.com to the diary page, and articlelist.com to 4 (the
     * strategy page); bidrequest.com opens the reservation form instead. Any other value is
     * ignored. viewPage must already be initialized.
     */
    private void processInAppLogic(Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("inapp"))) {
            String inapp = intent.getStringExtra("inapp");
            // Lowercasing makes matching case-insensitive, so "DiaryList.com" also selects the
            // diary page.
            switch (inapp.toLowerCase()) {
                case "index.com":
                case "mycoins.com":
                    viewPage.setCurrentItem(0);
                    break;
                case "designcaselist.com":
                    viewPage.setCurrentItem(1);
                    break;
                case "diarylist.com":
                    viewPage.setCurrentItem(DIARY_PAGER_INDEX);
                    break;
                case "articlelist.com":
                    viewPage.setCurrentItem(4);
                    break;
                case "bidrequest.com":
                    startActivity(ReservationFillInActivity.getStartIntent(this));
                    break;
            }
        }
    }

    private void init() {
        // The presenter must exist before anything calls it; getCityList answers asynchronously
        // through setCityList.
        iPresenter = new HomePresenter(this);
        ((IHomePresenter) iPresenter).getCityList();
        initView();
    }

    /**
     * Only a user with a non-empty user_id counts as auto-logged-in; for that user it tracks the
     * Login_Auto action and sends the two fixed behaviour codes as they stand.
     */
    private void userBehaviorRequest() {
        UserInfo user = app.getUserInfo();
        if (!TextUtils.isEmpty(user.user_id)) {
            track.trackUserAction("Login_Auto", ObjectInfo.create(app).putAction("自动登录"));
            RequestUtil.userBehaviorApi(user.user_id, "XW00004");
            RequestUtil.userGoldCoinsApi(user.user_id, "XW00003", getString(R.string.login_app));
        }
    }

    /**
     * Returns early when the application holds no version result; otherwise it prepares
     * DownloadManager and shows the update dialog only if the result says the app is not the
     * latest version.
     */
    private void checkUpdateVersion() {
        if (JiaApplication.getInstance().getVersionResult() == null) {
            return;
        }
        if (!JiaApplication.getInstance().getVersionResult().isLatestVersion()) {
            downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            showUpdateDialog();
        }
    }

    /**
     * The dialog shows the stored version result; pressing update starts downloadApk with the
     * result's download_url.
     */
    private void showUpdateDialog() {
        dialog = new HasNewVersionDialog(this);
        dialog.setVersionResult(app.getVersionResult());
        dialog.setUpdateListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception thrown while building or enqueueing the request is caught,
                        // and a toast asks the user to update through the app market instead.
                        try {
                            downloadApk(JiaApplication.getInstance().getVersionResult().download_url);
                        } catch (Exception e) {
                            ToastUtil.showToast(HomeActivity.this, "下载失败，请至应用市场更新！");
                        }
                    }
                }
        );
        dialog.show();

    }

    /**
     * Uses a 0..100 horizontal bar that onChanged fills; it is not cancelable, so it stays until
     * the download reaches its maximum.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getResources().getString(R.string.updateprogresstitle));
        progressDialog.setMessage(getResources().getString(R.string.updateprogressdescr));
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    private void downloadApk(String url) {
        // start download
        if (Util.isNullOrEmpty(url)) {
            dialog.dismiss();
            return;
        } else {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(getResources().getString(R.string.app_name))
                    .setDescription(getResources().getString(R.string.updatedescrption))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setVisibleInDownloadsUi(true);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "zuimeizhuangxiu.apk");
            request.allowScanningByMediaScanner();
            // The returned id is passed to both DownloadObserver and DownloadReceiver, so both are
            // tied to this one download.
            id = downloadManager.enqueue(request);
            showProgressDialog();

            downloadObserver = new DownloadObserver(new Handler(), this, id, this);
            this.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, downloadObserver);
            // regist to receive events
            receiver = new DownloadReceiver(this, id);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            this.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Called from onResume so the avatar follows logins and logouts made on other screens. A
     * logged-out user gets the bundled default image and the message dot is hidden; a logged-in
     * user's avatar is loaded and the presenter is asked for the unread count, which comes back
     * through setMessageIcon.
     */
    private void changeUserIcon() {
        userInfo = app.getUserInfo();
        if (TextUtils.isEmpty(userInfo.user_id)) {
            userIcon.setImageURI(Uri.parse("res:///2130837830"));
            findViewById(R.id.iv_message_point).setVisibility(View.INVISIBLE);
        } else {
            // Designers (identity "1") show the designer photo and everyone else shows photo_url;
            // for example, a designer with an empty designer photo gets the default image even
            // when photo_url is set.
            boolean isDesigner = "1".equals(userInfo.identity);
            String defaultParam = TextUtils.isEmpty(userInfo.designer.getPhoto()) ? "res:///2130837830"
                    : userInfo.designer.getPhoto();
            String normalParam = TextUtils.isEmpty(userInfo.photo_url) ? "res:///2130837830" :
                    userInfo.photo_url;
            userIcon.setImageUrl(Util.getAvatarUrl(isDesigner ? defaultParam : normalParam));
            ((IHomePresenter) iPresenter).prepareUnreadMessage();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The three extras are handled independently in the order js, data, inapp, so when several
        // are present the last one that moves the pager wins.
        if (!TextUtils.isEmpty(intent.getStringExtra("js"))) {
            String js = intent.getStringExtra("js");
            // Matching is exact and includes the trailing semicolon: "returnTab(0);" opens page 1,
            // "returnTab(1);" opens 3, and "returnTab(2);" opens 0. Note that this is not the same
            // mapping as the data extra below.
            switch (js) {
                case "returnTab(0);":
                    viewPage.setCurrentItem(1);
                    break;
                case "returnTab(1);":
                    viewPage.setCurrentItem(3);
                    break;
                case "returnTab(2);":
                    viewPage.setCurrentItem(0);
                    break;
            }
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
            String position = intent.getStringExtra("data");
            int pagerPosition;
            // The forms without a semicolon map straight to the same page index; any other string
            // gives -1, which matches no case and leaves the page unchanged.
            switch (position) {
                case "returnTab(0)":
                    pagerPosition = 0;
                    break;
                case "returnTab(1)":
                    pagerPosition = 1;
                    break;
                case "returnTab(2)":
                    pagerPosition = 2;
                    break;
                case "returnTab(3)":
                    pagerPosition = 3;
                    break;
                case "returnTab(4)":
                    pagerPosition = 4;
                    break;
                default:
                    pagerPosition = -1;
                    break;
            }
            switch (pagerPosition) {
                case 0:
                    viewPage.setCurrentItem(0);
                    break;
                case 1:
                    viewPage.setCurrentItem(1);
                    break;
                case 2:
                    viewPage.setCurrentItem(2);
                    break;
                case 3:
                    viewPage.setCurrentItem(3);
                    break;
                case 4:
                    viewPage.setCurrentItem(4);
                    break;
            }
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("inapp"))) {
            processInAppLogic(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and observer exist only if an update download was started, so each is
        // unregistered only when it was created.
        if (null != receiver) {
            this.unregisterReceiver(receiver);
        }
        if (null != downloadObserver) {
            this.getContentResolver().unregisterContentObserver(downloadObserver);
        }
        // Clears the advertisement singleton's held state when the home screen goes away.
        HomeAdvertisement.getInstance().clear();
    }

    /**
     * Binds the views, installs the pager adapter and tab strip, and selects the first diary
     * sub-tab; mTabs must be built before the adapter is set, because getCount and getItem read
     * it.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        userIcon = (JiaSimpleDraweeView) findViewById(R.id.user_icon);
        findViewById(R.id.search_button).setOnClickListener(this);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPage = (ViewPager) findViewById(R.id.view_pager);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        drawerLayout = (BackEnabledNavigationDrawer) findViewById(R.id.id_drawer_layout);
        filterListView = (ListView) findViewById(R.id.filter_list);
        diaryTab = (RadioGroup) findViewById(R.id.diary_tab);
        mAdapter = new FilterAdapter(this);
        filterListView.setOnItemClickListener(this);
        filterListView.setAdapter(mAdapter);
        // Locking the end drawer closed stops a swipe from opening it; it can only be opened in
        // code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        title.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        mTabs = getTabs();
        // An offscreen limit equal to the page count keeps every created page fragment alive
        // instead of destroying pages far from the current one.
        viewPage.setOffscreenPageLimit(mTabs.size());
        slidingTabFragmentPagerAdapter = new SlidingTabFragmentPagerAdapter
                (getSupportFragmentManager());
        viewPage.setAdapter(slidingTabFragmentPagerAdapter);
        slidingTabLayout.setCustomTabView(R.layout.home_tab_layout, R.id
                .home_tab);
        // The icon list is paired with the tabs by position, so it must have the same order as
        // getTabs.
        slidingTabLayout.setmDrawableIds(getDrawableIds());
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout
                .TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                // The indicator color comes from each page's PagerItem; getTabs passes transparent
                // for all five.
                return mTabs.get(position).getIndicatorColor();
            }
        });
        slidingTabLayout.setOnPageChangeListener(this);
        slidingTabLayout.setViewPager(viewPage);
        diaryTab.setOnCheckedChangeListener(this);
        // Checking the first radio button triggers onCheckedChanged, but at this point
        // currentPosition is 0, so no diary child is switched and no tracking runs.
        diaryTab.check(R.id.radio_btn_1);
    }

    /**
     * Used when the pager changes page: it pauses the previous page (currentPosition) and creates
     * and loads the new one, both under the same sub-position, then starts the guide and sends
     * Read_Channel. For example, moving from page 0 to the diary page with sub-position 1 pauses
     * page 0's id for 1 and opens page 2's id for 1. It must run before currentPosition is
     * reassigned.
     */
    private void trackAndPageGuide(int pagerPosition, int subPositon) {
        track.onPagePause(mTabs.get(currentPosition).getPageId(subPositon));
        track.onPageCreate(mTabs.get(pagerPosition).getPageId(subPositon));
        track.onPageLoaded(mTabs.get(pagerPosition).getPageId(subPositon));
        Guide.onPageStart(this, mTabs.get(pagerPosition).getName(subPositon));
        ObjectInfo objectInfo = new ObjectInfo();
        objectInfo.put("action_object_type",mTabs.get(pagerPosition).getPageId(subPositon));
        track.trackUserAction("Read_Channel", objectInfo);
    }

    /**
     * Used when the diary page switches between its two sub-tabs, so pagePosition equals
     * currentPosition and the previous sub-tab is 1 - tabPosition. For example, tabPosition 1
     * pauses sub-tab 0, attaching its action type, and then creates and loads sub-tab 1. This only
     * works for exactly two sub-tabs.
     */
    private void trackAndPageGuide2(int pagePosition, int tabPosition) {
        ObjectInfo objectInfo = new ObjectInfo();
        objectInfo.put("action_object_type", mTabs.get(currentPosition).getActionObjectType(1 - tabPosition));
        track.onPagePause(mTabs.get(currentPosition).getPageId(1 - tabPosition), objectInfo);
        track.onPageCreate(mTabs.get(pagePosition).getPageId(tabPosition));
        track.onPageLoaded(mTabs.get(pagePosition).getPageId(tabPosition));
        Guide.onPageStart(this, mTabs.get(pagePosition).getName(tabPosition));
        ObjectInfo objectInfo1 = new ObjectInfo();
        objectInfo1.put("action_object_type", mTabs.get((pagePosition)).getActionObjectType(tabPosition));
        track.trackUserAction("Read_Channel", objectInfo1);
    }

    /**
     * Builds one icon-font glyph per tab, all sharing the tab text color states and the
     * text_size_26 size.
     */
    private ArrayList<TypefaceIcon> getDrawableIds() {
        ArrayList<TypefaceIcon> drawableIds = new ArrayList<>();
        ColorStateList colorStateList;
        // The getColorStateList overload that takes a Theme exists only from API 23 (M), so older
        // versions use the deprecated form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            colorStateList = getResources().getColorStateList(R.color.home_tab_text_color);
        } else {
            colorStateList = getResources().getColorStateList(R.color.home_tab_text_color, getTheme());
        }
        float reSize = getResources().getDimension(R.dimen.text_size_26);
        drawableIds.add(new TypefaceIcon(colorStateList, "\ue600", reSize));
        drawableIds.add(new TypefaceIcon(colorStateList, "\ue605", reSize));
        drawableIds.add(new TypefaceIcon(colorStateList, "\ue601", reSize));
        drawableIds.add(new TypefaceIcon(colorStateList, "\ue636", reSize));
        drawableIds.add(new TypefaceIcon(colorStateList, "\ue606", reSize));

        return drawableIds;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a city was chosen on another screen, every page reloads once and the flag is reset
        // so the next resume does not reload again.
        if (JiaLocationManager.getInstance().isUserSelectCityChange()) {
            refreshFragmentsAccordingCity();
            JiaLocationManager.getInstance().setUserSelectCityChange(false);
        }
        changeUserIcon();
    }

    /**
     * The order here fixes the page indexes: home 0, cases 1, diary 2, inspiration 3, strategy 4.
     */
    private ArrayList<PagerItem> getTabs() {
        ArrayList<PagerItem> tabs = new ArrayList<>();
        tabs.add(new HomeFragment.HomeViewTab(this, getString(R.string
                .home_page), getResources().getColor(android.R.color.transparent)));
        tabs.add(new DesignCaseFragment.CaseViewTab(this, getString(R.string
                .decoration_case), getResources().getColor(android.R.color.transparent)));
        tabs.add(new DiaryContainerFragment.DiaryContainerViewTab(this, getString(R.string
                .diary), getResources().getColor(android.R.color.transparent)));
        tabs.add(new InspirationFragment.InspirationViewTab(this, getString(R.string.inspirations),
                getResources()
                        .getColor(android.R.color.transparent)));
        tabs.add(new HomeStrategyFragment.HomeStrategyViewTab(this, getString(R.string
                .strategy), getResources().getColor(android.R.color.transparent)));

        return tabs;
    }

    @Override
    public void onClick(View v) {
        // The search button opens search, and the avatar opens the user center.
        switch (v.getId()) {
            case R.id.search_button:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.user_icon:
                gotoUserCenter();
                break;
        }
    }

    /**
     * Opens the user center through an implicit intent with a custom action; a negative request
     * code makes startActivityForResult behave like startActivity, so no result is delivered.
     */
    private void gotoUserCenter() {
        Intent intent = new Intent();
        String action = "com.evvalio.jiagallery.action.MINE";
        intent.setAction(action);
        startActivityForResult(intent, -1);
    }

    @Override
    public void setMessageIcon(int unReadCount) {
        // Uses INVISIBLE rather than GONE, so the dot keeps its space in the title bar whether it
        // is shown or not.
        if (unReadCount > 0) {
            findViewById(R.id.iv_message_point).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_message_point).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public boolean isLogin() {
        return app.getLoginStatus();
    }

    @Override
    public JiaTrack getTrack() {
        return track;
    }

    @Override
    public void setCityList(List<City> results) {
        // A null or empty list from the presenter is ignored, which leaves any list already stored
        // by the location manager in place.
        if (results != null && !results.isEmpty()) {
            JiaLocationManager.getInstance().setRecommendCityList(results, this);
        }
    }

    @Override
    public void onChanged(int max, int percent) {
        if (progressDialog != null) {
            progressDialog.setProgress(percent * 100 / max);
        }

        if (percent == max) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Finds the page's fragment by the tag that FragmentPagerAdapter assigns, built from the
        // pager id and the current item.
        currentFragment = getSupportFragmentManager().findFragmentByTag
                (makeFragmentName(viewPage.getId(), viewPage.getCurrentItem()));
        // 日记单独处理
        if (currentFragment instanceof DiaryContainerFragment) {
            // The diary page shows the radio group in place of the title and gives the drawer to
            // the fragment; its tracking sub-position comes from the checked button, 0 for the
            // first button and 1 otherwise.
            diaryTab.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            ((DiaryContainerFragment) currentFragment).changeDrawerListener(drawerLayout);
            int subPosition = diaryTab.getCheckedRadioButtonId() == R.id.radio_btn_1 ? 0 : 1;
            trackAndPageGuide(position, subPosition);
        } else {
            // Every other page shows its own title and hides the radio group; only
            // BaseHomeFragment pages receive the drawer, and tracking always uses sub-position 0.
            title.setText(mTabs.get(position).getComTitle());
            title.setVisibility(View.VISIBLE);
            diaryTab.setVisibility(View.GONE);
            if (currentFragment instanceof BaseHomeFragment) {
                ((BaseHomeFragment) currentFragment).changeDrawerListener(drawerLayout);
            }
            trackAndPageGuide(position, 0);
        }
        // Updated last, because the tracking call above still needs the previous page.
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //日记tab
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Acts only while the diary page is current, because only then is currentFragment a
        // DiaryContainerFragment as set by onPageSelected. The second child also closes an open
        // end drawer before it is shown.
        if (currentPosition == DIARY_PAGER_INDEX) {
            switch (checkedId) {
                case R.id.radio_btn_1:
                    ((DiaryContainerFragment) currentFragment).switchChildFragment(DiaryContainerFragment.FIRST_CHILD_POSITION);
                    trackAndPageGuide2(currentPosition, 0);
                    break;
                case R.id.radio_btn_2:
                    if (drawerLayout.isDrawerOpen(Gravity.END)) {
                        drawerLayout.closeDrawer(Gravity.END);
                    }
                    ((DiaryContainerFragment) currentFragment).switchChildFragment(DiaryContainerFragment.SECOND_CHILD_POSITION);
                    trackAndPageGuide2(currentPosition, 1);
                    break;
            }
        }
    }

    /**
     * A logged-in user gets an immediate local update (for example, count 10 becomes 11 when
     * checked) followed by the presenter request, and the method returns true. Otherwise the login
     * screen opens, the diary is left unchanged, and it returns false.
     */
    public boolean onLikeChange(NewestDiaryResponse.NewestDiary diary, boolean isChecked) {
        if (JiaApplication.getInstance().getLoginStatus()) {
            diary.setLikeCount(diary.getLikeCount() + (isChecked ?
                    1 : -1));
            diary.setLike(isChecked);
            ((IHomePresenter) iPresenter).onLikeChange(diary.getId(),
                    isChecked, JiaApplication.getInstance
                            ().getUserId_2());
        } else {
            gotoLoginActivity();
            return false;
        }
        return true;
    }

    private void gotoLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void onCommentClick(NewestDiaryResponse.NewestDiary diary) {
        // Passes the diary id as a string, the fixed type "6" and the title to the comment screen.
        Intent intent = CommentActivity.getCommentIntent(this, String.valueOf(diary.getId()),
                "6", diary.getTitle());
        startActivity(intent);
    }

    @Override
    public String getName() {
        return "主页";
    }

    @Override
    public String getPageId() {
        return "HomePage";
    }

    /**
     * Handles a click in the drawer's filter list. A different label moves the check mark, passes
     * the list and the new position to the current page's fragment and redraws the list; the
     * drawer closes either way, even when the same label is clicked again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectPosition != position) {
            filterList.get(selectPosition).setCheck(false);
            filterList.get(position).setCheck(true);
            if (currentFragment instanceof BaseHomeFragment) {
                BaseHomeFragment baseHomeFragment = (BaseHomeFragment) currentFragment;
                baseHomeFragment.setFilterData(filterList, position);
            } else if (currentFragment instanceof DiaryContainerFragment) {
                DiaryContainerFragment diaryContainerFragment = (DiaryContainerFragment) currentFragment;
                diaryContainerFragment.setFilterData(filterList, position);
            }
            mAdapter.notifyDataSetChanged();
        }
        drawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public void onHeadTabSelect(ArrayList<FilterResult.Label> listData,
                                int selectPosition) {
        // A null list is ignored, keeping the previous labels and selection.
        if (listData != null) {
            this.filterList = listData;
            mAdapter.setList(listData);
            this.selectPosition = selectPosition;
        }
    }

    /**
     * Creates each page's fragment from its PagerItem the first time it is needed; getCount
     * returns 0 while mTabs is still null.
     */
    class SlidingTabFragmentPagerAdapter extends FragmentPagerAdapter {

        SlidingTabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTabs.get(position).createFragment();
        }

        @Override
        public int getCount() {
            return mTabs != null ? mTabs.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTitle();
        }

    }

    /**
     * Rebuilds the "android:switcher:<viewId>:<itemId>" tag that FragmentPagerAdapter gives its
     * fragments, which onPageSelected uses to find them.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Cached in each row's tag so recycled rows skip findViewById.
     */
    public static final class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }

    public static class FilterAdapter extends AdapterBase<FilterResult.Label> {

        protected FilterAdapter(Context context) {
            super(context);
        }

        /**
         * A checked label selects its text and shows the check image; an unchecked one hides the
         * image with INVISIBLE, so all rows keep the same text alignment.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HomeActivity.ViewHolder holder;
            if (convertView == null) {
                holder = new HomeActivity.ViewHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_filter_item, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.filter_image_view);
                holder.textView = (TextView) convertView.findViewById(R.id.filter_text_view);
                convertView.setTag(holder);
            } else {
                holder = (HomeActivity.ViewHolder) convertView.getTag();
            }
            FilterResult.Label label = list.get(position);
            if (label != null) {
                if (label.isCheck()) {
                    holder.textView.setSelected(true);
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.textView.setSelected(false);
                    holder.imageView.setVisibility(View.INVISIBLE);
                }
                holder.textView.setText(label.getShowText());
            }
            return convertView;
        }
    }

    /**
     * 根据城市来刷新fragment
     */
    private void refreshFragmentsAccordingCity() {
        // Asks every page to reload for the current city. A page whose fragment is still null, or
        // is of another type, fails every instanceof test and is skipped.
        for (PagerItem pagerItem : mTabs) {
            if (pagerItem.getFragment() instanceof BaseHomeThreeTabFragment) {
                BaseHomeFragment homeFragment = (BaseHomeFragment) pagerItem.getFragment();
                homeFragment.requestAccordingCondition();
            } else if (pagerItem.getFragment() instanceof DiaryContainerFragment) {
                DiaryContainerFragment fragment = (DiaryContainerFragment) pagerItem.getFragment();
                fragment.requestAccordingCondition();
            } else if (pagerItem.getFragment() instanceof HomeFragment) {
                HomeFragment homeFragment = (HomeFragment) pagerItem.getFragment();
                homeFragment.requestAccordingCondition();
            }
        }
    }

    /**
     * Runs only when a located city is known and differs from the user's chosen city. It shows a
     * two-button dialog with this activity as the click listener, then recolors the buttons.
     */
    private void checkCityChange() {
        String locationCity = JiaLocationManager.getInstance().getLocationCity();
        if (!TextUtils.isEmpty(locationCity)) {
            if (!locationCity.equals(JiaLocationManager.getInstance().getUserSelectCity(this))) {
                DialogUtils.TwoButtonShowMessageDialog(this, getString(R.string.city_change_note,
                        locationCity, locationCity), this, false);
                // AlertDialog creates its buttons when it is shown, so they are recolored only
                // after TwoButtonShowMessageDialog has displayed the dialog.
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat
                        .getColor(this, R.color.medium_green));
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat
                        .getColor(this, R.color.txt_light_gray));
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Adopts the located city as the chosen city, reloads every page, and closes the dialog;
        // the which argument is not read.
        JiaLocationManager.getInstance().setUserSelectCity(JiaLocationManager.getInstance().getLocationCity(), this);
        refreshFragmentsAccordingCity();
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then removes a visible popup; only when neither is showing
        // does it ask whether to quit. Confirming finishes the activity, kills the process and
        // exits the VM.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else if (advertisementView != null && advertisementView.getParent() != null) {
            ((ViewGroup)advertisementView.getParent()).removeView(advertisementView);
            track.onPagePause(ADVERTISEMENT_PAGE_ID);
        } else {
            DialogUtils.TwoButtonShowMessageDialog(this, R.string.confirm_close_app, new
                    DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }, false);
        }
    }

    private void startPush() {
        // A push URL stored before launch is handled first, before the push client starts.
        processPushForOpenApp();
        String channelName = JiaChannel.getChannel(this);
        // A null or empty channel name falls back to a fixed default.
        if (channelName == null || "".equals(channelName)) {
            channelName = "qijia";
        }
        // Starts the push client with the application context, the service endpoint, the app tag,
        // the channel and the city the location manager binds for push.
        JiaGetuiPushManager.getInstance().startPush(getApplication(), true,
                "http://push-api.example/push-service", "tuku", channelName,
                JiaLocationManager.getInstance().getGeTuiBindCity(this));

        String uid = app.getUserInfo().user_id;
        // Binds the user id only when a user is logged in.
        if (Util.stringIsNotEmpty(uid)) {
            JiaGetuiPushManager.getInstance().bindAppUserId(uid, getApplicationContext());
        }
    }

    /**
     * 当用户还没有打开app时收到推送对密信息，在此处处理
     */
    private void processPushForOpenApp() {
        // Handles a push URL the application stored before this screen existed, when it is
        // non-empty.
        final String url = app.getPushUrl();
        Log.d("JiaPushMessageLog", "" + url);
        if (url != null && url.length() > 0) {
            ProcessPushUtils.processPushMsg(getApplication(), null, null, url);
        }
        // Cleared in every case, so a later onCreate cannot handle the same push URL a second
        // time.
        app.setPushUrl(null);
    }
}
