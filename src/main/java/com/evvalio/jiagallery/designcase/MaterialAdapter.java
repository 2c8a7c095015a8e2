/*
 * Shows one product row for each Tag's product, followed by a single footer row that carries the
 * material title and URL. getItemCount adds one slot for the footer. getItemViewType maps
 * positions below the tag count to PRODUCT_LAYOUT and the final position to PRODUCT_PACKAGE. Both
 * onCreateViewHolder and onBindViewHolder switch on that type. The tags are copied into the
 * adapter's own list once, in the constructor.
 */
package com.evvalio.jiagallery.designcase;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.Collection;

public class MaterialAdapter extends RecyclerView.Adapter<ViewHolder>{
    private final ArrayList<Tag> tags = new ArrayList<>();
    private final String materialTitle;
    private final String materialUrl;

    public MaterialAdapter(Collection<Tag> tags, String materialTitle, String materialUrl) {
        this.tags.addAll(tags);
        this.materialTitle = materialTitle;
        this.materialUrl = materialUrl;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. With 3 tags the count is 4 and position 3 is the footer;
        // with no tags only the footer is shown.
        return tags.size()+1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder ;
        // getItemViewType only yields the two constants, so the default branch is reached only by
        // an unexpected type.
        switch (viewType){
            case PRODUCT_LAYOUT:
                holder = new MaterialViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_product_item_2,parent,false),materialTitle,materialUrl);
                break;
            case PRODUCT_PACKAGE:
                holder = new LastViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_material_bottom,parent,false));
                break;
            default:
                throw new IllegalArgumentException("unknown viewType "+viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case PRODUCT_LAYOUT:
                // This index is safe because PRODUCT_LAYOUT is returned only for position <
                // tags.size().
                holder.onBindViewHolder(tags.get(position).getProduct());
                break;
            case PRODUCT_PACKAGE:
                // The holder is used as a raw type, so each row is bound with the object its
                // holder expects: a Product above, a two-element String array for the footer.
                holder.onBindViewHolder(new String[]{materialTitle,materialUrl});
                break;
            default:
                throw new IllegalArgumentException("unknown viewType");
        }
    }

    final static int PRODUCT_LAYOUT = 0;
    final static int PRODUCT_PACKAGE = 1;
    @Override
    public int getItemViewType(int position) {
       // With 2 tags, positions 0 and 1 are products and position 2 is the footer.
       return position<tags.size()?PRODUCT_LAYOUT:PRODUCT_PACKAGE;
    }
}
