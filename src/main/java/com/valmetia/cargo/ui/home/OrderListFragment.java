/*
 * Shows one type of orders, chosen by the constructor argument, with pull-to-refresh and load-more
 * in pages of 10. A refresh resets paging, month grouping and the invoicing selection, then asks
 * for page 1; load-more asks for the next page while dataKey allows it. On message 200, msgMethod
 * reads responses cached under "waybill_listV2" plus the type, "order_orderRevoke" and
 * "order_orderDel". A list response rebuilds the rows for page 1 or appends them for later pages,
 * and a successful revoke or delete starts a new refresh. Rows sit under month headers, and orders
 * with status 102005 can be picked for an invoice request sent to InvoiceCreateActivity.
 */
package com.valmetia.cargo.ui.home;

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
import com.valmetia.cargo.ui.my.invoice.InvoiceCreateActivity;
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

public class OrderListFragment extends BaseFragment {
    /**
     * Passed to every list request and appended to the cache key, so fragments of different types
     * read separate list entries.
     */
    private int type=0;
    private WaybillRequest wr;
    private OrderRequest or;
    private Gson gson=new Gson();
    private WaybillListBean olb;
    private BaseRecyclerView order_brv;
    private SmartRefreshLayout sr;
    private Button submit,submit_invoicing;
    private LinearLayout select_type;
    /**
     * Selection flag per adapter position, header rows included; it grows on demand in the click
     * handler.
     */
    private List<Boolean> keys=new ArrayList<>();
    /**
     * Maps an adapter position to the JSON of the selected order row.
     */
    private Map<Integer,String> submit_map=new HashMap<>();
    /**
     * Current page number, starting at 1; it moves back by one when a later page fails.
     */
    private int index=1;
    /**
     * Number of selected rows, shown in the submit button label.
     */
    private int num =0;
    /**
     * Whether another page may exist; load-more sends a request only while this is true.
     */
    private boolean dataKey=true;
    //最近一个时间分组的年月
    private String lastMonth="";
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what){
            case 13:
                // m.obj must be non-null here, because equals is called on it.
                if(m.obj.equals("1")){
                    ToastUtil.show(con,"派单");
                }else {
                    ToastUtil.show(con,"抢单");
                }
                break;
            case 200:
                // Both indicators are stopped for every 200 message, whichever request produced
                // it.
                sr.finishRefresh();
                sr.finishLoadMore();
                if(CacheGroup.cacheList.get("waybill_listV2"+type)!=null) {
                    Log.e("-list-",CacheGroup.cacheList.get("waybill_listV2"+type));
                    olb = gson.fromJson(CacheGroup.cacheList.get("waybill_listV2"+type), WaybillListBean.class);
                    if (olb.getCode() == 200) {
                        // Page 1 replaces all rows through initView; later pages are appended by
                        // insInit.
                        if (index == 1) {
                            initView(null);
                        } else {
                            insInit();
                        }
                    } else {
                        ToastUtil.show(con,"加载失败");
                        // Stepping back lets the next load-more ask for the same page again: a
                        // failed page 3 sets index to 2, and ++index then requests 3.
                        if(index>1) index--;
                    }
                    CacheGroup.cacheList.remove("waybill_listV2"+type);
                }
                // The revoke and delete keys have no type suffix, so whichever fragment handles a
                // 200 message first removes the entry and refreshes.
                if(CacheGroup.cacheList.get("order_orderRevoke")!=null){
                    BaseBean bb=gson.fromJson(CacheGroup.cacheList.get("order_orderRevoke"),BaseBean.class);
                    if(bb.getCode()==200){
                        ToastUtil.show(con,"撤销成功");
                        sr.autoRefresh();
                    }else {
                        ToastUtil.show(con,bb.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderRevoke");
                }if(CacheGroup.cacheList.get("order_orderDel")!=null){
                    // This is checked separately from the revoke entry, so both are handled in one
                    // message if both are cached.
                    BaseBean bb=gson.fromJson(CacheGroup.cacheList.get("order_orderDel"),BaseBean.class);
                    if(bb.getCode()==200){
                        ToastUtil.show(con,"删除成功");
                        sr.autoRefresh();
                    }else {
                        ToastUtil.show(con,bb.getMsg());
                    }
                    CacheGroup.cacheList.remove("order_orderDel");
                }
                break;
        }
    }
    /**
     * The type is fixed at construction and is read from onCreateView onward.
     */
    public OrderListFragment(int type){
        this.type=type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root=inflater.inflate(R.layout.fragment_order_list,container,false);
        con=getContext();
        act=getActivity();
        Log.e("type","-"+type+"-");
        wr=new WaybillRequest(con,hd);
        or=new OrderRequest(con,hd);
        order_brv=root.findViewById(R.id.order_brv);
        submit=root.findViewById(R.id.submit);
        // Both names point to the same button.
        submit_invoicing=submit;
        submit.setOnClickListener(v -> {
            //跳转到开票
            if(submit_map.size()>0){
                Intent intent=new Intent(con,InvoiceCreateActivity.class);
                intent.putExtra("list",gson.toJson(submit_map));
                startActivity(intent);
            }else {
                Toast.makeText(con,"请先选择需要开票的订单",Toast.LENGTH_LONG).show();
            }
        });
        // The submit button is made visible only for type 0 or 102005; other types keep the
        // layout's visibility.
        if(type==0||type==102005){
            submit.setVisibility(View.VISIBLE);
        }
        // initRefreshLoad ends with autoRefresh, which issues the first page request.
        initRefreshLoad();

        return root;
    }
    /**
     * Runs only for page 1. It creates the adapter anew, replacing earlier rows, and leaves
     * dataKey as the refresh set it, so the first load-more after page 1 always sends a request.
     */
    public void initView(Object other){
        super.initView(other);
        List<ManyBean>list=new ArrayList<>();
        // A header is added whenever the yyyy-MM of createTime differs from lastMonth, which is kept
        // across pages, so a page that continues the same month adds no second header. Example:
        // two orders from one month, then one from the previous month, give header, item, item,
        // header, item.
        for (int i = 0; i <olb.getData().getList().size(); i++) {
            // createTime must parse with the given pattern; the key is its year and month.
            String key=Timer.formatChange(olb.getData().getList().get(i).getCreateTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM");
            if(!key.equals(lastMonth)){
                lastMonth=key;
                list.add(new ManyBean(new time(lastMonth),R.layout.order_time));
            }
            list.add(new ManyBean(olb.getData().getList().get(i),R.layout.order_item));

        }
        order_brv.creates(con,list).setOnItemViewListener((position, obj, v, layout) -> {
            switch (layout){
                case R.layout.order_item:
                    WaybillListBean.DataDTO.ListDTO listDTO=(WaybillListBean.DataDTO.ListDTO)obj;


                    Button btn=v.findViewById(R.id.btn);
                    ImageView state=v.findViewById(R.id.state_img);
                    ImageButton xuan=v.findViewById(R.id.xuan);
                    // The order id goes in the "id" extra that OrderDetailsAllActivity reads.
                    v.setOnClickListener(view -> {
                        Intent intent=new Intent(con,OrderDetailsAllActivity.class);
                        intent.putExtra("id",listDTO.getOrderId());
                        startActivity(intent);
                    });
                   // Only status 102005 keeps the selector. Its makeStatus picks the badge, and
                   // 107002 also hides the selector; any other makeStatus shows no badge.
                   if(listDTO.getStatus()==102005){
                       if(listDTO.getMakeStatus()==107001){
                           state.setVisibility(View.VISIBLE);
                           state.setImageResource(R.mipmap.invoicing_state);
                       }else if(listDTO.getMakeStatus()==107002){
                           xuan.setVisibility(View.GONE);
                           state.setVisibility(View.VISIBLE);
                           state.setImageResource(R.mipmap.invoicing);
                       }else if(listDTO.getMakeStatus()==107003){
                           state.setVisibility(View.VISIBLE);
                           state.setImageResource(R.mipmap.invoicing_no);
                       }
                   }else {
                       xuan.setVisibility(View.GONE);
                   }
                    xuan.setOnClickListener(view -> {
                        if(listDTO.getStatus()==102005){
                            while(keys.size()<=position) keys.add(false);
                            if(keys.get(position)){
                                xuan.setImageResource(R.mipmap.no_xuan);
                                keys.set(position,false);
                                // The count is decremented before the test, so deselecting the
                                // last row restores the plain label.
                                if(--num>0){
                                    submit_invoicing.setText("提交开票申请("+num+")");
                                }else {
                                    submit_invoicing.setText("提交开票申请");
                                }
                                // position is boxed to an Integer, so this removes the entry keyed
                                // by that position.
                                submit_map.remove(position);
                            }else {
                                xuan.setImageResource(R.mipmap.xuan);
                                keys.set(position,true);
                                if(++num>0){
                                    submit_invoicing.setText("提交开票申请("+num+")");
                                }else {
                                    submit_invoicing.setText("提交开票申请");
                                }
                                // Positions count header rows too, so the keys here are adapter
                                // positions, not indexes into the order list.
                                submit_map.put(position,gson.toJson(obj));
                            }
                        }else {
                            Toast.makeText(con,"订单尚未完成无法开票",Toast.LENGTH_LONG).show();
                        }

                    });
                    v.setTop(getResources().getDimensionPixelOffset(R.dimen.dp_10));
                    // A status above 102002 shows 查看运单 and 102001 shows 删除; 102002 keeps the
                    // layout's button text.
                    if(listDTO.getStatus()>102002){
                        btn.setText("查看运单");
                    }if(listDTO.getStatus()==102001){
                        btn.setText("删除");
                    }
                    btn.setOnClickListener(view -> {
                        // The click follows the same split: above 102002 it opens the waybill by
                        // waybillId, 102002 asks to revoke, and any other status asks to delete.
                        if(listDTO.getStatus()>102002){
                            Log.e("查看","查看");
                            Intent go=new Intent(con,OrderDetailsActivity.class);
                            go.putExtra("id",listDTO.getWaybillId());
                            startActivity(go);
                        }else {
                            if(listDTO.getStatus()==102002){
                                // Confirming sends orderRevoke; its result is read in msgMethod
                                // under "order_orderRevoke".
                                new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                                        .asConfirm("请确认", "是否撤销此订单？", "取消","确认",
                                                () -> {or.orderRevoke(listDTO.getOrderId());
                                                },
                                                null, false,R.layout.alert_ok_cancel)
                                        .show();
                            }else {
                                new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                                        .asConfirm("请确认", "是否删除此订单？", "取消","确认",
                                                () -> {
                                                    Log.e("删除","删除");
                                                    // The delete result is read in msgMethod under
                                                    // "order_orderDel", and success there triggers a
                                                    // refresh.
                                                    or.orderDelete(listDTO.getOrderId());
                                                },
                                                null, false,R.layout.alert_ok_cancel)
                                        .show();
                            }

                        }
                    });
                    break;
            }
        });
    }
    /**
     * Appends a later page with adds, keeping earlier rows along with keys, submit_map and num as
     * they were.
     */
    public void insInit(){

        // A page shorter than the 10 asked for is the last one.
        dataKey=olb.getData().getList().size()==10;
        List<ManyBean>list=new ArrayList<>();
        for (WaybillListBean.DataDTO.ListDTO listDTO:olb.getData().getList()) {
            String key=Timer.formatChange(listDTO.getCreateTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM");
            if(!key.equals(lastMonth)){
                lastMonth=key;
                list.add(new ManyBean(new time(lastMonth),R.layout.order_time));
            }
            list.add(new ManyBean(listDTO,R.layout.order_item));
        }
        order_brv.adds(list);
    }
    public void initRefreshLoad(){
        sr=root.findViewById(R.id.refreshLayout);
        // Resetting the page, the month grouping and the selection before the request makes its
        // response go through initView as page 1 with a fresh first header.
        sr.setOnRefreshListener(refreshLayout -> {
            Log.e("下拉刷新","pps");
            index=1;
            dataKey=true;
            lastMonth="";
            keys.clear();
            submit_map.clear();
            num=0;
            submit_invoicing.setText("提交开票申请");
            // The page size of 10 here must match the 10 checked in insInit.
            wr.orderList(1,10,type);

        });
        sr.setOnLoadMoreListener(refreshLayout -> {
            Log.e("上拉加载","次数"+index);
            if(dataKey){
                // index is raised before the request, and msgMethod lowers it again if the page
                // fails.
                wr.orderList(++index,10,type);
            }else {
                Toast.makeText(con, "没有更多了", Toast.LENGTH_SHORT).show();
                // No request is sent, so the loading indicator is stopped here rather than in
                // msgMethod.
                refreshLayout.finishLoadMore();
            }
        });
        sr.autoRefresh();
    }
/**
 * Row data for a month header: it holds the yyyy-MM text paired with the order_time layout.
 */
class time{

    private String timer;

    public time(String timer){
        this.timer=timer;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
}
