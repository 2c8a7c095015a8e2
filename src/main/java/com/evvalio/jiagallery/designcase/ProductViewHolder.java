/*
 * Binds a Product into a row with a cover image, title, view count and a collect toggle. The
 * constructor looks up the views and creates the collect listener once per holder. Each bind
 * writes the product into both that listener and the subclass's click listener, because recycled
 * rows reuse the same listener objects. A collect click sends users who are not logged in to
 * LoginActivity. Otherwise it flips the product's collected flag, updates the button, sends the
 * request and shows a toast.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

abstract class ProductViewHolder extends ViewHolder<Product>{
    private JiaSimpleDraweeView imageView;
    private TextView title;
    private TextView viewCount;
    private OnCollectClickListener collectClickListener;
    private ImageView collect;


    public ProductViewHolder(View itemView) {
        super(itemView);
        imageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
        title = (TextView) itemView.findViewById(R.id.title);
        viewCount = (TextView) itemView.findViewById(R.id.view_count);
        // Puts a leading font-icon drawable, sized from text_size_14, on the view-count label.
        // setCompoundDrawablesWithIntrinsicBounds gives it bounds from its intrinsic size.
        Drawable typefaceDrawable = new TypefaceDrawable(new TypefaceIcon(
                itemView.getResources().getColorStateList(R.color.icon_999999),
                "\ue637",itemView.getResources().getDimension(R.dimen.text_size_14)));
        viewCount.setCompoundDrawablesWithIntrinsicBounds(typefaceDrawable,null,null,null);
        collectClickListener = new OnCollectClickListener();
        collect = (ImageView) itemView.findViewById(R.id.btn_collect);
        collect.setOnClickListener(collectClickListener);
    }

    @Override
    public void onBindViewHolder(Product product) {
        if (product!=null){
            // Both listeners outlive a single bind, so the product must be replaced on each bind;
            // otherwise clicks would act on the previous row's product. A null product leaves the
            // row and listeners as they were.
            getProdcutProductClickListener().product = product;
            collectClickListener.product = product;
            collect.setSelected(product.isCollected());
            // Clearing the image when there is no URL stops a recycled row from keeping the
            // previous product's cover.
            if (!TextUtils.isEmpty(product.getItemImageUrl())) {
                imageView.setImageUrl(product.getItemImageUrl());
            } else {
                imageView.setImageURI((Uri) null);
            }
            title.setText(product.getTitle());
            viewCount.setText(Util.getViewCounts(product.getPageView()));

        }
    }
    /**
     * Must return the same non-null listener for this holder, since bind writes the product into
     * it.
     */
    protected abstract ProductClickListener getProdcutProductClickListener();


    protected static class OnCollectClickListener implements View.OnClickListener{
        Product product;

        @Override
        public void onClick(View v) {
            // When not logged in, the click only opens the login screen and changes no state.
            if (!JiaApplication.getInstance().getLoginStatus()) {
                v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
            }else{
                if (product!=null) {
                    // The flag is flipped locally first, so the button, the request value and the
                    // toast text all use the new state. Collecting sends true and shows
                    // collection_success; uncollecting sends false and shows
                    // cancle_collection_success.
                    product.setCollected(!product.isCollected());
                    v.setSelected(product.isCollected());
                    RequestUtil.collectProduct(String.valueOf(product.getId()),
                            JiaApplication.getInstance().getUserId_2(),
                            product.getEntityId(), product.isCollected());
                    new PromptToast(v.getContext()).setText(product.isCollected() ? R.string.collection_success :
                            R.string.cancle_collection_success);
                }
            }
        }
    }

    protected static abstract class ProductClickListener implements View.OnClickListener{
        protected Product product;
        @Override
        public void onClick(View v) {
            // The event is tracked only once a product has been bound; subclasses get it by
            // calling super.onClick.
            if (product!=null){
                JiaApplication.getInstance().getTrack().trackUserAction("Product_Detail",
                        new ObjectInfo().putObjectId(String.valueOf(product.getId())));
            }
        }
    }


}
