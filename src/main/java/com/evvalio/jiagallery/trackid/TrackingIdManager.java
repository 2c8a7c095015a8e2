package com.evvalio.jiagallery.trackid;

import android.text.TextUtils;

import com.selsavex.android.data.entity.TrackingIdResult;
import com.selsavex.android.track.JiaTrack;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;

/**
 * The tracking id: made by the server (POST /user/tracking/generate) and kept for every later
 * start. Login, register and reservation requests send it, and tracking uses it as the session id.
 */
public class TrackingIdManager extends CommonManager {

    private static final String KEY_TRACKING_ID = "tracking_id";

    private static TrackingIdManager instance;

    private String trackingId;

    /**
     * Prevents a second request while one is out.
     */
    private boolean requesting;

    private boolean initialized;

    private TrackingIdManager() {
    }

    public static TrackingIdManager getInstance() {
        if (instance == null) {
            instance = new TrackingIdManager();
        }
        return instance;
    }

    /**
     * Reads the saved id; fetches one when there is none.
     */
    @Override
    protected void onInit() {
        initialized = true;
        trackingId = getSavedValue(KEY_TRACKING_ID);
        if (TextUtils.isEmpty(trackingId)) {
            requestTrackingId();
        }
    }

    /**
     * "" until fetched; after init, each call fetches again until an id arrives.
     */
    public String getTrackingId() {
        if (TextUtils.isEmpty(trackingId) && initialized) {
            requestTrackingId();
        }
        return trackingId == null ? "" : trackingId;
    }

    private void requestTrackingId() {
        if (requesting) {
            return;
        }
        requesting = true;
        try {
            RequestUtil.getTrackingId(new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    requesting = false;
                    if (object instanceof TrackingIdResult) {
                        TrackingIdResult result = (TrackingIdResult) object;
                        if (result.isSuccess() && !TextUtils.isEmpty(result.getTrackingId())) {
                            setTrackingId(result.getTrackingId());
                            return;
                        }
                    }
                    Log.e("TrackingIdManager", "no tracking id in the reply");
                }

                @Override
                public void onFailed(Object object) {
                    requesting = false;
                    Log.e("TrackingIdManager", "get tracking id failed: " + object);
                }
            });
        } catch (RuntimeException e) {
            // The request queue is not set up yet.
            requesting = false;
            Log.e(e);
        }
    }

    private void setTrackingId(String id) {
        trackingId = id;
        saveValue(KEY_TRACKING_ID, id);
        // Tracking started with an empty session id; it gets the id now.
        JiaApplication app = JiaApplication.getInstance();
        JiaTrack track = app == null ? null : app.getTrack();
        if (track != null) {
            track.setZMZXSessionId(id);
        }
    }
}
