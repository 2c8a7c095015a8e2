/*
 * Drives the user centre. The header (avatar, nickname, level, counts) is drawn from the app's
 * cached user info, with placeholders for a guest. The designer-only entries are shown or hidden
 * by isDesigner. onCreate routes each clickable id to a MinePresenter action and builds the list
 * rows from ITEMS for ItemAdapter. Each onResume first redraws from the cache. If a user id
 * exists, it then requests the level, a fresh user and the two unread counts, whose sum controls
 * the message dot. The presenter calls back through the IMineView methods here for ids, the score
 * and order pages.
 */
package com.evvalio.jiagallery.mine.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.mine.order.DesignerOrderActivity;
import com.evvalio.jiagallery.model.CommentMsgResult;
import com.evvalio.jiagallery.model.MessageResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre (action MINE): header, entries, and the fixed list whose order matches
 * ItemAdapter's clicks. Each resume fetches the user, level and unread counts; a guest sees the
 * login entry.
 */
public class MineActivity extends BaseActivity implements IMineView, View.OnClickListener {

    /**
     * Rows are shown in this array's order, each as an Item with no icon, so inserting or
     * reordering entries shifts the position of every row after it.
     */
    private static final int[] ITEMS = {R.string.mine_my_orders, R.string.mine_coins, R.string.mine_my_diary,
            R.string.mine_my_quote, R.string.mine_gift_center, R.string.more_settings};

    private MinePresenter presenter;
    private JiaSimpleDraweeView avatar;
    private TextView nickname;
    private TextView level;
    /**
     * The two unread counts arrive from separate requests. They are kept as fields so whichever
     * reply comes second still sees the other count when showMessagePoint adds them.
     */
    private int messageCount;
    private int commentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.centre_activity_mine);
        presenter = new MinePresenter(this);
        iPresenter = presenter;
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mine_title);
        avatar = (JiaSimpleDraweeView) findViewById(R.id.mine_avatar);
        nickname = (TextView) findViewById(R.id.mine_nickname);
        level = (TextView) findViewById(R.id.mine_level);
        // Every id here goes to the switch in onClick; an id added here without a matching case
        // does nothing when tapped.
        for (int id : new int[]{R.id.ibtn_left, R.id.mine_header, R.id.mine_message, R.id.mine_collection,
                R.id.mine_attention, R.id.mine_bids, R.id.mine_works, R.id.mine_card, R.id.mine_be_designer,
                R.id.mine_designer_orders, R.id.mine_share}) {
            findViewById(id).setOnClickListener(this);
        }
        List<Item> items = new ArrayList<>();
        for (int stringId : ITEMS) {
            items.add(new Item(null, stringId));
        }
        ((ListView) findViewById(R.id.mine_list)).setAdapter(new ItemAdapter(this, items, presenter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drawn from cached info first, so the header is filled before any network reply arrives.
        showUser();
        // An empty user id is treated as a guest: no requests are made and the dot is cleared.
        if (!TextUtils.isEmpty(getUserid())) {
            presenter.getLevel();
            RequestUtil.getUser(getUserid(), new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The reply object is not used; the header is redrawn from app.getUserInfo()
                    // again.
                    showUser();
                }

                // Failures are ignored, keeping the header and counts from before.
                @Override
                public void onFailed(Object object) {
                }
            }, Util.getVersionName(this));
            RequestUtil.getMessage(getUserid(), new CallBack<MessageResult>() {
                @Override
                public void onSuccess(MessageResult result) {
                    messageCount = result.count;
                    showMessagePoint();
                }

                @Override
                public void onFailed(Object object) {
                }
            });
            RequestUtil.getCommentMessage(getUserid(), new CallBack<CommentMsgResult>() {
                @Override
                public void onSuccess(CommentMsgResult result) {
                    commentCount = result.count;
                    showMessagePoint();
                }

                @Override
                public void onFailed(Object object) {
                }
            });
        } else {
            // Reset so a dot left over from an earlier logged-in state disappears once there is no
            // user id.
            messageCount = commentCount = 0;
            showMessagePoint();
        }
    }

    private void showUser() {
        UserInfo info = app.getUserInfo();
        boolean login = app.getLoginStatus();
        // A guest passes an empty string, and Util.getAvatarUrl decides what image that gives.
        avatar.setImageUrl(Util.getAvatarUrl(login ? info.photo_url : ""));
        nickname.setText(login ? info.nickname : getString(R.string.log_in_right_now));
        // Null clears the level line.
        setUserScore(login ? info.userScore : null);
        ((TextView) findViewById(R.id.mine_collection_count)).setText(String.valueOf(login ? info.collection_count : 0));
        ((TextView) findViewById(R.id.mine_attention_count)).setText(String.valueOf(login ? info.follow_amount : 0));
        ((TextView) findViewById(R.id.mine_coin_count)).setText(String.valueOf(login ? info.coin_count : 0));
        // Designers have works, card and orders; others may become designers.
        int designer = isDesigner() ? View.VISIBLE : View.GONE;
        findViewById(R.id.mine_works).setVisibility(designer);
        findViewById(R.id.mine_card).setVisibility(designer);
        findViewById(R.id.mine_designer_orders).setVisibility(designer);
        // The inverse of the three lines above: a non-designer sees only the become-designer
        // entry.
        findViewById(R.id.mine_be_designer).setVisibility(isDesigner() ? View.GONE : View.VISIBLE);
    }

    private void showMessagePoint() {
        // INVISIBLE keeps the dot's space in the layout; for example 0 messages and 2 comments
        // gives a sum of 2, so the dot shows.
        findViewById(R.id.mine_message_point).setVisibility(messageCount + commentCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.mine_header:
                presenter.showUserinfo();
                break;
            case R.id.mine_message:
                presenter.toMessageView();
                break;
            case R.id.mine_collection:
                presenter.showCollections();
                break;
            case R.id.mine_attention:
                presenter.attention();
                break;
            case R.id.mine_bids:
                presenter.decoration();
                break;
            case R.id.mine_works:
                presenter.showDesignCase();
                break;
            case R.id.mine_card:
                presenter.showBusinessCard();
                break;
            case R.id.mine_be_designer:
                presenter.toBeDesigner();
                break;
            case R.id.mine_designer_orders:
                presenter.showMyDesignerOrders();
                break;
            case R.id.mine_share:
                presenter.share();
                break;
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "MineCenterPage";
    }

    @Override
    public boolean isDesigner() {
        // Only a logged-in user whose identity is exactly "1" counts as a designer; a guest never
        // does, whatever the cached info holds.
        return app.getLoginStatus() && "1".equals(app.getUserInfo().identity);
    }

    @Override
    public String getUserid() {
        return app.getUserId_2();
    }

    @Override
    public String getDesignerid() {
        // Returns an empty string when the user has no designer record.
        return app.getUserInfo().designer == null ? "" : app.getUserInfo().designer.getId();
    }

    @Override
    public String getUserAvatar() {
        return app.getUserInfo().photo_url;
    }

    @Override
    public void setUserScore(UserScore result) {
        // For example, a level name "A" and designation "B" give "A B"; an empty level name blanks
        // the line even if a designation is set.
        level.setText(result == null || TextUtils.isEmpty(result.getLevelName()) ? ""
                : String.format("%s %s", result.getLevelName(), result.getLevelDesignation()));
    }

    @Override
    public boolean hasQuote() {
        return app.getUserInfo().hasQuote;
    }

    @Override
    public void showMyOrders() {
        // My orders is the Taobao order page.
        BaiChuanManger.getInstance().showMyOrdersPage(this, new TradeProcessCallback() {
            // Both callbacks are empty, so nothing in this screen reacts to the order page's
            // result.
            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    @Override
    public void showMyDesignerOrders() {
        startActivity(DesignerOrderActivity.getStartIntent(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen triggers a redraw from cached info, whatever its request or result
        // code, so changes made there show at once.
        showUser();
    }
}
