/*
 * Inflates the web_map layout and keeps its MyWebView in a field. No page is loaded and the view
 * is not configured here.
 */
package com.valmetia.cargo.ui.map;

import android.os.Bundle;

import com.valmetia.cargo.R;
import com.valmetia.cargo.util.view.BaseActivity;

public class WebMapActivity extends BaseActivity {
    private MyWebView web_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_map);
        web_map = findViewById(R.id.web_map);
    }
}
