/*
 * Settings screen that builds a fixed list of six rows from stringIds and shows it in a
 * pull-to-refresh list with refresh and load-more turned off. Row clicks go through a
 * MoreSettingPresenter that has this activity as its view, and the nested adapter gives each row a
 * listener that passes the row's displayed text to optionSelect. toNextPage picks a page by
 * matching its option against fixed Chinese labels, and the clear-cache and version dialogs are
 * shown through the view callbacks below. The feedback row, at index 1, carries a new-badge flag
 * from the unread feedback count, refreshed from the server on each resume.
 */
package com.evvalio.jiagallery.mine.center;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavex.android.domain.mine.settings.IMoreSettingPresenter;
import com.selsavex.android.domain.mine.settings.MoreSettingPresenter;
import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.feedback.FeedbackActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.other.AboutActivity;
import com.evvalio.jiagallery.other.CopyRightActivity;
import com.evvalio.jiagallery.other.ShareActivity;
import com.evvalio.jiagallery.utils.DataCleanManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多设置界面
 */
public class MoreSettingActivity extends BaseActivity implements
        IMoreSettingPresenter.MoreSettingView {

    private IMoreSettingPresenter presenter;

    /**
     * Order matters: index 1 must stay the feedback row, because both initView and onResume put
     * the unread badge on that index.
     */
    private static final int stringIds[] = {R.string.other_about_us, R.string.other_opinion,
            R.string.other_version, R.string.other_clear_cache, R.string.other_share, R.string.other_banquanshengming};

    private ItemAdapter adapter;

    private ListView mListView;

    @NonNull
    @Override
    public String getPageId() {
        return "MoreSettingPage";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        presenter = new MoreSettingPresenter();
        // The presenter gets its view before initView hands it to the adapter, so row clicks can
        // reach a presenter that is already wired.
        presenter.setView(this);
        initView();
        Guide.onPageStart(this, getString(R.string.more_settings));
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.more_settings);
        findViewById(R.id.ibtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PullToRefreshListView mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView);
        // The rows are fixed, so pulling to refresh or load more is turned off.
        mPullToRefreshListView.setRefreshEnable(false);
        mPullToRefreshListView.setLoadMoreEnable(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < stringIds.length; i++) {
            if (i == 1) {
                Item item = new Item(null, stringIds[i]);
                // The badge shows only while the unread feedback count is above zero.
                item.isNew = app.getUserInfo().un_read_feedback_count > 0;
                items.add(item);
            } else {
                items.add(new Item(null, stringIds[i]));
            }
        }
        adapter = new ItemAdapter(this, items, presenter);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a user id the user is not fetched, and the badge keeps the value set when the
        // list was built.
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            RequestUtil.getUser(app.getUserId_2(), new CallBack() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        // Updates row 1 in place after the fetch refreshes the
                                        // user info, then redraws the list so the badge shows or
                                        // hides.
                                        adapter.getList().get(1).isNew = app.getUserInfo().un_read_feedback_count > 0;
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailed(Object object) {

                                    }
                                }
                    , Util.getVersionName(this));
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void toNextPage(String option) {
        Class activity = null;
        switch (option) {
            // These labels are compared as literal strings, so they must equal the displayed text
            // of the matching rows.
            case "关于我们":
                activity = AboutActivity.class;
                track.trackButton("about_us");
                break;
            case "意见反馈":
                // Feedback requires login; a logged-out user is sent to the login page instead,
                // and the click is tracked either way.
                if (app.getLoginStatus()) {
                    activity = FeedbackActivity.class;
                } else {
                    activity = LoginActivity.class;
                }
                track.trackButton("feedback");
                break;
            case "与好友分享":
                activity = ShareActivity.class;
                track.trackButton("share");
                break;
            case "版权声明":
                activity = CopyRightActivity.class;
                track.trackButton("copy_right");
                break;
        }
        startActivity(new Intent(this, activity));
    }

    @Override
    public void showClearCacheDialog() {
        track.trackButton("clear_cache");
        // The positive button closes the dialog and then clears the cache.
        DialogUtils.TwoButtonShowMessageDialog(this,
                R.string.clean_cache, R.string.clean_cache_warning, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DataCleanManager.cleanData(MoreSettingActivity.this, DataCleanManager.CLEAN_CACHE);
                    }
                });
        // Recolours the buttons of the dialog DialogUtils just built, read back through
        // DialogUtils.getDialog().
        DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.red_dd_00));
        DialogUtils.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
    }

    @Override
    public boolean isLatestVersion() {
        track.trackButton("check_version");
        // Without a stored check result the app counts as up to date, so no update dialog is
        // offered.
        return app.getVersionCheckResult() == null ||  app.getVersionCheckResult().isLatestVersion();
    }

    @Override
    public void showNoLatestDialog() {
        DialogUtils.OneButtonShowMessageDialog(this, R.string.no_update);
        DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColorStateList(this, R.color.bg_btn_enable));
    }

    @Override
    public void showHasLatestDialog() {
        // The dialog gets the stored version check result to describe the new version.
        HasNewVersionDialog dialog = new HasNewVersionDialog(this);
        dialog.setVersionResult(app.getVersionCheckResult());
        dialog.show();
    }

    /**
     * Inside this activity this nested class hides the package's ItemAdapter, so initView builds
     * this one, which has an icon, a new badge and text-based clicks.
     */
    static class ItemAdapter extends AbsAdapter<Item> {

        private IMoreSettingPresenter presenter;

        public ItemAdapter(Context context, List<Item> list, final IMoreSettingPresenter presenter) {
            super(context, list);
            this.presenter = presenter;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder mHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.layout_more_setting_item, null);
                mHolder = new ViewHolder();
                mHolder.iv = (ImageView) convertView.findViewById(R.id.iv_logo);
                mHolder.tv = (TextView) convertView.findViewById(R.id.tv_content);
                mHolder.iconNew = convertView.findViewById(R.id.icon_new);
                // One listener is created per inflated row and kept in its holder; recycling
                // reuses it and only its option changes.
                mHolder.listener = new OnItemClickListener();
                mHolder.listener.setPresenter(presenter);
                convertView.setOnClickListener(mHolder.listener);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            final Item item = getItem(position);
            // Despite its name, setPosition stores the row's displayed text, such as the string
            // for other_about_us, which is the option a click sends.
            mHolder.listener.setPosition(context.getString(item.stringId));
            mHolder.tv.setText(item.stringId);
            // GONE rather than INVISIBLE, so rows without the badge take no space for it.
            mHolder.iconNew.setVisibility(item.isNew? View.VISIBLE: View.GONE);

            return convertView;
        }

        static class OnItemClickListener implements View.OnClickListener {
            private String option;
            IMoreSettingPresenter presenter;

            public void setPosition(String option) {
                this.option = option;
            }

            public void setPresenter(IMoreSettingPresenter presenter) {
                this.presenter = presenter;
            }

            @Override
            public void onClick(View v) {
                // Sends the text bound to this row at the latest bind, not a position.
                presenter.optionSelect(option);
            }
        }

        static class ViewHolder {
            ImageView iv;
            TextView tv;
            View iconNew;
            OnItemClickListener listener;
        }

    }
}
