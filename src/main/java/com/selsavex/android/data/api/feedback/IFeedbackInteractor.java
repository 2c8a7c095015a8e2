/*
 * Contract that fetches one page of a user's feedback messages by page index, page size and
 * version name.
 */
package com.selsavex.android.data.api.feedback;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.feedback.FeedMsgList;

public interface IFeedbackInteractor {

    void getFeedbackList(int pageIndex, int pageSize, String userId, String versionName,
                         OnApiListener<FeedMsgList> listener);
}
