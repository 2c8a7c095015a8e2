/*
 * Tests the app's launch path under Robolectric: each test starts LoadingPageActivity, follows the
 * activities it starts through nextScreen and open, and checks where it lands, whether the home
 * feed, the first-run interest screen, the splash ad, the city dialog or the update download.
 * State carries between tests in the ad and location singletons, so the @Before and @After methods
 * null their static instance fields by reflection. The preferences written by returningUser decide
 * whether the launcher skips the interest screen. What the app sent is checked by reading the
 * tables of server.store().
 */
package com.evvalio.jiagallery;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.evvalio.jiagallery.ad.AdvertisementActivity;
import com.evvalio.jiagallery.ad.Advertisement;
import com.evvalio.jiagallery.ad.HomeAdvertisement;
import com.baidu.location.LocationClient;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.mine.center.HasNewVersionDialog;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.other.CityChangedActivity;
import com.evvalio.jiagallery.prefer.UserPreferAcitvity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PreferView;
import com.evvalio.jiagallery.widget.pull.PullToRefreshPinnedSectionListView;
import com.selsavex.android.data.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (launcher, first-run interests, splash ad) and the home feed it lands on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartHomeTest extends AppTestBase {

    /**
     * Runs before each test so that an ad cached by an earlier test cannot send
     * LoadingPageActivity to the ad screen in this one. Both Advertisement and HomeAdvertisement
     * are reset.
     */
    @Before
    public void forgetAds() throws Exception {
        for (Class<?> c : new Class<?>[]{Advertisement.class, HomeAdvertisement.class}) {
            // getDeclaredField throws NoSuchFieldException if a class has no field named instance.
            // The method declares throws Exception, so that error fails the setup and is not
            // ignored.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // The null target is accepted only because instance is static. Setting it to null
            // leaves getInstance to build a fresh, empty object later.
            f.set(null, null);
        }
    }

    @Test
    public void launcherLandsOnHomeFeed() throws Exception {
        // Without these preferences the launcher opens UserPreferAcitvity instead, as
        // firstRunPostsChosenInterests shows.
        returningUser();
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        // open consumes the launcher's started intent, asserts it names HomeActivity and builds
        // the activity from that same intent, so any extras it carries are kept.
        HomeActivity home = open(HomeActivity.class);
        // The version check made during launch stores its reply on the application object.
        assertNotNull("the version check result is kept", app.getVersionResult());
        // the header row (banners, category icons) and the four recommended items of the home reply
        View feed = home.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.view_pager + ":0").getView();
        // The fragment is looked up by the tag FragmentPagerAdapter gives page 0 of the view
        // pager; findFragmentByTag returns null if the pager has not attached that page yet.
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recycler_view);
        // Worked count: 1 header row plus 4 recommended items gives 5. Any larger count also ends
        // the wait.
        idleUntil(() -> list.getAdapter().getItemCount() >= 5);
        // containsAll ignores order and any other visible texts, so only the presence of the five
        // labels is checked.
        assertTrue(StartApp.visibleTexts(home).containsAll(Arrays.asList("装修案例", "装修日记", "装修攻略", "灵感图库", "猜你喜欢")));
    }

    /**
     * Runs after every test, including failed ones. It removes the located city and drops the
     * JiaLocationManager singleton so that a location from homeOffersLocatedCity cannot reach
     * later tests.
     */
    @After
    public void forgetLocation() throws Exception {
        LocationClient.setStandInCity(null);
        Field f = JiaLocationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void homeOffersLocatedCity() throws Exception {
        returningUser();
        // chosen on an earlier start
        app.getSharedPreferences("location_info", 0).edit().putString("user_select_city", "上海").commit();
        // The located city ends in 市, while both the dialog text and the request bodies below
        // expect plain 北京. This shows the suffix is removed before the name is compared or sent.
        LocationClient.setStandInCity("北京市");
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        open(HomeActivity.class);
        // The dialog appears because the city saved earlier (上海) differs from the located one.
        AlertDialog dialog = DialogUtils.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("定位到您在北京，是否切换到北京？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // 确定: the feeds are fetched again for the located city
        Map<String, String> cities = new HashMap<>();
        // The listener is added before the click so it sees the requests the click queues. On
        // REQUEST_QUEUED the body can be read without waiting for any reply.
        NetworkManager.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().matches(".*/(zmzx/home|design-case/search)")) {
                try {
                    cities.put(request.getUrl().replaceAll(".*/", ""), JSON.parseObject(new String(request.getBody(), "UTF-8")).getString("city"));
                } catch (Exception e) {
                    // A checked UnsupportedEncodingException cannot leave the listener lambda, so
                    // it is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A repeated request to the same endpoint overwrites its key, so a size of 2 means both
        // endpoints were seen at least once.
        idleUntil(() -> cities.size() == 2);
        assertEquals("北京", cities.get("home"));
        assertEquals("北京", cities.get("search"));
    }

    @Test
    public void cityPickerListsCitiesFetchedAtStart() throws Exception {
        returningUser();
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        open(HomeActivity.class);
        // The picker is built only after the start has written the city file into filesDir.
        idleUntil(() -> new File(app.getFilesDir(), "city").exists());
        CitySelectedActivity picker = Robolectric.buildActivity(CitySelectedActivity.class,
                CitySelectedActivity.getStartPageIntent(app)).setup().get();
        ((EditText) picker.findViewById(R.id.et_search)).setText("hz");
        // Runs the work posted by the text change so that the filtered rows are laid out before
        // the loop reads them.
        ShadowLooper.idleMainLooper();
        ViewGroup list = ((PullToRefreshPinnedSectionListView) picker.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
        // Only rows that currently exist as child views are scanned. If 杭州 were not laid out,
        // nothing would be clicked and the final assertion would fail.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("杭州".equals(((TextView) row.findViewById(R.id.tv_city_name)).getText().toString())) {
                row.performClick();
            }
        }
        // The picker hands the chosen city back through its result intent under EXTRA_CITY.
        assertEquals("杭州", shadowOf(picker).getResultIntent().getStringExtra(CitySelectedActivity.EXTRA_CITY));
    }

    @Test
    public void firstRunPostsChosenInterests() throws Exception {
        // No returningUser call here, so this is a first run and the launcher goes to the interest
        // screen.
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        UserPreferAcitvity prefer = open(UserPreferAcitvity.class);
        View submit = prefer.findViewById(R.id.btn_submit);
        // Submit stays disabled until at least one style is checked.
        assertFalse("nothing chosen yet", submit.isEnabled());
        PreferView styles = (PreferView) prefer.findViewById(R.id.prefer_view);
        // the rings behind the styles: the center dot, four rings and a marker on each
        Canvas canvas = new Canvas();
        // Drawing into a bare Canvas lets Robolectric's shadow record every draw call.
        prefer.getWindow().getDecorView().draw(canvas);
        // Worked count: 1 center dot plus 4 rings plus 4 markers gives 9 circles.
        assertEquals(9, shadowOf(canvas).getCirclePaintHistoryCount());
        ((CheckBox) styles.getChildAt(0)).performClick();
        ((CheckBox) styles.getChildAt(1)).performClick();
        // The first two checkboxes are checked, and submitting leads straight to the home screen.
        submit.performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        JSONObject kept = server.store().table("interests").get(0);
        assertEquals(Util.getDeviceId(app), kept.getString("device_id"));
        // The two checked styles are sent in child order, joined by a comma.
        assertEquals("现代,北欧", kept.getString("interest_values"));
    }

    @Test
    public void splashAdOfLastStartIsShownThenSkipped() throws Exception {
        returningUser();
        // the first start fetches the ad and its picture, the next one shows it
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        // At this point no ad is cached (forgetAds cleared it), so the first start goes straight
        // home.
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Waits until the ad and its picture fetched by that start are held in the Advertisement
        // singleton.
        idleUntil(() -> Advertisement.getInstance().hasAdvertisement());
        // The second start, with an ad cached, opens AdvertisementActivity instead of home.
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        AdvertisementActivity ad = open(AdvertisementActivity.class);
        // The countdown starts at 5 seconds and is shown as "5'".
        assertEquals("5'", ((TextView) ad.findViewById(R.id.text_second)).getText().toString());
        // The casts fail unless the image view holds a BitmapDrawable, so a placeholder of another
        // kind would fail the test, just as a null bitmap would.
        assertNotNull(((BitmapDrawable) ((ImageView) ad.findViewById(R.id.image)).getDrawable()).getBitmap());
        ad.findViewById(R.id.btn_skip).performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Showing the ad clears it, so a third start would go straight home.
        assertFalse("shown once", Advertisement.getInstance().hasAdvertisement());
    }

    @Test
    public void aNewerVersionDownloadsToThePublicDownloads() throws Exception {
        returningUser();
        ((JSONObject) server.store().config("latest_version")).put("version_code", 99);
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        open(HomeActivity.class);
        // Scans every dialog shown so far and clicks update only on the first HasNewVersionDialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof HasNewVersionDialog) {
                d.findViewById(R.id.btn_update).performClick();
                break;
            }
        }
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is enqueued with the system DownloadManager.
        assertEquals(1, shadowOf(dm).getRequestCount());
        Uri apk = shadowOf(shadowOf(dm).getRequest(0)).getDestination();
        // The destination must lie in the public Downloads directory under the name
        // zuimeizhuangxiu.apk. The actual path is used as the failure message.
        assertTrue(apk.getPath(), apk.getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/zuimeizhuangxiu.apk"));
    }

    @Test
    public void citySearchesTakeAnyText() throws Exception {
        // The city list is fetched directly, without a launch, and the test waits until the file
        // exists as a regular file.
        RequestUtil.getCities(app);
        idleUntil(() -> new File(app.getFilesDir(), "city").isFile());
        CitySelectedActivity picker = Robolectric.buildActivity(CitySelectedActivity.class,
                CitySelectedActivity.getStartPageIntent(app)).setup().get();
        // a bracket is searched for as typed
        ((EditText) picker.findViewById(R.id.et_search)).setText("(");
        // This search has no assertion: the test passes this step as long as filtering on a bare
        // "(" does not throw.
        ShadowLooper.idleMainLooper();
        // the designer's serve-city picker finds a city by its pinyin initials
        CityChangedActivity cities = Robolectric.buildActivity(CityChangedActivity.class,
                new Intent(app, CityChangedActivity.class)).setup().get();
        ((EditText) cities.findViewById(R.id.et_search)).setText("hz");
        ShadowLooper.idleMainLooper();
        ListView list = ((PullToRefreshPinnedSectionListView) cities.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
        // getSelectedItemPosition returns -1 when nothing is selected, so this reads 杭州 only if
        // the search selected the matching row.
        assertEquals("杭州", CasesUi.text(list.getAdapter().getView(list.getSelectedItemPosition(), null, list), R.id.cb_name));
    }

    @Test
    public void splashAdLeftWithBackOpensNothingLater() throws Exception {
        returningUser();
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        // The first start's target is discarded; only its ad fetch matters.
        nextScreen();
        idleUntil(() -> Advertisement.getInstance().hasAdvertisement());
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AdvertisementActivity> ad = Robolectric.buildActivity(AdvertisementActivity.class, next).setup();
        // Back is pressed, then the activity is paused, stopped and destroyed as the system would
        // do.
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        // The main looper is advanced by 5 seconds, the length of the countdown, so any timer
        // still pending would have started the next screen by now.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Nothing was started, so leaving with back also cancelled the countdown's navigation.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Marks the interest screen as already shown and stores version code 1, so the launcher treats
     * this as a repeat start.
     */
    private void returningUser() {
        SharePreferenceUtil prefs = new SharePreferenceUtil(app);
        prefs.setHasShownUserPrefer(true);
        prefs.setVersionCode(1);
    }

    private Intent nextScreen() throws Exception {
        // A one-element array is used because a lambda can capture only effectively final locals;
        // the condition writes the intent it finds into it.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so every call consumes one started
        // activity and the next call sees the following one.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private <T extends Activity> T open(Class<T> type) throws Exception {
        Intent next = nextScreen();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the activity's views are
        // laid out and ready to click.
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
