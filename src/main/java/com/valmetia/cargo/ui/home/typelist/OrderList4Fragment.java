/*
 * Shows one category of orders (type 200004) as a paged, pull-to-refresh list grouped under month
 * headers, where each row can be opened, revoked, deleted or picked for invoicing. initRefreshLoad
 * registers the refresh and load-more listeners and starts a refresh, and the requests go out
 * through WaybillRequest or OrderRequest built with the fragment's handler. msgMethod reads the
 * replies from CacheGroup.cacheList: the list JSON under "waybill_listV2" plus type feeds initData
 * for page 1 and addData for later pages. Paging state lives in index, dataKey, lastMonth and
 * placeholderCount, and the invoicing selection lives in keys, num and submit_map. A refresh
 * resets all of them.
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

public class OrderList4Fragment extends BaseFragment {
    private WaybillRequest waybillRequest;
    private BaseRecyclerView order_brv;
    private WaybillListBean waybillList;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Passed to each list request and used as the cache key suffix, so this fragment reads only
     * its own category's reply.
     */
    private int type = 200004;
    private OrderRequest orderRequest;
    private Gson gson = new Gson();
    private Button submit,submit_invoicing;
    private LinearLayout select_type;
    /**
     * Selected flag for each adapter position, extended lazily when a row's select button is
     * tapped.
     */
    private List<Boolean> keys = new ArrayList<>();
    /**
     * Maps an adapter position to the selected row serialized as JSON, and is handed whole to the
     * invoice screen.
     */
    private Map<Integer, String> submit_map = new HashMap<>();
    /**
     * Page most recently requested; index 1 makes the reply rebuild the list instead of appending.
     */
    private int index = 1;
    /**
     * Count of selected rows, echoed in the submit button text.
     */
    private int num = 0;
    /**
     * Tells the load-more listener whether to ask for another page; only addData updates it.
     */
    private boolean dataKey = true;
    /**
     * Month of the last header added, carried from initData into addData so a page continuing that
     * month adds no header.
     */
    private String  lastMonth = "";
    /**
     * Counts placeholder rows added. A refresh resets it, so the empty placeholder appears at most
     * once per list.
     */
    int placeholderCount = 0;

    /**
     * Message 200 triggers three independent cache checks, so one message can handle a list page
     * and a revoke or delete reply at once. Both finish calls run because either gesture may be
     * pending. If the list reply fails, index is decremented: a failed page 4 leaves index 3, and
     * the next load-more requests page 4 again.
     */
    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            case 200:

                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (CacheGroup.cacheList.get("waybill_listV2" + type) != null) {
                    Log.e("-list-", CacheGroup.cacheList.get("waybill_listV2" + type));
                    waybillList = gson.fromJson(CacheGroup.cacheList.get("waybill_listV2" + type), WaybillListBean.class);
                    if (waybillList.getCode() == 200) {
                        if (index == 1) {
                            initData();
                        } else {
                            addData();
                        }
                    } else {
                        ToastUtil.show(con,"加载失败");
                        if (index > 1) index--;
                    }
                    // Removing the key keeps a later 200 message from re-adding the same page.
                    CacheGroup.cacheList.remove("waybill_listV2" + type);
                }
                if(CacheGroup.cacheList.get("order_orderRevoke") != null) {
                    BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("order_orderRevoke"), BaseBean.class);
                    if(bean.getCode() == 200) {
                        ToastUtil.show(con,"撤销成功");
                        // After a revoke succeeds the list reloads from page 1 to show the changed
                        // status.
                        smartRefreshLayout.autoRefresh();
                    }
                    else  {
                        ToastUtil.show(con,bean.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderRevoke");
                }
                if(CacheGroup.cacheList.get("order_orderDel") != null) {
                    BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("order_orderDel"), BaseBean.class);
                    if(bean.getCode() == 200) {
                        ToastUtil.show(con,"删除成功");
                        // After a delete succeeds the list also reloads from page 1, which clears
                        // selections along with the rows.
                        smartRefreshLayout.autoRefresh();
                    }
                    else  {
                        ToastUtil.show(con,bean.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderDel");
                }
                break;
            case 13:
                // The toast depends on whether m.obj equals "1".
                if(m.obj.equals("1")) ToastUtil.show(con,"派单");
                else  ToastUtil.show(con,"抢单");
                break;

        }
    }

    /**
     * Both request objects must exist before initRefreshLoad, whose refresh listener uses
     * waybillRequest. submit_invoicing refers to the same Button as submit, so label changes from
     * row selection show on it. A tap sends submit_map as JSON under "list" to
     * InvoiceCreateActivity, or shows a toast if the map is empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_order_list, container, false);
        con = getContext();
        act = getActivity();
        Log.e("type","-"+this.type+"-");
        waybillRequest = new WaybillRequest(con, hd);
        orderRequest = new OrderRequest(con, hd);
        order_brv = root.findViewById(R.id.order_brv);
        submit = root.findViewById(R.id.submit);
        submit_invoicing = submit;
        submit.setOnClickListener(v -> {
            //跳转到开票
            if (submit_map.size() > 0) {
                Intent intent = new Intent(con, InvoiceCreateActivity.class);
                intent.putExtra("list", gson.toJson(submit_map));
                startActivity(intent);
            } else {
                Toast.makeText(con, "请先选择需要开票的订单", Toast.LENGTH_LONG).show();
            }
        });
        // For type 200004 neither comparison matches, so the layout decides whether the button
        // shows.
        if(this.type == 0 || this.type == 102005) submit.setVisibility(View.VISIBLE);
        initRefreshLoad();
        initView(null);
        return root;
    }

    /**
     * Builds a new adapter with an empty list plus the row binder; initData calls it first, so
     * each page-1 reply replaces all rows.
     */
    @Override
    public void initView(Object param) {
        super.initView(param);
        List<ManyBean> mlist = new ArrayList<>();
        // Called for every bound row; month headers and the placeholder skip all of this.
        order_brv.creates(con, mlist).setOnItemViewListener((position, item, view, layout) -> {
            if (layout == R.layout.order_item) {
                WaybillListBean.DataDTO.ListDTO li = (WaybillListBean.DataDTO.ListDTO) item;
                Button btn = view.findViewById(R.id.btn);
                ImageView imageView = view.findViewById(R.id.state_img);
                ImageButton xuan = view.findViewById(R.id.xuan);
                view.setOnClickListener(v->{
                    Intent intent = new Intent(con, OrderDetailsAllActivity.class);
                    intent.putExtra("id", li.getOrderId());
                    startActivity(intent);
                });

                // The select button stays only for status 102005, where the make status chooses
                // the badge image; 107002 also hides the button, so such rows cannot be selected.
                if(li.getStatus() != 102005) xuan.setVisibility(View.GONE);
                else {
                    if(li.getMakeStatus() == 107001) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.invoicing_state);
                    }
                    else if(li.getMakeStatus() == 107002) {
                        xuan.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.invoicing);

                    }
                    else if(li.getMakeStatus() == 107003) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.invoicing_no);
                    }
                }
                // The while loop pads keys up to position, so a first tap at position 2 adds three
                // false entries. Each toggle changes num by one and adds or removes the same
                // position key in submit_map, keeping num equal to the map's size. The label shows
                // the count only while num is above 0.
                xuan.setOnClickListener(v->{
                        // toggle selection of this order for the invoicing request
                        if(li.getStatus() == 102005)
                        {
                            while (keys.size() <= position) keys.add(false);
                            if (keys.get(position)) {
                                xuan.setImageResource(R.mipmap.no_xuan);
                                keys.set(position, false);
                                num--;
                                if(num>0)
                                {
                                    submit_invoicing.setText("提交开票申请("+num+")");
                                }
                                else
                                {
                                    submit_invoicing.setText("提交开票申请");
                                }
                                submit_map.remove(position);

                            } else {
                                xuan.setImageResource(R.mipmap.xuan);
                                keys.set(position, true);
                                num++;
                                if(num>0)
                                {
                                    submit_invoicing.setText("提交开票申请("+num+")");
                                }
                                else
                                {
                                    submit_invoicing.setText("提交开票申请");
                                }
                                // The row goes in as JSON, the form in which the invoice screen
                                // receives selected orders.
                                submit_map.put(position, gson.toJson(item));

                            }
                        }
                        else
                        {
                            Toast.makeText(con,"订单尚未完成无法开票",Toast.LENGTH_LONG).show();
                        }


                });
                view.setTop(getResources().getDimensionPixelOffset(R.dimen.dp_10));

                // Status chooses the label. On a tap, status above 102002 opens
                // OrderDetailsActivity with the waybill id, 102002 confirms a revoke, and anything
                // else confirms a delete. Their replies arrive in msgMethod under
                // order_orderRevoke and order_orderDel.
                if (li.getStatus() > 102002) {
                    btn.setText("查看运单");
                }
                if (li.getStatus() == 102001) {
                    btn.setText("删除");
                }
                btn.setOnClickListener(v -> {
                    if (li.getStatus() > 102002) {
                        Log.e("查看", "查看");
                        Intent intent = new Intent(con, OrderDetailsActivity.class);
                        intent.putExtra("id", li.getWaybillId());
                        startActivity(intent);
                    } else if (li.getStatus() == 102002) {
                        new XPopup.Builder(getActivity())
                                .isDestroyOnDismiss(true)
                                .asConfirm("请确认", "是否撤销此订单？",
                                        "取消", "确认", () -> {
                                            orderRequest.orderRevoke(li.getOrderId());
                                        }, null, false, R.layout.alert_ok_cancel)
                                .show();
                    } else {
                        new XPopup.Builder(getActivity())
                                .isDestroyOnDismiss(true)
                                .asConfirm("请确认", "是否删除此订单？",
                                        "取消", "确认", () -> {
                                            Log.e("删除", "删除");
                                            orderRequest.orderDelete(li.getOrderId());
                                        }, null, false, R.layout.alert_ok_cancel)
                                .show();
                    }

                });

            }
        });

    }

    /**
     * Rows are grouped by createTime reduced to "yyyy-MM", and a header row precedes the first row
     * of each new month. Rows in months A, B, B give header A, row, header B, row, row. dataKey is
     * left as the refresh set it.
     */
    public void initData() {
        // A refresh replaces the rows shown.
        initView(null);
        List<ManyBean> mlist = new ArrayList<>();
        for (int i = 0; i < waybillList.getData().getList().size(); i++) {
            String month = Timer.formatChange(waybillList.getData().getList().get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss","yyyy-MM");
            if(!month.equals(lastMonth)) {
                lastMonth = month;
                mlist.add(new ManyBean(new time(lastMonth), R.layout.order_time));
            }
            // When TypeParts.isEntrust(con) holds, each row's freight is blanked before it is
            // added.
            if(TypeParts.isEntrust(con))
                waybillList.getData().getList().get(i).setTotalFreight("");
            mlist.add(new ManyBean(waybillList.getData().getList().get(i), R.layout.order_item));
        }
        // A placeholder row is added for an empty first page, at most once until the next refresh.
        if(mlist.size() ==0 && placeholderCount == 0){
            placeholderCount++;
            mlist.add(new ManyBean(new time(""), R.layout.item_null));
        }
        order_brv.adds(mlist);
    }

    /**
     * Appends a later page. lastMonth still holds the last month shown, so a page that continues
     * the same month adds no new header.
     */
    public void addData() {
        // A page shorter than the 10 asked for is the last one.
        dataKey = waybillList.getData().getList().size() == 10;
        List<ManyBean> mlist = new ArrayList<>();
        for (WaybillListBean.DataDTO.ListDTO li : waybillList.getData().getList()) {
            String month = Timer.formatChange(li.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM");
            if(!month.equals(lastMonth)) {
                lastMonth = month;
                mlist.add(new ManyBean(new time(lastMonth), R.layout.order_time));
            }
            if(TypeParts.isEntrust(con))
                li.setTotalFreight("");
            mlist.add(new ManyBean(li, R.layout.order_item));
        }

        order_brv.adds(mlist);
    }

    /**
     * The refresh listener resets paging, header and placeholder state along with the selection,
     * since the old positions will refer to new rows. Load-more increments index before the
     * request, and its size of 10 matches the check in addData.
     */
    public void initRefreshLoad() {
        smartRefreshLayout = root.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> { //下拉刷新
            Log.e("下拉刷新", "pps");
            index = 1;
            dataKey = true;
            lastMonth = "";
            placeholderCount = 0;
            keys.clear();
            submit_map.clear();
            num = 0;
            submit_invoicing.setText("提交开票申请");
            waybillRequest.orderList(1, 10, type);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> { //最下面上拉加载
            Log.e("上拉加载", "次数" + index);
            if (dataKey) {
                waybillRequest.orderList(++index, 10, type);
            } else {
                Toast.makeText(con, "没有更多了", Toast.LENGTH_SHORT).show();
                refreshLayout.finishLoadMore();
            }
        });
        //触发自动刷新
        smartRefreshLayout.autoRefresh();
    }
    /**
     * Holds the text for header rows: a month, or an empty string for the placeholder row.
     */
    class time{
        private String timer;

        public String getTimer() {
            return timer;
        }

        public void setTimer(String timer) {
            this.timer = timer;
        }

        public time(String timer) {
            this.timer = timer;
        }
    }
}
