/*
 * Wraps the trade and login SDK behind one lazily created shared instance. init sets global trade
 * defaults and starts the SDK's asynchronous setup. The show methods then fetch TradeService and
 * open an item, cart or orders page, each passing the same TaokeParams whose pid is set once in
 * the constructor. showLogin and logOutAli go through LoginService instead.
 */
package com.evvalio.jiagallery.ali;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.alibaba.sdk.android.trade.page.MyCartsPage;
import com.alibaba.sdk.android.trade.page.MyOrdersPage;
import com.evvalio.jiagallery.utils.Util;

public class BaiChuanManger {
    private static BaiChuanManger instance;

    private BaiChuanManger(){
        // Instance field initializers run before the constructor body, so taokeParams is already
        // allocated here; every page shown later reuses this one object and its pid.
        taokeParams.pid = ZM_MM_PID;
    }

    /**
     * Creates the instance on the first call and returns that same object on each later call.
     */
    public static BaiChuanManger getInstance(){
        if(instance == null){
            instance = new BaiChuanManger();
        }
        return  instance;
    }

    private TaokeParams taokeParams = new TaokeParams();

    private static final String ZM_MM_PID = "YOUR_TAOKE_PID";

    /**
     * Assigns static TradeConfigs defaults, so they apply to every page shown afterwards; the ISV
     * code is "Android_" plus the app version name from Util, and the default callback ignores
     * both failures and payment success.
     */
    public void init(Context context){
        //设置全局默认配置（可选）
        TradeConfigs.defaultItemDetailWebViewType = "baichuanH5";
        TradeConfigs.defaultISVCode = "Android_" + Util.getVersionName(context);
        //设置全局默认回调（可选）
        TradeConfigs.defaultTradeProcessCallback = new TradeProcessCallback() {
            public void onFailure(int code, String msg) {}
            public void onPaySuccess(TradeResult tradeResult) {}
        };
        // Passing null means no callback reports when the asynchronous setup finishes.
        AlibabaSDK.asyncInit(context, null);
    }


    /**
     * Does nothing for a null or empty url, which is passed to the page as its item id; sourceType
     * 1 opens the SDK's ItemDetailPage, and any other value opens TmailItemDetailPage, whose own
     * show logic then runs.
     */
    public void showItemDetailPage(String url , Activity activity, TradeProcessCallback callback , int sourceType){
        if(!TextUtils.isEmpty(url)){
            TradeService tradeService = AlibabaSDK.getService(TradeService.class);
            ItemDetailPage detailPage ;
            if(sourceType == 1) {
                detailPage = new ItemDetailPage(url, null);
            }else{
                detailPage = new TmailItemDetailPage(url, null);
            }
            tradeService.show(detailPage,taokeParams, activity, null, callback);
        }
    }

    public void showMyCartsPage(Activity activity , TradeProcessCallback callback){
        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
        MyCartsPage myCartsPage = new MyCartsPage();
        tradeService.show(myCartsPage, taokeParams, activity, null, callback);
    }

    public void showMyOrdersPage(@NonNull Activity activity , @NonNull TradeProcessCallback callback , boolean forceLogOn, @AliOrderType  int type){
        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
        MyOrdersPage myOrdersPage ;
        myOrdersPage = new MyOrdersPage(type,forceLogOn);
        tradeService.show(myOrdersPage, taokeParams, activity, null, callback);
    }

    public void showMyOrdersPage(@NonNull Activity activity , @NonNull TradeProcessCallback callback){
        // Defaults forceLogOn to true and the order type to 0.
        showMyOrdersPage(activity , callback , true, 0);
    }

    public void showLogin(Activity activity , LoginCallback loginCallback){
        LoginService loginService = AlibabaSDK.getService(LoginService.class);
        loginService.showLogin(activity, loginCallback);

    }

    public void logOutAli(Activity activity){
        LoginService loginService = AlibabaSDK.getService(LoginService.class);
        loginService.logout(activity, null);
    }

}
