/*
 * Lets a frozen designer see why they are frozen and ask to be unfrozen. onCreate makes the
 * presenter, and onViewCreated binds the views and asks it for the freeze state. The presenter
 * reports back through onGetFresszeStateSuccess, which either fills in the reason and button label
 * or switches the host to the freeze fragment. The button then shows a dialog that depends on the
 * freeze status. A successful unfreeze request records the unfrozen status app-wide and closes the
 * host activity. The presenter is released and nulled in onDestroyView.
 */
package com.evvalio.jiagallery.designer.ponits;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;
import com.selsavex.android.domain.designer.points.IUnFreezePresenter;
import com.selsavex.android.domain.designer.points.UnFreezePresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DialogUtils;

public class UnFreezeFragment extends Fragment implements View.OnClickListener,IUnFreezePresenter.IUnFreezeView{
    private TextView freezeReason;
    private TextView bottomButton;
    IUnFreezePresenter presenter;
    /**
     * Stays null until the presenter's state callback arrives. The click handler returns early
     * until then.
     */
    private FreezeStateResponse freezeStateResponse;
    public static UnFreezeFragment getFragment(){
        UnFreezeFragment freezeFragment = new UnFreezeFragment();
        return freezeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UnFreezePresenter();
        presenter.setView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onViewDestroy();
            presenter = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unfreeze_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        freezeReason = (TextView) view.findViewById(R.id.text_view_2);
        bottomButton = (TextView) view.findViewById(R.id.text_view_3);
        bottomButton.setOnClickListener(this);
        // The state request is sent only after the views are bound, because its callback writes to
        // them.
        presenter.getFreezeState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_view_3:
                onUnFreezeClick();
                break;
        }
    }
    private void onUnFreezeClick(){
        // the freeze state has not been loaded yet
        if (freezeStateResponse == null) {
            return;
        }
        // Only these three statuses produce a dialog. Any other status makes the button do
        // nothing.
        switch (freezeStateResponse.getFreezeStatus()){
            case FreezeStateResponse.INITIATIVE_FREEZE_STATE:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", "是否要解冻", getString(R.string.sure), getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The current status is passed back so the request states which
                                // kind of freeze is being lifted.
                                presenter.unFreezeRequest(getDesignerId(),freezeStateResponse.getFreezeStatus());
                            }
                        }, null, false);
                break;
            case FreezeStateResponse.PUNISH_FREEZE_STATE:
                int designerScore = JiaApplication.getInstance().getUserInfo().designer.getScore();
                // The score must be strictly greater than 10. For example, a score of exactly 10
                // gets the "not enough points" dialog with a link to the points rules instead.
                if(designerScore > 10) {
                    DialogUtils.TwoButtonShowMessageDialog(getActivity(), "",
                            String.format("是否要消耗10积分解冻\n您现在的积分为：%d分",designerScore), getString(R.string.sure), getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    presenter.unFreezeRequest(getDesignerId(),freezeStateResponse.getFreezeStatus());
                                }
                            }, null, false);
                }else{
                    DialogUtils.TwoButtonShowMessageDialog(getActivity(), "",
                            String.format("您的积分不足，无法解冻\n您现在的的积分为：%d分",designerScore), "如何赚积分", getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog can outlive the fragment's attachment, so the
                                    // activity is checked before building the intent.
                                    if(getActivity() != null) {
                                        Intent intent = new Intent(getActivity(), HybridActivity.class);
                                        String url = "http://score-rules.example/v1.2.4/designer/score/rule";
                                        // The hybrid page reads the address to load from the "url"
                                        // extra.
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    }
                                }
                            }, null, false);
                }
                break;
            case FreezeStateResponse.NO_PRODUCT_FREEZE_STATE:
                // This status cannot be cleared from the app, so only a notice is shown and no
                // request is sent.
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "",
                        "用电脑登录designer-portal.example\n上传您的设计作品并审核通过后\n系统会自动解冻您的接单资格", "好的",null,false);
                break;

        }
    }




    @Override
    public String getDesignerId() {
        return JiaApplication.getInstance().getUserId_2();
    }

    /**
     * Progress display is delegated to the host, which must be a BaseActivity.
     */
    @Override
    public void showProgress() {
        ((BaseActivity)getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        ((BaseActivity)getActivity()).hideProgress();
    }

    @Override
    public void onGetFresszeStateSuccess(FreezeStateResponse freezeStateResponse) {
        this.freezeStateResponse = freezeStateResponse;
        // For a frozen designer, the reason is shown and the button label depends on whether the
        // freeze is a punishment. Otherwise the fetched status is stored app-wide and the host
        // switches to the freeze fragment.
        if(freezeStateResponse.isFreeze()){
            freezeReason.setText("理由为"+freezeStateResponse.getFreezeReason());
            bottomButton.setText(getString(freezeStateResponse.isPunishFreeze()? R.string.unfreeze_with_points: R.string.unfreeze_right_now));
        }else{
            JiaApplication.getInstance().setDesignerFreezeStatus(freezeStateResponse.getFreezeStatus());
            if(getActivity() != null &&getActivity() instanceof FreezeActivity){
                ((FreezeActivity) getActivity()).changeToFreezeFragment();
            }
        }
    }

    @Override
    public void onUnFreezeRequestSuccess(BaseResult baseResult) {
        // Records the unfrozen status app-wide before closing the host activity.
        JiaApplication.getInstance().setDesignerFreezeStatus(FreezeStateResponse.UN_FREEZE_STATE);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
