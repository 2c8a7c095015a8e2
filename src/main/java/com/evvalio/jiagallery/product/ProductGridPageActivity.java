/*
 * Grid variant of the product list page: the shared base activity does the loading, and this
 * subclass supplies the request path, a two-column grid, a ProductGridAdapter that carries the
 * material title and URL, and a fixed title.
 */
package com.evvalio.jiagallery.product;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selsavex.android.domain.product.IPlpPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.product.adapter.ProductGridAdapter;

public class ProductGridPageActivity extends BaseProductListPageActivity implements IPlpPresenter.IPlpView, View.OnClickListener {

    /**
     * Uses the same extra keys ProductListPageActivity writes, but stores no key type or info key.
     */
    public static Intent getStartPageIntent(Context context, int entityId, String materialTitle, String materialUrl) {
        Intent intent = new Intent(context, ProductGridPageActivity.class);
        intent.putExtra("entity_id", entityId);
        intent.putExtra("materialTitle", materialTitle);
        intent.putExtra("materialUrl", materialUrl);
        return intent;
    }

    @Override
    public String getProductUrl() {

        // The userId query is added only when a user id is present; for example, entity 42 with no
        // user gives "hybrid/design-case/all-product/42".
        if (TextUtils.isEmpty(getUserId_2())) {
            return String.format("hybrid/design-case/all-product/%d", getEntityId());
        }
        return String.format("hybrid/design-case/all-product/%d?userId=%s", getEntityId(), getUserId_2());
    }

    @Override
    protected void initAdapter(String materialTitle, String materialUrl) {
        adapter = new ProductGridAdapter(this, materialTitle, materialUrl);
    }

    @Override
    protected CharSequence getShowTitle(int total) {
        // The total is ignored, so the title stays constant.
        return getString(R.string.total_product);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 2);
    }
}
