/*
 * Shows the settings screen. onCreate reads the stored config into the agreement URLs and the
 * service phone, finds the six rows and calls initView. initView wires the rows to web pages and a
 * dial chooser, shows the installed version name and asks for confirmation before logging out.
 * Logging out clears the stored login and restarts MainActivity as a new task. msgMethod only
 * removes an "up_app" cache entry on message 200.
 */
package com.valmetia.cargo.ui.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.ConfigBean;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.ui.UiAuxiliary;
import com.valmetia.cargo.ui.WebActivity;
import com.valmetia.cargo.ui.parts.ConfigParts;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

/**
 * 说明：系统设置
 */
public class SetupActivity extends BaseActivity {

    private RelativeLayout r1, r2, r3, r4, r5, r6;
    /**
     * All four strings stay empty when no config is stored, so the pages and the dial list then
     * get empty values.
     */
    String url1 = "", url2 = "", url3 = "",kefu="";

    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            case 200:
                if (CacheGroup.cacheList.get("up_app") != null) {
                    CacheGroup.cacheList.remove("up_app");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_setup);
        con = this;
        act = this;
        ConfigBean cb=ConfigParts.getConfigParts(con);
        if(cb!=null){
            url1 = cb.getData().getUserUrl();
            url2 = cb.getData().getPrivateUrl();
            kefu = cb.getData().getServiceMobile();
            url3 = cb.getData().getSecurityUrl();
        }
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        r4 = findViewById(R.id.r4);
        r5 = findViewById(R.id.r5);
        r6 = findViewById(R.id.r6);

        // These assignments run last, so url2 ends up holding the contract URL instead of the
        // private URL set above.
        if (cb != null) {
            url1 = cb.getData().getUserUrl();
            url2 = cb.getData().getContractUrl();
        }
        initView(null);
    }

    @Override
    public void initView(Object object) {
        super.initView(object);
        r1.setOnClickListener(v -> {
        });
        r2.setOnClickListener(v -> {
            Intent mIntent = new Intent(con, WebActivity.class);
            mIntent.putExtra("title", "用户协议");
            mIntent.putExtra("url", url1);
            startActivity(mIntent);
            // 用户协议菜单名称和url
        });
        r3.setOnClickListener(v -> {
            Intent mIntent = new Intent(con, WebActivity.class);
            mIntent.putExtra("title", "咨询建议");
            mIntent.putExtra("url", "https://support.qq.com/product/YOUR_PRODUCT_ID");
            startActivity(mIntent);
        });
        r4.setOnClickListener(v -> {
        });
        // r5 opens the same url1 page as r2, only under the "关于我们" title.
        r5.setOnClickListener(v -> {
            Intent mIntent = new Intent(con, WebActivity.class);
            mIntent.putExtra("title", "关于我们");
            mIntent.putExtra("url", url1);
            startActivity(mIntent);
        });
        r6.setOnClickListener(v -> {
            // As on the my tab, labels and numbers are parallel arrays; which = 0 dials the
            // configured kefu number.
            String[] s = {"平台客服:" + kefu, "银行客服:02195528", "技术咨询:13000000000"};
            String[] s2 = {kefu, "02195528", "13000000000"};
            new XPopup.Builder(con)
                    .isDarkTheme(false)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择", s, (which, text) -> {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + s2[which]));
                        startActivity(intent);
                    })
                    .show();
        });
        String version = "";
        try {
            PackageManager manager = con.getPackageManager();
            PackageInfo info = manager.getPackageInfo(con.getPackageName(), 0);
            // versionName shows as "V" plus its value; if the package lookup fails, the label
            // reads "V1.0.0".
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "1.0.0";
        }
        TextView edition = findViewById(R.id.edition);
        edition.setText("V" + version);
        Button btn_login_out = findViewById(R.id.btn_login_out);
        btn_login_out.setOnClickListener((View v) -> {
            XPopup.Builder builder = new XPopup.Builder(act).isDestroyOnDismiss(true);
            builder.asConfirm("提示", "确定退出登录？",
                            "取消", "退出",
                            () -> {
                                UiAuxiliary.delLogin(con);
                                Intent mIntent = new Intent(con, MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK discards the current back
                                // stack, so after logout Back cannot return to the logged-in
                                // screens.
                                mIntent.setFlags(mIntent.FLAG_ACTIVITY_NEW_TASK | mIntent.FLAG_ACTIVITY_CLEAR_TASK);
                                con.startActivity(mIntent);
                            }, null,
                            false, R.layout.alert_ok_cancel)
                    .show();
        });
    }

    class model {
    }
}
