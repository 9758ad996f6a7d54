/*
 * Wallet tab that shows the stored user's balance and trip stats and a banner of bound bank cards
 * followed by an electronic-account page. It also offers dialogs for offline top-up, card deletion
 * and opening that account. Pull-to-refresh, started when the view is created, requests the card
 * list and the contract data. msgMethod builds the view only once both replies sit in
 * CacheGroup.cacheList. Replies to delete and account-opening requests also come as message 200
 * under their own keys and only show a toast. A BalanceEvent from EventBus lowers the shown
 * balance by its expenditure.
 */
package com.valmetia.cargo.ui.wallet;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import cn.hutool.json.JSONObject;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.BankCardListBean;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.ContractsBean;
import com.valmetia.cargo.bean.UserBean;
import com.valmetia.cargo.event.BalanceEvent;
import com.valmetia.cargo.request.PublicRequest;
import com.valmetia.cargo.ui.home.OrderListActivity;
import com.valmetia.cargo.ui.parts.UserParts;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.view.BaseFragment;
import com.valmetia.cargo.util.view.CircularProgressView;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WalletFragment extends BaseFragment {
    private Gson gson=new Gson();
    private TextView account;
    private UserBean ub;
    private PublicRequest pr;
    /**
     * Card-list reply from the last refresh; initView and every banner page read its records.
     */
    private  BankCardListBean bcb;
    /**
     * Becomes true once the account page finds a child account number; tapping that page then
     * offers nothing.
     */
    private boolean iscon=false;
    /**
     * Contract reply from the last refresh; its child account number feeds the top-up note and the
     * account page.
     */
    private ContractsBean cb;
    @Override
    public void msgMethod(Message msg){
        super.msgMethod(msg);
        switch (msg.what){
            case 200:
                // The two refresh requests reply separately. The first reply waits in the cache
                // until the second lands, so the view is built once with both.
                if(CacheGroup.cacheList.get("bank_card_list")!=null&& CacheGroup.cacheList.get("get_contracts")!=null){
                    bcb=gson.fromJson(CacheGroup.cacheList.get("bank_card_list"),BankCardListBean.class);
                    cb=gson.fromJson(CacheGroup.cacheList.get("get_contracts"),ContractsBean.class);
                    // The user is reread from storage on each refresh, because initView takes the
                    // balance and stats from it.
                    ub= UserParts.getUser(con);
                    Log.e("--cb--",new Gson().toJson(cb));
                    if(bcb.getCode()==200&&cb.getCode()==200){
                        try {
                            WalletFragment.this.initView(ub.getData());
                        }catch (Exception ex){
                            Log.e("error",""+gson.toJson(ub.getData()));
                        }
                    }else{
                        // Only the card-list message is shown, even when the contract reply was
                        // the one that failed.
                        Toast.makeText(con,bcb.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    refreshLayout.finishRefresh();
                    CacheGroup.cacheList.remove("bank_card_list");
                    CacheGroup.cacheList.remove("get_contracts");
                }
                if(CacheGroup.cacheList.get("delete_bank")!=null){
                    Gson gson=new Gson();
                    // The card list is not reloaded here; the deleted card stays on screen until
                    // the next refresh.
                    BaseBean bb=gson.fromJson(CacheGroup.cacheList.get("delete_bank"),BaseBean.class);
                    if(bb.getCode()==200){
                        Toast.makeText(con,"删除银行卡成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(con,bb.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("delete_bank");
                }
                if(CacheGroup.cacheList.get("add_contracts")!=null){
                    Gson gson=new Gson();
                    BaseBean bb=gson.fromJson(CacheGroup.cacheList.get("add_contracts"),BaseBean.class);
                    if(bb.getCode()==200){
                        Toast.makeText(con,"电子账户开通成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(con,bb.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("add_contracts");
                }
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_wallet, container, false);
        con=getContext();
        act=getActivity();
        // Registration is what lets balanceResult receive BalanceEvent.
        EventBus.getDefault().register(this);
        pr=new PublicRequest(con,hd);
        initRefreshLoad();
        // autoRefresh fires the listener set up in initRefreshLoad, so the first load uses the
        // same two requests as a manual pull.
        refreshLayout.autoRefresh();
        return root;
    }

    public void initRefreshLoad(){
         // refreshLayout is a field of the base class; msgMethod calls finishRefresh on it once
         // both replies are handled.
         refreshLayout=root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pr.getBankCardList();
            pr.getContracts();
        });
    }
    @Override
    public void initView(Object obj) {
        super.initView(obj);
        account=root.findViewById(R.id.account);
        LinearLayout orderList=root.findViewById(R.id.orderList);
        LinearLayout orderList2=root.findViewById(R.id.orderList2);
        LinearLayout orderList3=root.findViewById(R.id.orderList3);
        TextView waybillNum=root.findViewById(R.id.waybillNum);
        TextView freight=root.findViewById(R.id.freight);
        TextView distance=root.findViewById(R.id.distance);
        // Each stat goes through StringUtil.isNull with "0" as the fallback.
        waybillNum.setText(StringUtil.isNull(""+ub.getData().getWaybillNum(),"0"));
        freight.setText(""+StringUtil.isNull(ub.getData().getFreight(),"0"));
        distance.setText(StringUtil.isNull(ub.getData().getDistance(),"0"));
        orderList.setOnClickListener(view->{
            Intent intent=new Intent(con, OrderListActivity.class);
            startActivity(intent);
        });
        orderList2.setOnClickListener(view->{
            Intent intent=new Intent(con, OrderListActivity.class);
            startActivity(intent);
        });
        orderList3.setOnClickListener(view->{

        });
        CircularProgressView cpv=root.findViewById(R.id.cpv);
        // A zero balance shows the ring full. Otherwise progress is freight as a percentage of the
        // balance, truncated to an int. For example, freight 50 and balance 200 give 25.
        // The balance must parse as a double.
        if(Double.parseDouble(ub.getData().getAccount())==0){
            cpv.setProgress(100);
        }else{
            cpv.setProgress((int)(Double.parseDouble(StringUtil.isNull(ub.getData().getFreight(),"0"))*100/Double.parseDouble(ub.getData().getAccount())));
        }

        account.setText(ub.getData().getAccount());
       TextView tixian= root.findViewById(R.id.tixian);
       tixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
       tixian.setOnClickListener(view->{
         // The transfer note in the top-up dialog is the contract's child account number, or empty
         // when the contract reply carries no data.
         String account="";
         if(cb.getData()!=null){
             account=StringUtil.isNull(cb.getData().getChildAcctNo(),"");
         }
         XPopup.Builder builder=new XPopup.Builder(con).isDestroyOnDismiss(true);
        BasePopupView pv= builder.asConfirm("线下充值小贴士","收款方：示例物流有限公司\n开户行：上海浦东发展银行经开区支行\n银行账号：00000000000000000000\n转账备注："+account+"\n如果您的充值未及时到账请拨打银行客服电话02195528"
                 ,"取消","确认",() -> {
                     Log.e("1","1");
                 },null,false,R.layout.alert_close);
        pv.show();

       });
       TextView gongxi=root.findViewById(R.id.gongxi);
        // Only the name comes from the user, with a placeholder when it is missing; the rank is
        // fixed text.
        gongxi.setText(Html.fromHtml("您好<font color='#31D9AC'>"+ StringUtil.isNull(ub.getData().getRname(),"无名称")+"</font>, 恭喜你成为示例货运本月发货量第<font color='#31D9AC'>1</font>名！"));
        // Pages are the card records followed by placeholder Model pages. With no cards, two are
        // added: an add-card page and the account page. Otherwise one is added, the account page.
        // For example, two cards give three pages: indices 0 and 1 for the cards and 2 for the
        // account.
        List<Object>list=new ArrayList<>();
         for(int i=0;i<bcb.getData().getRecords().size();i++){
             list.add(bcb.getData().getRecords().get(i));
         }
         if(bcb.getData().getRecords().size()<1){
             list.add(new Model());
             list.add(new Model());
         }else{
             list.add(new Model());
         }
         BannerViewPager<Object> bv=root.findViewById(R.id.banner_view);
         bv.setPageStyle(8);
         BannerApdate apdate =new BannerApdate(con, R.layout.item_bankcard);
         bv.setLifecycleRegistry(getLifecycle()).setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                 .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_20)).setAdapter(apdate).create();
        bv.refreshData(list);
        bv.setIndicatorVisibility(View.GONE);
         // Every page is set up by init_item_bankcard with the full list, which lets it tell card
         // pages from the trailing account page by index.
         apdate.setOnItemViewListener((position, v,vh, layout) -> {
             init_item_bankcard(vh.itemView, list,position,v);
         });
    }
    /**
     * Sets up the banner page at index i from bcb and cb. With no cards, page 0 becomes an
     * add-card prompt that opens UpBankActivity. A page below the record count shows that card,
     * with a delete button that asks for confirmation before calling deleteBankCard with the card
     * id. The last page is then turned into the electronic account page, overriding what was set
     * before.
     */
    public void init_item_bankcard(View vm,List<Object>list,int  i,Object v){
        TextView state=vm.findViewById(R.id.state);
        ImageButton add_state=vm.findViewById(R.id.add_state);
        CardView add_states=vm.findViewById(R.id.add_states);
        RelativeLayout yinhangka=vm.findViewById(R.id.yinhangka);
        TextView kaitong=vm.findViewById(R.id.kaitong);
        TextView kf_phone =vm.findViewById(R.id.kf_phone);
        if(bcb.getData().getRecords().size()<1&&i==0){
         kaitong.setVisibility(View.VISIBLE);
         yinhangka.setVisibility(View.GONE);
         kaitong.setText("仅支持绑定本人银行卡/企业对公账户");
         add_state.setOnClickListener(view->{
             //绑定银行卡
             Log.e("点击","添加银行卡");
             startActivity(new Intent(con,UpBankActivity.class));
         });
         vm.setOnClickListener(view->startActivity(new Intent(con,UpBankActivity.class)));
        }else if(i<bcb.getData().getRecords().size()){
            //已绑定的银行卡
            BankCardListBean.DataDTO.RecordsDTO bean=bcb.getData().getRecords().get(i);
            state.setText(bean.getBankName());
            add_state.setImageResource(R.mipmap.del);
            add_state.setOnClickListener(view->{
                XPopup.Builder builder=new XPopup.Builder(con).isDestroyOnDismiss(true);
                BasePopupView popupView= builder.asConfirm("请确认","是否确定删除此银行卡？","取消","确认",()->{
                    pr.deleteBankCard(bean.getId());
                },null,false,R.layout.alert_ok_cancel);
                popupView.show();
            });
        }
        // The last page shows the electronic account entry.
        if(i==list.size()-1){
            yinhangka.setVisibility(View.GONE);
            kaitong.setVisibility(View.VISIBLE);
            kf_phone.setVisibility(View.VISIBLE);
            state.setText("免费开通");
            add_states.setVisibility(View.GONE);
            kf_phone.setOnClickListener(view->{
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:02195528"));
                startActivity(intent);
            });
            // A non-empty child account number means the account is open: its number replaces the
            // prompt, and iscon stops the open dialog.
            if(cb.getData()!=null&&!StringUtil.isNull(cb.getData().getChildAcctNo(),"").equals("")){
                state.setText("浦发银行电子账户");
                kaitong.setText(cb.getData().getChildAcctNo());
                iscon=true;
            }
            vm.setOnClickListener(view->{
                // Opening the account needs at least one bound card; once iscon is set, the tap
                // does nothing.
                if(bcb.getData().getRecords().size()>0){
                    //开通银行电子账户银行卡
                    if(!iscon){
                        XPopup.Builder builder=new XPopup.Builder(con).isDestroyOnDismiss(true);
                        BasePopupView popupView= builder.asConfirm("请确认","是否确定开通浦发银行电子账户？","取消","确认",()->{
                            pr.addContracts();
                        },null,false,R.layout.alert_ok_cancel);
                        popupView.show();
                    }
                }else{
                    Toast.makeText(con,"请先绑定银行卡",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Empty marker for the non-card pages; BannerApdate fills it like any other page, and only its
     * index matters.
     */
    class Model{

    }
    @Subscribe
    public void balanceResult(BalanceEvent be){
        // The event message is JSON with an expenditure field, which is subtracted from the shown
        // balance. For example, 200 shown and 50 spent gives 150.0, because the result is printed
        // back as a double. The shown text must parse as a double.
        JSONObject jo=new JSONObject(be.getMessage());
        double b=Double.parseDouble(account.getText()+"")-Double.parseDouble(jo.getStr("expenditure"));
        account.setText(b+"");
    }
}
