// Stand-in for the tracking module's JiaTrack (module not in this tree): keeps every tracking event in memory, readable with getEvents.
package com.selsavex.android.track;

import android.content.Context;

import com.segment.analytics.ObjectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * One tracker per process: create(context, url) sets it up, create(context) returns it. Nothing
 * is sent to the tracking service; each event is appended to a list.
 */
public class JiaTrack {
    public static final String PAGE_CREATE = "page_create";
    public static final String PAGE_LOADED = "page_loaded";
    public static final String PAGE_PAUSE = "page_pause";
    public static final String BUTTON = "button";
    public static final String USER_ACTION = "user_action";
    public static final String URL_START = "url_start";

    private static JiaTrack instance;

    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private final String sessionId = UUID.randomUUID().toString().replace("-", "");
    private String serviceUrl;
    /**
     * Here zmzxSessionId, channel, debug and identity are only stored and no code reads them, so
     * their setters change no event.
     */
    private String zmzxSessionId;
    private String channel;
    private boolean debug;
    private String userId;
    private String identity;
    /**
     * Only counted up and down by the activity callbacks, never below zero, and read by nothing
     * else, so activity changes add no event.
     */
    private int resumedActivities;

    /** One tracked event: its kind (the constants above), name (page, button, action or url) and details. */
    public static final class Event {
        public final String type;
        public final String name;
        /** Properties, or null. */
        public final ObjectInfo info;
        /** The request method of a url_start, else null. */
        public final String method;
        public final String userId;
        public final long time;

        Event(String type, String name, ObjectInfo info, String method, String userId) {
            this.type = type;
            this.name = name;
            this.info = info;
            this.method = method;
            this.userId = userId;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return type + " " + name + (info == null ? "" : " " + info) + (method == null ? "" : " " + method);
        }
    }

    private JiaTrack() {
    }

    /**
     * Each call, even after the first, overwrites serviceUrl on the one shared instance, which
     * never uses it.
     */
    public static synchronized JiaTrack create(Context context, String serviceUrl) {
        JiaTrack track = create(context);
        track.serviceUrl = serviceUrl;
        return track;
    }

    public static synchronized JiaTrack create(Context context) {
        if (instance == null) {
            instance = new JiaTrack();
        }
        return instance;
    }

    /** Every event tracked so far, oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setZMZXSessionId(String zmzxSessionId) {
        this.zmzxSessionId = zmzxSessionId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIsDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void setUser(String userId, String identity) {
        this.userId = userId;
        this.identity = identity;
    }

    public synchronized void onBaseActivityResume() {
        resumedActivities++;
    }

    public synchronized void onBaseActivityStop() {
        if (resumedActivities > 0) {
            resumedActivities--;
        }
    }

    public void onPageCreate(String pageId) {
        add(PAGE_CREATE, pageId, null, null);
    }

    public void onPageLoaded(String pageId) {
        add(PAGE_LOADED, pageId, null, null);
    }

    public void onPagePause(String pageId) {
        add(PAGE_PAUSE, pageId, null, null);
    }

    public void onPagePause(String pageId, ObjectInfo info) {
        add(PAGE_PAUSE, pageId, info, null);
    }

    public void trackButton(String buttonId) {
        add(BUTTON, buttonId, null, null);
    }

    public void trackUserAction(String actionId, ObjectInfo info) {
        add(USER_ACTION, actionId, info, null);
    }

    public void trackUrlStart(String url, String method) {
        add(URL_START, url, null, method);
    }

    private void add(String type, String name, ObjectInfo info, String method) {
        String user;
        synchronized (this) {
            user = userId;
        }
        Event event = new Event(type, name, info, method, user);
        events.add(event);
        Log.d(event.toString());
    }
}
