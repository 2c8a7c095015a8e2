/*
 * Covers the work that happens at app start and in the user store. The tracking id that start
 * fetches must be kept in the common_manager preferences. Guide.init must upload the app's page
 * list once the service reports the app unknown. User info saved through the application must not
 * be stored in plain text, yet must read back intact, and loginOut must clear it.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.selsavex.android.guide.Guide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartupTest extends AppTestBase {

    @Test
    public void startKeepsTheTrackingIdItFetched() throws Exception {
        // the id the replacement made is kept for the next starts
        idleUntil(() -> TrackingIdManager.getInstance().getTrackingId().length() > 0);
        // Compares the server's first tracking_ids row with the saved preference. Because the
        // default is "", a missing key fails unless the server's id is empty.
        assertEquals(server.store().table("tracking_ids").get(0).getString("tracking_id"),
                app.getSharedPreferences("common_manager", Context.MODE_PRIVATE).getString("tracking_id", ""));
    }

    @Test
    public void guideUploadsPageListWhenServiceAsks() throws Exception {
        // one check per address at a time: the start's check, or one of an earlier test, may still run
        Field running = Class.forName("com.selsavex.android.guide.GuideAPI").getDeclaredField("URL_CONNECT");
        running.setAccessible(true);
        // The URL_CONNECT map is read by reflection, and the test waits until it is empty before
        // calling init, so this check is not merged with one still running.
        idleUntil(((Map<?, ?>) running.get(null))::isEmpty);
        Guide.init(app, false);
        // the service does not know the app (402), so the app uploads its page list
        idleUntil(() -> server.store().find("guide_apps", app.getPackageName()) != null);
        String pages = server.store().find("guide_apps", app.getPackageName()).getString("pages");
        // Passes if the uploaded list contains the text of the city_selected string resource.
        assertTrue(pages.contains(app.getString(R.string.city_selected)));
    }

    @Test
    public void userStoreIsEncryptedAndReadBack() {
        // The test starts logged out; no user info has been saved yet.
        assertFalse(app.getLoginStatus());
        UserInfo user = new UserInfo();
        user.user_id = "1002";
        user.nickname = "陈设计";
        user.phone = "13800000002";
        user.identity = "1";
        user.city = "上海";
        user.session = "session-1";
        user.collection_count = 3;
        app.saveUserInfo(user);

        SharedPreferences prefs = app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The stored id and mobile differ from the plain values. assertNotEquals shows only that
        // they were transformed, not what form they take.
        assertNotEquals("1002", prefs.getString("user_id", ""));
        assertNotEquals("13800000002", prefs.getString("user_mobile", ""));

        UserInfo read = app.getUserInfo();
        assertEquals("1002", read.user_id);
        assertEquals("陈设计", read.nickname);
        assertEquals("上海", read.city);
        assertEquals(3, read.collection_count);
        // getSession returns the session saved with the user, and the login status then reports
        // logged in.
        assertEquals("session-1", app.getSession());
        assertTrue(app.getLoginStatus());

        app.loginOut();
        assertFalse(app.getLoginStatus());
        // After loginOut, getUserInfo still returns an object, with an empty user_id rather than
        // null.
        assertEquals("", app.getUserInfo().user_id);
    }
}
