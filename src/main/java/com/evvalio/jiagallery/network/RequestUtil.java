/*
 * Static helpers that build HTTP requests to several backend services, put them on a Volley queue
 * and turn each reply into a callback result. Most methods build a URL or JSON body string, wrap
 * it in a GsonRequest, JsonRequest, MultipartRequest or StringRequest, and queue it through the
 * application object or NetworkManager. Replies are checked for a success marker, either
 * response_code "000" or status "success", before onSuccess or onFailed is chosen. Volley failures
 * usually go through parseNetWorkError for a toast and reach the callback as the HTTP status code
 * string, or as an empty string when no response arrived. getSaltValue writes the salt time and
 * keys into URLConstant static fields, which requestQOpenRSA reads for encryption, and getUser
 * copies a fetched profile into both stored properties and the in-memory UserInfo.
 */
package com.evvalio.jiagallery.network;

import android.net.Uri;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.api.qopen.QOpenLoacationResponse;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.CoinResult;
import com.selsavex.android.data.entity.QQGroupInfoResult;
import com.selsavex.android.data.entity.TrackingIdResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.SimpleUserDiaryResponse;
import com.selsavex.android.data.entity.home.CityListResult;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.data.entity.home.PictureDetailModel;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.City;
import com.evvalio.jiagallery.model.CollectionDetailListModel;
import com.evvalio.jiagallery.model.CommentMsgResult;
import com.evvalio.jiagallery.model.DecorateCompanyResult;
import com.evvalio.jiagallery.model.FavoriteModel;
import com.evvalio.jiagallery.model.HouseDetailResult;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.model.LoginResultMsg;
import com.evvalio.jiagallery.model.MessageResult;
import com.evvalio.jiagallery.model.SaltRsaResult;
import com.evvalio.jiagallery.model.UploadFloorPlansResult;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserInfoResult;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.utils.Base64Util;
import com.evvalio.jiagallery.utils.EncodeParamUtil;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance state. The only data kept between calls sits in URLConstant fields, the
 * application's stored user properties and the cached city file. Listener argument order differs
 * by request type: GsonRequest takes the success listener first, while JsonRequest and
 * MultipartRequest take the error listener first.
 */
public class RequestUtil {

    //获取加密盐值
    public static void getSaltValue(final CallBack callback) {
        // Fetches the salt and RSA public key with a GET whose only query value is auth_info,
        // encoded by EncodeParamUtil. A reply with response_code "000" counts as success; any
        // other code goes to onFailed along with the whole result object, so the caller can read
        // the code itself.
        HashMap<String, String> tmp = new HashMap<String, String>();
        tmp.put("auth_info", Util.getAuthInfJson());
        String uri = EncodeParamUtil.encodeParam("http://203.0.113.10/api/sys/salt_rsa?", tmp);
        GsonRequest<SaltRsaResult> request = new GsonRequest<SaltRsaResult>(uri, SaltRsaResult.class, new Listener<SaltRsaResult>() {
            @Override
            public void onResponse(SaltRsaResult result) {
                if ("000".equals(result.response_code)) {//获取盐值成功
                    // The time, public key and salt key are stored before the callback runs. Code
                    // started from onSuccess can therefore encrypt with the new key at once;
                    // calling the callback first would leave it reading the previous values.
                    URLConstant.salt_time = new Date();
                    URLConstant.public_key = result.public_key;
                    URLConstant.salt_key = result.salt_key;
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Common error path: parseNetWorkError shows a toast only for connection problems.
                // The callback then gets the HTTP status as text, so a 500 reply gives "500",
                // while a timeout or missing connection has no networkResponse and gives "".
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed(error.networkResponse.statusCode + "");
                    } else {
                        callback.onFailed("");
                    }
                }

            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    //重置密码
    public static void updatePassword(final String msg_encrypted, final CallBack callback) {
        // msg_encrypted must already be RSA-encrypted by the caller; this method only adds
        // auth_info, the encrypt_method marker and a timestamp from Util.getTimeStamp before
        // sending.
        HashMap<String, String> tmp = new HashMap<String, String>();
        tmp.put("auth_info", Util.getAuthInfJson());
        tmp.put("encrypt_method", "RSA");
        tmp.put("timestamp", Util.getTimeStamp());
        tmp.put("msg_encrypted", msg_encrypted);
        String uri = EncodeParamUtil.encodeParam("http://203.0.113.10/api/user/resetPassword?", tmp);
        GsonRequest<LoginResultMsg> request = new GsonRequest<LoginResultMsg>(uri, LoginResultMsg.class, new Listener<LoginResultMsg>() {
            @Override
            public void onResponse(LoginResultMsg result) {
                // Success has two levels. response_code "000" means the outer envelope was
                // accepted, and msg_encrypted.statusCode "200" then decides between onSuccess and
                // onFailed. When the code is "000", msg_encrypted is read directly, so such a
                // reply must include it.
                if ("000".equals(result.response_code)) {
                    if (callback != null) {
                        if ("200".equals(result.msg_encrypted.statusCode)) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(result);
                        }
                    }

                } else {
                    // An outer code other than "000" fails without looking at the inner status,
                    // and the full result goes to onFailed.
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed(error.networkResponse.statusCode + "");
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 获取用户信息接口
     */
    public static void getUser(final String user_id, final CallBack callback, String appVersion) {
        // user_id and appVersion are appended to the query without escaping, so both must already
        // be URL-safe text.
        String url = "http://app-web.example/v1.2.4/hybrid/user/get?userId=" + user_id + "&appVersion=" + appVersion;
        GsonRequest<UserInfo> request = new GsonRequest<UserInfo>(url, UserInfo.class, new Listener<UserInfo>() {
            @Override
            public void onResponse(UserInfo result) {
                // A null parsed body ends in onFailed(null), which sets it apart from network
                // failures that pass a status string or "".
                if (result != null) {
                    // saveUserInfo runs first, then getUserInfo re-reads the stored object, and
                    // the fields below are copied onto it. Most string fields overwrite only when
                    // non-empty, so an empty value from the server keeps the earlier nickname,
                    // mail, avatar and so on.
                    JiaApplication.getInstance().saveUserInfo(result);//自动保存用户信息
                    UserInfo userInfo = JiaApplication.getInstance().getUserInfo();
                    // identity is stored here with no emptiness check, so an empty server identity
                    // is written anyway. The later check only decides whether the in-memory
                    // userInfo.identity is updated as well.
                    JiaApplication.getInstance().saveUserProperty("identity", result.identity);//自动保存用户身份
                    if (!TextUtils.isEmpty(result.nickname)) {
                        JiaApplication.getInstance().saveUserProperty("user_name", result.nickname);
                        userInfo.nickname = result.nickname;
                    }
                    if (!TextUtils.isEmpty(result.mail)) {
                        JiaApplication.getInstance().saveUserProperty("email", result.mail);
                        userInfo.mail = result.mail;
                    }
                    if (!TextUtils.isEmpty(result.photo_url)) {
                        JiaApplication.getInstance().saveUserProperty("avatar", result.photo_url);
                        userInfo.photo_url = result.photo_url;
                    }
                    if (!TextUtils.isEmpty(result.identity)) {
                        JiaApplication.getInstance().saveUserProperty("identity", result.identity);
                        userInfo.identity = result.identity;
                    }
                    if (!TextUtils.isEmpty(result.city)) {
                        JiaApplication.getInstance().saveUserProperty("city", result.city);
                        userInfo.city = result.city;
                    }
                    if (!TextUtils.isEmpty(result.sex)) {
                        JiaApplication.getInstance().saveUserProperty("sex", result.sex);
                        userInfo.sex = result.sex;
                    }

                    // The account phone is saved under the "designer_phone" key. If the designer
                    // block below also has a non-empty phone, that later write replaces this one
                    // under the same key.
                    if (!TextUtils.isEmpty(result.phone)) {
                        JiaApplication.getInstance().saveUserProperty("designer_phone", result.phone);
                        userInfo.phone = result.phone;
                    }

                    //保存收藏数等统计信息
                    userInfo.collection_count = result.collection_count;
                    // Counters and flags are copied with no checks, so a zero or false from the
                    // server replaces the cached value. Unlike the string fields, these go only to
                    // the in-memory object and not to stored properties.
                    userInfo.reservation_count = result.reservation_count;
                    userInfo.follow_amount = result.follow_amount;
                    userInfo.coin_count = result.coin_count;
                    userInfo.un_read_feedback_count = result.un_read_feedback_count;
                    userInfo.hasQuote = result.hasQuote;
                    userInfo.fansCount = result.fansCount;

                    //保存设计师详情
                    if (result.designer != null) {
                        // This block runs only when the reply has a designer object. Each setter
                        // goes through userInfo.designer, so the stored UserInfo must already hold
                        // a designer instance. Empty strings again leave earlier values in place.
                        if (!TextUtils.isEmpty(result.designer.getId())) {
                            JiaApplication.getInstance().saveUserProperty("designer_id", result.designer.getId());
                            userInfo.designer.setId(result.designer.getId());
                        }

                        if (!TextUtils.isEmpty(result.designer.getUserId())) {
                            JiaApplication.getInstance().saveUserProperty("designer_user_id", result.designer.getUserId());
                            userInfo.designer.setUserId(result.designer.getUserId());
                        }

                        if (!TextUtils.isEmpty(result.designer.getPhoto())) {
                            JiaApplication.getInstance().saveUserProperty("designer_photo", result.designer.getPhoto());
                            userInfo.designer.setPhoto(result.designer.getPhoto());
                        }
                        if (!TextUtils.isEmpty(result.designer.getAccountName())) {
                            JiaApplication.getInstance().saveUserProperty("account_name", result.designer.getAccountName());
                            userInfo.designer.setAccountName(result.designer.getAccountName());
                        }
                        if (!TextUtils.isEmpty(result.designer.getCity())) {
                            JiaApplication.getInstance().saveUserProperty("designer_city", result.designer.getCity());
                            userInfo.designer.setCity(result.designer.getCity());
                        }

                        if (!TextUtils.isEmpty(result.designer.getServeCity())) {
                            JiaApplication.getInstance().saveUserProperty("designer_serve_city", result.designer.getServeCity());
                            userInfo.designer.setServeCity(result.designer.getServeCity());
                        }
                        if (!TextUtils.isEmpty(result.designer.getPhone())) {
                            JiaApplication.getInstance().saveUserProperty("designer_phone", result.designer.getPhone());
                            userInfo.designer.setPhone(result.designer.getPhone());
                        }
                        if (!TextUtils.isEmpty(result.designer.getDescription())) {
                            JiaApplication.getInstance().saveUserProperty("designer_introduction", result.designer.getDescription());
                            userInfo.designer.setDescription(result.designer.getDescription());
                        }
                        if (!TextUtils.isEmpty(result.designer.getCompanyAddress())) {
                            JiaApplication.getInstance().saveUserProperty("company_address", result.designer.getCompanyAddress());
                            userInfo.designer.setCompanyAddress(result.designer.getCompanyAddress());
                        }
                        if (!TextUtils.isEmpty(result.designer.getDesignConcept())) {
                            JiaApplication.getInstance().saveUserProperty("designer_idea", result.designer.getDesignConcept());
                            userInfo.designer.setDesignConcept(result.designer.getDesignConcept());
                        }
                        //保存设计费
                        if (!TextUtils.isEmpty(result.designer.getDesignFee())) {
                            JiaApplication.getInstance().saveUserProperty("designer_fee", result.designer.getDesignFee());
                            userInfo.designer.setDesignFee(result.designer.getDesignFee());
                        }
                        if (!TextUtils.isEmpty(result.designer.getMaxDesignFee())) {
                            JiaApplication.getInstance().saveUserProperty("max_design_fee", result.designer.getMaxDesignFee());
                            userInfo.designer.setMaxDesignFee(result.designer.getMaxDesignFee());
                        }
                        //保存远程设计费
                        if (!TextUtils.isEmpty(result.designer.getRemoteDesignFee())) {
                            JiaApplication.getInstance().saveUserProperty("remote_designer_fee", result.designer.getRemoteDesignFee());
                            userInfo.designer.setRemoteDesignFee(result.designer.getRemoteDesignFee());
                        }
                        if (!TextUtils.isEmpty(result.designer.getMaxRemoteDesignFee())) {
                            JiaApplication.getInstance().saveUserProperty("max_remote_designer_fee", result.designer.getMaxRemoteDesignFee());
                            userInfo.designer.setMaxRemoteDesignFee(result.designer.getMaxRemoteDesignFee());
                        }
                        if (!TextUtils.isEmpty(result.designer.getStyles())) {
                            JiaApplication.getInstance().saveUserProperty("good_at_styles", result.designer.getStyles());
                            userInfo.designer.setStyles(result.designer.getStyles());
                        }
                        if (!TextUtils.isEmpty(result.designer.getStatus())) {
                            JiaApplication.getInstance().saveUserProperty("status", result.designer.getStatus());
                            userInfo.designer.setStatus(result.designer.getStatus());
                        }
                        // The score is saved as its string form whatever its value, including
                        // zero, because it is not a string field and has no emptiness check.
                        JiaApplication.getInstance().saveUserProperty("designer_score", String.valueOf(result.designer.getScore()));
                        userInfo.designer.setScore(result.designer.getScore());


                        //保存作品数
                        userInfo.designer.setProductionCount(result.designer.getProductionCount());
                        //保存订单数
                        userInfo.designer.setDesignerOrderCount(result.designer.getDesignerOrderCount());
                        //保存小红点显示情况
                        userInfo.designer.setShowOrderRedIcon(result.designer.isShowOrderRedIcon());
                        //保存冻结状态
                        userInfo.designer.setFreezeStatus(result.designer.getFreezeStatus());

                        //保存设计师积分
                        userInfo.designer.setScore(result.designer.getScore());
                        //保存是否有新订单
                        userInfo.designer.setHasNewBid(result.designer.isHasNewBid());

                    }

                    // The callback gets the raw server result, not the merged userInfo; callers
                    // who want the merged values read them back from the application.
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        // Reached only when the parsed body is null.
                        callback.onFailed(null);
                    }
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed(error.networkResponse.statusCode + "");
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 更新用户信息接口
     */
    public static void updateInfo(final Object object, final CallBack callback) {
        // The object is serialized by Util.objectToJson and POSTed as the body. A reply counts as
        // success only when status equals "success", which is the convention for the JSON services
        // in this class.
        String requestbody = Util.objectToJson(object);
        String url = "http://app-service.example/yonghu/v1.2.4/user/updateinfo";
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.POST, url, BaseResult.class, requestbody,
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed(error.networkResponse.statusCode + "");
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },
                new Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if ("success".equals(result.status)) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(result);
                            }
                        }
                    }
                });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 更新设计师信息
     */
    public static void updateDesigner(final HashMap<String, Object> object, final CallBack callback) {
        String requestbody = Util.objectToJson(object);
        String url = "http://app-web.example/v1.2.4/hybrid/designer/update";
        // Uses PUT rather than POST. The error listener here skips parseNetWorkError, so a failed
        // update shows no connection toast and only reports to the callback.
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.PUT, url, BaseResult.class, requestbody,
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed(error.networkResponse.statusCode + "");
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },
                new Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if ("success".equals(result.status)) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(result);
                            }
                        }
                    }
                });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    //上传图片接口
    public static void UpLoadImage(List<File> ImageFiles, final CallBack callback) {
        // auth_info (encoded with Uri.encode) and userid go in the query string. The file name is
        // the current millisecond count plus ".png". The user must be logged in, because
        // getUserInfo().user_id is read without a null check.
        String mUrl = "http://203.0.113.10/api/sys/upload?" + "auth_info=" + Uri.encode(Util.getAuthInfJson()) + "&userid=" + JiaApplication.getInstance().getUserInfo().user_id + "&fileName=" + System.currentTimeMillis() + ".png";

        MultipartRequest<ImageModelResult> request = new MultipartRequest<ImageModelResult>(mUrl,
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(error);
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed(error.networkResponse.statusCode + "");
                            } else {
                                callback.onFailed("");
                            }

                        }
                    }
                },
                new Listener<ImageModelResult>() {

                    @Override
                    public void onResponse(ImageModelResult result) {
                        // A null result and a code other than "000" both send "" to onFailed, the
                        // same value a network failure with no response sends, so callers cannot
                        // tell these cases apart by the argument.
                        if (result != null && "000".equals(result.response_code)) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed("");
                            }
                        }

                    }
                },
                ImageModelResult.class, null);

        // Files are attached in list order. An empty list sends a multipart body with only the two
        // string fields.
        for (File i : ImageFiles) {
            request.addFileBody(i);
        }

        // auth_info and userid are sent a second time as form fields, on top of the query string.
        request.addStringBody("auth_info", Util.getAuthInfJson());
        request.addStringBody("userid", JiaApplication.getInstance().getUserInfo().user_id);
        // 60000 ms timeout, one retry, backoff multiplier 1.0. Volley adds timeout × multiplier on
        // each retry, so the first attempt waits 60 s and the retry waits 120 s before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        // Queued with the flag false, unlike the JSON requests in this class, which pass true.
        JiaApplication.getInstance().addToRequestQueue(request, false);
    }

    //上传图片接口
    public static void UpLoadImage(String ImageFiles, final CallBack callback) {
        // Single-path variant: it builds the same URL as the list version, and the string is taken
        // as a file path for one file body.
        String mUrl = "http://203.0.113.10/api/sys/upload?" + "auth_info=" + Uri.encode(Util.getAuthInfJson()) + "&userid=" + JiaApplication.getInstance().getUserInfo().user_id + "&fileName=" + System.currentTimeMillis() + ".png";

        MultipartRequest<ImageModelResult> request = new MultipartRequest<ImageModelResult>(mUrl,
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(error);
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed(error.networkResponse.statusCode + "");
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },
                new Listener<ImageModelResult>() {

                    @Override
                    public void onResponse(ImageModelResult result) {
                        if (result != null && "000".equals(result.response_code)) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed("");
                            }
                        }

                    }
                },
                ImageModelResult.class, null);

        // Only one file is attached, and it is wrapped straight from the path string.
        File file = new File(ImageFiles);
        request.addFileBody(file);
        request.addStringBody("auth_info", Util.getAuthInfJson());
        request.addStringBody("userid", JiaApplication.getInstance().getUserInfo().user_id);
        // Same retry behaviour as the list upload: 60 s, then 120 s on the single retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        JiaApplication.getInstance().addToRequestQueue(request, false);
    }

    /**
     * 获取收藏数量和收藏状态
     */
    public static void getInspirationDetail(String requestbody, final CallBack callback) {
        // The caller supplies the raw JSON body; getSingleInspirationDetail shows the
        // picture_type, picture_ids and owner_id format it expects. The URL and body are logged
        // before sending.
        String url = "http://app-service.example/anli/v1.2.4/anli/inspiration/favorites-count";
        Log.d(url);
        Log.d(requestbody);
        JsonRequest<PictureDetailModel> request = new JsonRequest<PictureDetailModel>(Request.Method.POST, url, PictureDetailModel.class, requestbody, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed(error.networkResponse.statusCode + "");
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        }, new Listener<PictureDetailModel>() {
            @Override
            public void onResponse(PictureDetailModel result) {
                if ("success".equals(result.status)) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                }

            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    //添加收藏（灵感原图）
    public static void addFavorite(InspirationDataList.PictureDataModel picture, final CallBack callback) {
        // Concatenating with "" turns the picture id into its string form before the string
        // overload is called.
        addFavorite(picture.getId() + "", callback);
    }

    public static void addFavorite(String picture_id, final CallBack callback) {
        String url = "http://app-service.example/anli/v1.2.4/favorites/add";
        // Both ids are inserted without quotes, so they go out as JSON numbers and must be numeric
        // text. For example, picture "42" and user "7" give {"picture_id":42,"owner_id":7}.
        String requestbody = "{\"picture_id\":" + picture_id + ",\"owner_id\":" + JiaApplication.getInstance().getUserInfo().user_id + "}";
        Log.d("addFavorite>>>>>>>>>>>>>" + requestbody);
        JsonRequest<FavoriteModel> request = new JsonRequest<FavoriteModel>(Request.Method.POST, url, FavoriteModel.class, requestbody, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed(error.networkResponse.statusCode + "");
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        }, new Listener<FavoriteModel>() {
            @Override
            public void onResponse(FavoriteModel result) {
                if ("success".equals(result.status)) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    //删除收藏（灵感原图）
    public static void deleteFavorite(InspirationDataList.PictureDataModel picture, final CallBack callback) {

        // Converts the id to a string the same way addFavorite does, then calls the overload
        // below.
        deleteFavorite(picture.getId() + "", callback);
    }


    public static void deleteFavorite(String picture_id, final CallBack callback) {
        // Deletion is a GET: the user id goes in the path and the picture id in the pictureId
        // query value. The body is empty.
        String url = "http://app-service.example/anli/v1.2.4/favorites/delete/" + JiaApplication.getInstance().getUserInfo().user_id + "?pictureId=" + picture_id;
        Log.d("deleteFavorite>>>>>>>>>>>>>" + url);
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.GET, url, BaseResult.class, "", new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed(error.networkResponse.statusCode + "");
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        }, new Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if ("success".equals(result.status)) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                }

            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    //获取灵感列表
    public static void getInspirationList(String requestbody, final CallBack callback, boolean isCollection, boolean isDesignerActivityUse) {
        // Endpoint choice: with isCollection false, the general search is used and
        // isDesignerActivityUse is ignored. With isCollection true, the designer search is used
        // when isDesignerActivityUse is true, and the favorites search otherwise.
        String mUrl = "";
        if (isCollection) {
            if (isDesignerActivityUse) {
                mUrl = String.format("%s/hybrid/inspiration/designer/search", "http://app-web.example/v1.2.4");
            } else {
                mUrl = String.format("%s/hybrid/inspiration/favorites/search", "http://app-web.example/v1.2.4");
            }

        } else {
            mUrl = String.format("%s/hybrid/inspiration/search", "http://app-web.example/v1.2.4");
        }


        Log.d(mUrl);
        Log.d(requestbody);
        JsonRequest<InspirationDataList> request = new JsonRequest<InspirationDataList>(Request.Method.POST, mUrl, InspirationDataList.class, requestbody, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This error path does not call parseNetWorkError, so list failures show no
                // connection toast.
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed(error.networkResponse.statusCode + "");
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        }, new Listener<InspirationDataList>() {
            @Override
            public void onResponse(InspirationDataList result) {
                // Status is read through getStatus() here, unlike the public status field the
                // local models use.
                if ("success".equals(result.getStatus())) {
                    callback.onSuccess(result);
                } else {
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 请求图片集收藏列表页图片元素
     */
    public static void getSingleInspirationDetail(int currentPage, int pageSize, final String pictureId, final CallBack callBack) {
        // Two-step lookup. This GET loads one page of favorites (favoritesType=2) for pictureId,
        // then getInspirationDetail fetches counts for those pictures and merges them in.
        // pictureId is used both in the path and later as owner_id.
        String imageSetUrl = "http://app-service.example/anli/v1.2.4/favorites/" + pictureId + "?pageSize=" + pageSize + "&favoritesType=2" + "&pageIndex=" + currentPage;
        Log.d(imageSetUrl);
        GsonRequest<CollectionDetailListModel> imageSetRequest = new GsonRequest<CollectionDetailListModel>(imageSetUrl, CollectionDetailListModel.class,
                new Listener<CollectionDetailListModel>() {
                    @Override
                    public void onResponse(final CollectionDetailListModel imageInfo) {
                        if ("success".equals(imageInfo.status)) {
                            // A null or empty favorite list skips the second request and returns
                            // the page as is.
                            if (imageInfo.favorite != null && imageInfo.favorite.size() > 0) {
                                StringBuilder builder = new StringBuilder();
                                String splitStr = ",";
                                // Builds the body by hand. Commas go only between items, so ids
                                // 11, 12 and 13 with pictureId 5 give
                                // {"picture_type":"2","picture_ids":"11,12,13","owner_id":5}.
                                builder.append("{\"picture_type\":\"2\",\"picture_ids\":\"");
                                for (int i = 0; i < imageInfo.favorite.size(); i++) {
                                    builder.append(imageInfo.favorite.get(i).Picture.id);
                                    if (i != imageInfo.favorite.size() - 1) {
                                        builder.append(splitStr);
                                    }
                                }
                                // owner_id is inserted without quotes, so pictureId must be
                                // numeric text.
                                builder.append("\",\"owner_id\":").append(pictureId);
                                builder.append("}");
                                RequestUtil.getInspirationDetail(builder.toString(), new CallBack() {

                                    @Override
                                    public void onSuccess(Object object) {
                                        // The cast is valid because getInspirationDetail parses
                                        // into PictureDetailModel. For each favorite, the first
                                        // statistics entry whose design_case_id equals the picture
                                        // id supplies total_count and has_added. break stops at
                                        // that first match, and favorites with no match keep their
                                        // existing values.
                                        PictureDetailModel imageDetailInfo = (PictureDetailModel) object;
                                        if (imageDetailInfo.favorites_statistics_list != null) {
                                            for (int i = 0; i < imageInfo.favorite.size(); i++) {
                                                CollectionDetailListModel.CollectionDetail mDataModel = imageInfo.favorite.get(i);
                                                for (int j = 0; j < imageDetailInfo.favorites_statistics_list.size(); j++) {
                                                    PictureDetailModel.PictureDetail mPictureDetail = imageDetailInfo.favorites_statistics_list.get(j);
                                                    if (mDataModel.Picture.id == mPictureDetail.design_case_id) {
                                                        mDataModel.Picture.collectionCount = mPictureDetail.total_count;
                                                        mDataModel.Picture.hasAdd = mPictureDetail.has_added;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // The page is delivered even when
                                        // favorites_statistics_list is null; the counts are then
                                        // just not merged.
                                        callBack.onSuccess(imageInfo);
                                    }

                                    @Override
                                    public void onFailed(Object object) {
                                        // When the counts request fails, the caller still gets the
                                        // first request's imageInfo through onFailed, not the
                                        // inner failure object.
                                        callBack.onFailed(imageInfo);
                                    }
                                });
                            } else {
                                if (callBack != null) {
                                    callBack.onSuccess(imageInfo);
                                }
                            }

                        } else {
                            if (callBack != null) {
                                callBack.onFailed(imageInfo);
                            }
                        }

                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers only the first request; failures of the second request come through the
                // inner onFailed above.
                parseNetWorkError(error);
                if (callBack != null) {
                    if (error.networkResponse != null) {
                        callBack.onFailed(error.networkResponse.statusCode + "");
                    } else {
                        callBack.onFailed("");
                    }
                }
            }
        }, null, null);
        JiaApplication.getInstance().addToRequestQueue(imageSetRequest, true);
    }


    public static void uploadFloorPlans(Object object, final CallBack callBack) {
        // POSTs the serialized object and reports success on status "success". The error path has
        // no toast.
        String Url = "http://app-service.example/anli/v1.2.4/house/upload-simple";
        String requestbody = Util.objectToJson(object);
        Log.i("TAG", requestbody);
        JsonRequest<UploadFloorPlansResult> request = new JsonRequest<UploadFloorPlansResult>(Request.Method.POST, Url, UploadFloorPlansResult.class, requestbody,
                new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (callBack != null) {
                            if (volleyError.networkResponse != null) {
                                callBack.onFailed(volleyError.networkResponse.statusCode + "");
                            } else {
                                callBack.onFailed("");
                            }
                        }
                    }
                },
                new Listener<UploadFloorPlansResult>() {
                    @Override
                    public void onResponse(UploadFloorPlansResult result) {
                        if ("success".equals(result.status)) {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailed(result);
                            }
                        }
                    }
                });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void uploadKitchenPhoto(Object object, final CallBack callBack) {
        // Same pattern as uploadFloorPlans, but on the user service, with a BaseResult reply and
        // its own log tag.
        String Url = "http://app-service.example/yonghu/v1.2.4/kitchen-photo";
        String requestbody = Util.objectToJson(object);
        Log.i("kitchen", requestbody);
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.POST, Url, BaseResult.class, requestbody,
                new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (callBack != null) {
                            if (volleyError.networkResponse != null) {
                                callBack.onFailed(volleyError.networkResponse.statusCode + "");
                            } else {
                                callBack.onFailed("");
                            }
                        }
                    }
                },
                new Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if ("success".equals(result.status)) {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailed(result);
                            }
                        }
                    }
                });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void getMessage(String user_id, final CallBack callBack) {
        // GET of the unread count for user_id, which is appended to the path unescaped; success is
        // decided by status "success".
        String url = "http://app-service.example/pinglun/v1.2.4/comment/unread-amount/" + user_id;
        GsonRequest<MessageResult> request = new GsonRequest<MessageResult>(url, MessageResult.class,
                new Listener<MessageResult>() {
                    @Override
                    public void onResponse(MessageResult result) {
                        if ("success".equals(result.status)) {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailed(result);
                            }
                        }
                    }

                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callBack != null) {
                    if (volleyError.networkResponse != null) {
                        callBack.onFailed(volleyError.networkResponse.statusCode + "");
                    } else {
                        callBack.onFailed("");
                    }
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void getCommentMessage(String user_id, final CallBack callBack) {
        // Same flow as getMessage, but on the case service path, with the reply parsed into
        // CommentMsgResult.
        String url = "http://app-service.example/anli/v1.2.4/comment/unread-count/" + user_id;
        GsonRequest<CommentMsgResult> request = new GsonRequest<CommentMsgResult>(url, CommentMsgResult.class,
                new Listener<CommentMsgResult>() {
                    @Override
                    public void onResponse(CommentMsgResult result) {
                        if ("success".equals(result.status)) {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailed(result);
                            }
                        }
                    }

                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callBack != null) {
                    if (volleyError.networkResponse != null) {
                        callBack.onFailed(volleyError.networkResponse.statusCode + "");
                    } else {
                        callBack.onFailed("");
                    }
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested first; in
     * the other order, every connection failure would get the generic message. Timeouts, server
     * errors and parse errors match neither branch and show no toast.
     */
    private static void parseNetWorkError(VolleyError error) {
        if (error instanceof NoConnectionError) {
            Log.e("无可用网络，请链接网络");
            ToastUtil.showToast(JiaApplication.getInstance(), "无网络链接，请设置网络");
        } else if (error instanceof NetworkError) {
            Log.e("网络错误");
            ToastUtil.showToast(JiaApplication.getInstance(), "网络链接失败");
        }

    }

    /**
     * RSA加密方式请求QOPEN接口
     */
    public static void requestQOpenRSA(final String path, final String msg_plaintext, final Listener<String> listener,
                                       final ErrorListener errorListener) {
        // Util.getQOPENMsg runs first. Only on its success is the plaintext encrypted with
        // URLConstant.public_key, Base64-encoded and URL-encoded. path is joined directly to the
        // parameters with no separator, so it must end with "?"; for example "/api/x?" becomes
        // "/api/x?auth_info=…".
        Util.getQOPENMsg(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                android.util.Log.d("", " request salt_key and public_key success.");
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android,
                // so non-ASCII text is encrypted as UTF-8 bytes.
                byte[] srcByte = msg_plaintext.getBytes();
                byte[] msg_encrypted = RSAUtil.encryptByPublicKey(srcByte, URLConstant.public_key);
                String param = "auth_info=%s&encrypt_method=RSA&timestamp=%s&msg_encrypted=%s";
                param = String.format(param, URLEncoder.encode(Util.getAuthInfJson()),
                        Util.getTimeStamp(), URLEncoder.encode(Base64Util.encode(msg_encrypted)));
                StringRequest request = new StringRequest("http://203.0.113.10" + path + param, listener, errorListener);
                JiaApplication.getInstance().addToRequestQueue(request, true);
            }

            @Override
            public void onFailed(Object object) {
                android.util.Log.d("", " request salt_key and public_key failed.");
                // When the key request fails, errorListener is called with null instead of a
                // VolleyError, so listeners given here must accept a null argument.
                errorListener.onErrorResponse(null);
            }
        });
    }

    /**
     * MD5签名方式请求QOPEN接口
     */
    public static void requestQOpenMD5(final String path, final String msg_plaintext,
                                       final Listener<String> listener, final ErrorListener errorListener) {
        // MD5 variant: the plaintext is sent URL-encoded, and sign_info comes from
        // Util.getSignInfo over the unencoded plaintext. The same rule holds: path must end with
        // the query separator.
        Util.getQOPENMsg(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                String param = "auth_info=%s&sign_method=MD5&sign_info=%s&msg_plaintext=%s&timestamp=%s";
                // The timestamp is inserted without URL encoding, so Util.getTimeStamp must return
                // URL-safe text.
                param = String.format(param, URLEncoder.encode(Util.getAuthInfJson()), Util.getSignInfo(msg_plaintext),
                        URLEncoder.encode(msg_plaintext), Util.getTimeStamp());
                StringRequest request = new StringRequest("http://203.0.113.10" + path + param, listener, errorListener);
                JiaApplication.getInstance().addToRequestQueue(request, true);
            }

            @Override
            public void onFailed(Object object) {
                android.util.Log.d("", " request salt_key and public_key failed.");
                // As in the RSA variant, failure reaches the caller's errorListener as a null
                // VolleyError.
                errorListener.onErrorResponse(null);
            }
        });
    }

    /**
     * 获取户型详情
     */
    public static void getHouseDetail(String house_detail_id, Listener<HouseDetailResult> listener,
                                      ErrorListener errorListener) {
        // The caller's listeners get the parsed reply directly, with no status check and no toast;
        // the id is appended to the path as is.
        GsonRequest<HouseDetailResult> request = new GsonRequest<HouseDetailResult>("http://app-service.example/anli/v1.2.4/house/" + house_detail_id,
                HouseDetailResult.class, listener, errorListener);
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 获取装修公司信息（日记大图最后一页）
     */
    public static void getDecorateCompany(String company_id, Listener<DecorateCompanyResult> listener,
                                          ErrorListener errorListener) {
        // Passes the caller's listeners to JsonRequest in error-then-success order. Status
        // handling is left to the caller.
        String url = String.format("%s/decorate-company/%s", "http://app-service.example/anli/v1.2.4", company_id);
        JiaApplication.getInstance().addToRequestQueue(new JsonRequest<>(Request.Method.GET, url,
                DecorateCompanyResult.class, "", errorListener, listener), true);
    }

    /**
     * 获取设计师信息（日记大图最后一页）
     */
    public static void getDesignerInfo(String designer_id, Listener<UserInfoResult> listener,
                                       ErrorListener errorListener) {
        // Same direct pattern as getDecorateCompany, on the user service, with the designer id in
        // the path.
        String url = String.format("%s/user/info/%s", "http://app-service.example/yonghu/v1.2.4", designer_id);
        JiaApplication.getInstance().addToRequestQueue(new JsonRequest<>(Request.Method.GET, url,
                UserInfoResult.class, "", errorListener, listener), true);
    }

    /**
     * 查询日志是否收藏
     */
    public static void getDiaryFavoriteStatus(String diary_id, String user_id,
                                              Listener<UserArticleModel> listener, ErrorListener errorListener) {
        // entityType=5 marks a diary; the add and delete calls below use the same value, and all
        // three must stay in step.
        String url = String.format("%s/collect/statistics/%s?entityId=%s&entityType=5", "http://app-service.example/anli/v1.2.4", user_id, diary_id);
        JsonRequest<UserArticleModel> diaryFavoriteStatusRequest = new JsonRequest<>(Request.Method.GET, url,
                UserArticleModel.class, "", errorListener, listener);
        JiaApplication.getInstance().addToRequestQueue(diaryFavoriteStatusRequest, true);
    }

    /**
     * 收藏日志
     */
    public static void collectDiary(String diary_id, String user_id,
                                    Listener<CollectModel> listener, ErrorListener errorListener) {
        String url = String.format("%s/%s", "http://app-service.example/anli/v1.2.4", "collect/add");
        // Unlike addFavorite, both ids are quoted here, so they go out as JSON strings, for
        // example {"owner_id":"7", "entity_id":"9", "entity_type":5}.
        String params = String.format("{\"owner_id\":\"%s\", \"entity_id\":\"%s\", \"entity_type\":5}", user_id, diary_id);
        JsonRequest<CollectModel> collectDiaryRequest = new JsonRequest<>(Request.Method.POST, url,
                CollectModel.class, params, errorListener, listener);
        JiaApplication.getInstance().addToRequestQueue(collectDiaryRequest, true);
    }

    /**
     * 取消日志收藏
     */
    public static void unCollectDiary(String diary_id, String user_id,
                                      Listener<CollectModel> listener, ErrorListener errorListener) {
        // Removal is a GET with the user id in the path and the diary id as entityId.
        String url = String.format("%s/collect/delete/%s?entityId=%s&entityType=5", "http://app-service.example/anli/v1.2.4", user_id, diary_id);
        JsonRequest<CollectModel> unCollectDiaryRequest = new JsonRequest<>(Request.Method.GET,
                url, CollectModel.class, "", errorListener, listener);
        JiaApplication.getInstance().addToRequestQueue(unCollectDiaryRequest, true);
    }

    public static void userBehaviorApi(String userid, String behaviorid) {
        // Sends an empty object_id.
        userBehaviorApi(userid, behaviorid, "");
    }

    public static void userBehaviorApi(String userid, String behaviorid, String objectid) {
        // Fire-and-forget report: there is no error listener and the success listener does
        // nothing. An empty userid falls back to getUserId_2() from the application.
        String url = String.format("%s%s", "http://app-service.example/admin-cz/", "behavior");
        String params = String.format("{\"user_id\":\"%s\",\"behavior_id\":\"%s\",\"object_id\":\"%s\"}",
                TextUtils.isEmpty(userid) ? JiaApplication.getInstance().getUserId_2() : userid, behaviorid, objectid);
        JsonRequest<BaseResult> userBehaviorApiRequest = new JsonRequest<BaseResult>(Request.Method.POST, url,
                BaseResult.class, params, null, new Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {

            }
        });
        JiaApplication.getInstance().addToRequestQueue(userBehaviorApiRequest, true);
    }

    public static void userGoldCoinsApi(String uid, String behaviorType, String cname) {
        // Sends an empty target_id.
        userGoldCoinsApi(uid, behaviorType, "", cname);
    }

    public static void userGoldCoinsApi(String uid, String behaviorType, String tid, String cname) {
        String url = "http://app-service.example/yonghu/v1.2.4/gold-coin/behavior";
        // behavior_type is always 1 in the body; the behaviorType argument fills behavior_id, and
        // behavior_date comes from Util.getCurrentTimeStamp.
        String params = String.format("{\"user_id\":\"%s\",\"behavior_type\":1,\"behavior_id\":\"%s\",\"behavior_date\":\"%s\", \"target_id\":\"%s\"}",
                uid, behaviorType, Util.getCurrentTimeStamp(), tid);
        JsonRequest<CoinResult> userGoldCoinsApiRequest = new JsonRequest<>(Request.Method.POST, url,
                CoinResult.class, params, null, new Listener<CoinResult>() {
            @Override
            public void onResponse(CoinResult response) {
                // On success, a PromptToast is set up with the coin icon and text from
                // getNewCoinCount; a count of 10 gives "金币+10". Failures have no listener.
                if ("success".equals(response.status)) {
                    PromptToast toast = new PromptToast(JiaApplication.getInstance());
                    toast.setDrawableIcon(R.drawable.coin);
                    toast.setText(String.format("金币+%1$s", response.getNewCoinCount()));
                    toast.setLayoutParams(255, 255);
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(userGoldCoinsApiRequest, true);
    }

    //版本检测
    public static void versionCheck(final String versionUrl, String pkgName, String versionNo, String cid,
                                    final CallBack callback) {
        // The caller supplies the whole URL. Package name, version code and channel go in the
        // body, and platform is fixed to "android".
        String requestbody = String.format(" {\"package_name\":\"%s\",\"version_code\":\"%s\",\"channel_code\":\"%s\", \"platform\":\"android\"}", pkgName, versionNo, cid);
        JsonRequest<VersionResult> request = new JsonRequest<VersionResult>(Request.Method.POST, versionUrl, VersionResult.class, requestbody,
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed(error.networkResponse.statusCode + "");
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },
                new Listener<VersionResult>() {
                    @Override
                    public void onResponse(VersionResult versionResult) {
                        // Any parsed reply goes to onSuccess with no status check; the caller
                        // reads VersionResult itself.
                        if (callback != null) {
                            callback.onSuccess(versionResult);
                        }
                    }
                });
        // 2000 ms timeout with zero retries, so a slow server fails after one 2-second attempt
        // instead of holding up the check.
        request.setRetryPolicy(new DefaultRetryPolicy(2 * 1000, 0, 1.0f));
        // Added straight to getRequestQueue() rather than through addToRequestQueue, so that
        // method's flag is not applied.
        JiaApplication.getInstance().getRequestQueue().add(request);
    }

    public static void affiliate(String appId, String mac, String ifa, String activeTime, String click_time,
                                 String ip, String appversion, Listener<String> listener) {
        // ifa fills three body fields, ifa, udid and user_id; for example ifa "abc" gives
        // "ifa":"abc","udid":"abc","user_id":"abc".
        String requestbody = String.format("{\"app_id\":\"%s\",\"mac\":\"%s\",\"ifa\":\"%s\",\"udid\":\"%s\",\"active_time\":\"%s\",\"click_time\":\"%s\",\"ip\":\"%s\",\"app_version\":\"%s\",\"user_id\":\"%s\",\"os\":\"android\"}",
                appId, mac, ifa, ifa, activeTime, click_time, ip, appversion, ifa);
        String uri = String.format("%s%s", "http://stats-service.example", "/package-service/affiliate");
        // There is no error listener, so failures reach nobody; only successful replies call the
        // caller's listener.
        JsonRequest<String> request = new JsonRequest<String>(Request.Method.POST, uri, String.class, requestbody, null, listener);
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 根据经纬度请求所在城市
     */
    public static void requestCityName(double lat, double lng, Listener<QOpenLoacationResponse> listener) {
        Class<QOpenLoacationResponse> clazz = QOpenLoacationResponse.class;
        // %f prints six decimal places, so 31.23 and 121.47 become "31.230000,121.470000". The
        // keys in the body are not quoted, and ip is fixed at 0.0.0.0.
        String params = String.format("{location: \"%f,%f\", ip: \"0.0.0.0\"}", lat, lng);
        String url = "http://10.10.20.164:10006/pub/getSiteByGeocoder";
        JsonRequest<QOpenLoacationResponse> qOpenLoacationRequest = new JsonRequest<>(Request.Method.POST, url,
                clazz, params, null, listener);
        // Queued with the flag false, and there is no error listener, so a failed lookup never
        // calls back.
        JiaApplication.getInstance().addToRequestQueue(qOpenLoacationRequest, false);
    }

    /**
     * 请求当前用户是否存在日志
     */
    public static void requestSimpleUserDiaryInfo(String userId,
                                                  final com.selsavex.android.data.api.CallBack<SimpleUserDiaryResponse, Exception> listener) {
        // Uses the library's generic CallBack, so results arrive through onApiResponse and
        // failures through onApiFail with the VolleyError itself. It is queued on the
        // NetworkManager queue.
        String url = String.format("%s/user/diary/exist/check/%s", "http://app-web.example/v1.2.4", userId);
        JsonRequest<SimpleUserDiaryResponse> jsonRequest =
                new JsonRequest<>(Request.Method.GET, url, SimpleUserDiaryResponse.class, "", new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (listener != null) {
                            listener.onApiFail(volleyError);
                        }
                    }
                }, new Listener<SimpleUserDiaryResponse>() {
                    @Override
                    public void onResponse(SimpleUserDiaryResponse result) {
                        if (listener != null) {
                            listener.onApiResponse(result);
                        }

                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    // 收藏或取消收藏商品，type 为 true 时收藏
    public static void collectProduct(String product_id, String user_id, int entity_id, boolean type) {
        // Runs with no listener, so the result is not reported.
        collectProduct(product_id, user_id, entity_id, type, null);
    }

    public static void collectProduct(String product_id, String user_id, int entity_id, boolean type,
                                      OnApiListener<String> listener) {
        String url;
        // type true calls the add URL and passes entity_id as relativeEntityId. type false calls
        // the delete URL, and entity_id is not sent.
        if (type) {
            url = String.format("%s/collect/product/add/%s/%s?relativeEntityId=%d", "http://app-web.example/v1.2.4", user_id,
                    product_id, entity_id);
        } else {
            url = String.format("%s/collect/product/delete/%s/%s", "http://app-web.example/v1.2.4", user_id, product_id);
        }
        Class<String> clazz = String.class;
        // One ResponseListener, built from the URL and the caller's listener, acts as both the
        // error and the success listener, so it handles reporting in both cases.
        ResponseListener<String> responseListener = new ResponseListener<>(url, listener);
        JsonRequest<String> jsonRequest =
                new JsonRequest<>(Request.Method.GET, url, clazz, "", responseListener, responseListener);
        JiaApplication.getInstance().addToRequestQueue(jsonRequest, false);
    }

    /**
     * 请求城市列表
     */
    public static void getCities(final Context context) {
        // Loads the full city list. Errors are ignored, so a failed request leaves any earlier
        // cache in place.
        JsonRequest<CityList> jsonRequest =
                new JsonRequest<>(Request.Method.GET, String.format("%s/city/city-list", "http://app-service.example/anli/v1.2.4"),
                        CityList.class, "", new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Listener<CityList>() {
                    @Override
                    public void onResponse(CityList cityList) {
                        // The list is regrouped in place before saving, so the cached file holds
                        // the header-and-city order built by sortCityByGroupWithLetter, not the
                        // server's order.
                        sortCityByGroupWithLetter(cityList.city_list);
                        //缓存城市信息
                        File dir = context.getFilesDir();
                        // Written to city.tmp first. The real "city" file changes only after a
                        // complete write, so a failure halfway never damages the earlier cache.
                        File cityTemp = new File(dir.getAbsolutePath(), "city.tmp");
                        // A createNewFile failure is only logged; FileOutputStream creates the
                        // file when it opens, so the write can still go ahead.
                        if (!cityTemp.exists()) {
                            try {
                                cityTemp.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        boolean success = false;
                        OutputStream os = null;
                        try {
                            // JSON.toJSONString serializes the regrouped list, and getBytes() uses
                            // the platform default charset.
                            os = new FileOutputStream(cityTemp);
                            os.write(JSON.toJSONString(cityList.city_list).getBytes());
                            os.flush();
                            success = true;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed in finally, so it is released even when write
                            // or flush throws.
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // success is set only after write and flush both return, so a failed write
                        // skips the replacement.
                        if (success) {
                            File city = new File(dir, "city");
                            if (city.exists()) {
                                // Deleting the old file first means the rename does not depend on
                                // how the platform handles an existing target.
                                city.delete();
                            }
                            cityTemp.renameTo(city);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 按首字母分组
     */
    public static void sortCityByGroupWithLetter(ArrayList<City> lst) {
        // toArray fills the presized cityArr and returns it, so Arrays.sort orders cityArr itself
        // by city_pinyin. lst is then cleared and refilled, which changes the caller's list in
        // place.
        City[] cityArr = new City[lst.size()];
        Arrays.sort(lst.toArray(cityArr), new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.city_pinyin.compareTo(rhs.city_pinyin);
            }
        });
        lst.clear();

        // 26 buckets, indexed by the uppercase first letter minus 65 ('A'). "beijing" gives 'B',
        // index 1. Every city_pinyin must be non-empty and start with an ASCII letter, or the
        // index falls outside 0–25.
        ArrayList<City>[] mCityList = new ArrayList[26];
        for (int i = 0; i < mCityList.length; i++) {
            mCityList[i] = new ArrayList<City>();
        }

        ArrayList<City> hotCityList = new ArrayList<>();
        // Header rows have city_type 1 and real cities have type 0; the hot header uses the group
        // "热门".
        City hotCity = new City();
        hotCity.city_name = "热门";
        hotCity.city_pinyin = "remen";
        hotCity.city_group = "热门";
        hotCity.city_type = 1;
        hotCityList.add(hotCity);

        // The names must appear in the same order the cities take after the pinyin sort, because
        // index moves only when the next expected name matches. The order beijing, chengdu,
        // chongqing, …, xian holds. If one hot city is missing from the list, none of the names
        // after it will match.
        String[] hotCityArr = new String[]{"北京", "成都", "重庆", "广州", "杭州", "南京", "上海", "深圳", "天津", "武汉", "西安"};

        int index = 0;
        for (City city : cityArr) {
            char c = city.city_pinyin.toUpperCase().charAt(0);
            city.city_group = String.valueOf(c);
            city.city_type = 0;
            // A matched hot city is also added to its letter bucket below, so it appears twice in
            // the final list.
            if (index < hotCityArr.length && city.city_name.equals(hotCityArr[index])) {
                index++;
                hotCityList.add(city);
            }
            mCityList[c - 65].add(city);

        }

        // Final order: the hot header and hot cities first, then for each letter A–Z a header row
        // followed by that bucket's cities. Letters with no cities still get a header row.
        lst.addAll(hotCityList);

        for (int i = 0; i < 26; i++) {
            City tmp = new City();
            // The header text comes from 65 + i, so i = 2 gives "C", used as name, group and
            // pinyin.
            tmp.city_name = ((char) (65 + i)) + "";
            tmp.city_group = tmp.city_name;
            tmp.city_pinyin = tmp.city_name;
            tmp.city_type = 1;
            lst.add(tmp);
            lst.addAll(mCityList[i]);
        }
    }


    /**
     * 商品detail浏览量
     */
    public static void addProductBrowseCount(int pageId) {
        // Fire-and-forget view counter: a GET with pageId formatted by %d, and both listeners do
        // nothing.
        String url = String.format("%s/hybrid/product/page/view/%d", "http://app-web.example/v1.2.4", pageId);
        JsonRequest<BaseResult> jsonRequest =
                new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "", new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {

                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);

    }

    /**
     * Shape of the city-list reply; getCities uses only city_list from it.
     */
    static class CityList {
        public ArrayList<City> city_list;
        public String status;
        public String message;
        public int total_records;
    }

    public static void getCityList(final Context context) {
        // Uses the library's JsonRequest class, not the local one used elsewhere in this class.
        // Only a non-null, non-empty list updates JiaLocationManager; failures and empty replies
        // leave the current recommended list as it was.
        String url = String.format("%s/hybrid/cut/city", "http://app-web.example/v1.2.4");
        com.selsavex.android.data.JsonRequest<CityListResult> jsonRequest =
                new com.selsavex.android.data.JsonRequest<>(Request.Method.GET, url, CityListResult.class, "", new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Listener<CityListResult>() {
                    @Override
                    public void onResponse(CityListResult result) {
                        if (result != null && result.getCityList() != null && !result.getCityList().isEmpty()) {
                            JiaLocationManager.getInstance().setRecommendCityList(result.getCityList(), context);
                        }

                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }


    /**
     * 获取埋点数据id
     */
    public static void getTrackingId(final CallBack callback) {
        // POSTs an empty JSON object. Unlike most methods here, failures pass the VolleyError
        // itself to onFailed rather than a status string.
        String url = String.format("%s/user/tracking/generate", "http://app-web.example/v1.2.4");
        com.selsavex.android.data.JsonRequest<TrackingIdResult> jsonRequest =
                new com.selsavex.android.data.JsonRequest<>(Request.Method.POST, url, TrackingIdResult.class, "{}", new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (null != callback) {
                            callback.onFailed(volleyError);
                        }
                    }
                }, new Listener<TrackingIdResult>() {
                    @Override
                    public void onResponse(TrackingIdResult result) {
                        if (null != callback) {
                            callback.onSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    public static void getQQGroupInfo(final CallBack<QQGroupInfoResult> callback) {
        // callback is used with no null check, so it must not be null. A null result produces no
        // callback at all, and failures pass the VolleyError straight through.
        String url = String.format("%s/hybrid/find/qqgroup", "http://app-web.example/v1.2.4");
        com.selsavex.android.data.JsonRequest<QQGroupInfoResult> jsonRequest =
                new com.selsavex.android.data.JsonRequest<>(Request.Method.GET, url, QQGroupInfoResult.class, "", new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.onFailed(volleyError);
                    }
                }, new Listener<QQGroupInfoResult>() {
                    @Override
                    public void onResponse(QQGroupInfoResult result) {
                        if (null != result) {
                            callback.onSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
