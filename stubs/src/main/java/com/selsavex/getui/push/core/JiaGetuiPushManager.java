// Stand-in for the push module's JiaGetuiPushManager (module not in this tree).
package com.selsavex.getui.push.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * No push service is reached. startPush gives this install a client id (kept in preferences, like
 * the one a push service assigns); binds and the city are only kept in memory, readable through
 * the getters. deliverMessage plays a message arriving from the push service.
 */
public class JiaGetuiPushManager {
    private static final String PREFS = "jia_getui_push";
    private static final String KEY_CID = "cid";

    private static JiaGetuiPushManager instance;

    private boolean started;
    private String serviceUrl;
    private String appName;
    private String channel;
    private String city;
    private String boundCid;
    private String userId;
    private int messageCount;

    private JiaGetuiPushManager() {
    }

    public static synchronized JiaGetuiPushManager getInstance() {
        if (instance == null) {
            instance = new JiaGetuiPushManager();
        }
        return instance;
    }

    public synchronized void startPush(Application application, boolean debug, String serviceUrl,
                                       String appName, String channel, String city) {
        SharedPreferences sp = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = sp.getString(KEY_CID, "");
        if (cid.length() == 0) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CID, cid).commit();
        }
        this.started = true;
        this.serviceUrl = serviceUrl;
        this.appName = appName;
        this.channel = channel;
        this.city = city;
        this.boundCid = cid;
    }

    /** The client id, or "" before push has ever been started on this install. */
    public String getCID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CID, "");
    }

    public synchronized void setCity(String city) {
        this.city = city;
    }

    public synchronized void bindCidForAppService(String cid, Context context) {
        this.boundCid = cid;
    }

    public synchronized void bindAppUserId(String userId, Context context) {
        this.userId = userId;
    }

    public synchronized void unBindAppUserId(String userId, Context context) {
        if (userId == null || userId.equals(this.userId)) {
            this.userId = null;
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized String getCity() {
        return city;
    }

    public synchronized String getChannel() {
        return channel;
    }

    public synchronized String getBoundCid() {
        return boundCid;
    }

    public synchronized String getUserId() {
        return userId;
    }

    /**
     * Sends the message, as the push service's broadcast would, to the app's receiver that
     * extends JiaGetuiPushReceiver (declared in the manifest for ACTION_MESSAGE).
     */
    public void deliverMessage(Context context, String payload) {
        int n;
        synchronized (this) {
            n = ++messageCount;
        }
        Intent intent = new Intent(JiaGetuiPushReceiver.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JiaGetuiPushReceiver.EXTRA_PAYLOAD, payload);
        intent.putExtra(JiaGetuiPushReceiver.EXTRA_TASK_ID, "task-" + n);
        intent.putExtra(JiaGetuiPushReceiver.EXTRA_MESSAGE_ID, UUID.randomUUID().toString().replace("-", ""));
        context.sendBroadcast(intent);
    }
}
