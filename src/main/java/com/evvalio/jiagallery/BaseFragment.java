package com.evvalio.jiagallery;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.evvalio.jiagallery.widget.ProgressDialog;

/**
 * Base of the app's fragments. Once attached it keeps the application, the host context and the
 * resources for subclasses, and offers a progress dialog on the host activity.
 */
public abstract class BaseFragment extends Fragment {

    protected JiaApplication app;
    protected Context context;
    protected Resources res;
    private ProgressDialog progress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        app = (JiaApplication) context.getApplicationContext();
        res = context.getResources();
    }

    /**
     * Shows the progress dialog, created on first use; does nothing while detached.
     */
    public void showProgress() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progress == null) {
            progress = new ProgressDialog(getActivity());
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }
}
