/*
 * Shows the screen before grabbing opens: a prompt with the start time and a remaining-time text.
 * setBeginTime has to be called before the view is created, because onViewCreated reads mBeginTime
 * once. refreshPage asks the presenter for data again after one second. onDestroyView cancels that
 * pending request.
 */
package com.evvalio.jiagallery.mine.campaign.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.fragment.base.BaseCampaignFragment;
import com.evvalio.jiagallery.utils.DateFormatUtil;

public class SnatchCountDownFragment extends BaseCampaignFragment {
    private TextView promptText;
    private Runnable mRefreshRunnable;
    //开始时间
    private String mBeginTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_snatch_count_down, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        promptText = (TextView) view.findViewById(R.id.prompt_text);
        // If setBeginTime was never called, the null value is formatted as the text null.
        promptText.setText(getString(R.string.campaign_begin_prompt, mBeginTime));
    }

    /**
     * 延时1s后重新获取数据
     */
    @Override
    protected void refreshPage() {
        mRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Calls the presenter directly, so the base class's mPresenter must be set before
                // the delay ends.
                mPresenter.getGrabCampaignWithoutProgress();
            }
        };
        promptText.postDelayed(mRefreshRunnable, 1000);
    }

    @Override
    public void onDestroyView() {
        if (promptText != null && mRefreshRunnable != null) {
            promptText.removeCallbacks(mRefreshRunnable);
        }
        super.onDestroyView();
    }

    /**
     * 显示剩余时间
     */
    @Override
    protected void displayCountDownTimeText(String time) {
        mTimeText.setText(time);
    }

    public void setBeginTime(String time) {
        // Converted once when set; a later call does not update the prompt until onViewCreated
        // runs again.
        mBeginTime = DateFormatUtil.getTimeStamp(time);
    }

}
