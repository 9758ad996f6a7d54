/*
 * Builds the update popup from four constructor values, which onCreate writes into the
 * alert_up_app layout; the title puts a fixed text before version.
 */
package com.valmetia.cargo.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.valmetia.cargo.R;

/**
 * The new-version popup. The download button opens downloadUrl in a browser. force 1 means the
 * update is forced: no close button and the popup stays up.
 */
public class UpAppAlert extends CenterPopupView {
    private String downloadUrl, content, version;
    private int force;

    public UpAppAlert(Context context, String downloadUrl, String content, String version, int force) {
        super(context);
        this.downloadUrl = downloadUrl;
        this.content = content;
        this.version = version;
        this.force = force;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        Button tv_cancel = findViewById(R.id.tv_cancel);
        Button tv_confirm = findViewById(R.id.tv_confirm);
        tv_title.setText("发现新版本 " + version);
        tv_content.setText(content);
        // Only the value 1 hides the cancel button; 0 or any other number keeps it visible.
        if (force == 1) {
            tv_cancel.setVisibility(View.GONE);
        }
        tv_cancel.setOnClickListener(v -> dismiss());
        tv_confirm.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            // getContext() need not be an Activity, and starting an activity from a non-Activity
            // context without the new-task flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            // A forced popup stays open after the browser starts, so it is still showing when the
            // user comes back.
            if (force != 1) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // The layout needs the ids tv_title, tv_content, tv_cancel and tv_confirm; if one is
        // missing, findViewById returns null and the later calls in onCreate throw.
        return R.layout.alert_up_app;
    }
}
