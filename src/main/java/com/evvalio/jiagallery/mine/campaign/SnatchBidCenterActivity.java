/*
 * Runs the grab-bid campaign screen as the view of an ISnatchBidPresenter. The activity supplies
 * the city, user id and JSON request bodies, and it receives results through the view callbacks.
 * onCreate wires the presenter and requests the current campaign. setGrabCampaignResult then fills
 * the frame with a CampaignListFragment while a campaign is running, or with a
 * SnatchCountDownFragment before it starts. Check and grab results are passed to the list
 * fragment's dialog. Activities opened with REFRESH_REQUEST_CODE reload the campaign when they
 * return, while the rules pages open in a HybridActivity with a request code that delivers no
 * result.
 */
package com.evvalio.jiagallery.mine.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabCampaignResult;
import com.selsavex.android.data.entity.campaign.SnatchBidCheckResult;
import com.selsavex.android.domain.mine.campaign.ISnatchBidPresenter;
import com.selsavex.android.domain.mine.campaign.SnatchBidPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.ponits.FreezeActivity;
import com.evvalio.jiagallery.mine.campaign.fragment.CampaignListFragment;
import com.evvalio.jiagallery.mine.campaign.fragment.SnatchCountDownFragment;
import com.evvalio.jiagallery.mine.order.DesignerOrderActivity;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class SnatchBidCenterActivity extends BaseActivity implements ISnatchBidPresenter.ISnatchOrderView, View.OnClickListener {
    private ISnatchBidPresenter mPresenter;
    /**
     * Any activity started with this code makes onActivityResult fetch the campaign again when it
     * returns.
     */
    public static final int REFRESH_REQUEST_CODE = 2000;
    private CampaignListFragment mFragment;
    /**
     * Taken from the latest result that reports a started campaign, then sent in
     * getSnatchOrderJson.
     */
    private String mCampaignId;
    private String mGrabCampaignBidId;
    /**
     * Copied from every campaign result and passed to SetReminderActivity, so that screen opens
     * showing the current reminder state.
     */
    private boolean mReminderOpened;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, SnatchBidCenterActivity.class);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snatch_order_center);
        initViews();
        mPresenter = new SnatchBidPresenter();
        // The view is set before the first request, so the presenter's callbacks have a target
        // when the result arrives.
        mPresenter.setView(this);
        mPresenter.getGrabCampaign();
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.snatch_order_center);
        TextView rightView = (TextView) findViewById(R.id.tv_right);
        rightView.setTextColor(ContextCompat.getColor(this, R.color.color_upload_submit));
        rightView.setText(R.string.snatch_rules);
        rightView.setOnClickListener(this);
        findViewById(R.id.button_1).setOnClickListener(this);
        findViewById(R.id.button_2).setOnClickListener(this);
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_right:
                mPresenter.seeRules();
                break;
            case R.id.button_1:
                startActivity(SnatchBidHistoryListActivity.getStartIntent(this));
                break;
            case R.id.button_2:
                startActivityForResult(SetReminderActivity.getStartIntent(this, mReminderOpened), REFRESH_REQUEST_CODE);
                break;
        }
    }

    @Override
    public String getCity() {
        return app.getUserInfo().designer.getCity();
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public void setGrabCampaignResult(GrabCampaignResult result) {
        // Stored before the branch, so results for both started and not-started campaigns update
        // the reminder flag.
        mReminderOpened = result.isOpen();
        if (result.isCampaignStart()) {
            mCampaignId = result.getCampaignId();
            // The list fragment is created once and kept. Later results refresh its list and leave
            // its countdown as first set, unless the countdown fragment had replaced it; then it is
            // put back with the new countdown. The countdown fragment is replaced on every result.
            if (mFragment == null) {
                mFragment = new CampaignListFragment();
                mFragment.setCampaignList(result.getGrabBidList());
                mFragment.setCountDownTime(result.getSeconds());
                mFragment.setPresenter(mPresenter);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_layout, mFragment)
                        .commit();
            } else {
                mFragment.setRefreshDown();
                mFragment.setCampaignList(result.getGrabBidList());
                if (!mFragment.isAdded()) {
                    mFragment.setCountDownTime(result.getSeconds());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_layout, mFragment)
                            .commit();
                }
            }
        } else {
            // A new countdown fragment is built for each not-yet-started result, carrying that
            // result's seconds and begin time.
            SnatchCountDownFragment fragment = new SnatchCountDownFragment();
            fragment.setCountDownTime(result.getSeconds());
            fragment.setBeginTime(result.getBeginTime());
            fragment.setPresenter(mPresenter);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, fragment)
                    .commit();
        }
    }

    @Override
    public void setCheckResult(SnatchBidCheckResult result) {
        // The result is shown through the list fragment kept in mFragment, which
        // setGrabCampaignResult creates.
        mFragment.showDialog(result);
    }

    @Override
    public void showRules() {
        Intent intent = new Intent(this, HybridActivity.class);
        String url = "http://wap.gallery.example/v1.2.4/designer/score/grab-order-rule";
        intent.putExtra("url", url);
        // A negative request code delivers no result, so returning from the rules page does not
        // reload the campaign.
        startActivityForResult(intent, -1);
    }

    @Override
    public void setGrabOrderResult(BaseDesignerCheckResult result) {
        mFragment.showDialog(result);
    }

    @Override
    public void goToGetScorePage() {
        Intent intent = new Intent(this, HybridActivity.class);
        String url = "http://wap.gallery.example/v1.2.4/designer/score/rule";
        intent.putExtra("url", url);
        startActivityForResult(intent, -1);
    }

    @Override
    public void goToMyOrderPage() {
        // Returns from the order page use REFRESH_REQUEST_CODE, so the campaign state is fetched
        // again after the user views orders.
        startActivityForResult(DesignerOrderActivity.getStartIntent(this), REFRESH_REQUEST_CODE);
    }

    @Override
    public void toUnFreezePage() {
        startActivity(FreezeActivity.getStartIntent(this));
    }

    @Override
    public String getParamJson() {
        // Builds a body such as {"designer_id": ..., "designer_city": ...} from the two getters
        // above, so it needs the user's designer data to be present.
        Map<String, Object> map = new HashMap<>();
        map.put("designer_id", getUserId_2());
        map.put("designer_city", getCity());
        return Util.objectToJson(map);
    }

    @Override
    public String getSnatchOrderJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("designer_id", getUserId_2());
        // Both ids are whatever was last stored: the bid id from setGrabBidId and the campaign id
        // from the last started result. Each is null until it is set.
        map.put("grab_campaign_bid_id", mGrabCampaignBidId);
        map.put("campaign_id", mCampaignId);
        return Util.objectToJson(map);
    }

    @Override
    public void setGrabBidId(String id) {
        mGrabCampaignBidId = id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored, so any return on this code reloads the campaign,
        // even a cancelled one.
        if (requestCode == REFRESH_REQUEST_CODE) {
            mPresenter.getGrabCampaign();
        } else {
            // All other request codes go to the superclass, where the fragment manager can route
            // them.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
