/*
 * Shows the user's orders month by month in a refreshable list and lets completed orders be picked
 * for an invoice request. A pull-to-refresh or a load-more asks WaybillRequest for a page of ten.
 * The reply is left in CacheGroup.cacheList and picked up in msgMethod on what 200, which either
 * rebuilds the list for the first page or appends a month label and rows. Row buttons revoke or
 * delete orders through OrderRequest, whose replies come back the same way. Selected rows collect
 * in submit_map until the submit button hands them to InvoiceCreateActivity as JSON.
 */
package com.valmetia.cargo.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.UserBean;
import com.valmetia.cargo.bean.WaybillListBean;
import com.valmetia.cargo.request.OrderRequest;
import com.valmetia.cargo.request.WaybillRequest;
import com.valmetia.cargo.ui.my.invoice.InvoiceCreateActivity;
import com.valmetia.cargo.ui.parts.UserParts;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.ToastUtil;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;
import com.valmetia.cargo.util.view.BaseRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAllActivity extends BaseActivity {
    private UserBean user;
    /**
     * Last page parsed from the cache; initView and insInit read its order list, and the header
     * row reads its total order count.
     */
    private WaybillListBean olb;
    private WaybillRequest wr;
    private OrderRequest or;
    private Gson gson = new Gson();
    private BaseRecyclerView rv;
    /**
     * Selection flags by row index, one added for the header, each month label and each order row
     * loaded.
     */
    private List<Boolean> keys = new ArrayList<>();
    /**
     * Number of rows currently selected, shown in the submit button label.
     */
    private int num = 0;
    /**
     * Selected orders keyed by the row index from the adapter callback, each stored as the order's
     * JSON; sent to InvoiceCreateActivity.
     */
    private Map<Integer, String> submit_map = new HashMap<>();
    private Button submit_invoicing;
    private LinearLayout select_type;
    /**
     * Count of order rows loaded so far; load-more stops once it reaches the user's waybill count.
     */
    int sum = 0;

    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            // Only shows a toast: obj equal to "1" gives 派单, anything else gives 抢单.
            case 13:
                //状态转改
                if (msg.obj.equals("1")) {
                    ToastUtil.show(con, "派单");
                } else {
                    ToastUtil.show(con, "抢单");
                }
                break;
            // All three cache keys are checked on every what 200, so a list reply, a revoke reply
            // and a delete reply are each handled whenever present. Each entry is removed after
            // use so that a later message does not handle it twice.
            case 200:
                if (CacheGroup.cacheList.get("waybill_listV2" + 0) != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    olb = gson.fromJson(CacheGroup.cacheList.get("waybill_listV2" + 0), WaybillListBean.class);
                    // index tells the first page from later ones: 0 rebuilds the whole list with
                    // its header, and later pages are appended by insInit.
                    if (olb.getCode() == 200) {
                        //数据请求成功
                        if (index == 0) {
                            //首次请求
                            initView(null);
                        } else {
                            insInit();
                        }
                    } else {
                        //数据请求失败
                        ToastUtil.show(con, "加载失败");
                    }

                    CacheGroup.cacheList.remove("waybill_listV2" + 0);
                }
                if (CacheGroup.cacheList.get("order_orderRevoke") != null) {
                    //撤销
                    BaseBean bb = gson.fromJson(CacheGroup.cacheList.get("order_orderRevoke"), BaseBean.class);
                    if (bb.getCode() == 200) {
                        ToastUtil.show(con, "撤销成功");
                    } else {
                        ToastUtil.show(con, bb.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderRevoke");
                }

                if (CacheGroup.cacheList.get("order_orderDel") != null) {
                    //删除
                    BaseBean bb = gson.fromJson(CacheGroup.cacheList.get("order_orderDel"), BaseBean.class);
                    if (bb.getCode() == 200) {
                        //删除成功
                        ToastUtil.show(con, "删除成功");
                    } else {
                        ToastUtil.show(con, bb.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderDel");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_order_all);
        con = this;
        rv = findViewById(R.id.brv);
        select_type = findViewById(R.id.select_type);
        submit_invoicing = findViewById(R.id.submit_invoicing);
        user = UserParts.getUser(con);
        // Both request helpers share the activity's handler hd, so their replies arrive in
        // msgMethod.
        wr = new WaybillRequest(con, hd);
        or = new OrderRequest(con, hd);

        submit_invoicing.setOnClickListener(v -> {
            //跳转到开票
            if (submit_map.size() > 0) {
                Intent intent = new Intent(con, InvoiceCreateActivity.class);
                intent.putExtra("list", gson.toJson(submit_map));
                startActivity(intent);
            } else {
                Toast.makeText(con, "请先选择需要开票的订单", Toast.LENGTH_LONG).show();
            }
        });
        initRefreshLoad();
    }

    public void initRefreshLoad() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // index, sum, keys, num and submit_map are reset before page 1 is requested, so the
        // selection state matches the list that initView is about to rebuild.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新重新列表
            index = 0;
            sum = 0;
            keys = new ArrayList<>();
            num = 0;
            submit_map = new HashMap<>();
            submit_invoicing.setText("提交开票申请");
            // Requests page 1 with 10 rows; the reply reaches msgMethod, where index 0 routes it
            // to initView.
            wr.orderList(1, 10, 0);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //上拉加载
            Log.e("上拉加载", "次数" + index);
            Log.e("index_sum", index + "_" + sum + "_" + user.getData().getWaybillNum());
            // sum counts rows already shown. With 25 waybills and full pages of 10, loading goes
            // on through page 3 (index 2), reaching 30 rows, and the next attempt shows 没有更多了.
            if (sum < user.getData().getWaybillNum()) {
                index++;
                Log.e("time", getTime() + "时间");
                // The page number is index + 1 because pages count from 1 and index from 0; index
                // also decides which month label the new block gets.
                wr.orderList(index + 1, 10, 0);
            } else {
                Toast.makeText(con, "没有更多了", Toast.LENGTH_SHORT).show();
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        //列表初始化，首位头部，
        List<ManyBean> msgList = new ArrayList<>();
        // Row 0 is the header built from the user data, row 1 is the month label, then one row per
        // order. keys gets one false per row in the same order, so their indices line up.
        msgList.add(new ManyBean(user.getData(), R.layout.order_top));
        keys.add(false);
        msgList.add(new ManyBean(new time(getTimes()), R.layout.order_time));
        keys.add(false);
        for (int i = 0; i < olb.getData().getList().size(); i++) {
            msgList.add(new ManyBean(olb.getData().getList().get(i), R.layout.order_item));
            keys.add(false);
            sum++;
        }

        rv.creates(con, msgList)
                .setOnItemViewListener((i, o, view, layout) -> {
                    switch (layout) {
                        case R.layout.order_item:
                            // 订单列表
                            WaybillListBean.DataDTO.ListDTO data = (WaybillListBean.DataDTO.ListDTO) o;
                            Button btn = view.findViewById(R.id.btn);
                            ImageView state_img = view.findViewById(R.id.state_img);
                            ImageButton xuan = view.findViewById(R.id.xuan);
                            view.setOnClickListener(v -> {
                                // 订单详情
                                Intent intent = new Intent(con, OrderDetailsAllActivity.class);
                                intent.putExtra("id", data.getOrderId());
                                startActivity(intent);
                            });
                            //处理切换状态
                            if (data.getStatus() != 102005) {
                                // 非已完成
                                xuan.setVisibility(View.GONE);
                            } else {
                                if (data.getMakeStatus() == 107001) {
                                    state_img.setVisibility(View.VISIBLE);
                                    state_img.setImageResource(R.mipmap.invoicing_state);
                                } else if (data.getMakeStatus() == 107002) {
                                    xuan.setVisibility(View.GONE);
                                    state_img.setVisibility(View.VISIBLE);
                                    state_img.setImageResource(R.mipmap.invoicing);
                                } else if (data.getMakeStatus() == 107003) {
                                    state_img.setVisibility(View.VISIBLE);
                                    state_img.setImageResource(R.mipmap.invoicing_no);
                                }

                            }
                            //监听切换
                            xuan.setOnClickListener(v -> {
                                // Rows in any status other than 102005 get a toast instead of a
                                // change in selection.
                                if (data.getStatus() == 102005) {
                                    if (keys.get(i)) {
                                        xuan.setImageResource(R.mipmap.no_xuan);
                                        keys.set(i, false);
                                        num--;
                                        if (num > 0) {
                                            submit_invoicing.setText("提交开票申请(" + num + ")");
                                        } else {
                                            submit_invoicing.setText("提交开票申请");
                                        }
                                        submit_map.remove(i);
                                    } else {
                                        xuan.setImageResource(R.mipmap.xuan);
                                        keys.set(i, true);
                                        num++;
                                        if (num > 0) {
                                            submit_invoicing.setText("提交开票申请(" + num + ")");
                                        } else {
                                            submit_invoicing.setText("提交开票申请");
                                        }
                                        submit_map.put(i, gson.toJson(o));
                                    }
                                } else {
                                    // 未完成不允许开票
                                    Toast.makeText(con, "订单尚未完成无法开票", Toast.LENGTH_LONG).show();
                                }
                            });


                            view.setTop(getResources().getDimensionPixelOffset(R.dimen.dp_10));
                            // Statuses above 102002 label the button 查看运单 and 102001 labels it 删除;
                            // 102002 keeps the label the button already has.
                            if (data.getStatus() > 102002) {
                                btn.setText("查看运单");
                            }
                            if (data.getStatus() == 102001) {
                                btn.setText("删除");
                            }
                            // The action follows the same status split. Above 102002 it opens the
                            // waybill by its waybill id, 102002 asks to revoke, and anything lower
                            // asks to delete. Revoke and delete go through a confirm dialog first,
                            // and their replies are read in msgMethod.
                            btn.setOnClickListener(v -> {
                                if (data.getStatus() > 102002) {
                                    //查看运单
                                    Log.e("查看", "查看");
                                    Intent intent = new Intent(con, OrderDetailsActivity.class);
                                    intent.putExtra("id", data.getWaybillId());
                                    startActivity(intent);
                                } else if (data.getStatus() == 102002) {
                                    //撤销
                                    new XPopup.Builder(this)
                                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                            .asConfirm("请确认", "是否撤销此订单？",
                                                    "取消", "确认",
                                                    () -> {
                                                        // The reply is read from the order_orderRevoke cache
                                                        // entry in msgMethod.
                                                        or.orderRevoke(data.getOrderId());
                                                    }, null, false, R.layout.alert_ok_cancel)
                                            .show();
                                } else {
                                    //删除
                                    new XPopup.Builder(this)
                                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                            .asConfirm("请确认", "是否删除此订单？",
                                                    "取消", "确认",
                                                    () -> {
                                                        Log.e("删除", "删除");
                                                        or.orderDelete(data.getOrderId());
                                                    }, null, false, R.layout.alert_ok_cancel)
                                            .show();

                                }


                            });
                            break;
                        case R.layout.order_top:
                            // 列表头部
                            TextView waybillNum = view.findViewById(R.id.waybillNum);
                            TextView distance = view.findViewById(R.id.distance);
                            TextView freight = view.findViewById(R.id.freight);
                            // The waybill count comes from the stored user data, and the order
                            // count from the latest page's reply.
                            waybillNum.setText("运单量" + user.getData().getWaybillNum() + "单/订单量" + olb.getData().getNum() + "单");
                            // Distance and freight go through StringUtil.isNull with "0" as the
                            // fallback text.
                            distance.setText(StringUtil.isNull(user.getData().getDistance(), "0"));
                            freight.setText(StringUtil.isNull(user.getData().getFreight(), "0"));
                            break;
                    }
                });
    }

    //添加数据
    public void insInit() {
        List<ManyBean> msgList = new ArrayList<>();
        msgList.add(new ManyBean(new time(getTimes()), R.layout.order_time));
        keys.add(false);
        for (WaybillListBean.DataDTO.ListDTO r : olb.getData().getList()) {
            msgList.add(new ManyBean(r, R.layout.order_item));
            keys.add(false);
            sum++;
        }
        rv.adds(msgList);
    }

    Drawable getDrawable(Context con, int id) {
        // Uses Context.getDrawable from API 21 onward and the older Resources.getDrawable below
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return con.getDrawable(id);
        } else {
            return con.getResources().getDrawable(id);
        }
    }

    /**
     * Number of pages loaded after the first, 0 while only the first is shown; also the number of
     * months subtracted when a page is labeled.
     */
    private int index = 0;

    /**
     * Same month as getTimes, written as yyyy-MM; only used in a log line here.
     */
    private String getTime() {
        Calendar calendar = Calendar.getInstance();
        //获取当前日期
        calendar.add(Calendar.MONTH, -index);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        //将日期转换为固定格式
        return sdf.format(calendar.getTime());
    }

    /**
     * Label for a page's month block: the current month moved back index months, so index 2 gives
     * the month two before the current one, written as yyyy年MM月.
     */
    private String getTimes() {
        Calendar calendar = Calendar.getInstance();
        //获取当前日期
        calendar.add(Calendar.MONTH, -index);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        //将日期转换为固定格式
        return sdf.format(calendar.getTime());
    }


    /**
     * Holder for the month label that order_time rows display.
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
