/*
 * Lists orders in a recycler view. onCreate starts an order-list request. msgMethod handles
 * messages whose what is 200 by reading the reply JSON that is cached in CacheGroup.cacheList
 * under "order_findOrderList". When index is 0 it renders the list through initView; otherwise it
 * calls insInit. In both cases it removes the cache entry afterwards.
 */
package com.valmetia.cargo.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.OrderListBean;
import com.valmetia.cargo.request.OrderRequest;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;
import com.valmetia.cargo.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSourceActivity extends BaseActivity {


    private BaseRecyclerView brv;
    private OrderListBean olb;
    private OrderRequest or;

    private Gson gson = new Gson();
    /**
     * sum counts the records added by initView.
     */
    private int index = 0, sum = 0;

    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        if (msg.what == 200) {
            // Each branch removes the cache key once it has used it, so the same reply is never
            // handled twice by a later message.
            if (CacheGroup.cacheList.get("order_findOrderList") != null && index == 0) {
                Log.e("结果2", CacheGroup.cacheList.get("order_findOrderList"));
                olb = gson.fromJson(CacheGroup.cacheList.get("order_findOrderList"), OrderListBean.class);
                // A code other than 200 shows the server's msg for the first load, or a fixed
                // failure toast for later ones.
                if (olb.getCode() == 200) {
                    initView(null);
                } else {
                    Toast.makeText(con, olb.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("order_findOrderList");
            }
            if (CacheGroup.cacheList.get("order_findOrderList") != null && index != 0) {
                olb = gson.fromJson(CacheGroup.cacheList.get("order_findOrderList"), OrderListBean.class);
                if (olb.getCode() == 200) {
                    insInit();
                } else {
                    Toast.makeText(con, "加载失败", Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("order_findOrderList");
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_goods_source);
        con = this;


        brv = findViewById(R.id.brv);

        or = new OrderRequest(con, hd);
        or.orderList();
    }


    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // Each record is wrapped in a ManyBean with the order_item layout, which selects the row
        // type in the callback below.
        List list = new ArrayList<>();
        for (int i = 0; i < olb.getData().getRecords().size(); i++) {
            list.add(new ManyBean(olb.getData().getRecords().get(i), R.layout.order_item));
            sum++;
        }
        // The callback handles each order_item row, offsetting its top by the dp_10 dimension.
        // Tapping a row only logs the order id.
        brv.creates(con, list).setOnItemViewListener((position, data, v, TYPE) -> {
            if (TYPE == R.layout.order_item) {
                TextView totalFreight = findViewById(R.id.totalFreight);
                v.setTop(getResources().getDimensionPixelOffset(R.dimen.dp_10));
                OrderListBean.DataDTO.RecordsDTO osb = (OrderListBean.DataDTO.RecordsDTO) data;
                v.setOnClickListener(v1 -> Log.e("id", osb.getId() + ""));
            }
        });

    }

    public void insInit() {

    }


}
