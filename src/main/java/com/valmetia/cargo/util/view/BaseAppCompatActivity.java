package com.valmetia.cargo.util.view;

/**
 * The screens that need AppCompatActivity; BaseActivity already is one.
 */
public class BaseAppCompatActivity extends BaseActivity {
}
