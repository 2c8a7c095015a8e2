/*
 * Presenter for the personal center: it turns view actions into page navigation, building intents
 * from the view's context and user id, and loads the user's score through a MineInteractor that
 * reports back here. Most actions first pass isLogin, which opens the login page with request code
 * 100 and stops the action when the user is not logged in. Web pages go through HybridActivity
 * with a composed "url" extra, while native pages are started directly.
 */
package com.evvalio.jiagallery.mine.center;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.message.MessageCenterActivity;
import com.evvalio.jiagallery.mine.AttentionDesignerActivity;
import com.evvalio.jiagallery.mine.ShareDesignerCardActivity;
import com.evvalio.jiagallery.mine.bedesigner.BecomeDesignerActivity;
import com.evvalio.jiagallery.mine.collection.CollectionActivity;
import com.evvalio.jiagallery.mine.designer.DesignerInfoActivity;
import com.evvalio.jiagallery.mine.user.MineInfoActivity;
import com.evvalio.jiagallery.mine.works.MyWorksActivity;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.other.ShareActivity;
import com.evvalio.jiagallery.quote.MyQuoteActivity;
import com.evvalio.jiagallery.quote.QuoteActivity;

public class MinePresenter extends AbsPresenter implements IMinePresenter, IMineInteractor.OnApiListener {

    private final IMineView view;
    private final IMineInteractor interactor;

    public MinePresenter(IMineView view) {
        this.view = view;
        // The interactor gets this presenter as its listener, so level results come back to
        // onApiLevelSuccess and onApiLevelFailure.
        interactor = new MineInteractor(this);
    }

    @Override
    public void showCollections() {
        if (isLogin()) {
            Intent intent = new Intent(view.getContext(), CollectionActivity.class);
            view.startActivity(intent);
        }
    }

    @Override
    public void decoration() {
        if (isLogin()) {
            Intent Dintent = new Intent();
            // For user "u1" this gives the base address followed by "/new-bid/list/u1?city=" and
            // the city chosen in the location manager.
            String Durl = String.format("%s/new-bid/list/%s?city=%s", "http://wap.example/v1.2.4",
                    view.getUserid(), JiaLocationManager.getInstance().getUserSelectCity(view.getContext()));
            Dintent.putExtra("url", Durl);
            Dintent.setClass(view.getContext(), HybridActivity.class);
            view.startActivityForResult(Dintent, -1);
        }
    }

    @Override
    public void attention() {
        if (isLogin()) {
            // toStartActivity appends the user id to this path.
            toStartActivity("/user-center/attention-designer/", AttentionDesignerActivity.class);
        }
    }

    @Override
    public void showCoins() {
        // Unlike most actions, the coin store opens without a login check.
        Intent Dintent = new Intent();
        // The concatenation yields "%s/coins/my-coins", so the url is the base address with
        // "/coins/my-coins" appended.
        String Durl = String.format("%s" + "/coins/my-coins", "http://wap.example/v1.2.4");
        Dintent.putExtra("url", Durl);
        Dintent.setClass(view.getContext(), HybridActivity.class);
        view.startActivityForResult(Dintent, -1);
    }

    @Override
    public void showDesignCase() {
        view.startActivity(MyWorksActivity.getStartIntent(view.getContext()));
    }

    @Override
    public void showBusinessCard() {
        if (isLogin()) {
            Intent intent = new Intent(view.getContext(), ShareDesignerCardActivity.class);
            view.startActivityForResult(intent, -1);
        }
    }

    @Override
    public void participation() {

    }

    @Override
    public void toBeDesigner() {
        // Designers get no reaction here, and the login check runs only for users who are not
        // designers.
        if (!view.isDesigner()) {
            if (isLogin()) {
                Intent intent = new Intent(view.getContext(), BecomeDesignerActivity.class);
                intent.putExtra("avatar", view.getUserAvatar());
                view.startActivityForResult(intent, -1);
            }
        }
    }

    @Override
    public void toMoreSetting() {
        Intent intent = new Intent(view.getContext(), MoreSettingActivity.class);
        view.startActivityForResult(intent, -1);
    }

    /***
     * 进入礼券中心
     */
    @Override
    public void showGift() {
        if (isLogin()) {
            Intent intent = new Intent();
            String url = String.format("%s%s%s", "http://wap.example/v1.2.4", "/user-center/gift-center/", view.getUserid());
            intent.putExtra("url", url);
            intent.setClass(view.getContext(), HybridActivity.class);
            view.startActivityForResult(intent, -1);
        }
    }

    @Override
    public void share() {
        Intent intent = new Intent(view.getContext(), ShareActivity.class);
        view.startActivityForResult(intent, -1);
    }

    @Override
    public void toMessageView() {
        if (isLogin()) {
            Intent Dintent = new Intent(view.getContext(), MessageCenterActivity.class);
            // The message center receives "/messageCenter/" plus the user id as its path and the
            // app's finish url to return to.
            Dintent.putExtra("path", "/messageCenter/" + view.getUserid());
            Dintent.putExtra("returnUrl", "tukuapp" + "://activity_finish");
            view.startActivityForResult(Dintent, -1);
        }
    }

    @Override
    public void showUserinfo() {
        if (isLogin()) {
            Intent intent = null;
            // The role picks the profile page: designers get DesignerInfoActivity, others
            // MineInfoActivity.
            if (view.isDesigner()) {
                intent = new Intent(view.getContext(), DesignerInfoActivity.class);
            } else {
                intent = new Intent(view.getContext(), MineInfoActivity.class);
            }
            view.startActivityForResult(intent, -1);
        }
    }

    @Override
    public void getLevel() {
        String userid = view.getUserid();
        // TextUtils.isEmpty also covers null, so no request is made without a user id.
        if (!TextUtils.isEmpty(userid)) {
            interactor.apiLevel(userid);
        }
    }

    @Override
    public void showMyOrders() {
        if (isLogin()) {
            // After the login check, showing the order list is handed back to the view.
            view.showMyOrders();
        }
    }

    @Override
    public void showQuote() {
        if (isLogin()) {
            // A user who already has a quote sees the quote list; otherwise the quote page opens
            // with the title "我的报价".
            if (view.hasQuote()) {
                view.startActivity(MyQuoteActivity.getStartPageIntent(view.getContext()));
            } else {
                view.startActivity(QuoteActivity.getStartIntent(view.getContext(), "我的报价"));
            }
        }
    }

    @Override
    public void showMyDesignerOrders() {
        if (isLogin()) {
            view.showMyDesignerOrders();
        }
    }

    private boolean isLogin() {
        if (false == ((JiaApplication) view.getContext().getApplicationContext()).getLoginStatus()) {
            Intent loginIntent = new Intent(view.getContext(), LoginActivity.class);
            // Request code 100 lets the view recognise the login result among its other results.
            view.startActivityForResult(loginIntent, 100);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the path from apiPath plus the user id, so "/user-center/attention-designer/" with
     * user "u1" becomes "/user-center/attention-designer/u1"; the id is also passed alone as
     * "userId".
     */
    private <T extends Activity> void toStartActivity(String apiPath, Class<T> cls) {
        Intent Dintent = new Intent(view.getContext(), cls);
        Dintent.putExtra("path", apiPath + view.getUserid());
        Dintent.putExtra("userId", view.getUserid());
        Dintent.putExtra("returnUrl", "tukuapp" + "://activity_finish");
        view.startActivityForResult(Dintent, -1);
    }

    @Override
    public void onApiLevelSuccess(UserScore result) {
        view.setUserScore(result);
    }

    /**
     * A failed level request leaves the view's score as it was.
     */
    @Override
    public void onApiLevelFailure() {
    }
}
