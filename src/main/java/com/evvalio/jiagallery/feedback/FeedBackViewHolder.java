/*
 * Holds the views of one feedback row: avatar, text, time, an image container and four image
 * slots. Each slot starts hidden, carries its index 0–3 as its tag and shares the row's single
 * OnImageClickListener. FeedBackAdapter refills that listener's urls on every bind, and a click
 * opens the full-size viewer at the tapped index.
 */
package com.evvalio.jiagallery.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

public class FeedBackViewHolder extends RecyclerView.ViewHolder {

    /**
     * Exactly four slots, matching the four-iteration loop in FeedBackAdapter.onBindViewHolder.
     */
    JiaSimpleDraweeView[] imageViews = new JiaSimpleDraweeView[4];

    OnImageClickListener listener;
    /**
     * 头像
     */
    JiaSimpleDraweeView avatarImage;

    /**
     * 内容
     */
    TextView contentText;

    /**
     * 时间
     */
    TextView timeText;

    /**
     * 图片容器
     */
    View imageContent;

    public FeedBackViewHolder(View itemView) {
        super(itemView);
        avatarImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.avatar);
        contentText = (TextView) itemView.findViewById(R.id.text_content);
        timeText = (TextView) itemView.findViewById(R.id.text_time);

        imageContent = itemView.findViewById(R.id.image_content);
        imageViews[0] = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_content_1);
        imageViews[0].setVisibility(View.GONE);
        imageViews[1] = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_content_2);
        imageViews[1].setVisibility(View.GONE);
        imageViews[2] = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_content_3);
        imageViews[2].setVisibility(View.GONE);
        imageViews[3] = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_content_4);
        imageViews[3].setVisibility(View.GONE);

        listener = new OnImageClickListener();
        for (int i = 0; i < 4; i++) {
            imageViews[i].setOnClickListener(listener);
            // The tag is read back in onClick as the start position. It equals the index in urls
            // because the adapter adds URLs in slot order.
            imageViews[i].setTag(i);

        }
    }

    static class OnImageClickListener implements View.OnClickListener {

        /**
         * Refilled by FeedBackAdapter for each bound message; it only ever holds the URLs of the
         * currently shown slots.
         */
        final ArrayList<String> urls = new ArrayList<>(4);

        @Override
        public void onClick(View v) {
            // Passes the row's full URL list and the tapped slot's index, cast back from the
            // Integer tag set in the constructor.
            ShowFullSizeImagePW.showFullSize(v.getContext(), urls, v, (int) v.getTag());

        }
    }

}
