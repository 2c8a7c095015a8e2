/*
 * Specialises the shared fill-in reservation screen for the fund-guarantee variant. initViews
 * relabels the title and both buttons, picks up the diagram image and sets the inherited bid type.
 * Once reservation info arrives, the diagram is shown and the daily count is rendered. A
 * successful submit shows a dialog that closes the screen, and each submit also records a tracking
 * event.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.evvalio.jiagallery.BaseFillInActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DialogUtils;

/**
 * Display fund guarantee reservation page
 */
public class FundGuaranteeActivity extends BaseFillInActivity {
    /**
     * Value assigned to the inherited bidType field in initViews.
     */
    private static final int FUND_SAFE_TYPE = 4;

    public static Intent getStartIntent(Context context){
        return new Intent(context,FundGuaranteeActivity.class);
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText(R.string.fund_guarantee);
        submitButton.setText(R.string.free_reservation);
        bottomButton.setText(R.string.free_reservation);
        // setReservationInfo dereferences diagramImage, so initViews must have run before
        // reservation info is delivered.
        diagramImage = (ImageView) findViewById(R.id.diagram);
        diagramImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bidType = FUND_SAFE_TYPE;
    }

    @Override
    protected void displayNormalReminder() {
        super.displayNormalReminder();
        reminderText.setText(R.string.fund_guarantee_prompt);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult obj) {
        super.setReservationInfo(obj);
        diagramImage.setVisibility(View.VISIBLE);
        diagramImage.setBackgroundResource(R.drawable.guarantee_diagram);
        // The bid quantity is formatted into the string resource, and the result is parsed as HTML
        // so any markup in the resource renders.
        dailyCountText.setText(Html.fromHtml(getString(R.string.fund_daily_count,obj.getBidQty())));
    }

    @Override
    public void submitSuccess() {
        // Replaces the base success handling without calling super; the screen closes only when
        // the dialog's button is clicked.
        DialogUtils.ReservationSuccessDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    protected void submit() {
        super.submit();
        // Logged after the base submit has been started, with no extra properties.
        track.trackUserAction("submit_fundsafe",null);
    }
}
