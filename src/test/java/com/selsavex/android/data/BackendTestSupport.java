package com.selsavex.android.data;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

/** Starts the backend replacement in-process and points the app's request queue at it. */
public final class BackendTestSupport {

    private BackendTestSupport() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer(Store.seeded()).start(0);
        System.setProperty("backend.url", server.url());
        NetworkManager.init(RuntimeEnvironment.getApplication());
        return server;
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
