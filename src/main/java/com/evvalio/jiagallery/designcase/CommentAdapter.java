/*
 * Shows a case's comments as a RecyclerView list. When there is at least one comment, one extra
 * "more comments" row is appended at the end. Every row's holder owns a click listener, and
 * onBindViewHolder points it at a comment. The click opens CommentActivity for that comment's
 * target. The trailing row is bound to the first comment, so it opens the same target as the list.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.Comment;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class CommentAdapter extends BaseRecyclerAdapter<Comment, RecyclerView.ViewHolder> {

    /**
     * View type returned for the trailing "more comments" row.
     */
    private static final int MORE_COMMENT_TYPE = 1;
    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Adds the trailing row only when comments exist. For example, 3 comments give 4 items,
        // and 0 comments give 0 items.
        return super.getItemCount() > 0 ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the comments, such as 3 with 3 comments, is the trailing row.
        return position < mList.size() ? super.getItemViewType(position) : MORE_COMMENT_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType){
            case MORE_COMMENT_TYPE:
                viewHolder = new MoreCommentViewHolder(mInflater.inflate(R.layout.layout_design_case_more_comment, parent, false));
                break;
            default:
                viewHolder = new CommentViewHolder(mInflater.inflate(R.layout.layout_design_case_comment_item, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case MORE_COMMENT_TYPE:
                MoreCommentViewHolder moreCommentViewHolder = (MoreCommentViewHolder) holder;
                if((mList!=null)&&(mList.size() > 0)){
                    // The trailing row takes its target from the first comment.
                    moreCommentViewHolder.listener.setComment(mList.get(0));
                }
                break;
            default:
                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                Comment comment = mList.get(position);
                commentViewHolder.listener.setComment(comment);
                // Clearing the avatar when there is no URL keeps a recycled row from showing the
                // previous sender's image.
                if(!TextUtils.isEmpty(comment.getSenderAvatarUrl())) {
                    commentViewHolder.userAvatar.setImageUrl(Util.getAvatarUrl(comment.getSenderAvatarUrl()));
                } else {
                    commentViewHolder.userAvatar.setImageURI((Uri) null);
                }
                String username = comment.getSenderNickname();
                // Nicknames of 9 or more characters become their first 8 characters plus "...". A
                // 12-character name shows 8 characters and the ellipsis.
                if (!TextUtils.isEmpty(username) && username.length() >= 9) {
                    username = String.format("%s...", username.substring(0, 8));
                }
                // Senders with identity 1 get their name wrapped in the
                // case_page_comment_sender_name format.
                commentViewHolder.userName.setText((comment.getSenderIdentity() == 1)?mContext.getString(R.string.case_page_comment_sender_name,username):username);
                commentViewHolder.commentTime.setText(Util.getCommentTimeStamp(comment.getSendTime()));
                String content = comment.getContent();
                // Content over 100 characters is cut to 100 plus "..."; content of exactly 100 is
                // left whole.
                if (!TextUtils.isEmpty(content) && content.length() > 100) {
                    content = String.format("%s...", content.substring(0, 100));
                }
                // A nonzero receiver id marks a reply. The receiver's nickname and the content go
                // into an HTML-formatted string.
                if(comment.getReceiverId() != 0){
                    commentViewHolder.commentContent.setText(Html.fromHtml(mContext.getString(R.string.case_page_reply_content, comment.getReceiverNickname(), content)));
                }else {
                    commentViewHolder.commentContent.setText(content);
                }
                break;
        }
    }

    public static final class MoreCommentViewHolder extends RecyclerView.ViewHolder{
        /**
         * The holder's listener is rebound on every bind, so clicks follow the comment currently
         * shown.
         */
        public TextView moreComment;
        public CommentItemClickListener listener;
        public MoreCommentViewHolder(View itemView) {
            super(itemView);
            moreComment = (TextView) itemView.findViewById(R.id.more_comment);
            listener = new CommentItemClickListener();
            itemView.setOnClickListener(listener);
        }
    }

    public static final class CommentViewHolder extends RecyclerView.ViewHolder{
        public JiaSimpleDraweeView userAvatar;
        public TextView userName;
        public TextView commentTime;
        public TextView commentContent;
        public CommentItemClickListener listener;
        public CommentViewHolder(View view){
            super(view);
            userAvatar = (JiaSimpleDraweeView) view.findViewById(R.id.user_icon);
            userName = (TextView) view.findViewById(R.id.user_name);
            commentTime = (TextView) view.findViewById(R.id.comment_time);
            commentContent = (TextView) view.findViewById(R.id.comment_content);
            listener = new CommentItemClickListener();
            view.setOnClickListener(listener);
        }
    }

    /**
     * Holds the comment set at bind time and opens its target, passing the target id as a string
     * with the target object and title.
     */
    public static final class CommentItemClickListener implements View.OnClickListener{
        private Comment comment;
        @Override
        public void onClick(View v) {
            Intent intent = CommentActivity.getCommentIntent(v.getContext(), String.valueOf(comment.getTargetId()), comment.getTargetObject(), comment.getTargetTitle());
            v.getContext().startActivity(intent);
        }

        public void setComment(Comment comment){
            this.comment = comment;
        }
    }
}
