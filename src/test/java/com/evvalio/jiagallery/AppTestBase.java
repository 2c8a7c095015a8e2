package com.evvalio.jiagallery;

import com.android.volley.RequestQueue;
import com.evvalio.jiagallery.network.URLConstant;
import com.evvalio.jiagallery.quote.fragment.QuoteResultFragment;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.trackid.QQGroupManager;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.selsavex.android.data.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

/**
 * Starts the backend replacement and points the app at it before the real JiaApplication is
 * created (test classes use @LazyApplication(ON), so the application starts on first use).
 */
public abstract class AppTestBase {

    protected BackendServer server;
    protected JiaApplication app;

    @Before
    public void startBackend() throws Exception {
        // one process per test: the singletons of an earlier test's application go
        resetStatic(JiaApplication.class, "mApplication");
        resetStatic(NetworkManager.class, "sRequestQueue");
        resetStatic(TrackingIdManager.class, "instance");
        resetStatic(QQGroupManager.class, "instance");
        // an earlier test's dialog may still be showing
        resetStatic(DialogUtils.class, "mDialog");
        // the quote result page is one static instance, held by an earlier test's activity
        resetStatic(QuoteResultFragment.class, "fragment");
        // the salt and public key belong to the previous test's replacement
        resetStatic(URLConstant.class, "salt_time");
        server = new BackendServer(Store.seeded()).start(0);
        System.setProperty("backend.url", server.url());
        app = (JiaApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        // requests still queued would reach the next test's replacement, their replies its screens
        RequestQueue requests = NetworkManager.getRequestQueue();
        requests.cancelAll(request -> true);
        requests.stop();
        server.stop();
    }

    private static void resetStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the reply");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
