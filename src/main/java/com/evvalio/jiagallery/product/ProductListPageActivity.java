/*
 * Single-column variant of the product list page, launched with a key type, entity id and info
 * key. The shared base activity does the loading, while this subclass supplies the search path, a
 * ProductListAdapter carrying the material title and URL, and a title showing the total count.
 */
package com.evvalio.jiagallery.product;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selsavex.android.domain.product.IPlpPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.product.adapter.ProductListAdapter;

/**
 * Class Name :com.evvalio.jiagallery.product.ProductListPageActivity
 * Description : 产品列表页
 */
public class ProductListPageActivity extends BaseProductListPageActivity implements IPlpPresenter.IPlpView, View.OnClickListener {

    /**
     * The short overload passes empty material title and URL strings.
     */
    public static Intent getStartPageIntent(Context context, BaseProductListPageActivity.KeyType keyType, int entityId,
                                            int infoKey) {
        return getStartPageIntent(context, keyType, entityId, infoKey, "", "");
    }

    public static Intent getStartPageIntent(Context context, BaseProductListPageActivity.KeyType keyType, int entityId,
                                            int infoKey, String materialTitle, String materialUrl) {
        Intent intent = new Intent(context, ProductListPageActivity.class);
        intent.putExtra("key_type", keyType);
        intent.putExtra("entity_id", entityId);
        intent.putExtra("info_key", infoKey);
        intent.putExtra("materialTitle", materialTitle);
        intent.putExtra("materialUrl", materialUrl);
        return intent;
    }

    @Override
    public String getProductUrl() {
        // ownerId is always appended, even when the user id is empty; for example, entity 42 with
        // info key 3 gives ".../42?infoKey=3&ownerId=" followed by the user id.
        return String.format("hybrid/product/search/%s/%d?infoKey=%d&ownerId=%s", getEntityType(),
                getEntityId(), getInfoKey(), getUserId_2());
    }

    @Override
    protected void initAdapter(String materialTitle, String materialUrl) {
        adapter = new ProductListAdapter(this, materialTitle, materialUrl);
    }

    @Override
    protected CharSequence getShowTitle(int total) {
        // The total is formatted into the product_count resource, unlike the grid page's fixed
        // title.
        return getString(R.string.product_count, total);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Products are shown one per row in a vertical list.
        return new LinearLayoutManager(this);
    }
}
