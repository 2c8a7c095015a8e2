/*
 * Parses a Volley string response as JSON and routes it to two overridable hooks. When
 * response_code is "000", onSuccess gets msg_encrypted if present, else msg_plaintext, which may
 * be null; any other code or a JSON error calls onFailure with the raw text. Only the encrypted
 * branch stores auth_info.sessionid, and only when it is non-empty.
 */
package com.evvalio.jiagallery.network;

import android.util.Log;

import com.android.volley.Response;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseQOpenRSAListener implements
        Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        String tag = getClass().getSimpleName();
        Log.d(tag, response);
        try {
            JSONObject responseJson = new JSONObject(response);
            // getString throws when response_code is missing, which lands in onFailure.
            String responseCode = responseJson.getString("response_code");
            if ("000".equals(responseCode)) {
                JSONObject msgEncryptedJson = responseJson.optJSONObject("msg_encrypted");
                JSONObject msgPlaintextJson = responseJson.optJSONObject("msg_plaintext");
                if (msgEncryptedJson != null) {
                    JSONObject authinfo = responseJson.optJSONObject("auth_info");
                    if (authinfo != null) {
                        String sessionid = authinfo.optString("sessionid");
                        if (!Util.isEmpty(sessionid)) {
                            JiaApplication.getInstance().saveSession(sessionid);
                        }
                    }
                    onSuccess(msgEncryptedJson);
                } else {
                    onSuccess(msgPlaintextJson);
                }
            } else {
                Log.d("Response.Listener", "QOpen request failed." + "responseCode:" + responseCode);
                onFailure(response);
            }
        } catch (JSONException e) {
            // onSuccess may throw JSONException as well, so a subclass can get onFailure after its
            // onSuccess has partly run.
            Log.d("Response.Listener", "QOpen request failed.", e);
            onFailure(response);
        }
    }

    public void onSuccess(JSONObject data) throws JSONException {
    }

    public void onFailure(String data) {
    }
}
