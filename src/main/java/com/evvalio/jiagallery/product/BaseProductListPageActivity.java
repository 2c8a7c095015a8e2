/*
 * Base for product list screens tied to an article, case or picture. onCreate reads the entity
 * type, id, info key and an optional material title and URL from the intent. It builds the views,
 * then asks a PlpPresenter for the list, which arrives in setPlpResult. The IPlpView getters
 * return the stored intent values. Subclasses supply the adapter, layout manager and title text,
 * and the bottom button opens the material URL in OutLinkActivity when both title and URL are
 * present.
 */
package com.evvalio.jiagallery.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.product.ProductListResult;
import com.selsavex.android.domain.product.IPlpPresenter;
import com.selsavex.android.domain.product.PlpPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.outlink.OutLinkActivity;
import com.evvalio.jiagallery.product.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProductListPageActivity extends BaseActivity implements IPlpPresenter.IPlpView, View.OnClickListener {

    /**
     * Intent extra keys; launchers and subclasses must use these same keys for onCreate to find
     * the values.
     */
    static final String MATERIAL_TITLE_KEY = "materialTitle";
    static final String MATERIAL_URL_KEY = "materialUrl";
    protected static final String KEY_TYPE = "key_type";
    protected static final String ENTITY_ID = "entity_id";
    protected static final String INFO_KEY = "info_key";

    protected ProductListAdapter adapter;

    private KeyType entityType;
    private int entityId;
    private int infoKey;
    private String materialTitle;
    private String materialUrl;

    private PlpPresenter presenter;

    private List<Product> productList;
    private TextView title;

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_page);
        entityType = (KeyType) getIntent().getSerializableExtra(KEY_TYPE);
        // A missing id or info key extra defaults to -1.
        entityId = getIntent().getIntExtra(ENTITY_ID, -1);
        infoKey = getIntent().getIntExtra(INFO_KEY, -1);
        materialTitle = getIntent().getStringExtra(MATERIAL_TITLE_KEY);
        materialUrl = getIntent().getStringExtra(MATERIAL_URL_KEY);
        // Views, and with them the adapter and productList, are set up before the presenter is
        // created, so setPlpResult has a list and an adapter to fill.
        initViews();
        presenter = new PlpPresenter();
        presenter.setView(this);
        presenter.getProductList();
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        productList = new ArrayList<>();
        // initAdapter must assign the adapter field here, because the next lines attach it to the
        // RecyclerView and hand it productList.
        initAdapter(materialTitle, materialUrl);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);
        // setPlpResult later adds into this same list object and calls notifyDataSetChanged,
        // without calling setList again.
        adapter.setList(productList);
        Button button = (Button) findViewById(R.id.bottom_button);
        if (!TextUtils.isEmpty(materialTitle) && !TextUtils.isEmpty(materialUrl)) {
            button.setVisibility(View.VISIBLE);
            button.setText(materialTitle);
            button.setOnClickListener(productPackageClickListener);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Called from initViews before any products arrive; the material title and URL it receives may
     * be null.
     */
    protected abstract void initAdapter(String materialTitle, String materialUrl);

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    /**
     * Returns the wire string of the key type rather than the constant name, e.g. Inspiration
     * gives "picture".
     */
    @Override
    public String getEntityType() {
        return entityType.toString();
    }

    @Override
    public int getInfoKey() {
        return infoKey;
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    /**
     * Appends results to the shown list; a null or empty list leaves the title and items
     * untouched. The title uses the size of this batch, e.g. 12 products gives getShowTitle(12).
     */
    @Override
    public void setPlpResult(ProductListResult result) {
        if (result.getProductList() != null && result.getProductList().size() > 0) {
            title.setText(getShowTitle(result.getProductList().size()));
            productList.addAll(result.getProductList());
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract CharSequence getShowTitle(int total);


    /**
     * Entity kinds a list can belong to. Each constant carries the string returned as the entity
     * type, which can differ from its name.
     */
    public enum KeyType {

        Article("article"),
        Case("case"),
        Inspiration("picture");

        private final String type;

        KeyType(String s) {
            type = s;
        }

        @Override
        public String toString() {
            return type;
        }

    }

    private View.OnClickListener productPackageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = OutLinkActivity.getStartIntent(v.getContext(),
                    materialTitle, materialUrl);
            startActivity(intent);
        }
    };
}
