/*
 * The activity is the presenter's view. The presenter reads the paging state, target and reply
 * fields through the ICommentView getters, then answers through onGetCommentSuccess,
 * onGetCommentFail or setNoMore. The loading flag keeps one page request in flight at a time. A
 * refresh asked for during a request is parked in refreshPending and replayed when that request
 * ends. Tapping a row either opens the copy and delete popup or sets receiverId and parentId,
 * which the presenter reads when sending.
 */
package com.evvalio.jiagallery.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentPopupWindow;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged comments of a topic, article, diary, case or case page. The user comments, replies to
 * others and copies or deletes their own. Returns RESULT_OK after a change, so the caller refreshes
 * its count.
 */
public class CommentActivity extends BaseActivity implements ICommentView, View.OnClickListener {

    /**
     * Intent extra keys written by getCommentIntent and read back by getTargetId, getTargetObject
     * and getTargetTitle.
     */
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_OBJECT = "targetObject";
    public static final String TITLE = "title";

    /**
     * Used both as the requested page size and in the page count arithmetic in
     * onGetCommentSuccess.
     */
    private static final int PAGE_SIZE = 10;

    private ListView listView;
    private TextView emptyView;
    private EditText inputView;
    private TextView sendButton;
    private CommentListAdapter adapter;
    private CommentPopupWindow popupWindow;

    /**
     * Pages are appended in arrival order. The list is emptied only when page 0 arrives, so during
     * a refresh the old rows stay on screen until then.
     */
    private final List<CommentResponse.CommentItem> comments = new ArrayList<>();
    /**
     * The next page to fetch; a refresh goes back to 0.
     */
    private int pageIndex;
    /**
     * 0 means the total is unknown, either before the first reply or after a refresh, and that
     * lets loadMore fetch.
     */
    private int pageCount;
    /**
     * True from a page request until onGetCommentSuccess, onGetCommentFail or setNoMore runs.
     */
    private boolean loading;
    /**
     * A refresh asked for while a page was still loading; it starts once that page returns.
     */
    private boolean refreshPending;
    /**
     * The person and comment replied to; empty when commenting on the target itself.
     */
    private String receiverId = "";
    /**
     * Set and cleared together with receiverId in replyTo.
     */
    private String parentId = "";
    /**
     * The comment the popup's copy and delete actions work on; it is set before the popup is
     * shown.
     */
    private CommentResponse.CommentItem selected;

    /**
     * Callers that want the RESULT_OK set after a change must start this intent for result.
     */
    public static Intent getCommentIntent(Context context, String targetId, String targetObject, String title) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(TARGET_OBJECT, targetObject);
        intent.putExtra(TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diary_activity_comment);
        // The presenter must exist before loadMore below, which calls into it.
        iPresenter = new CommentPresenter(this);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.diary_comment_title);
        listView = (ListView) findViewById(R.id.lv_comment);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        inputView = (EditText) findViewById(R.id.et_comment);
        sendButton = (TextView) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        // Send stays off until the input holds non-blank text.
        sendButton.setEnabled(false);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input of spaces only keeps the button disabled.
                sendButton.setEnabled(s.toString().trim().length() > 0);
                // Clearing the input cancels the reply.
                if (s.length() == 0) {
                    replyTo(null);
                }
            }
        });
        adapter = new CommentListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCommentClick(adapter.getItem(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires on every scroll event while the last row is visible, and loadMore's
                // guard drops the repeats. The first page is started from onCreate, because an
                // empty list never passes the totalItemCount check.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        showProgress();
        loadMore();
        // Only a logged-in user's comments are marked read.
        if (isLogin()) {
            ((ICommentPresenter) iPresenter).markRead();
        }
    }

    private void loadMore() {
        // With pageCount 3 after the first reply (pageIndex 1), pages 1 and 2 are fetched. At
        // pageIndex 3 nothing more is asked.
        if (!loading && (pageCount == 0 || pageIndex < pageCount)) {
            loading = true;
            ((ICommentPresenter) iPresenter).getCommentList();
        }
    }

    /**
     * Returns true when a parked refresh was started. The caller must then drop the reply it was
     * handling, because that reply belongs to the old paging.
     */
    private boolean restartIfPending() {
        if (!refreshPending) {
            return false;
        }
        refreshPending = false;
        pageIndex = 0;
        pageCount = 0;
        loadMore();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.btn_send:
                // The presenter reads the trimmed text through getContent, so an empty text is
                // never sent.
                if (getContent().length() > 0) {
                    ((ICommentPresenter) iPresenter).send();
                }
                break;
            case R.id.copy_tv:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // selected is always set by onCommentClick before the popup that shows this button
                // appears.
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", selected.getContent()));
                popupWindow.dismiss();
                break;
            case R.id.delete_tv:
                ((ICommentPresenter) iPresenter).deleteComment(getUserId_2(), selected.getId());
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * One's own comment offers copy and delete; another's gets a reply.
     */
    private void onCommentClick(CommentResponse.CommentItem item) {
        if (item == null) {
            return;
        }
        // A comment counts as one's own only when the user is logged in and the sender id equals
        // getUserId_2.
        if (isLogin() && TextUtils.equals(getUserId_2(), item.getSenderId())) {
            selected = item;
            if (popupWindow == null) {
                popupWindow = new CommentPopupWindow(this, this);
            }
            popupWindow.setShowDeleteButton(true);
            popupWindow.show(listView);
        } else {
            replyTo(item);
            // Any other comment, or any comment while logged out, becomes the reply target and the
            // keyboard opens.
            Util.showSoftInput(inputView);
        }
    }

    private void replyTo(CommentResponse.CommentItem item) {
        // A null item clears both ids to "" and restores the plain hint.
        receiverId = item == null ? "" : item.getSenderId();
        parentId = item == null ? "" : item.getId();
        inputView.setHint(item == null ? getString(R.string.diary_comment_hint)
                : getString(R.string.diary_comment_reply_hint, item.getSenderNickName()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from login, reload with the user's own comments under review.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // false keeps whatever the user has typed.
            refreshDataAndUi(false);
        }
    }

    @Override
    public boolean isLogin() {
        return app.getLoginStatus();
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public String getCurrentReceiverId() {
        return receiverId;
    }

    @Override
    public String getUserNickName() {
        // A null nickname is reported as "".
        return app.getUserInfo().nickname == null ? "" : app.getUserInfo().nickname;
    }

    @Override
    public String getTargetId() {
        // Null when the launch intent lacks the extra.
        return getIntent().getStringExtra(TARGET_ID);
    }

    @Override
    public String getTargetObject() {
        return getIntent().getStringExtra(TARGET_OBJECT);
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public void hasUpdate(boolean isUpdate) {
        // false leaves an earlier RESULT_OK in place, so one change during the visit is enough for
        // the caller.
        if (isUpdate) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public String getContent() {
        return inputView.getText().toString().trim();
    }

    @Override
    public String getTargetTitle() {
        String title = getIntent().getStringExtra(TITLE);
        return title == null ? "" : title;
    }

    @Override
    public void setSendButtonUnable() {
        sendButton.setEnabled(false);
    }

    @Override
    public void setSendButtonEnable() {
        // The button comes back only if text is still in the input.
        sendButton.setEnabled(getContent().length() > 0);
    }

    @Override
    public void addCoin() {
        showToast(R.string.diary_comment_coin);
    }

    @Override
    public void refreshDataAndUi(boolean isSend) {
        if (isSend) {
            // Emptying the input also fires afterTextChanged, which calls replyTo(null), so the
            // reply target is cleared after a send.
            inputView.setText("");
            Util.hideSoftInput(inputView);
        }
        // A page is in flight, so the refresh waits for it in restartIfPending.
        if (loading) {
            refreshPending = true;
            return;
        }
        // Resetting to page 0 with an unknown count lets loadMore pass its guard and refetch from
        // the start.
        pageIndex = 0;
        pageCount = 0;
        loading = false;
        loadMore();
    }

    @Override
    public void showSuccessToast(String string) {
        showToast(string);
    }

    @Override
    public void showFailedToast(String string) {
        showToast(string);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void onGetCommentSuccess(CommentResponse commentResponse) {
        // Cleared first so that the loadMore inside restartIfPending can pass its guard.
        loading = false;
        if (restartIfPending()) {
            return;
        }
        // Page 0 replaces the rows instead of adding to them.
        if (pageIndex == 0) {
            comments.clear();
        }
        if (commentResponse != null && commentResponse.getCommentList() != null) {
            comments.addAll(commentResponse.getCommentList());
        }
        // A null response counts as 0. For a count of 23, (23 + 9) / 10 = 3 pages; for 0 the max
        // gives 1.
        int total = commentResponse == null ? 0 : commentResponse.getCount();
        // No comments still count as one page, so it is not asked again.
        pageCount = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
        // Advanced only on success, so the next loadMore asks for the page after this one.
        pageIndex++;
        adapter.setList(comments);
        // The empty text shows only when no rows are held after this page.
        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetCommentFail() {
        // pageIndex is not advanced, so the next scroll to the end asks for the same page again.
        loading = false;
        if (restartIfPending()) {
            return;
        }
        showToast(R.string.diary_load_failed);
    }

    @Override
    public void setNoMore() {
        // Only ends the request. Whether more pages are fetched still depends on pageIndex and
        // pageCount.
        loading = false;
        restartIfPending();
    }

    @Override
    public boolean getIsSpecialQuery() {
        // Logged-in users get the special query.
        return isLogin();
    }

    @Override
    public String getPageId() {
        return "comment_list";
    }

    @Override
    public String getName() {
        return getString(R.string.diary_comment_title);
    }

    /**
     * Rows show the avatar, nickname, time and text of one comment.
     */
    private static class CommentListAdapter extends AdapterBase<CommentResponse.CommentItem> {

        CommentListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and their child views are looked up by id again for each
            // bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_comment_item, parent, false);
            }
            CommentResponse.CommentItem item = getItem(position);
            JiaSimpleDraweeView userIcon = (JiaSimpleDraweeView) convertView.findViewById(R.id.user_icon);
            String avatarUrl = Util.getAvatarUrl(item.getSenderPhotoUrl());
            // Clearing the image keeps a recycled row from still showing the previous sender's
            // avatar.
            if (TextUtils.isEmpty(avatarUrl)) {
                userIcon.setImageURI((Uri) null);
            } else {
                userIcon.setImageUrl(avatarUrl);
            }
            ((TextView) convertView.findViewById(R.id.sender_nick_name)).setText(item.getSenderNickName());
            ((TextView) convertView.findViewById(R.id.comment_time)).setText(Util.getCommentTimeStamp(item.getSendTime()));
            TextView content = (TextView) convertView.findViewById(R.id.comment_content);
            // The reply format is used only when the comment has a parent and a non-empty receiver
            // nickname. Otherwise the plain content is shown.
            if (item.getParent() != null && !TextUtils.isEmpty(item.getReceiverNickName())) {
                content.setText(parent.getContext().getString(R.string.replay_someone,
                        item.getReceiverNickName(), item.getContent()));
            } else {
                content.setText(item.getContent());
            }
            return convertView;
        }
    }
}
