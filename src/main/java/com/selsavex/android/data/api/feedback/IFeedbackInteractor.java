package com.selsavex.android.data.api.feedback;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.feedback.FeedMsgList;

/**
 * 分页读取用户的意见反馈记录
 */
public interface IFeedbackInteractor {

    void getFeedbackList(int pageIndex, int pageSize, String userId, String versionName,
                         OnApiListener<FeedMsgList> listener);
}
