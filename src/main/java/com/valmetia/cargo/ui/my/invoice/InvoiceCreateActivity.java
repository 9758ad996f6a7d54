/*
 * Builds and submits an invoice request for orders passed in from another screen. The "list" extra
 * is a JSON map whose values are waybill records in JSON; each value becomes an order row and adds
 * its order id to list_wid. The list begins with a header row and an address row, and binding them
 * captures their TextViews. The header comes from invoiceHeader, sent on create and on each
 * resume, and arrives under the "invoice_title_findShipperInvoiceTitle" cache key. The address
 * arrives as an AddressEvent on EventBus. Submit packs addressId, invoiceTitleId and list_wid into
 * iib for invoiceSave, and a successful save replaces this screen with the invoice history.
 */
package com.valmetia.cargo.ui.my.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.AddressListBean;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.InvoiceHeaderBean;
import com.valmetia.cargo.bean.WaybillListBean;
import com.valmetia.cargo.event.AddressEvent;
import com.valmetia.cargo.request.InvoiceRequest;
import com.valmetia.cargo.request.bean.InvoiceInputBean;
import com.valmetia.cargo.ui.my.AddressActivity;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;
import com.valmetia.cargo.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 申请发票
 */
public class InvoiceCreateActivity extends BaseActivity {
    private BaseRecyclerView brv;
    private TextView company_name;
    private TextView company_no;
    private TextView address_value;
    private TextView addressee;
    private TextView phone;
    private InvoiceRequest ir;
    private InvoiceInputBean iib = new InvoiceInputBean();
    /**
     * Stays 0 until an address event arrives, and invoiceTitleId stays 0 until a header with data
     * is bound; submit sends whatever is held, including 0.
     */
    private int addressId = 0;
    private int invoiceTitleId = 0;
    private InvoiceHeaderBean ihb = new InvoiceHeaderBean();
    private Gson gson = new Gson();
    private Button submit;
    private Map<Integer, String> submit_map = new HashMap<>();
    private String str = "";
    /**
     * Order ids in the map's iteration order, filled once in initView.
     */
    private List<Integer> list_wid = new ArrayList<>();
    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            case 200:
                if (CacheGroup.cacheList.get("invoice_title_findShipperInvoiceTitle") != null) {
                    ihb = gson.fromJson(CacheGroup.cacheList.get("invoice_title_findShipperInvoiceTitle"), InvoiceHeaderBean.class);
                    if (ihb.getCode() == 200) {
                        // The header row's views exist once it is bound, and binding it fills
                        // them through updateHeader, so the row is bound again.
                        brv.getAdapter().notifyItemChanged(0);
                    } else {
                        Toast.makeText(con, StringUtil.isNull(ihb.getMsg(), "出现错误"),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("invoice_title_findShipperInvoiceTitle");
                }
                if(CacheGroup.cacheList.get("invoice_save")!=null){
                    BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("invoice_save"),BaseBean.class);
                    if(bean.getCode() == 200){
                        Toast.makeText(con, "发票申请成功",Toast.LENGTH_LONG).show();
                        // finish comes before startActivity, so going back from the history screen
                        // skips this finished form.
                        finish();
                        startActivity(new Intent(con,InvoiceHistoryActivity.class));
                    }else{
                        Toast.makeText(con, StringUtil.isNull(bean.getMsg(), "出现错误"),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("invoice_save");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.invoice_create);
        this.con = this;
        // Registered so addressResult receives the AddressEvent.
        EventBus.getDefault().register(this);
        brv = findViewById(R.id.brv);
        submit = findViewById(R.id.submit);
        ir = new InvoiceRequest(con, hd);
        ir.invoiceHeader();
        Bundle bundle = getIntent().getExtras();
        str = bundle.getString("list");
        // The values must be JSON strings, because initView passes each one to fromJson(String,
        // ...). The keys are only iterated, never read.
        submit_map = gson.fromJson(str,HashMap.class);
        Log.e("-map-",submit_map.toString());
        initView(null);
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread. It fills the address
     * row's TextViews, captured in invoice_address, and keeps the record id for submit.
     */
    @Subscribe
    public void addressResult(AddressEvent event) {
        Log.e("返回结果", event.getMessage() + "--");
        AddressListBean.DataDTO.RecordsDTO record = gson.fromJson(event.getMessage(), AddressListBean.DataDTO.RecordsDTO.class);
        // Province, city, area and detail are joined with no separator.
        address_value.setText(record.getProvinceName() + record.getCityName() + record.getAreaName() + record.getAddressDetail());
        addressee.setText(record.getContactPerson());
        phone.setText(record.getContactNumber());
        addressId = record.getId();
    }

    /**
     * Empty placeholder data for the two fixed rows; their layout id alone decides how each is
     * bound.
     */
    class Model {

    }

    @Override
    public void initView(Object o) {
        super.initView(o);
        submit.setOnClickListener(view -> {
            iib.setAddressId(addressId);
            iib.setInvoiceTitleId(invoiceTitleId);
            iib.setOrderId(list_wid);
            iib.setNature(1);
            iib.setRemark("货主端申请");
            ir.invoiceSave(iib);
        });
        List<ManyBean> manyBeans = new ArrayList<>();
        // The header row must stay first, because a header reply refreshes position 0.
        manyBeans.add(new ManyBean(new Model(),R.layout.invoice_company));
        manyBeans.add(new ManyBean(new Model(),R.layout.invoice_address));
        for (Map.Entry<Integer, String> entry : submit_map.entrySet()) {
            Log.e("me to",gson.toJson(entry.getValue()));
            WaybillListBean.DataDTO.ListDTO listDTO = gson.fromJson(entry.getValue(), WaybillListBean.DataDTO.ListDTO.class);
            // Order ids arrive as strings and are parsed with Integer.valueOf.
            list_wid.add(Integer.valueOf(listDTO.getOrderId()));
            manyBeans.add(new ManyBean(listDTO, R.layout.item_invoice));
        }
        // Called for each bound row and dispatched by layout id; rebinding a row calls its method
        // again and captures its views again.
        brv.creates(con, manyBeans).setOnItemViewListener((position, data, v, layoutId) -> {
            switch (layoutId) {
                case R.layout.item_invoice:
                    item_invoice();
                    break;
                case R.layout.invoice_company:
                    invoice_company(v);
                    break;
                case R.layout.invoice_address:
                    invoice_address(v);
                    break;
            }
        });
    }

    /**
     * Order rows need nothing beyond what the adapter binds.
     */
    public void item_invoice() {
    }

    public void invoice_company(View view) {
        company_name= view.findViewById(R.id.company_name);
        company_no=view.findViewById(R.id.company_no);
        // Before the header reply, ihb has no data and nothing is filled; the rebind at position 0
        // fills it later.
        updateHeader();
        view.setOnClickListener(view1 -> {
            startActivity(new Intent(con,InvoiceHaederAddActivity.class));
        });
    }

    public void invoice_address(View view) {
        address_value=view.findViewById(R.id.address_value);
        addressee=view.findViewById(R.id.addressee);
        phone=view.findViewById(R.id.phone);
        view.setOnClickListener(view1 -> {
            Intent intent = new Intent(con, AddressActivity.class);
            // Same type 2 as the address entry in InvoiceActivity, without the key extra.
            intent.putExtra("type", 2);
            startActivity(intent);
        });
    }

    /**
     * Besides the two text fields, it sets invoiceTitleId, so submit uses the id from the most
     * recent header bind.
     */
    public void updateHeader() {
        if (ihb.getData() != null) {
            company_no.setText(StringUtil.isNull(ihb.getData().getTaxNo(), ""));
            company_name.setText(StringUtil.isNull(ihb.getData().getTitle(), ""));
            invoiceTitleId = ihb.getData().getId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the header again on return, for example after it was edited from the header row.
        ir.invoiceHeader();
    }
}
