package com.evvalio.jiagallery;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selsavex.android.guide.Guide;
import com.selsavex.android.data.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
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
    public void guideUploadsPageListWhenServiceAsks() throws Exception {
        // one check per address at a time: the start's check, or one of an earlier test, may still run
        Field running = Class.forName("com.selsavex.android.guide.GuideAPI").getDeclaredField("URL_CONNECT");
        running.setAccessible(true);
        idleUntil(((Map<?, ?>) running.get(null))::isEmpty);
        Guide.init(app, false);
        // the service does not know the app (402), so the app uploads its page list
        idleUntil(() -> server.store().find("guide_apps", app.getPackageName()) != null);
        String pages = server.store().find("guide_apps", app.getPackageName()).getString("pages");
        assertTrue(pages.contains(app.getString(R.string.city_selected)));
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

    @Test
    public void uploadedPictureIsKeptAndServedBack() throws Exception {
        File picture = new File(app.getCacheDir(), "photo.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3, 0, (byte) 255});
        Object[] reply = new Object[1];
        RequestUtil.UpLoadImage(picture.getPath(), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                reply[0] = object;
            }

            @Override
            public void onFailed(Object object) {
                reply[0] = "failed " + object;
            }
        });
        idleUntil(() -> reply[0] != null);
        assertTrue(String.valueOf(reply[0]), reply[0] instanceof ImageModelResult);
        String url = ((ImageModelResult) reply[0]).result.get(0).fileUrl;
        try (InputStream in = new URL(url).openStream()) {
            byte[] served = new byte[5];
            assertEquals(5, in.read(served));
            assertArrayEquals(new byte[]{1, 2, 3, 0, (byte) 255}, served);
        }
    }
}
