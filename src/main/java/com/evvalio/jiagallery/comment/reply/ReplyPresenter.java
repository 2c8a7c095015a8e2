/*
 * Paging state lives in the view: the presenter reads the page index and the row count from it and
 * writes back only through clearList, updateList and setNoMore. Both callbacks hide the progress
 * first.
 */
package com.evvalio.jiagallery.comment.reply;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.base.AbsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the next page of replies to the user; the first page also marks them read.
 */
public class ReplyPresenter extends AbsPresenter implements IReplyInteractor.OnReplyApiListener {

    /**
     * Requested page size, also the threshold for a short, final page.
     */
    static final int PAGE_SIZE = 10;

    private final IReplyView view;
    private final IReplyInteractor interactor;

    public ReplyPresenter(IReplyView view) {
        this.view = view;
        this.interactor = new ReplyInteractor(this);
    }

    public void getRequestData() {
        interactor.getCommentReplyList(view.getPageIndex(), PAGE_SIZE, view.getUserId_2(),
                view.getPageIndex() == 0, view.getAppVersion());
    }

    @Override
    public void onApiFailed() {
        // Failure changes no paging state, so a later getRequestData asks for the same page.
        view.hideProgress();
    }

    @Override
    public void onApiSuccess(CommentResponse response) {
        view.hideProgress();
        // A null response or list is treated as an empty page.
        List<CommentResponse.CommentItem> items = response == null || response.getCommentList() == null
                ? new ArrayList<CommentResponse.CommentItem>() : response.getCommentList();
        // A refresh starts the list again.
        if (view.getPageIndex() == 0) {
            view.clearList();
        }
        view.updateList(items);
        // With a count of 20, the second page brings 10 rows and the view holds 20 >= 20, so the
        // paging stops even though the page was full. With a count of 23, the third page brings 3
        // < 10 rows and stops it.
        if (items.size() < PAGE_SIZE || response == null || view.getCommentCount() >= response.getCount()) {
            view.setNoMore();
        }
    }
}
