package com.valmetia.cargo.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

/**
 * Shows the page at extra "url" under the title in extra "title". An empty url shows a blank
 * page.
 */
public class WebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setTitle(getIntent().getStringExtra("title"));
        WebView web = new WebView(this);
        // Links open inside this WebView, not in a browser.
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.equals("")) {
            web.loadUrl(url);
        }
    }
}
