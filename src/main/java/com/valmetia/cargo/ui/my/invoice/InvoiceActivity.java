/*
 * Menu for invoice settings with three entries. r1 opens the invoice header editor, r2 opens
 * AddressActivity in address mode, and history opens the invoice history list.
 */
package com.valmetia.cargo.ui.my.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.my.AddressActivity;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

/**
 * 发票信息
 */
public class InvoiceActivity extends BaseActivity {
    private RelativeLayout r1,r2;
    private TextView history;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_invoice);
        this.con=this;
        this.act=this;
        r1=findViewById(R.id.r1);
        r2=findViewById(R.id.r2);
        history=findViewById(R.id.history);
        initView(null);
    }

    @Override
    public void initView(Object o) {
        super.initView(o);
        r1.setOnClickListener(view -> {
            Intent intent = new Intent(con,InvoiceHaederAddActivity.class);
            startActivity(intent);
        });
        r2.setOnClickListener(view -> {
            Intent intent = new Intent(con,AddressActivity.class);
            // InvoiceCreateActivity uses the same type 2 when it opens the address list, but only
            // this entry adds key true.
            intent.putExtra("type",2);
            intent.putExtra("key",true);
            startActivity(intent);
        });
        history.setOnClickListener(view -> {
            Intent intent = new Intent(con,InvoiceHistoryActivity.class);
            startActivity(intent);
        });
    }
}
