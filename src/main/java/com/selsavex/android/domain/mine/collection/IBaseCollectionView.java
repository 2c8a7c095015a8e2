package com.selsavex.android.domain.mine.collection;

import java.util.List;

/**
 * Supplies the owner and paging of a collection list and receives each loaded page.
 */
public interface IBaseCollectionView<Entity> {

    String getUserId();

    int pageIndex();

    int pageSize();

    void setTotalCount(int count);

    void setList(List<Entity> list);

    void loadComplete();

    void loadFailure();

    void hideProgress();

    void showFailedToast();
}
