/*
 * Shows the signed-in user's saved quote inside a QuoteResultFragment. onCreate adds or reuses
 * that fragment and wires a QuoteDetailPresenter to an inner view, which supplies the user id and
 * maps the returned QuoteInfo onto the fragment. Only after that does it ask for the detail. The
 * activity itself also serves as ITotalInfo for the result page: it reports the quote as already
 * saved and ignores the price, save, dial and detail callbacks.
 */
package com.evvalio.jiagallery.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.quote.PriceItem;
import com.selsavex.android.data.entity.quote.QuoteInfo;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.data.entity.quote.QuotePriceResult;
import com.selsavex.android.domain.quote.IQuoteDetailPresenter;
import com.selsavex.android.domain.quote.ITotalInfoPresenter;
import com.selsavex.android.domain.quote.QuoteDetailPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.quote.fragment.QuoteResultFragment;

import java.util.List;

/**
 * My quote (user centre, once there is one): the user's last quote on the result page with half
 * package, main material and total.
 */
public class MyQuoteActivity extends BaseActivity implements ITotalInfoPresenter.ITotalInfo, View.OnClickListener {

    private QuoteResultFragment resultFragment;

    public static Intent getStartPageIntent(Context context) {
        return new Intent(context, MyQuoteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mine_my_quote);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        // After a recreation the fragment manager has already restored the fragment, so it is
        // looked up before a new one is added.
        resultFragment = (QuoteResultFragment) getSupportFragmentManager().findFragmentById(R.id.cases_quote_container);
        if (resultFragment == null) {
            resultFragment = QuoteResultFragment.getInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.cases_quote_container, resultFragment).commit();
        }
        // Runs the add now, so the fragment is attached before any presenter result calls
        // setPriceInfo on it.
        getSupportFragmentManager().executePendingTransactions();
        QuoteDetailPresenter presenter = new QuoteDetailPresenter();
        // An inner view, as its getUserId would clash with Context's.
        presenter.setView(new IQuoteDetailPresenter.IQuoteDetailView() {
            @Override
            public String getUserId() {
                return app.getUserId_2();
            }

            @Override
            public void showQuoteInfoResult(QuoteInfoResult result) {
                QuoteInfo info = result.getQuoteInfo();
                // A result without quote info leaves the page unchanged.
                if (info != null) {
                    List<PriceItem> prices = info.getPriceList();
                    // Only the first two price items are used, and a missing one shows as "0";
                    // e.g. a list with one item gives that item's price and "0". The area label is
                    // left empty on this screen.
                    String first = prices != null && prices.size() > 0 ? prices.get(0).getPrice() : "0";
                    String second = prices != null && prices.size() > 1 ? prices.get(1).getPrice() : "0";
                    resultFragment.setPriceInfo("", first, second, info.getTotalPrice());
                }
            }

            @Override
            public void back() {
                finish();
            }

            @Override
            public void showProgress() {
                MyQuoteActivity.this.showProgress();
            }

            @Override
            public void hideProgress() {
                MyQuoteActivity.this.hideProgress();
            }

            @Override
            public void showFailedToast() {
                MyQuoteActivity.this.showFailedToast();
            }
        });
        // Called after setView, so the presenter already has its view when results arrive.
        presenter.getQuoteDetailInfo();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "MyQuotePage";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_left) {
            finish();
        }
    }

    @Override
    public void setPriceInfo(QuotePriceResult result) {
    }

    @Override
    public boolean hasSaved() {
        // This screen treats the quote as already saved.
        return true;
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
        // Backing out of the result page closes the screen, since the result page is the only page
        // here.
        finish();
    }

    @Override
    public void dialPhone() {
    }

    /**
     * The itemized detail is only on the quote form.
     */
    @Override
    public void goToDetail(String jumpUrl) {
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.get_data_failed);
    }
}
