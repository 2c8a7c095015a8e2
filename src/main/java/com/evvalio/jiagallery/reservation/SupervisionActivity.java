/*
 * Adapts the shared fill-in form for booking a supervisor. It sets the supervision title, button
 * labels and reminder, and tags the form with bid type 5. Once reservation info arrives it shows a
 * diagram and the daily count. A successful submit closes the form through a dialog, and each
 * submit logs a tracking event.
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
 * 预约监理
 */
public class SupervisionActivity extends BaseFillInActivity {
    /**
     * Stored into the inherited bidType by initViews.
     */
    private static final int SUPERVISOR_TYPE = 5;

    public static Intent getStartPageIntent(Context context) {
        Intent intent = new Intent(context, SupervisionActivity.class);
        return intent;
    }

    @Override
    @NonNull
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initViews() {
        // The inherited titleText, submitButton and bottomButton are used only after the base
        // initViews has run.
        super.initViews();
        titleText.setText(R.string.supervision);
        submitButton.setText(R.string.free_reservation);
        bottomButton.setText(R.string.free_reservation);
        // Looked up here but made visible only in setReservationInfo, so reservation info must
        // arrive after initViews.
        diagramImage = (ImageView)findViewById(R.id.diagram);
        diagramImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bidType = SUPERVISOR_TYPE;
    }

    @Override
    protected void displayNormalReminder() {
        super.displayNormalReminder();
        reminderText.setText(R.string.supervisor_reminder);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {
        super.setReservationInfo(result);
        diagramImage.setVisibility(View.VISIBLE);
        diagramImage.setBackgroundResource(R.drawable.superversion_diagram);
        // Html.fromHtml lets markup in the resource string style the inserted bid quantity.
        dailyCountText.setText(Html.fromHtml(getString(R.string.supervision_daily_count, result.getBidQty())));
    }

    @Override
    public void submitSuccess() {
        // Finishing inside the dialog's click callback keeps the form on screen until the user
        // dismisses the confirmation.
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
        // Logged after the base submit step returns, with no extra properties.
        track.trackUserAction("submit_supervisor",null);
    }
}
