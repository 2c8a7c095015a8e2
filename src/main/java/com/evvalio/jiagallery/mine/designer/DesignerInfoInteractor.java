/*
 * Saves a designer's profile changes to the server and reports each result back through one
 * listener. upLoadImg sends a local image file and hands the first returned file URL to
 * onImgUploadSuccess; the presenter then follows up with an AVATAR update. updateDesigner posts a
 * JSON body that the caller has already built, then routes the reply by DesignerType. On success,
 * dispatchUpdateSuccess writes the value to both the saved user properties and the in-memory
 * designer before it calls the listener. On failure, dispatchUpdateFailure only calls the
 * listener.
 */
package com.evvalio.jiagallery.mine.designer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.BaseResult;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.network.RequestUtil;

/**
 * Holds no request state of its own; each call builds a fresh callback, so several updates can be
 * in flight at once.
 */
public class DesignerInfoInteractor implements IDesignerInfoInteractor {

    /**
     * Receives every outcome of both upload and update calls; set once in the constructor and
     * never replaced.
     */
    private OnDesignerUpdateListener listener;

    public DesignerInfoInteractor(OnDesignerUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void upLoadImg(String imagePath) {
        // Any outcome of the upload is reported only through the listener; nothing is returned to
        // the caller.
        RequestUtil.UpLoadImage(imagePath, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                String avatarLink = null;
                ImageModelResult result = (ImageModelResult) object;
                // A missing result object, a missing list or an empty list all count as failure,
                // so onImgUploadSuccess is only reached when at least one file came back.
                if (result != null && result.result != null && result.result.size() > 0) {
                            avatarLink = result.result.get(0).fileUrl;
                    // Only the first uploaded file's URL is used, because a single avatar image is
                    // uploaded at a time.
                    listener.onImgUploadSuccess(avatarLink);
                }else {
                    listener.onImgUploadFailure();
                }
            }

            @Override
            public void onFailed(Object object) {
                // Transport-level failure and an empty reply both end in the same
                // onImgUploadFailure callback.
                listener.onImgUploadFailure();
            }
        });
    }

    @Override
    public void updateDesigner(String json, final DesignerType type, final String value) {
        // Every field update posts to this single endpoint, so which field changes is decided only
        // by the keys in the JSON body the caller passes in.
        String url = "http://gallery-api.example/v1.2.4/hybrid/designer/update";

        // The reply is parsed as BaseResult; the error listener is passed before the success
        // listener in this constructor.
        JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(Request.Method.POST, url, BaseResult.class, json,
                new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        dispatchUpdateFailure(type);
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override public void onResponse(BaseResult response) {
                        // The string literal goes first in equals, so a null status falls into the
                        // failure branch instead of throwing.
                        if ("success".equals(response.status)) {
                            dispatchUpdateSuccess(type, value);
                        } else {
                            dispatchUpdateFailure(type);
                        }
                    }
                });
        JiaApplication.getInstance().addToRequestQueue(req, true);
    }

    /**
     * The value is persisted and also set on the in-memory designer before the listener runs, so a
     * listener that reads user info already sees the new value.
     */
    private void dispatchUpdateSuccess(DesignerType type, String value) {
        switch (type) {
            case AVATAR:
                JiaApplication.getInstance().saveUserProperty("designer_photo", value);
                JiaApplication.getInstance().getUserInfo().designer.setPhoto(value);
                listener.onAvatarUpdated(value);
                break;
            case CITY:
                JiaApplication.getInstance().saveUserProperty("designer_city", value);
                JiaApplication.getInstance().getUserInfo().designer.setCity(value);
                listener.onCityUpdated(value);
                break;
            case SERVECITY:
                JiaApplication.getInstance().saveUserProperty("designer_serve_city", value);
                JiaApplication.getInstance().getUserInfo().designer.setServeCity(value);
                listener.onServeCityUpdated(value);
                break;
            case DESCRIPTION:
                JiaApplication.getInstance().saveUserProperty("designer_introduction", value);
                JiaApplication.getInstance().getUserInfo().designer.setDescription(value);
                listener.onDescriptionUpdated(value);
                break;
            case ADDRESS:
                JiaApplication.getInstance().saveUserProperty("company_address", value);
                JiaApplication.getInstance().getUserInfo().designer.setCompanyAddress(value);
                listener.onAddressUpdated(value);
                break;
            case FEE:
                // value is either a single fee or a "min ~ max" range
                if(value.contains("~")) {
                    // Example: "100 ~ 300" splits into "100", stored as designer_fee, and "300",
                    // stored as max_design_fee.
                    JiaApplication.getInstance().saveUserProperty("designer_fee", value.split(" ~ ")[0]);
                    JiaApplication.getInstance().getUserInfo().designer.setDesignFee(value.split(" ~ ")[0]);
                    JiaApplication.getInstance().saveUserProperty("max_design_fee", value.split(" ~ ")[1]);
                    JiaApplication.getInstance().getUserInfo().designer.setMaxDesignFee(value.split(" ~ ")[1]);
                }else{
                    // A single fee is stored as both the minimum and the maximum, so a fixed fee
                    // of "200" saves "200" under both keys.
                    JiaApplication.getInstance().saveUserProperty("designer_fee", value);
                    JiaApplication.getInstance().getUserInfo().designer.setDesignFee(value);
                    JiaApplication.getInstance().saveUserProperty("max_design_fee", value);
                    JiaApplication.getInstance().getUserInfo().designer.setMaxDesignFee(value);
                }
                listener.onFeeUpdated(value);
                break;
            // Follows the same min/max split as FEE but uses the remote fee keys and setters.
            case REMOTEFEE:
                if(value.contains("~")) {
                    JiaApplication.getInstance().saveUserProperty("remote_designer_fee", value.split(" ~ ")[0]);
                    JiaApplication.getInstance().getUserInfo().designer.setRemoteDesignFee(value.split(" ~ ")[0]);
                    JiaApplication.getInstance().saveUserProperty("max_remote_designer_fee", value.split(" ~ ")[1]);
                    JiaApplication.getInstance().getUserInfo().designer.setMaxRemoteDesignFee(value.split(" ~ ")[1]);
                }else{
                    // The "0" sent by the presenter's clearRemoteFee takes this branch and sets
                    // both remote fee bounds to "0".
                    JiaApplication.getInstance().saveUserProperty("remote_designer_fee", value);
                    JiaApplication.getInstance().getUserInfo().designer.setRemoteDesignFee(value);
                    JiaApplication.getInstance().saveUserProperty("max_remote_designer_fee", value);
                    JiaApplication.getInstance().getUserInfo().designer.setMaxRemoteDesignFee(value);
                }
                listener.onRemoteFeeUpdated(value);
                break;
            case IDEA:
                JiaApplication.getInstance().saveUserProperty("designer_idea", value);
                JiaApplication.getInstance().getUserInfo().designer.setDesignConcept(value);
                listener.onIdeaUpdated(value);
                break;
            case NICKNAME:
                JiaApplication.getInstance().saveUserProperty("account_name", value);
                JiaApplication.getInstance().getUserInfo().designer.setAccountName(value);
                listener.onNicknameUpdated(value);
                break;
            case STYLES:
                JiaApplication.getInstance().saveUserProperty("good_at_styles", value);
                JiaApplication.getInstance().getUserInfo().designer.setStyles(value);
                listener.onStylesUpdated(value);
                break;
            case MOBILE:
                JiaApplication.getInstance().saveUserProperty("designer_phone", value);
                JiaApplication.getInstance().getUserInfo().designer.setPhone(value);
                listener.onMobileUpdated(value);
                break;
        }
    }

    /**
     * Changes no stored data; it only tells the listener which field failed, so the view can hide
     * its progress and show a message.
     */
    private void dispatchUpdateFailure(DesignerType type) {
        switch (type) {
            case AVATAR:
                listener.onAvatarFailure();
                break;
            case CITY:
                listener.onCityFailure();
                break;
            case SERVECITY:
                listener.onServeCityFailure();
                break;
            case DESCRIPTION:
                listener.onDescriptionFailure();
                break;
            case ADDRESS:
                listener.onAddressFailure();
                break;
            case FEE:
                listener.onFeeFailure();
                break;
            case REMOTEFEE:
                listener.onRemoteFeeFailure();
                break;
            case IDEA:
                listener.onIdeaFailure();
                break;
            case NICKNAME:
                listener.onNicknameFailure();
                break;
            case STYLES:
                listener.onStylesFailure();
                break;
            case MOBILE:
                listener.onMobileFailure();
                break;
        }
    }
}
