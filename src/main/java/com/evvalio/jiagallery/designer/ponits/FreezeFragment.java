/*
 * Freeze page for a designer who is not frozen: the button opens a confirmation dialog, and
 * confirming asks the presenter to freeze the current user. On success it records the self-freeze
 * status in the application and, when hosted by FreezeActivity, switches to the unfreeze page.
 * Progress display goes through the host activity. The presenter lives from onCreate until
 * onDestroyView, and every use checks it for null.
 */
package com.evvalio.jiagallery.designer.ponits;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;
import com.selsavex.android.domain.designer.points.FreezeStatePresenter;
import com.selsavex.android.domain.designer.points.IFreezeStatePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DialogUtils;

/**
 * Shown while not frozen: why to freeze and the button to freeze oneself. After a freeze it keeps
 * the state and switches to the unfreeze page.
 */
public class FreezeFragment extends Fragment implements View.OnClickListener, IFreezeStatePresenter.IFreezeView {

    /**
     * Made once per instance in onCreate and nulled in onDestroyView.
     */
    private IFreezeStatePresenter presenter;

    public static FreezeFragment getFragment() {
        return new FreezeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FreezeStatePresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cases_fragment_freeze, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // text_view_3 is the freeze button.
        view.findViewById(R.id.text_view_3).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onViewDestroy();
            presenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_view_3) {
            // Only the confirm button has a listener; cancel is passed as null.
            DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", getString(R.string.cases_freeze_confirm),
                    getString(R.string.sure), getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Null if the view was destroyed while the dialog was open, in which
                            // case confirming does nothing.
                            if (presenter != null) {
                                presenter.freezeRequest();
                            }
                        }
                    }, null, false);
        }
    }

    @Override
    public String getDesignerId() {
        // Freezes the signed-in user.
        return JiaApplication.getInstance().getUserId_2();
    }

    /**
     * The host must be a BaseActivity, or the cast throws ClassCastException; the same holds for
     * hideProgress.
     */
    @Override
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }

    @Override
    public void onFreezeSuccess() {
        // A self-freeze is status 1, which unfreezes without points.
        JiaApplication.getInstance().setDesignerFreezeStatus(FreezeStateResponse.INITIATIVE_FREEZE_STATE);
        // Under any other host, only the stored status changes.
        if (getActivity() instanceof FreezeActivity) {
            ((FreezeActivity) getActivity()).changeToUnFreezeFragment();
        }
    }

    /**
     * This page does not use the state reply.
     */
    @Override
    public void onGetFresszeStateSuccess(FreezeStateResponse freezeStateResponse) {
    }
}
