/*
 * Creates the five collection presenters, each returned as IBaseCollectionPresenter so callers
 * outside the package never see the package-private subclasses. The nested classes are the
 * wrappers those subclasses pass to fastjson. Each holds one public ListEntity field whose name
 * matches the top-level key of its list reply.
 */
package com.selsavex.android.domain.mine.collection;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.inspiration.Inspiration;
import com.selsavex.android.data.entity.mine.ListEntity;
import com.selsavex.android.data.entity.strategy.Strategy;

public class CollectionPresenterFactory {

    public static IBaseCollectionPresenter<Strategy> createStrategyCollectionPresenterInstance() {
        return new StrategyCollectionPresenter();
    }

    public static IBaseCollectionPresenter<AnliItem> createDesignCaseCollectionPresenterInstance() {
        return new DesignCaseCollectionPresenter();
    }

    public static IBaseCollectionPresenter<Inspiration> createInspirationCollectionPresenterInstance() {
        return new InspirationCollectionPresenter();
    }

    public static IBaseCollectionPresenter<Product> createProductCollectionPresenterInstance() {
        return new ProductCollectionPresenter();
    }

    public static IBaseCollectionPresenter<CollectionDiary> createDiaryCollectionPresenterInstance() {
        return new DiaryCollectionPresenter();
    }

    /**
     * fastjson binds fields by name, so renaming one leaves it null, and load then reports
     * failure.
     */
    public static class StrategyResponse {
        public ListEntity<Strategy> article_list_response;
    }

    public static class DiaryResponse {
        public ListEntity<CollectionDiary> diary_list_response;
    }

    public static class InspirationResponse {
        public ListEntity<Inspiration> inspiration_list_response;
    }

    public static class DesignCaseResponse {
        public ListEntity<AnliItem> design_case_list_response;
    }

    public static class ProductResponse {
        public ListEntity<Product> product_list_response;
    }
}
