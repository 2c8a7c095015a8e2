/*
 * Handles the write-diary screen. getDiaryInfoLevel loads the decoration level for the view's
 * user. submit either modifies an existing diary entry or creates a new one from the fields the
 * view exposes. Each request gets its own anonymous listener, which checks the view for null
 * before using it, so a response that arrives after setView(null) is dropped. The view must be set
 * before either method is called, because both read from it at once.
 */
package com.selsavex.android.domain.diary;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.diary.IWriteDiaryInteractor;
import com.selsavex.android.data.api.diary.WriteDiaryInteractor;
import com.selsavex.android.data.entity.diary.DecorateLevelResponse;
import com.selsavex.android.data.entity.diary.DiaryBaseResult;

public class WriteDiaryPresenter implements IWriteDiaryPresenter {
    private IWriteDiaryView view;
    private IWriteDiaryInteractor interactor = new WriteDiaryInteractor();

    @Override
    public void getDiaryInfoLevel() {
        view.showProgress();
        interactor.diaryInfoLevelRequest(view.userId(), new OnApiListener<DecorateLevelResponse>() {
            @Override
            public void onApiSuccess(String url, DecorateLevelResponse response) {
                if (null == view) {
                    return;
                }
                view.hideProgress();
                // The level is applied only when a response exists and its status equals
                // "success". Otherwise only the spinner is hidden.
                if (response != null && response.status.equals("success")) {
                    WriteDiaryPresenter.this.view.setDecorateLevel(response.getDecorateLevel());
                }
            }

            @Override
            public void onApiFailure(String url, int statusCode, Exception exception) {
                if (null == view) {
                    return;
                }
                view.hideProgress();
            }
        });

    }

    @Override
    public void setView(IWriteDiaryView view) {
        this.view = view;
    }

    @Override
    public void submit() {
        // A positive diaryInfoId marks an existing entry to modify. Zero or a negative value takes
        // the create branch, so an id of 0 creates a new entry.
        if (view.diaryInfoId() > 0) {
            // submit shows no progress, and both branches report back only through submitSuccess
            // or submitFailure.
            interactor.diaryInfoModify(view.userId(), view.diaryId(), view.diaryInfoId(),
                    view.content(), view.images(), view.decorateLevel(), view.isGraduation(), new OnApiListener<String>() {
                        @Override
                        public void onApiSuccess(String url, String response) {
                            if (null != view) {
                                view.submitSuccess();
                            }
                        }

                        @Override
                        public void onApiFailure(String url, int statusCode, Exception exception) {
                            if (null != view) {
                                view.submitFailure();
                            }
                        }
                    });
        } else {
            interactor.diaryInfoCreate(view.userId(), view.diaryId(), view.content(), view.images(),
                    view.decorateLevel(), view.isGraduation(), new OnApiListener<String>() {
                        @Override
                        public void onApiSuccess(String url, String response) {
                            // The create response may carry a coin flag. An empty body skips
                            // parsing and still counts as success.
                            if(!TextUtils.isEmpty(response)){
                                DiaryBaseResult result = JSON.parseObject(response, DiaryBaseResult.class);
                                // addCoin runs before submitSuccess, so the view receives the
                                // reward before it handles completion.
                                if (result.isCoinQualified() && null != view) {
                                    view.addCoin();
                                }
                            }
                            if (null != view) {
                                view.submitSuccess();
                            }
                        }

                        @Override
                        public void onApiFailure(String url, int statusCode, Exception exception) {
                            if (null != view) {
                                view.submitFailure();
                            }
                        }
                    });
        }
    }
}
