/*
 * Shows the list of grabbable bids with pull-to-refresh and runs the dialog flow after a row's
 * grab button is tapped. A list given to setCampaignList before the view exists is kept in mList
 * and pushed into the adapter in onViewCreated. A tap stores the item in mItem and asks the
 * presenter to check the designer. showDialog then picks a dialog from a check result's status
 * code, and confirming a grab sends mItem's bid id. Many dialog exits call refreshPage, which
 * starts an automatic refresh after one second; setRefreshDown ends the refresh animation.
 */
package com.evvalio.jiagallery.mine.campaign.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabBidItem;
import com.selsavex.android.domain.mine.campaign.ISnatchBidPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.adapter.CampaignListAdapter;
import com.evvalio.jiagallery.mine.campaign.fragment.base.BaseCampaignFragment;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CampaignListFragment extends BaseCampaignFragment {
    //UI
    private PullToRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    //adapter
    private CampaignListAdapter mAdapter;

    //bean
    private List<GrabBidItem> mList;
    //当前点击的抢单数据
    private GrabBidItem mItem;
    /**
     * Kept so onDestroyView can remove the pending delayed refresh.
     */
    private Runnable mRefreshRunnable;


    @Nullable @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_campaign_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        // mPtrHandler is a field initializer, so it already exists when the view is created.
        mRefreshLayout.setPtrHandler(mPtrHandler);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);


        // A new adapter is made each time the view is created, so the stored list is applied again
        // below.
        mAdapter = new CampaignListAdapter(getActivity());
        mAdapter.setOnSnatchOrderListener(mListener);
        mRecyclerView.setAdapter(mAdapter);
        //填入已设置的列表数据
        mAdapter.setList(mList);
    }

    private final PtrHandler mPtrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Lets a pull start only when the library helper reports that the content can be
            // pulled down, so ordinary scrolling in the list is not taken as a refresh.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull made before setPresenter has been called does not request any data.
            if (mPresenter != null) {
                mPresenter.getGrabCampaignWithoutProgress();
            }
        }

    };

    @Override
    public void setCountDownTime(final long seconds) {
        // Only stores the seconds in the base class field; nothing here starts a countdown.
        mRestTime = seconds;
    }

    @Override
    public void setPresenter(final ISnatchBidPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void refreshPage() {
        //延时1s后自动刷新
        mRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.autoRefresh();
            }
        };
        // After 1000 ms, autoRefresh shows the refresh header, and the library calls mPtrHandler's
        // onRefreshBegin, which asks the presenter to reload.
        mRefreshLayout.postDelayed(mRefreshRunnable, 1000);
    }

    @Override
    public void onDestroyView() {
        // Removes the held delayed refresh so it does not run against a layout whose view is gone.
        if (mRefreshLayout != null && mRefreshRunnable != null) {
            mRefreshLayout.removeCallbacks(mRefreshRunnable);
        }
        super.onDestroyView();
    }

    @Override
    protected void displayCountDownTimeText(final String time) {
        // The formatted string is parsed as HTML, so markup in the resource is shown as styled
        // text.
        mTimeText.setText(Html.fromHtml(getString(R.string.remain_time, time)));
    }

    public void setCampaignList(final List<GrabBidItem> list) {
        // Stored even while there is no adapter, so onViewCreated can apply it later.
        mList = list;
        if (mAdapter != null) {
            mAdapter.setList(mList);
        }
    }

    public void setRefreshDown() {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * 显示弹出框
     */
    public void showDialog(final BaseDesignerCheckResult checkResult) {
        // Codes -1, 4, 5 and 8 show a one-button dialog whose button dismisses it and calls
        // refreshPage. Codes 1 and 2 confirm the grab, 3 leads to scoring, 6 to unfreezing and 7
        // to the user's orders. For these two-button dialogs, cancel runs closeListener. Any other
        // code shows nothing.
        switch (checkResult.getStatusCode()) {
            case -1:
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "",
                        checkResult.message, getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                refreshPage();
                            }
                        }, false);
                break;
            case 1:
            case 2:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "",
                        checkResult.message, getString(R.string.yes),
                        getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // mItem is null when no row has been tapped yet; in that case
                                // confirming only closes the dialog.
                                if (mItem != null) {
                                    // snatchOrder takes no argument, so the bid id must be set on
                                    // the presenter first.
                                    mPresenter.setGrabBidId(mItem.getGrabCampaignBidId());
                                    mPresenter.snatchOrder();
                                }
                            }
                        }, closeListener, false);

                // Recolours the buttons of the dialog returned by DialogUtils.getDialog(),
                // positive in green and negative in black; this runs after the show call above.
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(context, R.color.medium_green));
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat
                                .getColor(context, R.color.color_text_black));
                break;
            case 3:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "",
                        checkResult.message, getString(R.string.go_scoring),
                        getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPresenter.getScore();
                            }
                        }, closeListener, false);
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(context, R.color.medium_green));
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(context, R.color.color_text_black));
                break;
            case 4:
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "",
                        checkResult.message, getString(R.string.come_on_next_time),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                refreshPage();
                            }
                        }, false);
                break;
            case 5:
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "", checkResult.message,
                    getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            refreshPage();
                        }
                    }, false);
                break;
            case 6:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "",
                        checkResult.message, getString(R.string.unfreeze_now),
                        getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPresenter.unFreeze();
                            }
                        }, closeListener, false);
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(context, R.color.medium_green));
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(context, R.color.color_text_black));
                break;
            case 7:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "",
                        checkResult.message, getString(R.string.receive_order_right_now),
                        getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPresenter.goToMyOrder();
                            }
                        }, closeListener, false);
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(context, R.color.medium_green));
                DialogUtils.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(context, R.color.color_text_black));
                break;
            case 8:
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "",
                        checkResult.message, getString(R.string.dialog_button_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                refreshPage();
                            }
                        }, false);
                break;
            default:
                break;
        }
    }

    /**
     * Cancel action shared by every two-button dialog; it only schedules refreshPage.
     */
    private final DialogInterface.OnClickListener closeListener
            = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
            refreshPage();
        }
    };

    /**
     * Stores the tapped item before the check, because the later confirm in showDialog reads mItem
     * rather than receiving the item.
     */
    private final OnSnatchOrderClickListener mListener = new OnSnatchOrderClickListener() {
        @Override
        public void onSnatchOrder(final GrabBidItem item) {
            mItem = item;
            if (mPresenter != null) {
                mPresenter.checkDesigner();
            }

        }
    };

    /**
     * Callback from a row's grab button to the fragment, carrying that row's item.
     */
    public interface OnSnatchOrderClickListener {
        void onSnatchOrder(GrabBidItem item);
    }
}
