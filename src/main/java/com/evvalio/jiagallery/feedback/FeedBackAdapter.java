/*
 * Binds feedback messages to a RecyclerView as a chat-style list. getItemViewType returns each
 * message's type. onCreateViewHolder inflates the right-aligned layout for type 0 and the
 * left-aligned one for type 1, and onBindViewHolder fills in the avatar, text, time and up to four
 * thumbnails. The message list is owned here but filled and cleared by the activity through
 * getFeedMsgs, which must then notify the adapter. Thumbnail URLs come from getImageUrl, which
 * computes a 40dp pixel size into the static minWidth on first use and reuses it afterwards.
 */
package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.feedback.FeedMsg;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

class FeedBackAdapter extends RecyclerView.Adapter<FeedBackViewHolder> {

    /**
     * Pixel size of 40dp, computed lazily by getImageUrl from the first Context it receives; 0
     * means not yet computed. Being static, it is shared by every adapter instance.
     */
    static int minWidth = 0;
    private final ArrayList<FeedMsg> feedMsgs = new ArrayList<>();

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = null;
        // The view type is the message type from getItemViewType, so 0 selects the right-hand
        // layout and 1 the left-hand one.
        switch (viewType) {
            case 0:
                view = layoutInflater.inflate(R.layout.layout_feed_back_item_right, parent, false);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.layout_feed_back_item_left, parent, false);
                break;

        }
        return new FeedBackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedBackViewHolder holder, int position) {
        FeedMsg feedMsg = feedMsgs.get(position);
        switch (feedMsg.getType()) {
            case 0:
                // Type 0 rows show the avatar of the user info held by JiaApplication. Identity
                // "0" uses photo_url directly; otherwise the designer photo is preferred, and
                // photo_url is used when that photo is empty.
                if ("0".equals(JiaApplication.getInstance().getUserInfo().identity)) {
                    holder.avatarImage.setImageUrl(Util.getAvatarUrl(JiaApplication.getInstance().getUserInfo().photo_url));
                } else {
                    if (!TextUtils.isEmpty(JiaApplication.getInstance().getUserInfo().designer.getPhoto())) {
                        holder.avatarImage.setImageUrl(Util.getAvatarUrl(JiaApplication.getInstance().getUserInfo().designer.getPhoto()));
                    } else {
                        holder.avatarImage.setImageUrl(Util.getAvatarUrl(JiaApplication.getInstance().getUserInfo().photo_url));
                    }
                }
                break;
            case 1:
                // Type 1 rows always use a fixed local resource as the avatar.
                holder.avatarImage.setImageUrl("res:///2130837761");
                break;
        }
        holder.contentText.setText(feedMsg.getContent());
        holder.timeText.setText(Util.getCommentTimeStamp(feedMsg.getTime()));
        ArrayList<Picture> images = feedMsg.getImages();
        // A null image list counts as zero images, which hides the whole image container.
        int size = 0;
        if (images != null) {
            size = images.size();
        }
        if (size == 0) {
            holder.imageContent.setVisibility(View.GONE);
        } else {
            holder.imageContent.setVisibility(View.VISIBLE);
            // Holders are recycled, so the click listener's URL list is emptied before refilling.
            // URLs are added in slot order, so each slot's tag index points at its own URL.
            holder.listener.urls.clear();
            // Only four slots exist. Images beyond the fourth are neither shown nor added to urls,
            // and unused slots are hidden; e.g. two images show slots 0 and 1 and hide 2 and 3.
            for (int i = 0; i < 4; i++) {
                if (i < size) {
                    setImageView(holder.imageViews[i], images.get(i));
                    holder.listener.urls.add(images.get(i).getUrl());
                } else {
                    holder.imageViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    private void setImageView(JiaSimpleDraweeView imageView, Picture picture) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageUrl(getImageUrl(imageView.getContext(), picture));
    }

    @Override
    public int getItemViewType(int position) {
        return feedMsgs.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return feedMsgs.size();
    }

    public ArrayList<FeedMsg> getFeedMsgs() {
        return feedMsgs;
    }


    /**
     * Returns the URL to load for a thumbnail. Only when the picture is wider than minWidth and
     * its URL starts with the one host prefix checked below does it insert a size suffix before
     * the extension. In every other case the URL is returned unchanged.
     */
    public static String getImageUrl(Context mContext, Picture picture){
        if (minWidth == 0) {
            minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
        }

        int width = minWidth;
        int height = minWidth;
        String url = picture.getUrl();
        if (picture.getWidth() > minWidth && picture.getWidth() > 0) {
            if (picture.getUrl() != null &&
                    picture.getUrl().startsWith("http://images.example")) {
                // Keeps the aspect ratio at width minWidth, with integer division truncating; e.g.
                // minWidth 120 and a 600x400 picture "a.jpg" give height 400*120/600 = 80 and
                // "a_120x80.jpg".
                height = picture.getHeight() * minWidth / picture.getWidth();
                int index = url.lastIndexOf(".");
                url = String.format( "%s_%sx%s%s", url.substring(0, index) , width, height , url.substring(index));
            }
        }
        return url;
    }
}
