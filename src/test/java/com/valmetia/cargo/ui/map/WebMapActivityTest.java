/*
 * Starts the web map screen through Robolectric's full setup lifecycle and checks that its web_map
 * view is a MyWebView and is on screen.
 */
package com.valmetia.cargo.ui.map;

import static org.junit.Assert.assertTrue;

import com.valmetia.cargo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebMapActivityTest {
    @Test
    public void showsItsMapWebViewWhenStarted() {
        WebMapActivity a = Robolectric.buildActivity(WebMapActivity.class).setup().get();
        assertTrue(a.findViewById(R.id.web_map) instanceof MyWebView);
        assertTrue(a.findViewById(R.id.web_map).isShown());
    }
}
