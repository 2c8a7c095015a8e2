/*
 * Binds each Product from mList into a holder that also keeps the product for its click handling;
 * subclasses change only the row layout through getItemLayout. A row tap opens the product detail
 * with the materialTitle and materialUrl given to the constructor. A collect tap sends a
 * logged-out user to login. For a logged-in user it flips the collected flag, updates the icon,
 * sends the new state through RequestUtil.collectProduct and shows a toast.
 */
package com.evvalio.jiagallery.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * Product list: picture, name, views and collect button. A row opens the product detail with the
 * material package's title and link; collecting needs login.
 */
public class ProductListAdapter extends BaseRecyclerAdapter<Product, ProductListAdapter.ProductHolder> {

    /**
     * Not used for display here; both strings are only passed on to every detail screen opened
     * from this list.
     */
    private final String materialTitle;
    private final String materialUrl;

    public ProductListAdapter(Context context, String materialTitle, String materialUrl) {
        super(context);
        this.materialTitle = materialTitle;
        this.materialUrl = materialUrl;
    }

    /**
     * The grid uses another layout.
     */
    @LayoutRes
    protected int getItemLayout() {
        return R.layout.layout_product_item_2;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(mInflater.inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        Product product = mList.get(position);
        // Stored so that onClick acts on the product currently bound to this recycled holder.
        holder.product = product;
        if (!TextUtils.isEmpty(product.getItemImageUrl())) {
            holder.image.setImageUrl(product.getItemImageUrl());
        } else {
            // An empty image URL clears the image, so a recycled row does not keep the previous
            // product's picture.
            holder.image.setImageURI((Uri) null);
        }
        holder.title.setText(product.getTitle());
        // Util.getViewCounts turns the raw page view count into the shown text.
        holder.viewCount.setText(Util.getViewCounts(product.getPageView()));
        // The selected state marks the collect icon as collected.
        holder.collect.setSelected(product.isCollected());
    }

    class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final JiaSimpleDraweeView image;
        final TextView title;
        final TextView viewCount;
        final ImageView collect;
        Product product;

        ProductHolder(View itemView) {
            super(itemView);
            image = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            title = (TextView) itemView.findViewById(R.id.title);
            viewCount = (TextView) itemView.findViewById(R.id.view_count);
            // Each layout returned by getItemLayout must contain these ids; a missing btn_collect
            // would fail at setOnClickListener below.
            collect = (ImageView) itemView.findViewById(R.id.btn_collect);
            itemView.setOnClickListener(this);
            collect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            if (v != collect) {
                context.startActivity(ProductDetailPageActivity.getStartPageIntent(context, product, materialTitle, materialUrl));
            } else if (!JiaApplication.getInstance().getLoginStatus()) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                // The row changes first, then the server is told.
                product.setCollected(!product.isCollected());
                collect.setSelected(product.isCollected());
                // Receives the already flipped state: true asks to collect, false to cancel.
                RequestUtil.collectProduct(String.valueOf(product.getId()), JiaApplication.getInstance().getUserId_2(),
                        product.getEntityId(), product.isCollected());
                new PromptToast(context).setText(product.isCollected() ? R.string.collection_success
                        : R.string.cancle_collection_success);
            }
        }
    }
}
