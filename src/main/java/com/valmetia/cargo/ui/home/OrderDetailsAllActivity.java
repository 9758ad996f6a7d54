/*
 * Shows the full details of one order, identified by an "id" extra. onCreate starts the detail
 * request through a WaybillRequest built with the context and the handler hd. On message 200,
 * msgMethod turns the JSON cached under "waybill_getOrderDetail" into an OrderBean, then either
 * builds the list or shows a toast, and drops the cache entry. initView lays out the loading
 * stops, then the unloading stops, then one summary row. Its item listener tells the two kinds of
 * stop apart only by comparing position with the number of loading stops, and the summary row
 * turns numeric codes into names by scanning lookup lists from TypeParts.
 */
package com.valmetia.cargo.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.AlGoodsTypeListBean;
import com.valmetia.cargo.bean.BusinssTypeBean;
import com.valmetia.cargo.bean.CarTypeLongBean;
import com.valmetia.cargo.bean.NpListBean;
import com.valmetia.cargo.bean.OrderBean;
import com.valmetia.cargo.request.WaybillRequest;
import com.valmetia.cargo.ui.parts.TypeParts;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.time.Timer;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;
import com.valmetia.cargo.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAllActivity extends BaseActivity {

    private Gson gson=new Gson();
    private WaybillRequest wr;
    private BaseRecyclerView brv;
    private OrderBean ob;
    /**
     * Order id from the launching intent; it stays 0 until onCreate reads it.
     */
    private int id=0;
    /**
     * Only what == 200 is handled, and only when a detail response is cached, so any other 200
     * message passes through without effect.
     */
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what){
            case 200:
                if(CacheGroup.cacheList.get("waybill_getOrderDetail")!=null){
                    ob=gson.fromJson(CacheGroup.cacheList.get("waybill_getOrderDetail"),OrderBean.class);
                    // This runs before the code check, so any rendering of ob sees an empty
                    // freight. A refusal may come without data.
                    if(ob.getData()!=null){
                        ob.getData().setTotalFreight("");
                    }
                    // A code other than 200 leaves the list as it was and shows a long toast built
                    // from the server message instead.
                    if(ob.getCode()==200){
                        initView(null);
                    }else {
                        Toast.makeText(con, StringUtil.isNull(ob.getMsg(),"出现错误"),Toast.LENGTH_LONG).show();
                    }
                    // Removing the entry after use keeps a later 200 message from rendering the
                    // same response a second time.
                    CacheGroup.cacheList.remove("waybill_getOrderDetail");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_order_details_all);
        setTitle("货源详情");
        con=this;
        brv=findViewById(R.id.brv);
        // getExtras() must not be null here; Bundle.getInt returns 0 when the "id" key is missing.
        id=getIntent().getExtras().getInt("id");
        wr=new WaybillRequest(con,hd);
        // Nothing is returned here; the response is picked up later in msgMethod from the cache.
        wr.orderDetailAll(id);
    }
    public void initView(Object i){
        super.initView(i);
        // The listener relies on this fixed row order: all sendInfo entries, then all putInfo
        // entries, then the order data itself. With 2 loading stops and 1 unloading stop,
        // positions 0 and 1 are loading rows, 2 is the unloading row and 3 is the summary.
        // getSendInfo() and getPutInfo() are iterated without null checks.
        List<ManyBean>list=new ArrayList<>();
        for (OrderBean.DataDTO.SendInfoDTO sendInfoDTO : ob.getData().getSendInfo()) {
            list.add(new ManyBean(sendInfoDTO,R.layout.order_details_loading_all));
        }
        for (OrderBean.DataDTO.PutInfoDTO putInfoDTO : ob.getData().getPutInfo()) {
            list.add(new ManyBean(putInfoDTO,R.layout.order_details_loading_all));
        }
        list.add(new ManyBean(ob.getData(),R.layout.order_details_all));
        brv.creates(con,list).setOnItemViewListener((position, obj, v, layout) -> {
            switch (layout){
                case R.layout.order_details_loading_all:
                    //装货地在前，卸货地在后
                    boolean isUnloading=false;
                    // Any position past the last loading row is an unloading stop; with 2 loading
                    // stops, position 2 is the first unloading row.
                    if(position>ob.getData().getSendInfo().size()-1){
                        isUnloading=true;
                    }
                    TextView index=v.findViewById(R.id.index);
                    TextView j_zx=v.findViewById(R.id.j_zx);
                    if(isUnloading){
                        j_zx.setText("计划卸货时间:");
                    }


                    // The first row of each group gets an unnumbered label and the rest are
                    // numbered from 2. With 2 loading and 2 unloading stops, the labels read 装货地,
                    // 第2装货地, 卸货地, 第2卸货地.
                    if(position==0||position==ob.getData().getSendInfo().size()){
                        if(!isUnloading){
                            index.setText( "装货地");
                        }else {
                            index.setText( "卸货地");
                        }

                    }else {
                        if(!isUnloading){
                            index.setText("第" + (position + 1) + "装货地");
                        }else {
                            // Unloading stops are numbered within their own group.
                            index.setText("第" + (position - ob.getData().getSendInfo().size() + 1) + "卸货地");
                        }
                    }
                    TextView goodName=v.findViewById(R.id.goodName);
                    TextView goodNum=v.findViewById(R.id.goodNum);
                    TextView goodUnit=v.findViewById(R.id.goodUnit);
                    TextView deadline=v.findViewById(R.id.deadline);
                    // Reformats whatever text the deadline view already holds from yyyy-MM-dd
                    // HH:mm:ss to yyyy-MM-dd HH:mm, dropping the seconds.
                    deadline.setText(Timer.formatChange(deadline.getText()+"","yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));
                    if(!isUnloading){
                        OrderBean.DataDTO.SendInfoDTO sendInfoDTO=(OrderBean.DataDTO.SendInfoDTO)obj;
                        // Only the first goods entry of a stop is shown, so each stop needs at
                        // least one. The cast above depends on the row order built in initView.
                        goodName.setText(sendInfoDTO.getGoods().get(0).getGoodName());
                        goodNum.setText(sendInfoDTO.getGoods().get(0).getGoodNum());
                        goodUnit.setText(sendInfoDTO.getGoods().get(0).getGoodUnit());
                    }else {
                        OrderBean.DataDTO.PutInfoDTO putInfoDTO=(OrderBean.DataDTO.PutInfoDTO)obj;
                        goodName.setText(putInfoDTO.getGoods().get(0).getGoodName());
                        goodNum.setText(putInfoDTO.getGoods().get(0).getGoodNum());
                        goodUnit.setText(putInfoDTO.getGoods().get(0).getGoodUnit());
                    }


                    break;
                case R.layout.order_details_all:
                    OrderBean.DataDTO dataDTO=(OrderBean.DataDTO)obj;
                    // Logs the whole order data as JSON at error level every time the summary row
                    // binds.
                    Log.e("-货源-",gson.toJson(obj));
                    TextView goodsBigCate=v.findViewById(R.id.goodsBigCate);
                    TextView alctGoodsType=v.findViewById(R.id.alctGoodsType);
                    TextView vehicleType=v.findViewById(R.id.vehicle_type);
                    TextView vehicleLength=v.findViewById(R.id.vehicle_length);
                    TextView businessType=v.findViewById(R.id.businessType);
                    TextView effectiveTime=v.findViewById(R.id.effectiveTime);
                    TextView isGoods=v.findViewById(R.id.isGoods);
                    // All four lookup lists are fetched again each time the summary row binds.
                    NpListBean npListBean =TypeParts.getNpType(con);
                    CarTypeLongBean carTypeLongBean =TypeParts.getCarTypeLong(con);
                    AlGoodsTypeListBean alGoodsTypeListBean =TypeParts.getAlType(con);
                    BusinssTypeBean businssTypeBean =TypeParts.getBusType(con);
                    effectiveTime.setText(Timer.formatChange(dataDTO.getEffectiveTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));
                    // Each lookup is a full scan. When several entries match, the last one wins;
                    // when none matches, the view keeps its layout text.
                    for (NpListBean.DataDTO data : npListBean.getData()) {
                        if(data.getId()==dataDTO.getGoodsBigCate()){
                            goodsBigCate.setText(data.getCateName());
                        }
                    }
                    for (AlGoodsTypeListBean.DataDTO data : alGoodsTypeListBean.getData()) {
                        if(data.getId()==dataDTO.getAlctGoodsType()){
                            alctGoodsType.setText(data.getName());
                        }
                    }
                    for (BusinssTypeBean.DataDTO data:
                            businssTypeBean.getData()) {
                        if(data.getValue() ==dataDTO.getBusinessType()){
                            businessType.setText(data.getName());
                        }
                    }
                    for (CarTypeLongBean.DataDTO.LengthDTO data : carTypeLongBean.getData().getLength()) {
                        if(data.getValue()==dataDTO.getVehicleLength()){
                            vehicleLength.setText(data.getName());
                        }
                    }
                    for (CarTypeLongBean.DataDTO.TypeDTO data : carTypeLongBean.getData().getType()) {
                        if(data.getValue()==dataDTO.getVehicleType()){
                            vehicleType.setText(data.getName());
                        }
                    }
                    // Only an insured order changes isGoods; otherwise it keeps the text from the
                    // layout.
                    if(dataDTO.getIsInsure()){
                        isGoods.setText("是");
                    }
                    break;
            }
        });
    }
}
