/*
 * Generic RecyclerView adapter that holds a list of entities and can show one trailing progress
 * row while another page loads. Subclasses choose view types per entity through onGetItemViewType.
 * The progress row uses view type 0, which onCreateViewHolder maps to a progress holder.
 * setLoading moves the status field between DEFAULT and LOAD_MORE and inserts or removes that row
 * at index size(), so getItemCount and getItemViewType must read the same field to stay in step.
 * An optional listener hears of every bind, which lets the caller start paging.
 */
package com.evvalio.jiagallery.mine.collection;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseCollectionAdapter<Entity>
        extends RecyclerView.Adapter<BaseCollectionViewHolder<Entity>> {

    public static final int DEFAULT = 0;
    @LoadStatus
    private int status = DEFAULT;

    public static final int REFRESHING = 1;

    public static final int LOAD_MORE = 1 << 4;
    /**
     * The mask keeps only the REFRESHING bit (1) and the LOAD_MORE bit (16); a value with both
     * bits set, 17, matches no case in setLoading and is rejected.
     */
    public static final int LOADING_MASK = 1 << 4 | 1;

    private final ArrayList<Entity> entityArrayList = new ArrayList<>();
    private OnBindViewHolderListener<Entity> bindViewHolderListener;

    @Override
    public int getItemCount() {
        // The footer adds one row only in LOAD_MORE; with 10 entities the count is 11 and the
        // footer sits at position 10.
        return status == LOAD_MORE ? entityArrayList.size() + 1 : entityArrayList.size();
    }

    @Override
    public BaseCollectionViewHolder<Entity> onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == DEFAULT ? new LoadMoreViewHolder<Entity>(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.progress, parent, false)) : null;
    }

    protected abstract int onGetItemViewType(Entity entity, int position);

    @Override
    public final int getItemViewType(int position) {
        // Only the footer can sit at or past size(), and the base adapter's type for it is 0, the
        // same as DEFAULT, so an entity given type 0 would also get a progress holder.
        return status == LOAD_MORE && position >= entityArrayList.size() ? super
                .getItemViewType(position) : onGetItemViewType(entityArrayList.get(position), position);
    }

    @Override
    public final void onBindViewHolder(BaseCollectionViewHolder<Entity> holder, int position) {
        // The footer has no entity to bind, but the listener below still fires for it.
        if (position < entityArrayList.size()) {
            holder.onBindViewHolder(entityArrayList.get(position), position);
        }
        if (bindViewHolderListener != null) {
            bindViewHolderListener.onBind(this, position);
        }
    }

    public void setBindViewHolderListener(OnBindViewHolderListener<Entity> bindViewHolderListener) {
        this.bindViewHolderListener = bindViewHolderListener;
    }

    public interface OnBindViewHolderListener<Entity> {
        void onBind(RecyclerView.Adapter<BaseCollectionViewHolder<Entity>> adapter, int position);
    }

    public void add(Collection<Entity> collection) {
        int position = entityArrayList.size();
        entityArrayList.addAll(collection);
        // Inserted rows start at the old size, ahead of any footer already shown.
        notifyItemRangeInserted(position, collection.size());
    }

    /**
     * Replaces every entity and redraws all rows, as a first-page load needs.
     */
    public void set(Collection<Entity> collection) {
        entityArrayList.clear();
        entityArrayList.addAll(collection);
        notifyDataSetChanged();
    }

    public void setLoading(@LoadStatus int status) {
        // REFRESHING only reaches an empty handler, so the status field only ever moves between
        // DEFAULT and LOAD_MORE.
        switch (status & LOADING_MASK) {
            case DEFAULT:
                onSetStatusDefault();
                break;
            case REFRESHING:
                onSetStatusRefresh();
                break;
            case LOAD_MORE:
                onSetStatusLoadMore();
                break;
            default:
                throw new IllegalArgumentException("unknown status is setting");
        }
    }

    private void onSetStatusDefault() {
        switch (status & LOADING_MASK) {
            case REFRESHING:
                break;
            case LOAD_MORE:
                // The status changes before the notify, so getItemCount already leaves out the
                // footer when RecyclerView asks for it again.
                status = DEFAULT;
                notifyItemRemoved(entityArrayList.size());
                break;
            default:
                break;
        }
    }

    private void onSetStatusRefresh() {
    }

    private void onSetStatusLoadMore() {
        switch (status & LOADING_MASK) {
            case DEFAULT:
                // Set before the notify so that the count already includes the footer at position
                // size().
                status = LOAD_MORE;
                notifyItemInserted(entityArrayList.size());
                break;
            case REFRESHING:
                break;
            case LOAD_MORE:
                break;
            default:
                break;
        }
    }

    @IntDef({DEFAULT, REFRESHING, LOAD_MORE})
    public @interface LoadStatus {

    }
}
