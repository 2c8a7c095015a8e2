package com.evvalio.jiagallery.trackid;

import android.text.TextUtils;

import com.selsavex.android.data.entity.TrackingIdResult;
import com.selsavex.android.track.JiaTrack;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;

/**
 * 埋点用的 tracking id：由服务端生成（POST /user/tracking/generate），取到后一直保存，
 * 以后启动都用同一个。登录、注册、预约等请求带上它，埋点也用它作会话 id。
 */
public class TrackingIdManager extends CommonManager {

    private static final String KEY_TRACKING_ID = "tracking_id";

    private static TrackingIdManager instance;

    private String trackingId;

    /**
     * 正在向服务端取，避免重复请求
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
     * 先读存下的 id，没有时向服务端取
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
     * 还没取到时为空串（并在 init 过的前提下再向服务端取一次）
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
            // 网络队列还没建好
            requesting = false;
            Log.e(e);
        }
    }

    private void setTrackingId(String id) {
        trackingId = id;
        saveValue(KEY_TRACKING_ID, id);
        // 启动时埋点已用空的会话 id 建好，取到后补上
        JiaApplication app = JiaApplication.getInstance();
        JiaTrack track = app == null ? null : app.getTrack();
        if (track != null) {
            track.setZMZXSessionId(id);
        }
    }
}
