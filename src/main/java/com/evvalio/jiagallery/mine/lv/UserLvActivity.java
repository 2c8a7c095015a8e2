/*
 * Shows the signed-in user's level page: a header with level names, score, a next-level message
 * and a progress bar, a list of tasks, and a footer with two rule links. Header and footer views
 * come from lazy getters, which find each child once and fill it from the cached user info on
 * first access. onCreate connects the presenter to this view and builds the page. Every onResume
 * asks the presenter for tasks, which come back through setJobType and setUserTasks. Tapping a
 * task opens the screen named by a string resource and records a button event.
 */
package com.evvalio.jiagallery.mine.lv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.mine.LvHtmlActivity;
import com.evvalio.jiagallery.mine.record.ScoreRecordActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.model.UserTask;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;

import java.util.ArrayList;

public class UserLvActivity extends BaseActivity implements IUserLvView, View.OnClickListener, AdapterView.OnItemClickListener {

    private View header;
    private View footer;
    private PullToRefreshListView pullToRefreshListView;
    private ListView joblistView;
    private TextView jobsType;
    private AbsAdapter<UserTask> adapter;
    private ProgressBar progressBar;
    private TextView integrationRule;
    private TextView descriptionLv;
    private TextView lvName;
    private TextView lv;
    private TextView score;
    private TextView nextLvMessage;
    private TextView nextLv;
    private TextView currentLv;
    private TextView recordTv;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_lv);
        init();
    }

    /**
     * The presenter must receive this view here, before onResume calls getJobMessage, or the
     * request is silently skipped.
     */
    private void init() {
        iPresenter = new UserLvPresenter();
        ((UserLvPresenter) iPresenter).setView(this);
        initTitle();
        initHeader();
        initFooter();
        initListView();
    }

    private void initTitle() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_lvl);
        ((TextView) findViewById(R.id.tv_right)).setText(getString(R.string.record));
    }

    private void initHeader() {
        // Each of these getters finds its header view and sets its text on the first call, so
        // these calls are what fill in the header.
        lvName = getLvName();
        lv = getLv();
        score = getScore();
        nextLvMessage = getNextLvMessage();
        currentLv = getCurrentLv();
        nextLv = getNextLv();
        progressBar = getProgressBar();
        UserScore userScore = getUserInfo().userScore;
        // Score, level floor and points left arrive as strings; Integer.valueOf throws
        // NumberFormatException on text that is not a number.
        int score = Integer.valueOf(userScore.getScore());
        int curLvScore = Integer.valueOf(userScore.getLevelScore());
        // The next level's threshold is the current score plus the points still needed, so the bar
        // spans from the current level's floor up to that threshold.
        int nxtLvScore = score + Integer.valueOf(userScore.getScoreLeft());
        // Integer arithmetic rounds down to steps of ten. With score 150, floor 100 and 150 left,
        // the threshold is 300, and (50*10)/200*10 gives 2*10 = 20.
        int progress = (score - curLvScore) * 10 / (nxtLvScore - curLvScore) * 10;
        progressBar.setProgress(progress);
    }

    private void initFooter() {
        // Calling these getters is what makes this activity the click listener of both footer
        // links, which onClick then handles.
        integrationRule = getIntegrationRule();
        descriptionLv = getDescriptionLv();
    }

    private void initListView() {
        // The adapter starts empty; rows appear only when setUserTasks delivers the presenter's
        // result.
        adapter = new JobTaskAdapter(this);
        getJoblistView().setAdapter(adapter);
        // Header and footer count as list rows, so click positions are offset from adapter
        // positions; onItemClick corrects for this.
        getJoblistView().addHeaderView(getHeader());
        getJoblistView().addFooterView(getFooter());
        getJoblistView().setOnItemClickListener(this);
    }

    /**
     * Dispatches title-bar and footer clicks by view id. Both rule links open the same HTML screen
     * and differ only in the title, file name and rows string passed as extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, ScoreRecordActivity.class));
                break;
            case R.id.lv_desc: {
                Intent intent = new Intent();
                intent.setClass(UserLvActivity.this, LvHtmlActivity.class);
                intent.putExtra("titlename", getString(R.string.description_lv_rule));
                intent.putExtra("filename", "lv_description.html");
                intent.putExtra("rows", getString(R.string.rows1));
                startActivity(intent);
                break;
            }
            case R.id.integration_rule: {
                Intent mIntent = new Intent();
                mIntent.setClass(UserLvActivity.this, LvHtmlActivity.class);
                mIntent.putExtra("titlename", getString(R.string.integration_rule));
                mIntent.putExtra("filename", "integration_rule.html");
                mIntent.putExtra("rows", getString(R.string.rows2));
                startActivity(mIntent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has two leading rows before the first task
        if (position < 2 || position > adapter.getCount() + 1) return;
        // With 3 tasks, positions 2 to 4 map to items 0 to 2. Position 5 and above is the footer
        // and was rejected above, as were the leading rows.
        UserTask task = adapter.getItem(position - 2);
        toPage(task);
    }

    private void toPage(UserTask task) {
        task.getBehaviorId();
        // the behavior id names a string resource holding "ClassName|js"
        int pageid = getResources().getIdentifier(task.getBehaviorId(), "string", getPackageName());
        // getIdentifier returns 0 when no string of that name exists, so a task without a matching
        // resource opens nothing.
        if (pageid > 0) {
            // The text before the first "|" must be a fully qualified activity class name.
            // "a.b.Foo|x" starts Foo with extra "js" set to "x", while plain "a.b.Foo", or a
            // string with more than two parts, passes no extra.
            String[] page = getResources().getString(pageid).split("\\|");
            Intent intent = new Intent();
            intent.setClassName(UserLvActivity.this, page[0]);
            if (page.length == 2)
                intent.putExtra("js", page[1]);
            startActivity(intent);
        }
        // This lookup runs whether or not a page was opened, using a separate resource named
        // "btn_" plus the behavior id; when that resource is missing, nothing is tracked.
        int btnid = getResources().getIdentifier(String.format("btn_%s", task.getBehaviorId()), "string", getPackageName());
        if (btnid > 0) {
            String btnName = getResources().getString(btnid);
            track.trackButton(btnName);
        }
    }

    @Override
    protected void onResume() {
        // Requesting tasks on every resume, not once in onCreate, refreshes the list after the
        // user comes back from a task screen.
        super.onResume();
        ((IUserLvPresenter) iPresenter).getJobMessage();
    }

    @Override
    public String getUserid() {
        return getUserInfo().user_id;
    }

    @Override
    public void setJobType(String jobType) {
        // The job type label becomes visible only once a result arrives.
        getJobsType().setVisibility(View.VISIBLE);
        getJobsType().setText(jobType);
    }

    @Override
    public void setUserTasks(ArrayList<UserTask> tasks) {
        // Replaces the adapter's data and redraws; an empty list leaves only the header and footer
        // rows.
        adapter.setList(tasks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getName() {
        return getString(R.string.user_lv_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.user_lv_page_id);
    }

    public View getHeader() {
        // Inflated without a parent, so the layout root's parameters are not applied; this single
        // instance is shared by every header getter.
        if (header == null) {
            header = getLayoutInflater().inflate(R.layout.layout_user_lv_header, null);
        }
        return header;
    }

    public TextView getLvName() {
        if (lvName == null) {
            lvName = (TextView) getHeader().findViewById(R.id.lv_name);
            UserInfo userInfo = getUserInfo();
            lvName.setText(userInfo.userScore.getLevelDesignation());
        }
        return lvName;
    }

    public TextView getLv() {
        if (lv == null) {
            lv = (TextView) getHeader().findViewById(R.id.user_lvl);
            UserInfo userInfo = getUserInfo();
            lv.setText(userInfo.userScore.getLevelName());
        }
        return lv;
    }


    public TextView getScore() {
        if (score == null) {
            score = (TextView) getHeader().findViewById(R.id.user_score);
            UserInfo userInfo = getUserInfo();
            score.setText(String.format(" %s", userInfo.userScore.getScore()));
        }
        return score;
    }

    public TextView getNextLvMessage() {
        if (nextLvMessage == null) {
            nextLvMessage = (TextView) getHeader().findViewById(R.id.nextLvMessage);
            UserInfo userInfo = getUserInfo();
            // The lv_up_message format string takes the next level name and then the points left,
            // in that order.
            nextLvMessage.setText(String.format(getString(R.string.lv_up_message), userInfo.userScore.getNextLevelName(), userInfo.userScore.getScoreLeft()));
        }
        return nextLvMessage;
    }

    public TextView getNextLv() {
        if (nextLv == null) {
            nextLv = (TextView) getHeader().findViewById(R.id.nextLv);
            UserInfo userInfo = getUserInfo();
            nextLv.setText(userInfo.userScore.getNextLevelName());
        }
        return nextLv;
    }

    public TextView getCurrentLv() {
        if (currentLv == null) {
            currentLv = (TextView) getHeader().findViewById(R.id.currentLv);
            UserInfo userInfo = getUserInfo();
            currentLv.setText(userInfo.userScore.getLevelName());
        }
        return currentLv;
    }

    public ProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = (ProgressBar) getHeader().findViewById(R.id.progressbar);
        }
        return progressBar;
    }

    public View getFooter() {
        if (footer == null) {
            footer = getLayoutInflater().inflate(R.layout.layout_user_lv_footer, null);
        }
        return footer;
    }

    public ListView getJoblistView() {
        if (joblistView == null) {
            // The plain ListView inside the pull-to-refresh wrapper is what carries the adapter,
            // header and footer.
            joblistView = getPullToRefreshListView().getRefreshableView();
        }
        return joblistView;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        if (pullToRefreshListView == null) {
            pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView);
            // Pull-to-refresh and load-more are both turned off, so the wrapper behaves as a plain
            // list.
            pullToRefreshListView.setRefreshEnable(false);
            pullToRefreshListView.setLoadMoreEnable(false);
        }
        return pullToRefreshListView;
    }

    public TextView getJobsType() {
        if (jobsType == null) {
            jobsType = (TextView) getHeader().findViewById(R.id.jobsType);
        }
        return jobsType;
    }

    public TextView getIntegrationRule() {
        if (integrationRule == null) {
            integrationRule = (TextView) getFooter().findViewById(R.id.integration_rule);
            integrationRule.setOnClickListener(this);
        }
        return integrationRule;
    }

    public TextView getDescriptionLv() {
        if (descriptionLv == null) {
            descriptionLv = (TextView) getFooter().findViewById(R.id.lv_desc);
            descriptionLv.setOnClickListener(this);
        }
        return descriptionLv;
    }


    public UserInfo getUserInfo() {
        if (userInfo == null) {
            // The first value from the application object is kept for the activity's lifetime;
            // getUserid and every header getter read this cached copy.
            userInfo = app.getUserInfo();
        }
        return userInfo;
    }
}
