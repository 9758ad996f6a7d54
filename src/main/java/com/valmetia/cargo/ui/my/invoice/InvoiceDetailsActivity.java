/*
 * Shows one invoice record passed as JSON in the "record" extra. GetObjectName.fillViews runs
 * twice on the invoice_details ViewGroup: first with the invoice record, then with the first entry
 * of its order list. Fields from both objects fill the same layout.
 */
package com.valmetia.cargo.ui.my.invoice;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.InvoiceListBean;
import com.valmetia.cargo.util.bean.GetObjectName;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

/**
 * 发票详情
 */
public class InvoiceDetailsActivity extends BaseActivity {
    private InvoiceListBean.DataDTO.RecordsDTO idr;
    private Gson gson = new Gson();
    private String record;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.invoice_details);
        this.con=this;
        Bundle bundle = getIntent().getExtras();
        record = bundle.getString("record");
        this.idr = gson.fromJson(record, InvoiceListBean.DataDTO.RecordsDTO.class);
        initView(null);
    }

    @Override
    public void initView(Object o) {
        super.initView(o);
        // Logs the parsed record again as JSON, so it can be compared with the raw extra.
        Log.e("idr",new Gson().toJson(idr));
        ViewGroup viewGroup = findViewById(R.id.invoice_details);
        //填充发票信息
        GetObjectName.fillViews(viewGroup,idr,con);
        // Only the first order is shown, and the record's order list must hold at least one entry.
        GetObjectName.fillViews(viewGroup,idr.getOrderList().get(0),con);
    }
}
