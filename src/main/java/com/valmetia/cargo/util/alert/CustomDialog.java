/*
 * Builds the whole view in code: a horizontal row holding a spinner and the text msg, with 20 dp
 * of padding and the same gap before the text.
 */
package com.valmetia.cargo.util.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog: a spinner and a message.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context con, String msg) {
        super(con);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 20 dp to pixels; at density 2.625 that is 52.5, which the cast cuts to 52.
        int pad = (int) (20 * con.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(con);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(con));
        TextView tv = new TextView(con);
        tv.setText(msg);
        tv.setPadding(pad, 0, 0, 0);
        box.addView(tv);
        setContentView(box);
    }
}
