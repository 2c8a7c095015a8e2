/*
 * Sends profile changes to the server and maps the responses back onto the listener. setUserInfo
 * posts one field through Volley and keeps that field and its value in instance state. This object
 * is both the success and the error listener. On success it writes the value into the
 * application's cached UserInfo, calls the matching listener method and saves the info. Image
 * uploads, behavior reports and coin requests are handed to RequestUtil.
 */
package com.evvalio.jiagallery.mine.user;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserInfoResponse;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;

import org.json.JSONObject;

public class MineinfoInteractor implements IMineInfoInteractor, Response.ErrorListener,
        Response.Listener<UserInfoResponse> {
    /**
     * Field and value of the most recent setUserInfo call; a later call replaces them before an
     * earlier response arrives, and type returns to null once a response is handled.
     */
    private UserInfoType type;
    private String value;
    private OnUserUpdateListener listener;

    public MineinfoInteractor(OnUserUpdateListener listener) {
        this.listener = listener;

    }

    @Override
    public void upLoadImg(String path) {
        RequestUtil.UpLoadImage(path, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                ImageModelResult mModel = (ImageModelResult)object;
                // Success needs at least one result entry, and only the first entry's fileUrl is
                // passed on; a null model or an empty result goes to onImgUploadFailure.
                if (mModel != null && mModel.result != null && mModel.result.size() > 0) {
                    String name = mModel.result.get(0).fileUrl;
                    listener.onImgUploadSuccess(name);
                } else {
                    listener.onImgUploadFailure();
                }
            }

            @Override
            public void onFailed(Object object) {
                listener.onImgUploadFailure();
            }
        });
    }

    @Override
    public void setUserInfo(String user_id,UserInfoType type, String value) {
        // 值经过转义后再拼入json
        String json = String.format("{\"user_id\":\"%s\",\"param_name\":\"%s\", \"param_value\":%s}",
                JiaApplication.getInstance().getUserId_2(), type, JSONObject.quote(value));
        // Body example: type nickname with value Tom gives param_name nickname (the enum name
        // through %s) and param_value "Tom" quoted by JSONObject.quote; user_id always comes from
        // the application, not from the argument.
        String url = "https://gallery-api.example/yonghu/v1.2.4/user/updateinfo";
        // Stored before the request is queued, so the response handlers know which field this
        // request changed.
        this.type = type;
        this.value = value;
        JsonRequest<UserInfoResponse> request = new JsonRequest<>(
                Request.Method.POST, url, UserInfoResponse.class, json,
                this, this);
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void doBehavior(String user_Id, String behavior_id) {
        RequestUtil.userBehaviorApi(user_Id, behavior_id);
    }

    @Override
    public void getCoins(String user_Id, String behavior_id, String behavior_name) {
        RequestUtil.userGoldCoinsApi(user_Id, behavior_id, behavior_name);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("network is failed.");
        onUpdateFailure();
    }

    @Override
    public void onResponse(UserInfoResponse response) {
        Log.d("network is success.");
        // Only the status string success counts; any other status is handled the same way as a
        // network error.
        if ("success".equals(response.status))
            onUpdateSuccess();
        else
            onUpdateFailure();
    }

    private void onUpdateSuccess() {
        // A null type means no update is pending, so a response arriving then changes nothing.
        if (type == null)
            return;
        Log.d("type:" + type + ",value:" + value);
        // The cached UserInfo object is changed in place and saved by saveUserInfo after the
        // listener call.
        UserInfo info = JiaApplication.getInstance().getUserInfo();
        switch (type) {
            case photo_url:
                info.photo_url = value;
                listener.onAvatarUpdated(value);
                break;
            case nickname:
                info.nickname = value;
                listener.onNicknameUpdated(value);
                break;
            case mail:
                info.mail = value;
                listener.onEmailUpdated(value);
                break;
            case city:
                info.city = value;
                listener.onCityUpdated(value);
                break;
            case sex:
                info.sex = value;
                listener.onSexUpdated(value);
                break;
            case mobile:
                info.phone = value;
                listener.onMobileUpdate(value);
            default:
                break;
        }
        JiaApplication.getInstance().saveUserInfo(info);
        // Clearing type marks the update as finished, so later responses are ignored until the
        // next setUserInfo.
        type = null;
    }

    private void onUpdateFailure() {
        if (type == null)
            return;
        // Each field has its own failure callback; a type with no case here gets none.
        switch (type) {
            case photo_url:
                listener.onAvatarFailure();
                break;
            case nickname:
                listener.onNicknameFailure();
                break;
            case mail:
                listener.onEmailFailure();
                break;
            case city:
                listener.onCityFailure();
                break;
            case sex:
                listener.onSexFailure();
            default:
                break;
        }
        type = null;
    }
}
