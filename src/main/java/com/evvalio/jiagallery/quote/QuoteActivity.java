/*
 * Runs the free quote flow in one container. onCreate reuses or adds the QuoteFillInFragment by
 * tag, gives it a fresh QuotePresenter with this activity as view, and asks for today's count.
 * When the presenter returns a quote, showQuoteInfo keeps it and hands it to the form.
 * showQuoteDetail swaps in a QuoteResultFragment on the back stack, and goToDetail or the back
 * button pops it to return to the form. getSubmitJson merges the form's parameters with user,
 * source and version data for the request.
 */
package com.evvalio.jiagallery.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.quote.DailyQuoteInfoResult;
import com.selsavex.android.data.entity.quote.PriceItem;
import com.selsavex.android.data.entity.quote.QuoteInfo;
import com.selsavex.android.data.entity.quote.QuotePriceResult;
import com.selsavex.android.domain.quote.ITotalInfoPresenter;
import com.selsavex.android.domain.quote.QuotePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.quote.fragment.QuoteFillInFragment;
import com.evvalio.jiagallery.quote.fragment.QuoteResultFragment;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.List;

/**
 * Free quote: the form (city, area, mobile) shows the total and items once computed; "detail"
 * switches to the result page (half package, main material, total) and back returns to the form.
 * Extras: title, and source_from_type and source_entity_id sent with the request.
 */
public class QuoteActivity extends BaseActivity implements QuotePresenter.IQuoteView, ITotalInfoPresenter.ITotalInfo,
        View.OnClickListener {

    private static final String EXTRA_TITLE = "title";
    /**
     * Tag used to find the form fragment again after the activity is recreated.
     */
    private static final String TAG_FILL_IN = "quote_fill_in";

    private QuotePresenter presenter;
    private QuoteFillInFragment fillInFragment;
    private QuoteInfo quoteInfo;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, QuoteActivity.class);
    }

    public static Intent getStartIntent(Context context, String title) {
        Intent intent = getStartIntent(context);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        // The simple class name, i.e. QuoteActivity.
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.free_quote) : title);
        findViewById(R.id.ibtn_left).setOnClickListener(this);

        presenter = new QuotePresenter();
        presenter.setView(this);
        fillInFragment = (QuoteFillInFragment) getSupportFragmentManager().findFragmentByTag(TAG_FILL_IN);
        if (fillInFragment == null) {
            fillInFragment = QuoteFillInFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.cases_quote_container, fillInFragment, TAG_FILL_IN).commit();
        }
        // Set on every create, including for a restored fragment, because the presenter is rebuilt
        // each time.
        fillInFragment.setQuotePresenter(presenter);
        presenter.getDailyCount();
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the presenter before the activity is destroyed.
        presenter.setView(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_left) {
            onBackPressed();
        }
    }

    @Override
    public String getSubmitJson() {
        // Starts from the form's own map. E.g. a signed-in user who opened the screen with
        // source_from_type 2 gets user_id, source_from_type and app_version added, but no
        // source_entity_id when that extra is absent.
        HashMap<String, Object> params = fillInFragment.getSubmitParams();
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        // -1 marks an absent extra, so a real value of -1 is never sent.
        int sourceType = getIntent().getIntExtra("source_from_type", -1);
        if (sourceType != -1) {
            params.put("source_from_type", sourceType);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("source_entity_id"))) {
            params.put("source_entity_id", getIntent().getStringExtra("source_entity_id"));
        }
        params.put("app_version", Util.getVersionName(this));
        return Util.objectToJson(params);
    }

    @Override
    public void setDailyInfo(DailyQuoteInfoResult result) {
        // The add committed in onCreate runs later, so a fast reply can arrive before the form is
        // attached; such a reply is dropped.
        if (fillInFragment.isAdded()) {
            fillInFragment.setDailyInfo(result);
        }
    }

    @Override
    public void showQuoteInfo(QuoteInfo info) {
        // Stored first so that hasSaved turns true once a quote has been computed.
        quoteInfo = info;
        track.trackUserAction("submit_baojia", null);
        fillInFragment.showQuoteInfo(info);
    }

    @Override
    public void showQuoteDetail(QuoteInfo info) {
        final QuoteResultFragment resultFragment = QuoteResultFragment.getInstance();
        // Added to the back stack, so the back button or goToDetail returns to the form instead of
        // closing the screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cases_quote_container, resultFragment)
                .addToBackStack(null)
                .commit();
        // Runs the replace now, so the result fragment exists before setPriceInfo is called on it.
        getSupportFragmentManager().executePendingTransactions();
        List<PriceItem> prices = info.getPriceList();
        String first = prices != null && prices.size() > 0 ? prices.get(0).getPrice() : "0";
        String second = prices != null && prices.size() > 1 ? prices.get(1).getPrice() : "0";
        // The area label reuses the form's area value; prices fall back to "0" when there are
        // fewer than two items.
        resultFragment.setPriceInfo(getString(R.string.input_area, fillInFragment.getSubmitParams().get("area")),
                first, second, info.getTotalPrice());
    }

    // Only the result page's detail link matters here: back to the form with its items.

    @Override
    public void goToDetail(String jumpUrl) {
        // popBackStack is asynchronous, so the form comes back once the fragment manager runs the
        // pop.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setPriceInfo(QuotePriceResult result) {
    }

    @Override
    public boolean hasSaved() {
        return quoteInfo != null;
    }

    @Override
    public void saveSuccess() {
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setBack() {
        // onBackPressed pops the result page when it is shown and otherwise leaves the screen.
        onBackPressed();
    }

    @Override
    public void dialPhone() {
    }

    @Override
    public void showFailedToast() {
    }
}
