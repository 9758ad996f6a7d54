/*
 * Shows a paged, pull-to-refresh list of orders grouped under month headers, and lets completed
 * orders be picked for an invoice request. Pulling down or loading more calls
 * WaybillRequest.orderList. msgMethod then reads the JSON reply from CacheGroup.cacheList, parses
 * it into olb and passes it to initData for page 1 or addData for later pages; both build ManyBean
 * rows for BaseRecyclerView. Row buttons open details, or, after confirmation, revoke or delete an
 * order through OrderRequest, and a successful reply starts another refresh. Paging, month
 * grouping and invoice selection live in fields that the refresh listener resets together.
 */
package com.valmetia.cargo.ui.home.typelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.WaybillListBean;
import com.valmetia.cargo.request.OrderRequest;
import com.valmetia.cargo.request.WaybillRequest;
import com.valmetia.cargo.ui.home.OrderDetailsActivity;
import com.valmetia.cargo.ui.home.OrderDetailsAllActivity;
import com.valmetia.cargo.ui.my.invoice.InvoiceCreateActivity;
import com.valmetia.cargo.ui.parts.TypeParts;
import com.valmetia.cargo.util.ToastUtil;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.time.Timer;
import com.valmetia.cargo.util.view.BaseFragment;
import com.valmetia.cargo.util.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderList1Fragment extends BaseFragment {

    /**
     * Status filter passed to orderList and appended to the cache key "waybill_listV2". It is 0
     * here and only set at its declaration, so the check in onCreateView always makes the invoice
     * button visible.
     */
    private int type = 0;

    private LinearLayout select_type;
    private BaseRecyclerView order_brv;
    private Gson gson = new Gson();
    private Button submit,submit_invoicing;
    /**
     * Last parsed list reply. initData and addData read it, so msgMethod must assign it before
     * calling either one.
     */
    private WaybillListBean olb;
    private SmartRefreshLayout sr;
    /**
     * One selection flag per adapter position, grown on demand by the checkbox handler. A refresh
     * clears it together with submit_map and num.
     */
    private List<Boolean> keys = new ArrayList<>();
    //选择的map
    private Map<Integer,String> submit_map=new HashMap<>();
    /**
     * Page number of the last request. A value of 1 makes the next reply replace the list;
     * anything higher appends to it.
     */
    private int index = 1;
    /**
     * Number of rows currently selected, shown in the submit button label.
     */
    private int num = 0;
    /**
     * Set to false once a later page comes back with fewer than 10 rows; load-more then stops
     * sending requests.
     */
    private boolean dataKey = true;
    private WaybillRequest wr;
    private OrderRequest or;
    /**
     * Month ("yyyy-MM") of the last row added. It is kept across pages so that a page continuing
     * the same month adds no second header.
     */
    private String lastMonth = "";

    /**
     * Counts empty placeholders shown; a refresh resets it, so the placeholder appears at most once
     * per list.
     */
    int placeholderCount = 0;



    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        // The base class sees the message first; only what 200 and 13 are handled here. Under 200
        // the three cache entries are checked independently, so one message can process a list
        // reply, a revoke reply and a delete reply together.
        switch (m.what) {
            case 200:
                //---载入成功---
                sr.finishRefresh();
                // Both spinners are stopped on every 200 message, whether or not a list reply is
                // waiting.
                sr.finishLoadMore();
                if (CacheGroup.cacheList.get("waybill_listV2" + type) != null) {
                    Log.e("-list-", CacheGroup.cacheList.get("waybill_listV2" + type));
                    olb = gson.fromJson(CacheGroup.cacheList.get("waybill_listV2" + type), WaybillListBean.class);
                    if (olb.getCode() == 200) {
                        if(index==1){
                            initData();
                        }else{
                            addData();
                        }
                    }else{
                        ToastUtil.show(con,"加载失败");
                        // Undoes the increment made by the load-more listener, so the failed page
                        // is asked for again. Example: index 3 fails and drops to 2, and the next
                        // pull-up requests 3 again.
                        if (index > 1) index--;
                    }

                    // Removing the entry keeps a later 200 message from parsing the same reply a
                    // second time.
                    CacheGroup.cacheList.remove("waybill_listV2" + type);
                }
                //接口请求
                if (CacheGroup.cacheList.get("order_orderRevoke") != null) {
                    BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("order_orderRevoke"), BaseBean.class);
                    if (bean.getCode() == 200) {
                        ToastUtil.show(con, "撤销成功");
                        // Success reloads from page 1, so the revoked order is shown again with
                        // the server's current data.
                        sr.autoRefresh();
                    } else {
                        ToastUtil.show(con, bean.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderRevoke");
                }
                if (CacheGroup.cacheList.get("order_orderDel") != null) {
                    BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("order_orderDel"), BaseBean.class);
                    if (bean.getCode() == 200) {
                        ToastUtil.show(con, "删除成功");
                        // Success reloads from page 1, which also clears any selections made on
                        // the old rows.
                        sr.autoRefresh();
                    } else {
                        ToastUtil.show(con, bean.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderDel");
                }
                break;
            case 13:
                // Picks one of two toast labels depending on whether obj equals the string "1";
                // obj must be non-null for this call.
                if (m.obj.equals("1")) {
                    ToastUtil.show(con, "派单");
                } else {
                    ToastUtil.show(con, "抢单");
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_order_list, container, false);
        // con is set before the request helpers are built because both take it, along with the
        // handler hd.
        con = getContext();
        act = getActivity();
        Log.e("type", "-" + type + "-");
        wr = new WaybillRequest(con, hd);
        or = new OrderRequest(con, hd);
        order_brv = root.findViewById(R.id.order_brv);
        submit = root.findViewById(R.id.submit);
        // submit_invoicing is the same Button as submit, so the count label set by selections
        // appears on the button that opens the invoice screen.
        submit_invoicing = submit;
        submit.setOnClickListener(v -> {
            //跳转到开票
            if (submit_map.size() > 0) {
                Intent intent = new Intent(con, InvoiceCreateActivity.class);
                // The whole selection map (position to row JSON) travels as one JSON string in the
                // "list" extra.
                intent.putExtra("list", gson.toJson(submit_map));
                startActivity(intent);
            } else {
                Toast.makeText(con, "请先选择需要开票的订单", Toast.LENGTH_LONG).show();
            }
        });
        // Only list types 0 and 102005 make the button visible; any other type keeps the
        // visibility the layout declares.
        if (type==0||type==102005){
            submit.setVisibility(View.VISIBLE);
        }

        // The refresh listeners are attached before initView installs the adapter. The autoRefresh
        // call at the end of initRefreshLoad starts the first load.
        initRefreshLoad();
        initView(null);
        return root;
    }


    @Override
    public void initView(Object other) {
        super.initView(other);

        List<ManyBean> orders = new ArrayList<>();
        // Installs an empty row list and a binder that runs for each row shown. Only order_item
        // rows are wired, so month headers and the empty placeholder keep their layouts as they
        // are.
        order_brv.creates(con, orders).setOnItemViewListener((position, data, v, layout) -> {
            switch (layout) {
                case R.layout.order_item:
                    WaybillListBean.DataDTO.ListDTO order = (WaybillListBean.DataDTO.ListDTO) data;
                    Button btn = v.findViewById(R.id.btn);
                    ImageView state_img = v.findViewById(R.id.state_img);
                    ImageButton xuan = v.findViewById(R.id.xuan);
                    v.setOnClickListener(c -> {
                        // A tap on the row opens the full order screen by order id; the button
                        // below uses the waybill id instead.
                        Intent intent = new Intent(con, OrderDetailsAllActivity.class);
                        intent.putExtra("id", order.getOrderId());
                        startActivity(intent);
                    });
                    // Selection is offered only for status 102005. Among those rows, makeStatus
                    // 107002 also hides the checkbox, while 107001 and 107003 keep it and only add
                    // a marker image.
                    if (order.getStatus() != 102005) {
                        //未完成的订单隐藏选择框
                        xuan.setVisibility(View.GONE);
                    } else {
                        //按开票状态显示标记
                        if (order.getMakeStatus()==107001){
                            state_img.setVisibility(View.VISIBLE);
                            state_img.setImageResource(R.mipmap.invoicing_state);
                        }
                        else if (order.getMakeStatus()==107002){
                            xuan.setVisibility(View.GONE);
                            state_img.setVisibility(View.VISIBLE);
                            state_img.setImageResource(R.mipmap.invoicing);
                        }
                        //不开票
                        else if (order.getMakeStatus()==107003){
                            state_img.setVisibility(View.VISIBLE);
                            state_img.setImageResource(R.mipmap.invoicing_no);
                        }
                    }
                    xuan.setOnClickListener(v1 -> {
                        //已完成的订单才能选择开票
                        if (order.getStatus() == 102005) {
                            while (keys.size() <= position) keys.add(false);
                            if (keys.get(position)) {
                                xuan.setImageResource(R.mipmap.no_xuan);
                                keys.set(position, false);
                                // num follows the flags. The label shows the count in brackets,
                                // for example "(2)", and drops it once num reaches 0.
                                num--;
                                if (num > 0) {
                                    submit_invoicing.setText("提交开票申请" + "(" + num + ")");
                                } else {
                                    submit_invoicing.setText("提交开票申请");
                                }
                                // Keys are adapter positions, and those positions count month
                                // header rows too.
                                submit_map.remove(position);
                            } else {
                                xuan.setImageResource(R.mipmap.xuan);
                                keys.set(position, true);
                                num++;
                                if (num > 0) {
                                    submit_invoicing.setText("提交开票申请" + "(" + num + ")");
                                } else {
                                    submit_invoicing.setText("提交开票申请");
                                }
                                // Each picked row is stored as Gson JSON of its bean, which the
                                // submit button later sends on as a whole.
                                submit_map.put(position, gson.toJson(data));
                            }
                        } else {
                            Toast.makeText(con, "订单尚未完成无法开票", Toast.LENGTH_LONG).show();
                        }
                    });

                    // Places the row's top edge at the dp_10 dimension converted to pixels.
                    v.setTop(getResources().getDimensionPixelOffset(R.dimen.dp_10));
                    // Button label by status: above 102002 it reads as a waybill view, 102001
                    // reads as delete, and 102002 keeps the layout's own text.
                    if (order.getStatus()>102002){
                        btn.setText("查看运单");
                    }
                    //删除
                    if (order.getStatus()==102001){
                        btn.setText("删除");
                    }
                    btn.setOnClickListener(v1 -> {
                        // The click branches use the same thresholds: above 102002 opens the
                        // waybill, exactly 102002 asks to revoke, and anything lower, including
                        // 102001, asks to delete.
                        if(order.getStatus()>102002){
                            Log.e("查看","查看");
                            //查看
                            Intent intent = new Intent(con, OrderDetailsActivity.class);
                            intent.putExtra("id", order.getWaybillId());
                            startActivity(intent);
                        }else if(order.getStatus()==102002){
                            new XPopup.Builder(getActivity())
                                    .isDestroyOnDismiss(true)
                                    .asConfirm("请确认", "是否撤销此订单？",
                                            "取消", "确认",
                                            () -> {
                                                // Runs only on confirm. msgMethod handles the reply
                                                // under the key "order_orderRevoke".
                                                or.orderRevoke(order.getOrderId());
                                            }, null, false, R.layout.alert_ok_cancel)
                                    .show();
                        }else{
                            new XPopup.Builder(getActivity())
                                    .isDestroyOnDismiss(true)
                                    .asConfirm("请确认", "是否删除此订单？",
                                            "取消", "确认",
                                            () -> {
                                                Log.e("删除", "删除");
                                                // Runs only on confirm. msgMethod handles the reply
                                                // under the key "order_orderDel".
                                                or.orderDelete(order.getOrderId());
                                            }, null, false, R.layout.alert_ok_cancel)
                                    .show();
                        }
                    });
            }
        });

    }


    public void initData() {
        // A refresh replaces the rows shown.
        initView(null);
        List<ManyBean> orders = new ArrayList<>();

        // Adds an order_time header whenever a row's month differs from the previous row's.
        // Example: rows from months A, A, B yield header A, row, row, header B, row.
        for (int i = 0; i < olb.getData().getList().size(); i++) {
            //按月分组显示
            String date = Timer.formatChange(olb.getData().getList().get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM");
            if (!date.equals(lastMonth)) {
                lastMonth = date;
                orders.add(new ManyBean(new time(lastMonth), R.layout.order_time));
            }

            // Blanking the freight changes the bean itself, and that bean is what the adapter
            // receives.
            if (TypeParts.isEntrust(con)) {
                //委托方不显示运费
                olb.getData().getList().get(i).setTotalFreight("");
            }
            orders.add(new ManyBean(olb.getData().getList().get(i), R.layout.order_item));
        }
        // An empty first page gets a single item_null row. dataKey is not touched on page 1, so it
        // stays true as the refresh set it.
        if (orders.size() == 0 && placeholderCount == 0) {
            placeholderCount++;
            orders.add(new ManyBean(new time(""), R.layout.item_null));
        }
        order_brv.adds(orders);
    }

    /**
     * Appends a later page, continuing the month grouping from lastMonth.
     */
    public void addData() {
        // A page shorter than the 10 asked for is the last one.
        dataKey = olb.getData().getList().size() == 10;
        // Example: a page of 7 rows sets dataKey to false, and the next pull-up shows a toast
        // instead of sending a request.
        List<ManyBean> orders = new ArrayList<>();
        for (WaybillListBean.DataDTO.ListDTO lst : olb.getData().getList()) {
            //按月分组显示
            String date = Timer.formatChange(lst.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM");
            // lastMonth is not reset here. A page that starts in the same month as the previous
            // page's last row therefore adds no header.
            if (!date.equals(lastMonth)) {
                lastMonth = date;
                orders.add(new ManyBean(new time(lastMonth), R.layout.order_time));
            }
            if (TypeParts.isEntrust(con)) {
                //委托方不显示运费
                lst.setTotalFreight("");
            }
            orders.add(new ManyBean(lst, R.layout.order_item));
        }
        // No initView call comes before this, so the rows already shown are kept and the new ones
        // follow them.
        order_brv.adds(orders);
    }

    /**
     * Pages hold 10 rows. Refresh goes back to page 1 and clears lastMonth so grouping does not
     * carry over from the previous list.
     */
    public void initRefreshLoad() {
        sr = root.findViewById(R.id.refreshLayout);
        sr.setOnRefreshListener(refreshLayout -> {
            Log.e("下拉刷新", "pps");
            // All state tied to the current list is reset together, because positions stored in
            // keys and submit_map would point at different rows after the reload.
            index = 1;
            dataKey = true;
            lastMonth = "";
            placeholderCount = 0;
            keys.clear();
            submit_map.clear();
            num = 0;
            submit_invoicing.setText("提交开票申请");
            // Always page 1 with 10 rows. index is already 1, so msgMethod will pass the reply to
            // initData.
            wr.orderList(1, 10, type);
        });
        sr.setOnLoadMoreListener(refreshLayout -> {
            Log.e("上拉加载", "次数" + index);
            if (dataKey) {
                // index is raised before the reply arrives; msgMethod lowers it again if the reply
                // fails.
                index++;
                wr.orderList(index, 10, type);
            } else {
                Toast.makeText(con, "没有更多了", Toast.LENGTH_SHORT).show();
                // No request is sent here, so no reply will reach msgMethod to stop the spinner;
                // it is finished directly instead.
                refreshLayout.finishLoadMore();
            }
        });
        // Starts the first load by triggering the refresh listener.
        sr.autoRefresh();
    }


    /**
     * Row model for order_time headers, holding the month text, and for the item_null placeholder,
     * holding an empty string.
     */
    class time {
        private String timer;

        public time(String timer) {
            this.timer = timer;
        }

        public String getTimer() {
            return timer;
        }

        public void setTimer(String timer) {
            this.timer = timer;
        }
    }

}
