package com.valmetia.cargo.util.titleutil;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Light status bar: white background with dark text and icons.
 */
public class StateStyleUtil {
    public static void stateTextColor(Activity act) {
        act.getWindow().setStatusBarColor(Color.WHITE);
        act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
