/*
 * Shows a quote's result: a reminder banner, a prompt naming the house type, and half-package,
 * main-material and total prices. The host Activity is captured as the ITotalInfo callback in
 * onAttach, and views are bound in onViewCreated. setPriceInfo fills those views later, and clicks
 * on the two price rows ask the host to open the matching detail. onDetach clears the host and all
 * view references.
 */
package com.evvalio.jiagallery.quote.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.domain.quote.ITotalInfoPresenter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;

public class QuoteResultFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static holder so getInstance hands back the same object on every call in the process.
     */
    private static QuoteResultFragment fragment;

    /**
     * Host Activity cast in onAttach; onClick calls goToDetail on it, so it is only set between
     * onAttach and onDetach.
     */
    private ITotalInfoPresenter.ITotalInfo view;

    private TextView promptText;
    private TextView banBaoPriceText;
    private TextView zhuCaiPriceText;
    private TextView totalPriceText;

    public static QuoteResultFragment getInstance() {
        if (fragment == null) {
            fragment = new QuoteResultFragment();
            // Retaining the instance keeps this fragment object across configuration changes
            // instead of recreating it, which fits the single static instance.
            fragment.setRetainInstance(true);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement ITotalInfo; any other Context causes a ClassCastException
            // here.
            view = (ITotalInfoPresenter.ITotalInfo) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement IFillInQuoteView");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        view = null;
        // Nulling the TextViews makes setPriceInfo skip every update once detached, since each
        // write is null-guarded.
        promptText = banBaoPriceText = zhuCaiPriceText = totalPriceText = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quote_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parameter, not the field of the same name, is the inflated root passed on here.
        initViews(view);
    }

    private void initViews(View rootView) {
        //温馨提示
        rootView.findViewById(R.id.reminder_layout).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_f5_ff));
        //隐藏温馨提示图标
        rootView.findViewById(R.id.reminder_icon).setVisibility(View.GONE);
        TextView reminderText = (TextView) rootView.findViewById(R.id.reminder_text);
        reminderText.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_light_gray));
        reminderText.setText(R.string.quote_result_prompt);
        reminderText.setGravity(Gravity.CENTER);
        //概算
        promptText = (TextView) rootView.findViewById(R.id.prompt_text);
        View totalView1 = rootView.findViewById(R.id.total_1);
        totalView1.setOnClickListener(this);
        ((TextView) totalView1.findViewById(R.id.item_txt_name)).setText(getString(R.string.total_half));
        ((TextView) totalView1.findViewById(R.id.item_txt_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Each row's content TextView receives that row's price in setPriceInfo.
        banBaoPriceText = (TextView) totalView1.findViewById(R.id.item_txt_content);
        View totalView2 = rootView.findViewById(R.id.total_2);
        totalView2.setOnClickListener(this);
        ((TextView) totalView2.findViewById(R.id.item_txt_name)).setText(getString(R.string.total_material));
        ((TextView) totalView2.findViewById(R.id.item_txt_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        zhuCaiPriceText = (TextView) totalView2.findViewById(R.id.item_txt_content);
        totalPriceText = (TextView) rootView.findViewById(R.id.total_price);
    }

    /**
     * Each view is null-checked, so a call before onViewCreated or after onDetach drops that value
     * rather than failing.
     */
    public void setPriceInfo(String houseType, String banBaoPrice, String zhuCaiPrice, String totalPrice) {
        if (promptText != null)
            promptText.setText(Html.fromHtml(getString(R.string.quote_estimation, houseType)));
        if (banBaoPriceText != null)
            banBaoPriceText.setText(getString(R.string.price_format, banBaoPrice));
        if (zhuCaiPriceText != null)
            zhuCaiPriceText.setText(getString(R.string.price_format, zhuCaiPrice));
        if (totalPriceText != null)
            totalPriceText.setText(getString(R.string.price_format, totalPrice));
    }

    @Override
    public void onClick(View v) {
        // Only the two price rows register this listener; each passes its own detail title to the
        // host.
        switch (v.getId()) {
            case R.id.total_1:
                view.goToDetail(getString(R.string.half_cover_detail));
                break;
            case R.id.total_2:
                view.goToDetail(getString(R.string.primary_material_detail));
                break;
            default:
                break;
        }
    }

}
