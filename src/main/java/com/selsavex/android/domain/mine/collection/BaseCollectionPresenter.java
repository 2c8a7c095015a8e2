/*
 * Shared paging loader for the collection lists. load builds a POST request from the subclass's
 * URL and parser, plus a JSON body made from the view's user id and paging values, and hands it to
 * the interactor. On success the view gets the parsed count and entities, then a completion
 * signal. A failed request or a null parse result is reported as a load failure. Nothing happens
 * when no view is set, and each callback checks the view again in case it was cleared while the
 * request ran.
 */
package com.selsavex.android.domain.mine.collection;

import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.api.mine.collection.CollectionInteractor;
import com.selsavex.android.data.api.mine.collection.IBaseCollectionInteractor;
import com.selsavex.android.data.entity.mine.ListEntity;

public abstract class BaseCollectionPresenter<Entity> implements IBaseCollectionPresenter<Entity> {
    private final IBaseCollectionInteractor interactor = new CollectionInteractor();
    private IBaseCollectionView<Entity> view;

    protected abstract String getUrl();

    @Override
    public void load() {
        if (view != null) {
            // getUrl is called once for the request and once for the listener's url argument; the
            // subclasses here return a fixed string, so both match.
            final Request<ListEntity<Entity>> request = new ParseableJsonRequest<>(
                    Request.Method.POST,
                    getUrl(),
                    getParams(view),
                    getParser(),
                    new ResponseListener<>(
                            getUrl(),
                            new OnApiListener<ListEntity<Entity>>() {
                                @Override
                                public void onApiSuccess(String url, ListEntity<Entity> result) {
                                    if (view != null) {
                                        if (result != null) {
                                            // The total count is passed before the entities, and
                                            // loadComplete is called only after both.
                                            view.setTotalCount(result.getCount());
                                            view.setList(result.getEntities());
                                            view.loadComplete();
                                        } else {
                                            view.loadFailure();
                                        }
                                    }
                                }

                                @Override
                                public void onApiFailure(String url, int statusCode, Exception error) {
                                    if (view != null) {
                                        view.loadFailure();
                                    }
                                }
                            }
                    )
            );
            interactor.load(request);
        }
    }

    /**
     * All three values are quoted as strings: user 42, page 1, size 20 gives
     * {"owner_id":"42","page_index":"1","page_size":"20"}.
     */
    protected String getParams(@NonNull final IBaseCollectionView<Entity> view) {
        return String.format("{\"owner_id\":\"%s\",\"page_index\":\"%s\",\"page_size\":\"%s\"}",
                view.getUserId(),
                view.pageIndex(),
                view.pageSize()
        );
    }

    @Override
    public void setIBaseCollectionView(IBaseCollectionView<Entity> view) {
        this.view = view;
    }

    /**
     * Each subclass returns a parser that unwraps its own response wrapper to the ListEntity; a
     * null from it makes load report failure.
     */
    protected abstract Parser<ListEntity<Entity>> getParser();

}
