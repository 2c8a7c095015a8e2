/*
 * Shows a paged list of comments and replies sent to the user whose id arrives in the launch
 * intent's "userId" extra, and routes taps on a row to the sender's designer page, the comment
 * thread or the commented page. The activity is the view for a ReplyPresenter built with `this`:
 * it asks that presenter for data on start, on pull-to-refresh and on load-more. The IReplyView
 * methods below expose the paging state and accept results and progress changes. Fetched items
 * pile up in commentItemList, which ReplyCommentAdapter renders, and page_index counts the pages
 * appended so far.
 */
package com.evvalio.jiagallery.comment.reply;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyActivity extends BaseActivity implements IReplyView, PullToRefreshBase.OnRefreshListener{
    private PullToRefreshListView pullToRefreshListView;
    private ReplyCommentAdapter adapter;
    /**
     * Number of pages appended since the last reset; starts at 0 and goes up by one on each
     * updateList call.
     */
    private int page_index;
    /**
     * Set once setNoMore runs; it blocks further load-more requests until onRefresh clears it.
     */
    private boolean hasNoMore;
    /**
     * Backing list for the adapter; each page is appended in arrival order and the same instance
     * is handed to the adapter every time.
     */
    private List<CommentResponse.CommentItem> commentItemList;
    public ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        init();
    }



    private void init() {
        page_index = 0;
        commentItemList=new ArrayList<>();
        iPresenter=new ReplyPresenter(this);
        initView();
    }

    private void initView() {
        mProgressDialog =new ProgressDialog(this);
        // The dialog is shown before the first request is made, and only hideProgress dismisses
        // it.
        showProgress();
        View mLeftBtn=findViewById(R.id.ibtn_left);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.title_bar)).setText(R.string.reply_comment);
        pullToRefreshListView =(PullToRefreshListView)findViewById(R.id.pull_to_refresh_listView);
        // A transparent selector means tapping a row shows no highlight; taps are handled by the
        // row's child views instead.
        pullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        pullToRefreshListView.setOnRefreshListener(this);
        adapter =new ReplyCommentAdapter(this);
        ListView listView=pullToRefreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_btn_disable_stroke)));
        // 1 dp converted to pixels for the current screen, e.g. 3 px on a device whose density is
        // 3.0.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        listView.setDividerHeight(dividerHeight);
        listView.setAdapter(adapter);
        initData();
    }

    private void initData() {
        ((ReplyPresenter)iPresenter).getRequestData();
    }






    @Override
    public void onRefresh() {
        // Refresh restarts paging from page 0 and re-enables load-more; items already in
        // commentItemList stay there until clearList is called.
        page_index=0;
        hasNoMore=false;
        pullToRefreshListView.setLoadMoreEnable(true);
        ((ReplyPresenter)iPresenter).getRequestData();
    }

    @Override
    public void onLoadMore() {

        // After setNoMore has run, reaching the end of the list issues no request.
        if (!hasNoMore){
            ((ReplyPresenter)iPresenter).getRequestData();
        }
    }

    @Override
    public void updateList(List<CommentResponse.CommentItem> comments) {
        // page_index counts completed pages, so it reads 1 after the first response and 2 after
        // the second.
        page_index=page_index+1;
        commentItemList.addAll(comments);
        adapter.setList(commentItemList);
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void setNoMore() {
        hasNoMore=true;
        // Turning off load-more in the list widget stops it from firing onLoadMore again.
        pullToRefreshListView.setLoadMoreEnable(false);
    }

    @Override
    public boolean getNoMore() {
        return hasNoMore;
    }

    @Override
    public int getPageIndex() {
        return page_index;
    }

    @Override
    public int getCommentCount() {
        // Size of the accumulated list, e.g. 40 after two pages of 20 items.
        return commentItemList.size();
    }

    @Override
    public String getUserId_2() {
        // The receiver id comes from the launching intent and is null if the activity was started
        // without a "userId" extra.
        return getIntent().getStringExtra("userId");
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public void clearList() {
        commentItemList.clear();
    }

    @Override
    public void showProgress() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public String getPageId() {
        return getString(R.string.comment_center_page_id);
    }

    @Override
    public String getName() {
        return getString(R.string.comment_center);
    }

    /**
     * One listener instance lives in each row's ViewHolder. Before every bind, getView passes it
     * the row's current item through setCommentItem, so clicks act on the comment the row shows
     * now rather than the one it was first created for.
     */
    static final class ItemContentOnclickListener implements View.OnClickListener {
        private Context context;
        private CommentResponse.CommentItem commentItem;
        public ItemContentOnclickListener(Context context){
            this.context=context;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.sender_nick_name:
                case R.id.user_icon:
                    // Avatar and name taps lead somewhere only for designer senders with a
                    // non-empty id; all other taps on them are ignored.
                    if(commentItem.isSenderDesigner()&& !TextUtils.isEmpty(commentItem.getSenderId())){
                        gotoDesignerFace(context,commentItem.getSenderId());
                    }

                    break;
                case R.id.reply_text:
                    gotoCommentActivity(context,commentItem);
                    break;
                case R.id.page_image:
                    gotoPageLinkActivity(context,commentItem);
                    break;
            }
        }
        public void setCommentItem(CommentResponse.CommentItem commentItem){
            this.commentItem=commentItem;
        }
    }

    /**
     * target must parse as a decimal int, because Integer.valueOf throws NumberFormatException
     * otherwise; a null or empty id is skipped.
     */
    static void gotoDesignerFace(Context context,String target){
        if(!TextUtils.isEmpty(target)){
            context.startActivity(DesignerActivity.getStartIntent(context, Integer.valueOf(target)));
        }
    }

    static void gotoCommentActivity(Context context, CommentResponse.CommentItem commentItem){
        if(commentItem==null){
            return;
        }
        // The commented target's title, its id converted to a String, and its targetObject value
        // are passed as extras.
        Intent intent=new Intent(context,CommentActivity.class);
        intent.putExtra("title",commentItem.getTargetTitle());
        intent.putExtra("targetId",String.valueOf(commentItem.getTargetId()));
        intent.putExtra("targetObject",commentItem.getTargetObject());
        context.startActivity(intent);
    }

    static void gotoPageLinkActivity(Context context, CommentResponse.CommentItem commentItem){
        if(commentItem==null){
            return;
        }
        // Items for which isAnLiPageTaget is true open DesignCaseDetailActivity tagged with
        // source_key "message_sender". Topics and articles open StrategyDetailActivity with mode 1
        // or 2. Any other target does nothing.
        if(commentItem.isAnLiPageTaget()){
            Intent mIntent= DesignCaseDetailActivity.getStarIntent(context,commentItem.getPageId(),"");
            mIntent.putExtra("source_key", "message_sender");
            context.startActivity(mIntent);
        }else if(commentItem.isArticleTarget()||commentItem.isTopicTarget()){
            Intent intent=null;
            // Topic is checked first, so an item that reports both topic and article opens with
            // mode 1.
            if(commentItem.isTopicTarget()){
                intent= StrategyDetailActivity.getStartIntent(context,Integer.valueOf(commentItem.getPageId()),1);
            }else if(commentItem.isArticleTarget()){
                intent= StrategyDetailActivity.getStartIntent(context,Integer.valueOf(commentItem.getPageId()),2);
            }
            if(intent!=null){
                context.startActivity(intent);
            }
        }

    }

    static final class ReplyCommentAdapter extends AdapterBase<CommentResponse.CommentItem>{
        private LayoutInflater layoutInflater;

        protected ReplyCommentAdapter(Context context) {
            super(context);
            layoutInflater=LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            CommentResponse.CommentItem commentItem=list.get(position);
            // Child views are inflated and looked up only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag.
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView=layoutInflater.inflate(R.layout.item_reply_comment_list,parent,false);
                viewHolder.userIcon=(JiaSimpleDraweeView)convertView.findViewById(R.id.user_icon);
                viewHolder.commentText=(TextView)convertView.findViewById(R.id.reply_text);
                viewHolder.dateText=(TextView)convertView.findViewById(R.id.reply_date_text);
                viewHolder.senderNickName=(TextView)convertView.findViewById(R.id.sender_nick_name);
                viewHolder.pageImage=(JiaSimpleDraweeView)convertView.findViewById(R.id.page_image);
                viewHolder.listener=new ItemContentOnclickListener(context);
                convertView.setTag(viewHolder);
            }else {
                viewHolder=(ViewHolder)convertView.getTag();
            }
            viewHolder.listener.setCommentItem(list.get(position));
            // Setting a null URI clears the avatar, so a recycled row doesn't keep the previous
            // sender's photo.
            if(TextUtils.isEmpty(commentItem.getSenderPhotoUrl())){
                viewHolder.userIcon.setImageURI((Uri) null);
            }else {
                viewHolder.userIcon.setImageUrl(commentItem.getSenderPhotoUrl());
            }
            // The requested size is the view's current laid-out size, which is 0×0 for a row that
            // has not been through layout yet.
            viewHolder.pageImage.setImageUrl(commentItem.getPageImage(),viewHolder.pageImage.getWidth(),viewHolder.pageImage.getHeight());
            viewHolder.commentText.setTag(position);
            viewHolder.commentText.setOnClickListener(viewHolder.listener);
            viewHolder.senderNickName.setOnClickListener(viewHolder.listener);
            viewHolder.userIcon.setOnClickListener(viewHolder.listener);
            viewHolder.pageImage.setOnClickListener(viewHolder.listener);
            String nickName;
            // Designer senders get their nickname wrapped by the designer_nick_name format;
            // everyone else shows the raw nickname.
            if(commentItem.isSenderDesigner()){
                nickName=context.getString(R.string.designer_nick_name,commentItem.getSenderNickName());
            }else {
                nickName=commentItem.getSenderNickName();
            }
            viewHolder.senderNickName.setText(nickName);
            viewHolder.commentText.setText(getCommentText(commentItem));
            viewHolder.dateText.setText(Util.getCommentTimeStamp(commentItem.getSendTime()));
            return convertView;
        }

        String getCommentText(CommentResponse.CommentItem comment){
            // Reply pushes always use the replay_someone format with the receiver nickname and the
            // content, and comment pushes show the bare content. Any other kind uses the reply
            // format only when a receiver nickname exists: for receiver nickname R and content C
            // it formats (R, C), and with an empty R it returns C alone.
            if(comment.isReplyPush()){
                return context.getString(R.string.replay_someone,comment.getReceiverNickName(),comment.getContent());
            }else if(comment.isCommentPush()){
                return comment.getContent();
            }else if(!TextUtils.isEmpty(comment.getReceiverNickName())){
                return context.getString(R.string.replay_someone,comment.getReceiverNickName(),comment.getContent());
            }
            return comment.getContent();
        }
    }

    static class ViewHolder{
        JiaSimpleDraweeView userIcon;
        TextView commentText;
        TextView dateText;
        TextView senderNickName;
        JiaSimpleDraweeView pageImage;
        ItemContentOnclickListener listener;
    }
}
