/*
 * Shows the confirmation screen after a reservation or requirement submission, worded by whether a
 * designer name arrived in the launching intent. onCreate records that flag, builds the views and
 * then asks SuccessPresenter for recommendations; setRecommends puts any non-empty record list
 * into the list adapter. The note and link text depend on login state and are rewritten on every
 * onResume. The underlined link leads to the mine center, the bids web page or login, depending on
 * login state and the user's identity fields. The back button, the home button and that link are
 * all handled by one onClick switch.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.strategy.StrategyRecommendResult;
import com.selsavex.android.domain.reservate.ISuccessPresenter;
import com.selsavex.android.domain.reservate.SuccessPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.strategy.StrategyRecommendListAdapter;

/**
 * 预约成功activity
 */

public class ReservationSuccessActivity extends BaseActivity implements View.OnClickListener, ISuccessPresenter.ISuccessView {
    /**
     * Intent key for the designer name; an empty or absent value means no designer was chosen.
     */
    private static final String EXTRA_DESIGNER_NAME = "extra_designer_name";

    private ISuccessPresenter presenter;
    private LinearLayout layoutContainer;
    //是否填写了设计师
    private boolean hasDesigner;
    /**
     * 点击按钮
     */
    private TextView link;
    /**
     * 注意标题
     */
    private TextView textNoteTitle;
    /**
     * 注意内容
     */
    private TextView textNoteBody;
    /**
     * Created in initViews and filled only by setRecommends, so initViews must run before
     * recommendations can be shown.
     */
    private StrategyRecommendListAdapter adapter;

    /**
     * Passes an empty designer name, which gives the submit-success title and the thanks text.
     */
    public static Intent getStartIntent(Context context) {
        return getStartIntent(context, "");
    }

    public static Intent getStartIntent(Context context, String designerName) {
        Intent intent = new Intent(context, ReservationSuccessActivity.class);
        intent.putExtra(EXTRA_DESIGNER_NAME, designerName);
        return intent;
    }

    @Override
    @NonNull
    public String getPageId() {
        return this.getClass().getSimpleName();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, because initViews picks the title from this flag.
        hasDesigner = !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DESIGNER_NAME));

        setContentView(R.layout.activity_reservation_success);
        initViews();
        // The presenter is set up and its request made only after initViews, so setRecommends
        // always finds the adapter created.
        this.presenter = new SuccessPresenter();
        this.presenter.setView(this);
        this.presenter.getRecommendsRequest();

    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(hasDesigner ? R.string.reservation_success : R.string.submit_success);

        ImageButton ibtnRight = (ImageButton) findViewById(R.id.ibtn_right);
        ibtnRight.setVisibility(View.VISIBLE);
        ibtnRight.setBackgroundResource(R.drawable.ic_home);
        ibtnRight.setOnClickListener(this);

        TextView userInfo = (TextView) findViewById(R.id.text1);
        TextView designerInfo = (TextView) findViewById(R.id.text2);

        // Same test as hasDesigner. With a name, the greeting uses the logged-in nickname or a
        // fixed fallback name, and a second line names the designer who will make contact. Without
        // one, only a thanks line shows and the designer line is removed from the layout.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DESIGNER_NAME))) {
            userInfo.setText(getString(R.string.bid_success_prompt_format, app.getLoginStatus() ? app.getUserInfo().nickname : "\u6700\u7f8e\u88c5\u4fee\u7528\u6237"));
            designerInfo.setVisibility(View.VISIBLE);
            designerInfo.setText(getString(R.string.designer_will_contact, getIntent().getStringExtra(EXTRA_DESIGNER_NAME)));
        } else {
            userInfo.setText(getString(R.string.thanks_for_your_supplement));
            designerInfo.setVisibility(View.GONE);
        }
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

        link = (TextView) findViewById(R.id.text5);
        link.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        link.setOnClickListener(this);
        textNoteTitle = (TextView) findViewById(R.id.text3);
        textNoteBody = (TextView) findViewById(R.id.text4);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);

        adapter = new StrategyRecommendListAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so after the user logs in through the link and
        // comes back, the note and link switch to the logged-in wording.
        if (app.getLoginStatus()) {
            this.textNoteTitle.setText(R.string.saving_in_mine_center);
            this.textNoteBody.setText(R.string.arrive_to_consult);
            this.link.setText(R.string.arrive_right_now);
        } else {
            this.textNoteTitle.setText(R.string.log_in_zui_mei_app);
            this.textNoteBody.setText(R.string.see_consult_progress);
            this.link.setText(R.string.log_in_right_now);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                setBack();
                break;
            case R.id.ibtn_right:
                goToHome();
                break;
            case R.id.text5:
                linkClick();
                break;
        }
    }

    @Override
    public void setBack() {
        onBackPressed();
    }

    @Override
    public void linkClick() {
        // Logged-out users go to login. Logged-in users with identity "1" and designer status "A"
        // open the mine center, and this screen closes. Every other logged-in user gets the bids
        // web page, with this screen left underneath.
        if (app.getLoginStatus()) {
            if ("1".equals(app.getUserInfo().identity) && "A".equals(app.getUserInfo().designer.getStatus())) {
                goToMineCenter();
                finish();
            } else {
                goToBids();
            }
        } else {
            goToLoginScreen();
        }
    }

    @Override
    public void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // A script string is handed to HomeActivity under the "js" extra; the screen then finishes
        // so back does not return here.
        intent.putExtra("js", "returnTab(2);");
        startActivity(intent);
        finish();
    }

    @Override
    public void goToMineCenter() {
        // Implicit intent matched only by its action string; if no activity declares it,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        String action = "com.evvalio.jiagallery.action.MINE";
        intent.setAction(action);
        startActivity(intent);
    }

    @Override
    public void goToBids() {
        Intent intent = new Intent();
        // The page address joins a fixed base, the user id and the city the user selected in
        // JiaLocationManager.
        String url = String.format("%s/new-bid/list/%s?city=%s", "http://tuku-wap.m.example/v1.2.4", app.getUserId_2(),JiaLocationManager.getInstance().getUserSelectCity(this));
        intent.putExtra("url", url);
        intent.setClass(this, HybridActivity.class);
        // A negative request code means no result is delivered back, so this behaves like a plain
        // start.
        startActivityForResult(intent, -1);

    }

    @Override
    public void goToLoginScreen() {
        startActivity(LoginActivity.getStartIntent(this));
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void setRecommends(StrategyRecommendResult result) {
        // A null or empty record list leaves the adapter as it was, so an empty reply never clears
        // earlier recommendations.
        if (null == result.getRecords() || result.getRecords().isEmpty()) {
            return;
        }
        adapter.setList(result.getRecords());
    }

}
