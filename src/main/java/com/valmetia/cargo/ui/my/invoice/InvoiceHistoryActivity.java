/*
 * Shows the user's invoice application history as a list. onCreate requests page 1 with 10 entries
 * per page, and msgMethod parses the cached invoice_findPage JSON into ilb and calls initView when
 * the body code is 200. initView turns each record into a row, first rewriting its apply time in
 * place without seconds, and adds a placeholder row when the page is empty. The row binder shows
 * the first order's number and a status image, and it makes rows with status 107002 open
 * InvoiceDetailsActivity with the record passed as JSON.
 */
package com.valmetia.cargo.ui.my.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.InvoiceListBean;
import com.valmetia.cargo.request.InvoiceRequest;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;
import com.valmetia.cargo.util.view.BaseRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InvoiceHistoryActivity extends BaseActivity {

    private BaseRecyclerView brv;
    private Gson gson = new Gson();
    private InvoiceRequest ir;
    /**
     * Latest parsed page; initView reads it directly, so initView may only run after a successful
     * parse.
     */
    private InvoiceListBean ilb;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        if (m.what == 200) {
            if (CacheGroup.cacheList.get("invoice_findPage") != null) {
                ilb = gson.fromJson(CacheGroup.cacheList.get("invoice_findPage"), InvoiceListBean.class);
                if (ilb.getCode() == 200) {
                    initView(null);
                } else {
                    Toast.makeText(con, ilb.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("invoice_findPage");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_invoice_history);
        con = this;
        setTitle("开票历史");

        brv = findViewById(R.id.brv);

        ir = new InvoiceRequest(con, hd);
        // Page 1, 10 records per page.
        ir.invoiceFindPage(1, 10);


    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        List<ManyBean> list = new ArrayList<>();
        for (InvoiceListBean.DataDTO.RecordsDTO records : ilb.getData().getRecords()) {
            // Overwrites the record's own field, e.g. pattern yyyy-MM-dd HH:mm:ss becomes
            // yyyy-MM-dd HH:mm; a value that does not parse becomes an empty string. Because of
            // the overwrite, each parsed page is laid out once.
            records.setApplyTime(formatChange(records.getApplyTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            list.add(new ManyBean(records, R.layout.item_invoice_history));
        }

        if (list.size()==0){
            // The placeholder uses the empty Model and item_null_list; the binder below only
            // touches item_invoice_history rows, so it shows the layout as is.
            list.add(new ManyBean(new Model(),R.layout.item_null_list));
        }

        brv.creates(con, list).setOnItemViewListener((position, o, v, layout) -> {
            if (layout == R.layout.item_invoice_history) {
                TextView orderNum = v.findViewById(R.id.orderNum);
                InvoiceListBean.DataDTO.RecordsDTO recordsDTO = (InvoiceListBean.DataDTO.RecordsDTO) o;
                // The record must hold at least one order, since only the first one's number is
                // shown.
                orderNum.setText(recordsDTO.getOrderList().get(0).getOrderNum());
                ImageView state_img = v.findViewById(R.id.state_img);
                // A reused row first drops the image and listener of the record it showed before.
                state_img.setImageDrawable(null);
                v.setOnClickListener(null);
                // Status 107001 only sets its image; 107002 sets another image and makes the row
                // clickable; any other value leaves the row without image or listener after the
                // reset above.
                if (recordsDTO.getMakeStatus() == 107001) {
                    state_img.setImageResource(R.mipmap.invoicing_state);
                } else if (recordsDTO.getMakeStatus() == 107002) {
                    state_img.setImageResource(R.mipmap.invoicing);

                    v.setOnClickListener(v1 -> {
                        Intent intent = new Intent(con, InvoiceDetailsActivity.class);
                        // The record is serialized with the same Gson and handed over under the
                        // "record" extra.
                        intent.putExtra("record", gson.toJson(o));
                        startActivity(intent);
                    });
                }
            }
        });
    }

    /**
     * Reformats a time string from one SimpleDateFormat pattern to another, building both
     * formatters on each call; a ParseException is printed and yields an empty string.
     */
    public static String formatChange(String time, String oldTimeFormat, String newTimeFormat) {
        SimpleDateFormat oldDate = new SimpleDateFormat(oldTimeFormat);
        SimpleDateFormat newDate = new SimpleDateFormat(newTimeFormat);
        try {
            return newDate.format(oldDate.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Empty item type, used only as the placeholder row's data.
     */
    class Model{

    }
}
