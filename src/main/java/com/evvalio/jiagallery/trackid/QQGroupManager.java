package com.evvalio.jiagallery.trackid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.QQGroupInfoResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;

/**
 * 用户反馈 QQ 群的群号和加群用的 key：第一次用到时向服务端取（GET /hybrid/find/qqgroup），
 * 取到后保存；取回之前用上次存下的值。
 */
public class QQGroupManager extends CommonManager {

    private static final String KEY_QQ_GROUP = "qq_group";
    private static final String KEY_QQ_GROUP_KEY = "qq_group_key";

    private static QQGroupManager instance;

    private String qqGroup;
    private String qqGroupKey;

    private QQGroupManager() {
        qqGroup = getSavedValue(KEY_QQ_GROUP);
        qqGroupKey = getSavedValue(KEY_QQ_GROUP_KEY);
    }

    public static QQGroupManager getInstance() {
        if (instance == null) {
            instance = new QQGroupManager();
            instance.requestQQGroupInfo();
        }
        return instance;
    }

    /**
     * 群号，还没有时为空串
     */
    public String getQQGroup() {
        return qqGroup == null ? "" : qqGroup;
    }

    /**
     * 加群用的 key，还没有时为空串
     */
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
            // 网络队列还没建好
            Log.e(e);
        }
    }

    /**
     * item_value 是群信息的 JSON：{"number":"群号","android_key":"加群 key"}
     */
    private void setQQGroupInfo(String itemValue) {
        if (TextUtils.isEmpty(itemValue)) {
            return;
        }
        try {
            QQGroupInfoResult.QQGroupInfo info = JSON.parseObject(itemValue, QQGroupInfoResult.QQGroupInfo.class);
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
