/*
 * Runs the diary detail and interaction calls: fetching a user's diary or one given diary, adding
 * and removing a favorite, deleting a diary entry, and liking or unliking. Each method builds its
 * URL or JSON body by string formatting, enqueues one Volley request on the shared queue, and
 * returns at once. Each outcome goes to a matching success or failure method on the single
 * INewestDiaryListApiListener field. Nothing prevents duplicate requests, so calling a method
 * twice sends two requests and causes two callbacks.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

public class NewestDiaryListInteractor implements INewestDiaryListInteractor {

    /**
     * The callbacks read this field only when a response arrives. Every callback checks it for
     * null, so a response that arrives while it is unset is dropped with no effect.
     */
    private INewestDiaryListApiListener listener;

    @Override
    public void setListener(INewestDiaryListApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getUserDiary(String userId) {
        // The user id becomes a path segment here, not a query parameter as in the other
        // user-scoped calls.
        String url = "http://wap.diary.example/v1.2.4" + String.format("/user/diary/get/by/%s", userId);

        JsonRequest<NewestDiaryListResponse> jsonRequest = new JsonRequest<>(
                Request.Method.GET,
                url,
                NewestDiaryListResponse.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if(listener != null){
                            listener.onGetUserDiaryFail();
                        }
                    }
                },
                new Response.Listener<NewestDiaryListResponse>() {
                    @Override
                    public void onResponse(NewestDiaryListResponse response) {
                        if(listener != null){
                            listener.onGetUserDiarySuccess(response);
                        }

                    }
                });

        NetworkManager.getRequestQueue().add(jsonRequest);

    }


    @Override
    public void getSpecifiedDiary(int diaryID, String userId) {
        String url;
        // A null or empty userId leaves out the query. For example, diaryID 42 with userId "u1"
        // appends ?userId=u1 after 42, while diaryID 42 with a null userId makes the path end at
        // 42.
        if (userId == null || userId.length() == 0) {
            url = "http://wap.diary.example/v1.2.4" + String.format("/user/diary/get/%d", diaryID);
        } else {
            url = "http://wap.diary.example/v1.2.4" + String.format("/user/diary/get/%d?userId=%s", diaryID, userId);
        }

        JsonRequest<NewestDiaryListResponse> jsonRequest = new JsonRequest<>(Request.Method.GET, url, NewestDiaryListResponse.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(listener != null){
                    listener.onGetSpecDiaryFail();
                }

            }
        }, new Response.Listener<NewestDiaryListResponse>() {
            @Override
            public void onResponse(final NewestDiaryListResponse response) {
                if(listener != null){
                    listener.onGetSpecDiarySuccess(response);
                }
            }
        });

        NetworkManager.getRequestQueue().add(jsonRequest);

    }


    @Override
    public void addFavoriteDiary(int diaryId, String userId) {
        // Favorites use a different base address from the diary endpoints, though the path version
        // matches.
        String url = "http://api.diary.example/anli/v1.2.4" + "/collect/add";

        // userId and diaryId are written as quoted JSON strings, while entity_type is an unquoted
        // number. For example, diaryId 42 and userId "u1" give {"owner_id":"u1", "entity_id":"42",
        // "entity_type":6}.
        final String json = String.format("{\"owner_id\":\"%s\", \"entity_id\":\"%s\", \"entity_type\":%s}", userId, String.valueOf(diaryId), 6);
        JsonRequest<CollectModel> jsonRequest = new JsonRequest<>(Request.Method.POST, url, CollectModel.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(listener != null){
                    listener.onAddFavoriteDiaryFailure();
                }
            }
        }, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel collectModel) {
                if(listener != null){
                    listener.onAddFavoriteDiarySuccess(collectModel);
                }

            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void removeFavoriteDiary(int diaryId, String userId) {
        // Removal is a GET that carries the same three values as the add body: the owner goes in
        // the path, and entity id and type go in the query. For example, diaryId 42 and userId
        // "u1" give delete/u1?entityId=42&entityType=6.
        String url = "http://api.diary.example/anli/v1.2.4" + String.format("/collect/delete/%s?entityId=%s&entityType=%s", userId, String.valueOf(diaryId), 6);

        JsonRequest<CollectModel> jsonRequest = new JsonRequest<>(Request.Method.GET, url, CollectModel.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(listener != null){
                    listener.onRemFavoriteDiaryFailure();
                }
            }
        }, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel collectModel) {
                if(listener != null){
                    listener.onRemFavoriteDiarySuccess(collectModel);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void deleteDiary(int deleteUserDiaryInfoId, String userId) {
        // The entry id goes in the path and the user id in the query. The request is a GET even
        // though it deletes.
        String url = "http://wap.diary.example/v1.2.4" + String.format("/user/diary/info/delete/%d?userId=%s", deleteUserDiaryInfoId, userId);

        JsonRequest<BaseResult> jsonRequest = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(listener != null){
                    listener.onDeleteDiaryFailure();
                }
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult collectModel) {
                if(listener != null){
                    // onDeleteDiarySuccess takes no argument, so the parsed BaseResult is dropped
                    // and callers learn only that the request succeeded.
                    listener.onDeleteDiarySuccess();

                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void likeDiary(int id, String userId) {
        String url = "http://wap.diary.example/v1.2.4" + "/vote/add";
        // Here the entity id is an unquoted integer, unlike the quoted form in the favorite body.
        // For example, id 42 and userId "u1" give
        // {"entity_type":10,"entity_id":42,"user_id":"u1"}.
        String json = String.format("{\"entity_type\":%d,\"entity_id\":%d,\"user_id\":\"%s\"}", 10, id, userId);
        JsonRequest<CollectModel> likeDiaryRequest = new JsonRequest<>(
                Request.Method.POST, url, CollectModel.class, json,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(listener != null){
                            listener.onLikeDiaryFailure();
                        }
                    }
                },
                new Response.Listener<CollectModel>() {
                    @Override
                    public void onResponse(CollectModel response) {
                        if(listener != null){
                            listener.onlikeDiarySuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(likeDiaryRequest);
    }

    @Override
    public void unLikeDiary(int id, String userId) {
        // The body is the same as in likeDiary. Only the endpoint differs, so the URL alone tells
        // the server whether to add or cancel the vote.
        String url = "http://wap.diary.example/v1.2.4" + "/vote/cancel";
        String json = String.format("{\"entity_type\":%d,\"entity_id\":%d,\"user_id\":\"%s\"}", 10, id, userId);
        JsonRequest<CollectModel> likeDiaryRequest = new JsonRequest<>(
                Request.Method.POST, url, CollectModel.class, json,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(listener != null){
                            listener.onUnLikeDiaryFailure();
                        }
                    }
                },
                new Response.Listener<CollectModel>() {
                    @Override
                    public void onResponse(CollectModel response) {
                        if(listener != null){
                            listener.onUnlikeDiarySuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(likeDiaryRequest);
    }
}
