/*
 * A static help page on how designers get orders. It shows HTML-formatted guidance text and two
 * buttons: one opens the bid center and the other opens the freeze and unfreeze page. The left
 * title-bar button closes the page.
 */
package com.evvalio.jiagallery.designer.ponits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.SnatchBidCenterActivity;

public class DesignerOrderRecommendActivity extends BaseActivity implements View.OnClickListener {
    @Override
    @NonNull
    public String getPageId() {
        // The page id is the same string shown as the title.
        return getString(R.string.how_get_designer_order);
    }

    public static Intent getStartIntent(Context context){
        return new Intent(context, DesignerOrderRecommendActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_designer_order_recomment);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title_bar);
        textView.setText(getString(R.string.how_get_designer_order));
        TextView escript = (TextView) findViewById(R.id.text_view_1);
        // Html.fromHtml renders the markup stored in the string resource into styled text.
        escript.setText(Html.fromHtml(getString(R.string.get_order_method_1)));
        findViewById(R.id.button_1).setOnClickListener(this);
        findViewById(R.id.button_2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three clickable views share this listener and are told apart by their id.
        switch (v.getId()){
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.button_1:
                v.getContext().startActivity(SnatchBidCenterActivity.getStartIntent(v.getContext()));
                break;
            case R.id.button_2:
                // The intent is built from this activity but started through the view's context.
                v.getContext().startActivity(FreezeActivity.getStartIntent(this));
                break;
        }
    }
}
