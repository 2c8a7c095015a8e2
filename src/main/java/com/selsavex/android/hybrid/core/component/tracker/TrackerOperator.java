/*
 * Base class for tracker operators. It pulls the nested Object from the params JSON and copies its
 * keys into final string fields. Each subclass's execute turns those fields into a tracker event
 * through the shared JiaTrack instance.
 */
package com.selsavex.android.hybrid.core.component.tracker;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;
import com.selsavex.android.track.JiaTrack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TrackerOperator extends AbstractOperator {
    protected final JiaTrack track;
    protected final String actionType;
    protected final String actionObjectId;
    protected final String actionId;
    protected final String actionDesc;
    protected final String appPageId;
    protected final String source;
    protected final String userId;
    protected final String isFavorite;
    protected final String index;
    protected final String buttonId;

    public TrackerOperator(Uri uri, HybridActivity activity, JiaTrack track) throws JSONException {
        super(uri, activity);
        this.track = track;
        // getJSONObject throws JSONException when Object is missing or is not an object, so the
        // operator is never built. Each key below uses optString, which gives an empty string when
        // the key is absent and turns numbers into text; for example, index 3 becomes "3".
        JSONObject object = params.getJSONObject("Object");
        this.actionType = object.optString("action_object_type");
        this.actionObjectId = object.optString("action_object_id");
        this.actionId = object.optString("action_id");
        this.actionDesc = object.optString("action_desc");
        this.appPageId = object.optString("app_page_id");
        this.source = object.optString("source");
        this.userId = object.optString("user_id");
        this.isFavorite = object.optString("is_favorite");
        this.index = object.optString("index");
        this.buttonId = object.optString("button_id");
   }

 }
