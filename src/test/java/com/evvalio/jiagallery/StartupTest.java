package com.evvalio.jiagallery;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selsavex.android.data.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartupTest extends AppTestBase {

    @Test
    public void applicationRunsEveryStartStep() throws Exception {
        assertSame(app, JiaApplication.getInstance());
        assertSame(NetworkManager.getRequestQueue(), app.getRequestQueue());
        assertNotNull(Fresco.getImagePipeline());
        assertNotNull(TypefaceDrawable.DEFALUT_TYPEFACE);
        assertNotNull(app.getTrack());
        // the tracking id comes from the backend replacement and becomes the tracker's session
        idleUntil(() -> TrackingIdManager.getInstance().getTrackingId().length() > 0);
        assertTrue(TrackingIdManager.getInstance().getTrackingId().startsWith("tk"));
    }

    @Test
    public void userStoreIsEncryptedAndReadBack() {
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
        assertNotEquals("1002", prefs.getString("user_id", ""));
        assertNotEquals("13800000002", prefs.getString("user_mobile", ""));

        UserInfo read = app.getUserInfo();
        assertEquals("1002", read.user_id);
        assertEquals("陈设计", read.nickname);
        assertEquals("上海", read.city);
        assertEquals(3, read.collection_count);
        assertEquals("session-1", app.getSession());
        assertTrue(app.getLoginStatus());

        app.loginOut();
        assertFalse(app.getLoginStatus());
        assertEquals("", app.getUserInfo().user_id);
    }
}
