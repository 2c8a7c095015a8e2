/*
 * Shows the designer's total score and recent score records, fetched through MyScorePresenter.
 * onCreate wires the views, makes this activity the presenter's view and requests the score. The
 * data arrives in setResult, which also writes the total into the application's cached user info
 * and saved properties. Taps on the detail and rules links are forwarded to the presenter, and
 * goToScoreDetailPage and goToScoreRulesPage are the view callbacks that navigate.
 */
package com.evvalio.jiagallery.mine.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.score.DesignerScoreResult;
import com.selsavex.android.domain.mine.score.IMyScorePresenter;
import com.selsavex.android.domain.mine.score.MyScorePresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.score.adpater.ScoreRecordListAdapter;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

public class MyScoreActivity extends BaseActivity implements View.OnClickListener, IMyScorePresenter.IMyScoreView {
    private IMyScorePresenter mPresenter;
    private RecyclerView mRecyclerView;
    private ScoreRecordListAdapter mAdapter;
    private TextView mScoreText;

    /**
     * Intent for starting this screen; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MyScoreActivity.class);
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
        setContentView(R.layout.activity_my_score);
        // Views are looked up before the presenter is created and asked for data, so setResult
        // finds mScoreText, mRecyclerView and mAdapter already set.
        initViews();
        mPresenter = new MyScorePresenter();
        mPresenter.setView(this);
        mPresenter.getDesignerScore();

    }
    private void initViews(){
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.my_score);
        mScoreText = (TextView)findViewById(R.id.text_view_1);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list takes no part in nested scroll dispatch.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ScoreRecordListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.text_view_2).setOnClickListener(this);
        findViewById(R.id.text_view_3).setOnClickListener(this);
        TextView promptText = (TextView) findViewById(R.id.text_view_4);
        // The string resource holds HTML markup, which fromHtml turns into styled text.
        promptText.setText(Html.fromHtml(getString(R.string.about_score_question)));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_view_2:
                mPresenter.viewScoreDetail();
                break;
            case R.id.text_view_3:
                mPresenter.viewScoreRules();
                break;
            case R.id.ibtn_left:
                finish();
                break;
        }
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Request body for the score query: a JSON object with the single key user_id, taken from the
     * application's user id.
     */
    @Override
    public String getParamJson() {
        HashMap<String,Object> param = new HashMap<>();
        param.put("user_id",app.getUserId_2());
        return Util.objectToJson(param);
    }

    @Override
    public void goToScoreRulesPage() {
        Intent intent = new Intent(this,HybridActivity.class);
        String url = "http://gallery-wap.example/v1.2.4/designer/score/rule";
        intent.putExtra("url",url);
        // A negative request code makes this behave like startActivity, so onActivityResult is
        // never called for the rules page.
        startActivityForResult(intent, -1);
    }

    @Override
    public void goToScoreDetailPage() {
        startActivity(ScoreDetailActivity.getStartIntent(this));
    }


    @Override
    public void setResult(DesignerScoreResult result) {
        // The new total goes into the in-memory user info and is saved as a string under
        // designer_score, keeping both copies in step with what this screen shows.
        JiaApplication.getInstance().getUserInfo().designer.setScore(result.getTotalScore());
        JiaApplication.getInstance().saveUserProperty("designer_score",String.valueOf(result.getTotalScore()));
        mScoreText.setText(String.valueOf(result.getTotalScore()));
        // A null or empty record list hides the list rather than leaving an empty area; otherwise
        // the records are handed to the adapter.
        if(result.getRecordList() == null || result.getRecordList().isEmpty()){
            mRecyclerView.setVisibility(View.GONE);
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setList(result.getRecordList());
        }

    }
}
