/*
 * Base for campaign fragments that show a countdown and reload when it ends. The host sets the
 * remaining seconds with setCountDownTime before the view exists; onViewCreated finds the time
 * text and starts a one-second CountDownTimer. Each tick hands formatted text to the subclass, and
 * the finish hands over zero time and then calls refreshPage.
 */
package com.evvalio.jiagallery.mine.campaign.fragment.base;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.domain.mine.campaign.ISnatchBidPresenter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DateFormatUtil;

public abstract class BaseCampaignFragment extends BaseFragment {
    protected ISnatchBidPresenter mPresenter;
    protected CountDownTimer mTimer;
    protected TextView mTimeText;
    /**
     * Remaining time in seconds, multiplied by 1000 when the timer is built.
     */
    protected long mRestTime;

    protected abstract void displayCountDownTimeText(String time);

    protected abstract void refreshPage();

    private void showCountDownTime() {
        // A rest time of 90 gives a 90000 ms timer that ticks every 1000 ms; a rest time still at
        // zero ends the timer at once, so refreshPage runs right after the view is created.
        mTimer = new CountDownTimer(mRestTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59999 ms left shows as 59 seconds.
                displayCountDownTimeText(DateFormatUtil.computeTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                displayCountDownTimeText(DateFormatUtil.computeTime(0));
                cancel();
                refreshPage();
            }
        };
        mTimer.start();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTimeText = (TextView) view.findViewById(R.id.time_text);
        showCountDownTime();
    }

    public void setCountDownTime(long countTime) {
        this.mRestTime = countTime;
    }

    public void setPresenter(ISnatchBidPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops further ticks so no text update or refresh runs after the fragment is detached.
        // Without a view the timer was never started.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
