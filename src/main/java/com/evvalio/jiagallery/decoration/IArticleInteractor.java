/*
 * Requests for an article: collect, uncollect, read the collected state and get the comment count.
 * Each request answers through a success or failure pair in OnApiListener; on success it carries
 * the collect count, the collected flag or the comment count.
 */
package com.evvalio.jiagallery.decoration;

import com.evvalio.jiagallery.base.core.IInteractor;

public interface IArticleInteractor extends IInteractor {

    void collectArticle(String userid, String articleid);

    void unCollectArticle(String userid, String articleid);

    void isCollectArticle(String userid, String articleid);

    void getCommentCount(String articleId, String userId, boolean isSpecial);

    interface OnApiListener {
        void onApiCollectSuccess(int collectCount);

        void onApiCollectFailure();

        void onApiUnCollectSuccess();

        void onApiUnCollectFailure();

        void onApiisCollectSuccess(boolean isCollected);

        void onApiisCollectFailure();

        void onApiGetCountSuccess(int count);

        void onApiGetCountFailure();
    }
}
