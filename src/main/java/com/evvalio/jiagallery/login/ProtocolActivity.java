/*
 * Shows one of two bundled HTML documents in a WebView, chosen by the "isDesignerRule" intent
 * extra, with a title bar and a back button that closes the screen.
 */
package com.evvalio.jiagallery.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

@Instrumented
public class ProtocolActivity extends BaseActivity{

	private WebView webView;
	private boolean isDesignerRule = false;
    private TextView tvTitelBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set because both the loaded page and the title depend on it.
		isDesignerRule = getIntent().getBooleanExtra("isDesignerRule", false);
		setContentView(R.layout.user_protocol);
		webView = (WebView)findViewById(R.id.webView);
        tvTitelBar = (TextView) findViewById(R.id.title_bar);
		if(isDesignerRule) {
			WebviewInstrumentation.loadUrl(webView, "file:///android_asset/design_rule.html");
		}
		else {
			WebviewInstrumentation.loadUrl(webView, "file:///android_asset/agreement.html");
		}

        tvTitelBar.setText(getPageId());

        findViewById(R.id.ibtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}

    @Override
    public String getPageId() {
        // Serves as the page id and as the title text, picked by the same flag as the loaded page.
        return isDesignerRule ? "注册协议":"用户协议";
    }
}
