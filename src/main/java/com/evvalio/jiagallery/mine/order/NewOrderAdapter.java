package com.evvalio.jiagallery.mine.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.ponits.DesignerOrderRecommendActivity;
import com.evvalio.jiagallery.mine.collection.BaseCollectionViewHolder;

/**
 * Adds a note header at position 0 that opens order recommendations when tapped.
 */
public class NewOrderAdapter extends BaseOrderAdapter {

    /**
     * Must differ from VIEW_TYPE_BASE_ORDER (1), or header rows and order rows would share
     * holders.
     */
    protected static final int NEW_ORDER_NOTE =2;


    @Override
    public BaseCollectionViewHolder<DesignerOrder> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCollectionViewHolder<DesignerOrder> holeder = null;
        switch (viewType) {
            case NEW_ORDER_NOTE:
                holeder =new NewOrderNoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R
                        .layout.new_designer_order_note_item, parent, false));
                break;

            default:
                holeder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holeder;
    }

    @Override
    protected int onGetItemViewType(DesignerOrder designerOrder,int position) {
        // Position 0 is always the header, whatever item it holds. NewOrderFragment inserts a
        // placeholder order there on the first page.
        if (position ==0)
            return NEW_ORDER_NOTE;
        else
        return super.onGetItemViewType(designerOrder, position);
    }


    public static class  NewOrderNoteViewHolder extends BaseCollectionViewHolder<DesignerOrder>{

        public NewOrderNoteViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(DesignerOrderRecommendActivity.getStartIntent
                            (v.getContext()));
                }
            });
        }

        /**
         * The header's content comes entirely from its layout, so there is nothing to bind.
         */
        @Override
        public void onBindViewHolder(DesignerOrder item, int position) {

        }
    }
}
