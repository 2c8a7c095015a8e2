/*
 * Inflates a horizontal two-button bar into this layout and sends both buttons' clicks through one
 * onClick. That method matches the tapped view against the two fields and calls onBidClick or
 * onQuoteClick on the single listener. The listener can be set at any time after construction;
 * taps made while it is null are ignored.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

/**
 * Bottom bar of the diary player with two buttons: a free quote and a design bid (whose label the
 * screen sets). Taps go to the BottomViewListener.
 */
public class BottomView extends LinearLayout implements View.OnClickListener {

    private TextView quoteButton;
    private TextView bidButton;
    private BottomViewListener listener;

    public interface BottomViewListener {
        void onBidClick();

        void onQuoteClick();
    }

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // With attachToRoot true, the inflated children become children of this LinearLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ui_bottom_view, this, true);
        quoteButton = (TextView) findViewById(R.id.ui_bottom_quote);
        bidButton = (TextView) findViewById(R.id.ui_bottom_bid);
        quoteButton.setOnClickListener(this);
        bidButton.setOnClickListener(this);
    }

    public void setListener(BottomViewListener listener) {
        this.listener = listener;
    }

    public void setBidButtonText(int resId) {
        bidButton.setText(resId);
    }

    /**
     * Returns whatever label is showing now, so a caller can check which label setBidButtonText
     * last applied.
     */
    public CharSequence getBidButtonText() {
        return bidButton.getText();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == bidButton) {
            listener.onBidClick();
        } else if (v == quoteButton) {
            listener.onQuoteClick();
        }
    }
}
