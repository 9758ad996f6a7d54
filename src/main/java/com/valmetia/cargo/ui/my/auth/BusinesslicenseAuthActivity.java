/*
 * Shows the business-licence authentication layout with the shared status-bar text styling, and
 * has no further behaviour, data or requests of its own.
 */
package com.valmetia.cargo.ui.my.auth;

import android.os.Bundle;

import com.valmetia.cargo.R;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

public class BusinesslicenseAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_auth_business); //营业执照认证页面
    }
}
