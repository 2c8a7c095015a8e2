package com.evvalio.jiagallery.mine.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.collection.BaseCollectionAdapter;
import com.evvalio.jiagallery.mine.collection.BaseCollectionViewHolder;
import com.evvalio.jiagallery.utils.Util;

/**
 * Adapter for designer order rows. Every order maps to VIEW_TYPE_BASE_ORDER, and any other view
 * type falls through to the collection base adapter.
 */
public class BaseOrderAdapter extends BaseCollectionAdapter<DesignerOrder> {
    /**
     * Subclasses add their own view types (NewOrderAdapter uses 2), so this value must stay
     * distinct from theirs.
     */
    protected static final int VIEW_TYPE_BASE_ORDER =
            1;


    @Override
    public BaseCollectionViewHolder<DesignerOrder> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCollectionViewHolder<DesignerOrder> holeder = null;
        switch (viewType) {
            case VIEW_TYPE_BASE_ORDER:
                holeder = new BaseOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R
                        .layout.designer_order_item, parent, false));
                break;

            default:
                holeder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holeder;
    }

    @Override
    protected int onGetItemViewType(DesignerOrder designerOrder, int position) {
        return VIEW_TYPE_BASE_ORDER;
    }


    /**
     * Each holder creates one click listener and re-points it at the bound order in
     * onBindViewHolder, so a recycled row opens the order it currently shows.
     */
    public static class BaseOrderViewHolder extends BaseCollectionViewHolder<DesignerOrder> {
        public TextView nickNameView;
        public TextView areaView;
        public TextView budgetView;
        public TextView acreageView;
        public TextView dateView;
        private OrderItemClickListener listener;

        public BaseOrderViewHolder(View itemView) {
            super(itemView);
            nickNameView = (TextView) itemView.findViewById(R.id.text_view_1);
            areaView = (TextView) itemView.findViewById(R.id.text_view_2);
            budgetView = (TextView) itemView.findViewById(R.id.text_view_3);
            acreageView = (TextView) itemView.findViewById(R.id.text_view_4);
            dateView = (TextView) itemView.findViewById(R.id.text_view_5);

            listener = new OrderItemClickListener();
            itemView.setOnClickListener(listener);
        }


        @Override
        public void onBindViewHolder(DesignerOrder item, int position) {
            // An empty or null field prints as the label alone, e.g. "昵称：" rather than "昵称：null".
            nickNameView.setText(String.format("昵称：%1$s", TextUtils.isEmpty(item.getNickName()) ?
                    "" : item.getNickName()));
            areaView.setText(String.format("地区：%1$s", TextUtils.isEmpty(item.getCity()) ?
                    "" : item.getCity()));

            acreageView.setText(String.format("面积：%1$s", TextUtils.isEmpty(item.getBuildArea())
                    ? "" : item.getBuildArea()));

            budgetView.setText(String.format("预算：%1$s", TextUtils.isEmpty(item.getBudge())
                    ? "" : item.getBudge()));

            dateView.setText(Util.getOrderTimeStamp(item.getCreateDate()));
            // This must run on every bind, or the listener keeps the order from the previous
            // binding.
            listener.setDesignerOrder(item);

        }
    }

    public static class OrderItemClickListener implements View.OnClickListener {

        private DesignerOrder designerOrder;

        @Override
        public void onClick(View v) {
            // Navigation happens only when the row's context is a DesignerOrderActivity. In any
            // other host the click does nothing.
            if (v.getContext() instanceof DesignerOrderActivity)
                ((DesignerOrderActivity) v.getContext()).goToOrderDetail(designerOrder.getDetailId
                        (), designerOrder.getDesignateDesignerStatus());
        }

        public void setDesignerOrder(DesignerOrder designerOrder) {
            this.designerOrder = designerOrder;
        }
    }
}
