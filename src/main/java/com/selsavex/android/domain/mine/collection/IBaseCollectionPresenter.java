package com.selsavex.android.domain.mine.collection;

/**
 * A paged collection list. Instances come from CollectionPresenterFactory.
 */
public interface IBaseCollectionPresenter<Entity> {

    /**
     * Does nothing until a view is set, because the paging parameters are read from it.
     */
    void load();

    void setIBaseCollectionView(IBaseCollectionView<Entity> view);
}
