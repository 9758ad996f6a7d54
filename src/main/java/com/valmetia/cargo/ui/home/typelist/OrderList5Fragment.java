/*
 * Shows a paged list of orders for status type 102005, grouped under month headers, with
 * pull-to-refresh and load-more, and lets the user tick rows to send to invoice creation. Refresh
 * and load-more call waybillRequest.orderList for 10 rows a page. On message 200, msgMethod reads
 * the JSON left in CacheGroup.cacheList under "waybill_listV2" plus type, parses it and passes it
 * to initData for page 1 or addData for later pages. Revoke and delete results come back the same
 * way under their own cache keys, and each success starts a refresh. The paging state (index,
 * dataKey, lastMonth, placeholderCount) and the selection state (keys, submit_map, num) are shared
 * by these methods, and the refresh listener resets them together.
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

public class OrderList5Fragment extends BaseFragment {

    /**
     * Built in onCreateView with con and the handler hd. Its list results are read back in
     * msgMethod from the cache key "waybill_listV2" plus type.
     */
    private WaybillRequest waybillRequest;

    //列表查询的订单状态
    private int type = 102005;

    //ui控件
    private BaseRecyclerView order_brv;

    //下拉刷新/上拉加载更多
    private SmartRefreshLayout smartRefreshLayout;

    // 解析对象
    private WaybillListBean waybillListBean;

    /**
     * Used only by the revoke and delete confirmations. msgMethod reads their results under
     * "order_orderRevoke" and "order_orderDel".
     */
    private OrderRequest orderRequest;

    private Gson gson = new Gson();

    private Button submit;
    private LinearLayout select_type;


    /**
     * One flag per adapter position for the row's check box. The click handler adds the missing
     * flags up to pos before it calls keys.get(pos).
     */
    private List<Boolean> keys = new ArrayList<>();


    /**
     * Assigned the same Button as submit, so the count shown in its label is on the button that
     * opens invoice creation.
     */
    private Button submit_invoicing;

    /**
     * Maps an adapter position to the Gson JSON of that row's bean. Unticking removes the
     * position, and a refresh clears the map.
     */
    private Map<Integer, String> submit_map = new HashMap<>();

    /**
     * All three requests share message 200. Each cache key is checked on its own, so one message
     * can handle a list, a revoke and a delete result together. Each entry is removed once handled
     * so a later 200 does not replay it. finishRefresh and finishLoadMore are both called because
     * the message does not say which gesture started the request.
     */
    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            case 200:
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (CacheGroup.cacheList.get("waybill_listV2" + type) != null) {
                    //刷新获取数据
                    Log.e("-list-", CacheGroup.cacheList.get("waybill_listV2" + type));
                    waybillListBean = gson.fromJson(CacheGroup.cacheList.get("waybill_listV2" + type), WaybillListBean.class);
                    if (waybillListBean.getCode() == 200) {
                        // index is 1 only after a refresh, so page 1 rebuilds the list and every
                        // later page is appended.
                        if (index == 1) {
                            initData();
                        } else {
                            addData();
                        }
                    } else {
                        ToastUtil.show(con, "加载失败");
                        // Worked example: a load-more raises index from 2 to 3; if page 3 fails,
                        // index drops back to 2, so the next load-more asks for page 3 again.
                        if (index > 1) index--;
                    }
                    CacheGroup.cacheList.remove("waybill_listV2" + type);
                }
                if (CacheGroup.cacheList.get("order_orderRevoke") != null) {
                    BaseBean baseBean = gson.fromJson(CacheGroup.cacheList.get("order_orderRevoke"), BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        ToastUtil.show(con, "撤销成功");
                        // autoRefresh runs the refresh listener, which reloads page 1 and clears
                        // every selection.
                        smartRefreshLayout.autoRefresh();
                    } else {
                        ToastUtil.show(con, baseBean.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderRevoke");
                }
                if (CacheGroup.cacheList.get("order_orderDel") != null) {
                    BaseBean baseBean = gson.fromJson(CacheGroup.cacheList.get("order_orderDel"), BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        ToastUtil.show(con, "删除成功");
                        smartRefreshLayout.autoRefresh();
                    } else {
                        ToastUtil.show(con, baseBean.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderDel");
                }
                break;

            // Requires msg.obj to be non-null, since equals is called on it.
            case 13:
                if (msg.obj.equals("1")) {
                    ToastUtil.show(con, "派单");
                } else {
                    ToastUtil.show(con, "抢单");
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root, con and act must be set before the request objects are built, because those
        // objects take con and hd.
        root = inflater.inflate(R.layout.fragment_order_list, container, false);
        con = getContext();
        act = getActivity();

        Log.e("type", "-" + type + "-");

        waybillRequest = new WaybillRequest(con, hd);
        orderRequest = new OrderRequest(con, hd);

        // 初始化所有控件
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
        // The button is made visible only for type 0 or 102005; here type is 102005, so it is
        // shown.
        if (type == 0 ||type == 102005) {
            submit.setVisibility(View.VISIBLE);
        }
        // 下拉刷新和上拉更多初始化
        initRefreshLoad();

        // Registers the row binder on an empty list. initData calls this again before adding each
        // page 1.
        initView(null);

        return root;
    }

    /**
     * The lambda runs for every bound row with its adapter position, bean, view and layout id. All
     * row actions (details, check box, view, revoke and delete) are wired here.
     */
    @Override
    public void initView(Object objects) {
        super.initView(objects);

        List<ManyBean> manyBeans = new ArrayList<>();
        // Only order_item rows are wired; headers and the empty placeholder keep their layout.
        order_brv.creates(con, manyBeans).setOnItemViewListener((pos, bean, view, layout) -> {
            if (layout == R.layout.order_item) {
                //返回数据
                WaybillListBean.DataDTO.ListDTO data = (WaybillListBean.DataDTO.ListDTO) bean;

                Button btn = view.findViewById(R.id.btn);

                ImageView state_img = view.findViewById(R.id.state_img);
                ImageButton check_box = view.findViewById(R.id.xuan);
                // A row click opens the all-details screen by order id, while the row button opens
                // OrderDetailsActivity by waybill id.
                view.setOnClickListener(view1 -> {
                    Intent intent = new Intent(con, OrderDetailsAllActivity.class);
                    intent.putExtra("id", data.getOrderId());
                    startActivity(intent);
                });

                // The check box stays only for status 102005 rows whose makeStatus is not 107002.
                // makeStatus 107001, 107002 and 107003 each show a different state image. Any
                // other makeStatus leaves state_img as the layout has it.
                if (data.getStatus() != 102005) {
                    check_box.setVisibility(View.GONE);
                } else {
                    if (data.getMakeStatus() == 107001) {
                        state_img.setVisibility(View.VISIBLE);
                        state_img.setImageResource(R.mipmap.invoicing_state);
                    } else if (data.getMakeStatus() == 107002) {
                        check_box.setVisibility(View.GONE);
                        state_img.setVisibility(View.VISIBLE);
                        state_img.setImageResource(R.mipmap.invoicing);
                    } else if (data.getMakeStatus() == 107003) {
                        state_img.setVisibility(View.VISIBLE);
                        state_img.setImageResource(R.mipmap.invoicing_no);
                    }
                }


                // Tick state is kept by position in keys. Worked example: with keys of size 2 and
                // pos 5, four false flags are added, giving size 6, before keys.get(5).
                check_box.setOnClickListener(view12 -> {
                    if (data.getStatus() == 102005) {
                        while (keys.size() <= pos) keys.add(false);
                        if (keys.get(pos)) {
                            check_box.setImageResource(R.mipmap.no_xuan);
                            keys.set(pos, false);
                            // Worked example: with num at 1, unticking makes it 0 and the label
                            // goes back to the plain text with no count.
                            if (--num > 0) {
                                submit_invoicing.setText("提交开票申请(" + num + ")");
                            } else {
                                submit_invoicing.setText("提交开票申请");
                            }
                            submit_map.remove(pos);
                        } else {
                            check_box.setImageResource(R.mipmap.xuan);
                            keys.set(pos, true);
                            if (++num > 0) {
                                submit_invoicing.setText("提交开票申请(" + num + ")");
                            } else {
                                submit_invoicing.setText("提交开票申请");
                            }
                            // The whole bean is stored as JSON, so invoice creation gets the row
                            // data and not only an id.
                            submit_map.put(pos, gson.toJson(bean));
                        }
                    } else {
                        Toast.makeText(con, "订单尚未完成无法开票", Toast.LENGTH_LONG).show();
                    }
                });

                //设置控件
                view.setTop(getResources().getDimensionPixelOffset(R.dimen.dp_10));

                //判断是查看还是撤单
                if (data.getStatus() > 102002) {
                    btn.setText("查看运单");
                }

                // Labels follow the status. Above 102002 the button says view waybill, 102001 says
                // delete, and 102002 keeps the layout's text. The click handler below uses the
                // same split.
                if (data.getStatus() == 102001) {
                    btn.setText("删除");
                }

                // Status above 102002 opens the waybill. Exactly 102002 asks to confirm a revoke.
                // Every other status, 102001 included, asks to confirm a delete.
                btn.setOnClickListener(v -> {
                    if (data.getStatus() > 102002) {
                        Log.e("查看", "查看");
                        //查看运单
                        Intent intent = new Intent(con, OrderDetailsActivity.class);
                        intent.putExtra("id", data.getWaybillId());
                        startActivity(intent);
                    } else if (data.getStatus() == 102002) {
                        //点击撤销
                        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                                .asConfirm("请确认", "是否撤销此订单？",
                                        "取消", "确认",
                                        () -> orderRequest.orderRevoke(data.getOrderId()), null, false, R.layout.alert_ok_cancel)
                                .show();
                    } else {
                        //点击删除
                        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                                .asConfirm("请确认", "是否删除此订单？",
                                        "取消", "确认",
                                        () -> {
                                            Log.e("删除", "删除");
                                            // The delete result is handled in msgMethod under
                                            // "order_orderDel", and a success starts a refresh.
                                            orderRequest.orderDelete(data.getOrderId());
                                        }, null, false, R.layout.alert_ok_cancel)
                                .show();
                    }
                });
            }
        });
    }

    /**
     * Month of the last header added. It is kept across pages, so a page that continues the same
     * month adds no new header, and a refresh resets it to "".
     */
    private String lastMonth = "";

    /**
     * Reset by a refresh, so the empty placeholder is added at most once per list, and again
     * after a refresh.
     */
    int placeholderCount = 0;

    /**
     * 数据获取完成，添加数据
     */
    public void initData() {
        // A refresh replaces the rows shown.
        initView(null);
        //获取数据
        List<ManyBean> manyBeans = new ArrayList<>();
        // Headers come only from changes between neighbouring rows. Worked example: rows with
        // months A, A, B, A give three headers (A, B, A).
        for (int i = 0; i < waybillListBean.getData().getList().size(); i++) {
            //按月份分组
            String month = Timer.formatChange(waybillListBean.getData().getList().get(i).getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM");

            //判断时间是否改变
            if (!month.equals(lastMonth)) {
                lastMonth = month;
                manyBeans.add(new ManyBean(new time(lastMonth), R.layout.order_time));
            }
            // When isEntrust is true, totalFreight is blanked on the bean itself. This affects
            // both the row shown and any JSON later stored in submit_map.
            if (TypeParts.isEntrust(con)) {
                waybillListBean.getData().getList().get(i).setTotalFreight("");
            }
            manyBeans.add(new ManyBean(waybillListBean.getData().getList().get(i), R.layout.order_item));
        }

        // 无数据时只显示一次空布局
        if (manyBeans.size() == 0 && placeholderCount == 0) {
            placeholderCount++;
            manyBeans.add(new ManyBean(new time(""), R.layout.item_null));
        }

        // The headers and rows are added in order in a single call.
        order_brv.adds(manyBeans);
    }

    /**
     * 上拉更多，添加数据
     */
    public void addData() {
        // A page shorter than the 10 asked for is the last one.
        dataKey = waybillListBean.getData().getList().size() == 10;
        //获取数据
        List<ManyBean> manyBeans = new ArrayList<>();
        // Unlike initData, no placeholder is added here, so an empty later page adds nothing and
        // only sets dataKey to false.
        for (WaybillListBean.DataDTO.ListDTO listDTO : waybillListBean.getData().getList()) {
            //按月份分组
            String month = Timer.formatChange(listDTO.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM");

            //判断时间是否改变
            if (!month.equals(lastMonth)) {
                lastMonth = month;
                manyBeans.add(new ManyBean(new time(lastMonth), R.layout.order_time));
            }
            if (TypeParts.isEntrust(con)) {
                listDTO.setTotalFreight("");
            }
            manyBeans.add(new ManyBean(listDTO, R.layout.order_item));
        }

        order_brv.adds(manyBeans);
    }


    /**
     * Bean for the order_time header rows, holding the "yyyy-MM" month, and for the item_null
     * placeholder, holding "".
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

    /**
     * Page most recently requested. It is 1 after a refresh, is raised before each load-more
     * request and is lowered again when that page fails.
     */
    private int index = 1;

    /**
     * Count of ticked check boxes shown in the submit label. It is raised and lowered by the check
     * box handler and reset to 0 by a refresh.
     */
    private int num = 0;
    /**
     * Once false, load-more shows a toast instead of requesting. Only the refresh listener sets it
     * true again.
     */
    private boolean dataKey = true;

    /**
     * 下拉刷新和上拉更多初始化
     */
    public void initRefreshLoad() {
        //下拉刷新和上拉更多
        smartRefreshLayout = root.findViewById(R.id.refreshLayout);

        // Every piece of paging and selection state is reset before page 1 is requested, so
        // initData starts with no month header and no ticks.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.e("下拉刷新", "pps");
            index = 1;
            dataKey = true;
            lastMonth = "";
            placeholderCount = 0;
            keys.clear();
            submit_map.clear();
            num = 0;
            submit_invoicing.setText("提交开票申请");
            //请求获取数据
            waybillRequest.orderList(1, 10, type);
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.e("上拉加载", "次数" + index);
            //请求获取数据
            if (dataKey) {
                // The pre-increment matters: index becomes 2 or more before the request, so
                // msgMethod appends the result. Worked example: from index 1 this asks for page 2.
                waybillRequest.orderList(++index, 10, type);
            } else {
                Toast.makeText(con, "没有更多了", Toast.LENGTH_SHORT).show();
                // No request is sent in this branch, so no message 200 arrives to end the
                // load-more, and it is ended here.
                refreshLayout.finishLoadMore();
            }
        });

        // Starts the first load by running the refresh listener, which requests page 1.
        smartRefreshLayout.autoRefresh();
    }

}
