/*
 * Holds the group number and key in memory. They start from saved preferences and are replaced by
 * the server reply. getInstance creates the single instance and sends the request only at that
 * moment. The callback parses the JSON item value and, when it carries a group number, updates
 * both fields and saves them, so a later start reads them before any reply arrives.
 */
package com.evvalio.jiagallery.trackid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.QQGroupInfoResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;

/**
 * The feedback QQ group's number and join key. The first getInstance fetches them (GET
 * /hybrid/find/qqgroup) and saves them; until they arrive the saved ones answer.
 */
public class QQGroupManager extends CommonManager {

    private static final String KEY_QQ_GROUP = "qq_group";
    private static final String KEY_QQ_GROUP_KEY = "qq_group_key";

    private static QQGroupManager instance;

    private String qqGroup;
    private String qqGroupKey;

    /**
     * Runs before any init call, so getContext falls back to JiaApplication for the preferences.
     * When nothing is saved, both fields start as "".
     */
    private QQGroupManager() {
        qqGroup = getSavedValue(KEY_QQ_GROUP);
        qqGroupKey = getSavedValue(KEY_QQ_GROUP_KEY);
    }

    public static QQGroupManager getInstance() {
        if (instance == null) {
            instance = new QQGroupManager();
            // This is the only call to requestQQGroupInfo, so a failed request is not repeated
            // while the instance lives, and the saved or empty values keep answering.
            instance.requestQQGroupInfo();
        }
        return instance;
    }

    public String getQQGroup() {
        return qqGroup == null ? "" : qqGroup;
    }

    public String getQQGroupKey() {
        return qqGroupKey == null ? "" : qqGroupKey;
    }

    private void requestQQGroupInfo() {
        try {
            RequestUtil.getQQGroupInfo(new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (object instanceof QQGroupInfoResult) {
                        setQQGroupInfo(((QQGroupInfoResult) object).getItemValue());
                    }
                }

                @Override
                public void onFailed(Object object) {
                    Log.e("QQGroupManager", "get qq group failed: " + object);
                }
            });
        } catch (RuntimeException e) {
            // The request queue is not set up yet.
            Log.e(e);
        }
    }

    /**
     * item_value is JSON: {"number":"...","android_key":"..."}.
     */
    private void setQQGroupInfo(String itemValue) {
        if (TextUtils.isEmpty(itemValue)) {
            return;
        }
        try {
            QQGroupInfoResult.QQGroupInfo info = JSON.parseObject(itemValue, QQGroupInfoResult.QQGroupInfo.class);
            // A reply without a group number is ignored, so the saved values survive it. A missing
            // key is stored as "", which keeps a later read from returning null.
            if (info != null && !TextUtils.isEmpty(info.getQqGroup())) {
                qqGroup = info.getQqGroup();
                qqGroupKey = info.getQqGroupKey();
                saveValue(KEY_QQ_GROUP, qqGroup);
                saveValue(KEY_QQ_GROUP_KEY, qqGroupKey == null ? "" : qqGroupKey);
            }
        } catch (RuntimeException e) {
            Log.e(e);
        }
    }
}
