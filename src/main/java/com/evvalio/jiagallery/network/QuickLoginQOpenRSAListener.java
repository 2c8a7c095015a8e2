/*
 * Same response routing as its base listener, but on the encrypted path it guards the session.
 * When msg_encrypted.statusCode is "200" and a user id is already stored, the new session is saved
 * only if result.id matches that id. Otherwise it saves auth_info.sessionid exactly as the base
 * does.
 */
package com.evvalio.jiagallery.network;

import android.text.TextUtils;
import android.util.Log;

import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginQOpenRSAListener extends BaseQOpenRSAListener {

    public void onResponse(String response) {
        String tag = getClass().getSimpleName();
        Log.d(tag, response);
        try {
            JSONObject responseJson = new JSONObject(response);
            String responseCode = responseJson.getString("response_code");
            if ("000".equals(responseCode)) {
                JSONObject msgEncryptedJson = responseJson.optJSONObject("msg_encrypted");
                JSONObject msgPlaintextJson = responseJson.optJSONObject("msg_plaintext");
                if (msgEncryptedJson != null) {
                    JSONObject authinfo = responseJson.optJSONObject("auth_info");
                    JSONObject result = msgEncryptedJson.optJSONObject("result");
                    String statusCode = msgEncryptedJson.optString("statusCode");
                    //快速登录时判断userid是否相同
                    if ("200".equals(statusCode) && !TextUtils.isEmpty(JiaApplication.getInstance().getUserId_2())) {

                        if (!TextUtils.isEmpty(result.optString("id")) && result.optString("id").equals(JiaApplication.getInstance().getUserId_2()) && authinfo != null) {
                            //如果相同再写入session
                            String sessionid = authinfo.optString("sessionid");
                            if (!Util.isEmpty(sessionid)) {
                                JiaApplication.getInstance().saveSession(sessionid);
                            }
                        }
                    } else {
                        // Reached when statusCode is not "200" or no user id is stored yet, so a
                        // first login records any non-empty sessionid.
                        if (authinfo != null) {
                            String sessionid = authinfo.optString("sessionid");
                            if (!Util.isEmpty(sessionid)) {
                                JiaApplication.getInstance().saveSession(sessionid);
                            }
                        }
                    }
                    // Called whether or not the session was saved; subclasses override onSuccess
                    // and onFailure to act on the result.
                    onSuccess(msgEncryptedJson);
                } else {
                    onSuccess(msgPlaintextJson);
                }
            } else {
                Log.d("Response.Listener", "QOpen request failed." + "responseCode:" + responseCode);
                onFailure(response);
            }
        } catch (JSONException e) {
            Log.d("Response.Listener", "QOpen request failed.", e);
            onFailure(response);
        }
    }


}
