/*
 * Invoice header screen that reuses the invoice history layout and shows its add_invoice_header
 * card, which opens InvoiceHaederAddActivity. msgMethod only passes messages to the base class,
 * and ir is created but sends no request here.
 */
package com.valmetia.cargo.ui.my.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.valmetia.cargo.R;
import com.valmetia.cargo.request.InvoiceRequest;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

/**
 * 发票抬头
 */
public class InvoiceHaederActivity extends BaseActivity {
    private CardView add_invoice_header;
    private InvoiceRequest ir;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        // The layout is shared with the history screen, where the add card is not made visible; it
        // is made visible here.
        setContentView(R.layout.activity_invoice_history);
        this.con = this;
        this.act = this;
        ir = new InvoiceRequest(con, hd);
        add_invoice_header = findViewById(R.id.add_invoice_header);
        add_invoice_header.setVisibility(View.VISIBLE);
        initView(null);
    }

    @Override
    public void initView(Object o) {
        super.initView(o);
        add_invoice_header.setOnClickListener(v -> {
            Intent intent = new Intent(con, InvoiceHaederAddActivity.class);
            startActivity(intent);
        });
    }
}
