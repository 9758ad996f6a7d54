/*
 * Builds a shipper's order-entry screen as one list of three rows: a header, two node lists
 * (loading and discharge), and a bottom form for cargo, vehicle, business type, time and
 * insurance. The request objects are given the handler hd, and msgMethod reacts to message 200 by
 * reading results by key from CacheGroup.cacheList, handling each result and removing it. To edit
 * a node, the screen records data_type and data_index and opens InformationActivity with the whole
 * order as JSON; the edited node comes back as an InformationEvent over EventBus and is written
 * into oib at that slot. On submit, the order in oib goes to OrderRequest, and a successful
 * publish posts a BalanceEvent carrying the loading-node total kept in money.
 */
package com.valmetia.cargo.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.AddressListBean;
import com.valmetia.cargo.bean.AlGoodsTypeListBean;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.BusinssTypeBean;
import com.valmetia.cargo.bean.CarTypeLongBean;
import com.valmetia.cargo.bean.ConfigBean;
import com.valmetia.cargo.bean.NpListBean;
import com.valmetia.cargo.bean.OptionBaseBean;
import com.valmetia.cargo.bean.UpAppBean;
import com.valmetia.cargo.bean.UserBean;
import com.valmetia.cargo.event.BalanceEvent;
import com.valmetia.cargo.event.InformationEvent;
import com.valmetia.cargo.request.CateRequest;
import com.valmetia.cargo.request.OrderRequest;
import com.valmetia.cargo.request.PublicRequest;
import com.valmetia.cargo.request.bean.OrderInputBean;
import com.valmetia.cargo.ui.AgreementAlert;
import com.valmetia.cargo.ui.LoginActivity;
import com.valmetia.cargo.ui.UiAuxiliary;
import com.valmetia.cargo.ui.alert.UpAppAlert;
import com.valmetia.cargo.ui.parts.ConfigParts;
import com.valmetia.cargo.ui.parts.TypeParts;
import com.valmetia.cargo.ui.parts.UserParts;
import com.valmetia.cargo.util.MapUtil;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.view.BaseFragment;
import com.valmetia.cargo.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    /**
     * Outer list that holds the three rows created in initView.
     */
    private BaseRecyclerView brv;
    private AddressListBean.DataDTO.RecordsDTO ad;
    /**
     * Current user, read from preferences once a user-info result with code 200 arrives; it stays
     * null until then, and submit only fills business names when it is set.
     */
    private UserBean ub;
    private PublicRequest pr;//公共
    private OrderRequest or;//订单
    private CateRequest cr;//商品基础数据
    /**
     * Node lists bound in initContent; addData, removeData, getTime and informationEventResult all
     * change rows through them.
     */
    private BaseRecyclerView brv_loading, brv_discharge;
    /**
     * Order under construction; its send table backs brv_loading and its put table backs
     * brv_discharge, and clearing the page replaces the whole object.
     */
    private OrderInputBean oib = new OrderInputBean();
    /**
     * Table (0 loading, otherwise discharge) and row of the node last opened for editing; both are
     * -1 until a node row is tapped.
     */
    private int data_index = -1, data_type = -1;
    /**
     * Price label in the bottom row, written by countMoney.
     */
    private TextView money_view;
    /**
     * Each list is filled with ten empty strings at creation and again when the page is cleared.
     */
    private List<String> pathName_z = new ArrayList<>(), pathName_x = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Total of the loading nodes as text, set by countMoney and sent as "expenditure" after a
     * successful publish.
     */
    private String money = "0";
    /**
     * Mirrors the insurance icon: true while icon_yes is shown.
     */
    private boolean isGoodsKey=false;
    /**
     * Set once the agreement popup has been shown, so later config results within this fragment's
     * life do not open it again even though onResume requests the config each time.
     */
    private AgreementAlert agreementAlert;

    /**
     * Handles only message 200; each block reads one cache key, acts on it and removes it, so a
     * later 200 message does not repeat the same action.
     */
    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            case 200:
                // Each lookup result (car types and lengths, business types, pack names, two
                // category lists) is copied into the "chacheData" preferences and dropped from the
                // cache.
                insData("order_CarTypeAndCarLong");
                insData("order_businessTypeList");
                insData("order_packNameList");
                insData("cate_nplist");
                insData("cate_nplistAl");

                // The raw user JSON is stored under data_user only when its code is 200 and is
                // then read back through UserParts; on any other code the server message is shown
                // instead, and the key is removed either way.
                if (CacheGroup.cacheList.get("userdate") != null) {
                    UserBean userBean = gson.fromJson(CacheGroup.cacheList.get("userdate"), UserBean.class);
                    if (userBean.getCode() == 200) {
                        SPUtil.insSP(con, "data", "data_user", CacheGroup.cacheList.get("userdate"));
                        ub = UserParts.getUser(con);
                    } else {
                        Toast.makeText(con, "获取用户信息error:" + userBean.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    CacheGroup.cacheList.remove("userdate");
                }

                // On code 200 a success toast is shown, the balance event is posted and the order
                // list opens; otherwise StringUtil.isNull chooses between the server message and a
                // fixed insufficient-balance text.
                if (CacheGroup.cacheList.get("publishOrder") != null) {
                    BaseBean bb = gson.fromJson(CacheGroup.cacheList.get("publishOrder"), BaseBean.class);
                    if (bb.getCode() == 200) {
                        Toast.makeText(con, "创建订单成功", Toast.LENGTH_SHORT).show();

                        // The map holds one entry: for loading nodes priced 100 and 50, money is
                        // "150.0", so the map is expenditure=150.0.
                        Map<String, String> map = new HashMap<>();
                        map.put("expenditure", money);

                        BalanceEvent event = new BalanceEvent(MapUtil.mapJson(map));
                        EventBus.getDefault().post(event);
                        startActivity(new Intent(con, OrderListActivity.class));
                    } else {
                        Toast.makeText(con, StringUtil.isNull(bb.getMsg(), "账户余额不足"), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("publishOrder");
                }

                // The update popup is only shown for code 200 with non-null data, and it cannot be
                // closed with the back key or by touching outside.
                if (CacheGroup.cacheList.get(PublicRequest.VERSION) != null) {
                    Log.e("-ss-", CacheGroup.cacheList.get(PublicRequest.VERSION));
                    UpAppBean uab = gson.fromJson(CacheGroup.cacheList.get(PublicRequest.VERSION), UpAppBean.class);
                    if (uab.getCode() == 200 && uab.getData()!=null) {
                        new XPopup.Builder(con).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                                .asCustom(new UpAppAlert(con, uab.getData().getDownloadUrl(), uab.getData().getContent(), uab.getData().getVersion(), uab.getData().getForce())).show();
                    }
                    CacheGroup.cacheList.remove(PublicRequest.VERSION);
                }

                // The config is kept for the agreement links and the service phone; until the
                // agreement is recorded (firstKey "1"), each start shows it once with those links.
                if (CacheGroup.cacheList.get(PublicRequest.CONFIG) != null) {
                    // The config key is removed right after parsing, before the code is checked,
                    // so each config result is handled once whatever its code.
                    ConfigBean cb = gson.fromJson(CacheGroup.cacheList.get(PublicRequest.CONFIG), ConfigBean.class);
                    CacheGroup.cacheList.remove(PublicRequest.CONFIG);
                    if (cb.getCode() == 200) {
                        ConfigParts.setParts(con, cb);
                        // The popup needs both conditions: no "1" stored under firstKey and no
                        // popup created earlier in this fragment.
                        if (!SPUtil.getSP(con, "data", "firstKey").equals("1") && agreementAlert == null) {
                            agreementAlert = new AgreementAlert(con, cb.getData().getShipperPrivateUrl(), cb.getData().getUserUrl(), hd);
                            new XPopup.Builder(con).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(agreementAlert).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters: the view is inflated first, EventBus registration lets edited nodes
        // return, the order's lists are created before initView because initContent reads them,
        // and the request objects exist before getRequest uses them.
        root = inflater.inflate(R.layout.fragment_huoyuan, container, false);
        con = getContext();
        act = getActivity();
        brv = root.findViewById(R.id.rv);

        EventBus.getDefault().register(this);

        // initContent calls isEmpty on both tables, so they must be non-null before initView runs.
        oib.setFormData(new OrderInputBean.FormDataDTO());
        oib.setPutTableData(new ArrayList<>());
        oib.setSendTableData(new ArrayList<>());
        // Ten empty entries per path list, matching what the clear action rebuilds.
        for (int i = 0; i < 10; i++) {
            pathName_z.add("");
            pathName_x.add("");
        }
        initView(null);

        pr = new PublicRequest(con, hd);
        or = new OrderRequest(con, hd);
        cr = new CateRequest(con, hd);

        // onResume calls getRequest too, so on first display the requests are sent from both
        // places.
        getRequest();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        getRequest();
    }

    /**
     * Sends requests only; each result is handled later in msgMethod when message 200 arrives with
     * its key in CacheGroup.cacheList.
     */
    public void getRequest() {
        /**
         * 更新
         * */
        pr.upApp();
        pr.config();
        // The update check and the config run without login. All other requests need a logged-in
        // user.
        if (UiAuxiliary.isLogin(con)) {
            /**
             * 登录过了
             * */
            pr.getUserInfo();//userDate
            or.carTypeLongList();//getCarTypeLong
            or.businssTypeList();//busType
            or.packNameList();//包装
            cr.cateNPList();//CATE_NPLIST
            cr.cateNPListAl();//np
        }
    }


    @Override
    public void initView(Object o) {
        super.initView(o);
        List<ManyBean> mb = new ArrayList<>();
        mb.add(new ManyBean(new Model(), R.layout.huoyuan_top));
        mb.add(new ManyBean(new Model(), R.layout.huoyuan_content));
        mb.add(new ManyBean(new Model(), R.layout.huoyuan_bottom));

        // type is the row's layout id, so each row goes to exactly one of initTop, initContent or
        // initBottom.
        brv.creates(con, mb).setOnItemViewListener((position, s, view, type) -> {
            if (type == R.layout.huoyuan_top) {
                initTop(view);//头部
            } else if (type == R.layout.huoyuan_content) {
                initContent(view);//中部
            } else if (type == R.layout.huoyuan_bottom) {
                initBottom(view);//底部
            }
        });

    }

    /**
     * Binds the header: the order-list link requires login, and the clear action, once confirmed,
     * resets all order state and rebuilds the rows.
     */
    private void initTop(View view) {
        LinearLayout ol = view.findViewById(R.id.orderAll);
        ol.setOnClickListener(v -> {
            if (isLogin()) {
                startActivity(new Intent(con, OrderListActivity.class));
            }
        });

        TextView my_goods = view.findViewById(R.id.my_goods);
        my_goods.setOnClickListener(v -> {
            new XPopup.Builder(act).isDestroyOnDismiss(true)
                    .asConfirm("请确认", "是否确定清除页面的货源信息？", "取消", "确认",
                            () -> {
                                // Reset copies onCreateView: fresh order, indices back to -1,
                                // money "0", insurance off, and ten empty path entries each; ub
                                // and agreementAlert are kept.
                                oib = new OrderInputBean();
                                data_index = -1;
                                data_type = -1;
                                money = "0";
                                isGoodsKey = false;
                                pathName_z = new ArrayList<>();
                                pathName_x = new ArrayList<>();
                                // The tables are recreated before initView so that initContent
                                // finds empty lists and adds one blank node to each.
                                oib.setFormData(new OrderInputBean.FormDataDTO());
                                oib.setPutTableData(new ArrayList<>());
                                oib.setSendTableData(new ArrayList<>());
                                for (int i = 0; i < 10; i++) {
                                    pathName_z.add("");
                                    pathName_x.add("");
                                }
                                initView(null);
                            }, null, false, R.layout.alert_ok_cancel).show();
        });
    }

    /**
     * Appends one blank node to each table that is empty when this row is bound. This ensures that
     * get(0) in submit and size() - 1 in addData have an element.
     */
    private void initContent(View view) {

        // The views are kept in fields because addData, removeData, getTime and
        // informationEventResult change rows through them.
        brv_loading = view.findViewById(R.id.brv_loading);
        brv_discharge = view.findViewById(R.id.brv_discharge);

        OrderInputBean.PutTableDataDTO pt = new OrderInputBean.PutTableDataDTO();
        OrderInputBean.SendTableDataDTO st = new OrderInputBean.SendTableDataDTO();
        if (oib.getPutTableData().isEmpty()) {
            oib.getPutTableData().add(pt);
        }
        if (oib.getSendTableData().isEmpty()) {
            oib.getSendTableData().add(st);
        }
        // Loading rows use type 0 and the send table; discharge rows use type 1 and the put table.
        brv_loading.createV(con, oib.getSendTableData(), R.layout.huoyuan_centent_loading_info).setOnItemViewListener((position, s, view1) -> {
            OrderInputBean.SendTableDataDTO dto = (OrderInputBean.SendTableDataDTO) s;
            // sort is reset on every bind to the row number counted from one, so the third loading
            // node gets sort 3.
            dto.setSort(position + 1);
            initLoadingInfo(s, view1, 0, position);
        });

        brv_discharge.createV(con, oib.getPutTableData(), R.layout.huoyuan_centent_discharge_info).setOnItemViewListener((position, s, view1) -> {
            OrderInputBean.PutTableDataDTO dto = (OrderInputBean.PutTableDataDTO) s;
            dto.setSort(position + 1);
            initLoadingInfo(s, view1, 1, position);
        });

    }

    /**
     * Binds the bottom form; every picker writes the chosen id into oib's form data and the chosen
     * name into its label, and every action first requires login.
     */
    private void initBottom(View view) {
        RelativeLayout r1 = view.findViewById(R.id.r1);
        TextView goodsBigCate = view.findViewById(R.id.goodsBigCate);
        RelativeLayout r2 = view.findViewById(R.id.r2);
        TextView alctGoodsType = view.findViewById(R.id.alctGoodsType);
        RelativeLayout r3 = view.findViewById(R.id.r3);
        RelativeLayout r31 = view.findViewById(R.id.r31);
        TextView vehicleType = view.findViewById(R.id.vehicle_type);
        TextView vehicleLength = view.findViewById(R.id.vehicle_length);
        RelativeLayout r4 = view.findViewById(R.id.r4);
        TextView businessType = view.findViewById(R.id.businessType);
        RelativeLayout r5 = view.findViewById(R.id.r5);
        TextView effectiveTime = view.findViewById(R.id.effectiveTime);
        ImageButton isGoods = view.findViewById(R.id.isGoods);
        // Kept in a field so countMoney can update the price after node edits or deletions.
        money_view = view.findViewById(R.id.money);

        // Showing icon_yes stores isInsure 1, and showing icon_no stores 0. isInsure stays 0 until
        // the first tap.
        isGoods.setOnClickListener(v -> {
            if (isLogin()) {
                if (isGoodsKey) {
                    isGoods.setImageResource(R.mipmap.icon_no);
                    oib.getFormData().setIsInsure(0);
                    isGoodsKey = false;
                } else {
                    isGoods.setImageResource(R.mipmap.icon_yes);
                    oib.getFormData().setIsInsure(1);
                    isGoodsKey = true;
                }
            }
        });

        Button submit=view.findViewById(R.id.submit);
        LinearLayout sub_box=view.findViewById(R.id.sub_box);
        // Entrust accounts get a grey submit background; the submit handler refuses them as well.
        if(TypeParts.isEntrust(con)){
            sub_box.setBackgroundResource(R.drawable.bg_btn_grey);
        }

        // Goods category choices come from TypeParts.getNpType, each turned into an id-and-name
        // option.
        r1.setOnClickListener(v -> {
            if (isLogin()) {
                NpListBean npType = TypeParts.getNpType(con);
                List<OptionBaseBean> list = new ArrayList<>();
                for (NpListBean.DataDTO ld : npType.getData()) {
                    list.add(new OptionBaseBean(ld.getId(), ld.getCateName()));
                }
                OptionPicker picker = new OptionPicker(act);
                picker.setBodyWidth(140);
                picker.setOnOptionPickedListener((position, item) -> {
                    OptionBaseBean obb = (OptionBaseBean) item;
                    goodsBigCate.setText(obb.getName());
                    oib.getFormData().setGoodsBigCate(obb.getId());
                });
                picker.setData(list);
                picker.setDefaultPosition(2);
                picker.show();
            }
        });

        // Second category list from TypeParts.getAlType, stored as alctGoodsType.
        r2.setOnClickListener(v -> {
            if (isLogin()) {
                AlGoodsTypeListBean typeAl = TypeParts.getAlType(con);
                List<OptionBaseBean> list = new ArrayList<>();
                for (AlGoodsTypeListBean.DataDTO ad : typeAl.getData()) {
                    list.add(new OptionBaseBean(ad.getId(), ad.getName()));
                }
                OptionPicker picker = new OptionPicker(act);
                picker.setBodyWidth(140);
                picker.setOnOptionPickedListener((position, item) -> {
                    OptionBaseBean obb = (OptionBaseBean) item;
                    alctGoodsType.setText(obb.getName());
                    oib.getFormData().setAlctGoodsType(obb.getId());
                });
                picker.setData(list);
                picker.setDefaultPosition(2);
                picker.show();
            }
        });

        // Vehicle type and vehicle length come from the same car lookup: its type list here, its
        // length list below, and each option uses the entry's value as its id.
        r3.setOnClickListener(v -> {
            if (isLogin()) {
                CarTypeLongBean carTypeList = TypeParts.getCarTypeLong(con);
                List<OptionBaseBean> list = new ArrayList<>();
                for (CarTypeLongBean.DataDTO.TypeDTO t : carTypeList.getData().getType()) {
                    list.add(new OptionBaseBean(t.getValue(), t.getName()));
                }
                OptionPicker picker = new OptionPicker(act);
                picker.setBodyWidth(140);
                picker.setOnOptionPickedListener((position, item) -> {
                    OptionBaseBean obb = (OptionBaseBean) item;
                    vehicleType.setText(obb.getName());
                    oib.getFormData().setVehicleType(obb.getId());
                });

                picker.setData(list);
                picker.setDefaultPosition(2);
                picker.show();
            }
        });

        r31.setOnClickListener(v -> {
            if (isLogin()) {
                CarTypeLongBean carTypeList = TypeParts.getCarTypeLong(con);
                List<OptionBaseBean> list = new ArrayList<>();
                for (CarTypeLongBean.DataDTO.LengthDTO t : carTypeList.getData().getLength()) {
                    list.add(new OptionBaseBean(t.getValue(), t.getName()));
                }
                OptionPicker picker = new OptionPicker(act);
                picker.setBodyWidth(140);
                picker.setOnOptionPickedListener((position, item) -> {
                    OptionBaseBean obb = (OptionBaseBean) item;
                    vehicleLength.setText(obb.getName());
                    oib.getFormData().setVehicleLength(obb.getId());
                });
                picker.setData(list);
                picker.setDefaultPosition(2);
                picker.show();
            }
        });

        // Business types use value as the stored id, as the car lists do.
        r4.setOnClickListener(v -> {
            if (isLogin()) {
                BusinssTypeBean bb = TypeParts.getBusType(con);
                List<OptionBaseBean> list = new ArrayList<>();
                for (BusinssTypeBean.DataDTO t : bb.getData()) {
                    list.add(new OptionBaseBean(t.getValue(), t.getName()));
                }
                OptionPicker picker = new OptionPicker(act);
                picker.setBodyWidth(140);
                picker.setOnOptionPickedListener((position, item) -> {
                    OptionBaseBean obb = (OptionBaseBean) item;
                    businessType.setText(obb.getName());
                    oib.getFormData().setBusinessType(obb.getId());
                });
                picker.setData(list);
                picker.setDefaultPosition(2);
                picker.show();
            }
        });

        // Date-time picker limited to the range from now to ten years ahead; the chosen time is
        // stored as text.
        r5.setOnClickListener(v -> {
            if (isLogin()) {
                DatimePicker picker = new DatimePicker(act);

                DatimeWheelLayout wheelLayout = picker.getWheelLayout();
                picker.setOnDatimePickedListener((year, month, day, hour, minute, second) -> {
                    // Format is year-MM-dd HH:mm through getRead, so month 3 and minute 5 are
                    // written as 03 and 05; seconds are dropped.
                    String time = year + "-" + getRead(month) + "-" + getRead(day) + " " + getRead(hour) + ":" + getRead(minute);
                    effectiveTime.setText(time);
                    oib.getFormData().setEffectiveTime(time);
                });

                wheelLayout.setDateMode(0);
                wheelLayout.setTimeMode(0);
                wheelLayout.setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
                wheelLayout.setDateLabel("年", "月", "日");
                wheelLayout.setTimeLabel("时", "分", "");

                picker.show();
            }
        });

        // Checks run in order: login, not an entrust account, then goods on the first loading node
        // and on the first discharge node; each failure shows its own toast.
        submit.setOnClickListener(v -> {
            if (isLogin()) {
                if (!TypeParts.isEntrust(con)) {

                    // Each loading node gets the user's company name as business name, or the real
                    // name when the company name is null or empty.
                    for (OrderInputBean.SendTableDataDTO sd : oib.getSendTableData()) {
                        if (ub != null) {
                            if (StringUtil.isNull(ub.getData().getCompanyName(), "").equals("")) {
                                sd.setBusinessName(StringUtil.isNull(ub.getData().getRname(), ""));
                            } else {
                                sd.setBusinessName(ub.getData().getCompanyName());
                            }
                        }
                    }

                    // Index 0 exists in both tables because initContent adds a node to an empty
                    // table and row 0 has no delete button.
                    if (oib.getSendTableData().get(0).getGoods() != null && oib.getPutTableData().get(0).getGoods() != null) {
                        new XPopup.Builder(act).isDestroyOnDismiss(true)//销毁
                                .asConfirm("请确认", "是否确定提交此订单？", "取消", "确认",
                                        () -> {
                                            // isSubmit is set both on the order and on its form
                                            // data, and the two fixed category ids then replace
                                            // whatever the r1 and r2 pickers stored.
                                            oib.setIsSubmit(1);
                                            oib.getFormData().setIsSubmit(1);
                                            /**
                                             * 固定2个状态
                                             * */
                                            oib.getFormData().setGoodsBigCate(4);
                                            oib.getFormData().setAlctGoodsType(150);

                                            Log.e("货源信息", new Gson().toJson(oib));
                                            // The publish result comes back under the publishOrder
                                            // key and is handled in msgMethod.
                                            or.pulistOrder(oib);
                                        }, null, false, R.layout.alert_ok_cancel).show();
                    } else {
                        Toast.makeText(con, "提交订单信息不完整", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(con, "此账户不能进行发货操作", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(con, "请先登录", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * API 21 and above use Context.getDrawable; older versions use Resources.getDrawable.
     */
    Drawable getDrawable(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(resId);
        } else {
            return context.getResources().getDrawable(resId);
        }
    }

    /**
     * Binds one node row, type 0 for a loading node and 1 for a discharge node; the goods summary
     * and bottom box appear only when the node has at least one goods entry.
     */
    private void initLoadingInfo(Object o, View view, int type, int position) {
        TextView goods_info = view.findViewById(R.id.goods_info);
        RelativeLayout bottom_box = view.findViewById(R.id.bottom_box);
        TextView totalPrice = view.findViewById(R.id.totalPrice);
        ImageButton add_btn = view.findViewById(R.id.add_btn);
        TextView detailAddress = view.findViewById(R.id.detailAddress);

        if (type == 1) {
            OrderInputBean.PutTableDataDTO dto = (OrderInputBean.PutTableDataDTO) o;

            Log.e("o", gson.toJson(dto));
            if (dto.getGoods() != null && dto.getGoods().size() > 0) {
                bottom_box.setVisibility(View.VISIBLE);
                OrderInputBean.PutTableDataDTO.GoodsDTO g = dto.getGoods().get(0);
                // Only the first goods entry is summarised: name box, pack box, 5, unit pieces and
                // price 200 give "name|box|5pieces|价值200元".
                goods_info.setText(g.getName() + "|" + g.getPackName() + "|" + g.getNum() + g.getUnit() + "|价值" + g.getPrice() + "元");
            }
        } else {
            OrderInputBean.SendTableDataDTO dto = (OrderInputBean.SendTableDataDTO) o;

            Log.e("o", gson.toJson(dto));
            if (dto.getGoods() != null && dto.getGoods().size() > 0) {
                bottom_box.setVisibility(View.VISIBLE);
                OrderInputBean.SendTableDataDTO.GoodsDTO g = dto.getGoods().get(0);
                goods_info.setText(g.getName() + "|" + g.getPackName() + "|" + g.getNum() + g.getUnit() + "|价值" + g.getPrice() + "元");
            }
        }

        view.setOnClickListener(v -> {
            if (isLogin()) {
                // Type and position are recorded before launching so informationEventResult knows
                // which table and slot to replace.
                data_type = type;
                data_index = position;
                Intent intent = new Intent(con, InformationActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("position", position);
                // The editor receives the whole order as JSON along with the node's type and
                // position.
                intent.putExtra("data", gson.toJson(oib));
                startActivity(intent);
            }
        });

        // Row 0 keeps the add icon and appends nodes; every later row switches to the delete icon
        // and removes itself after confirmation.
        if (position == 0) {
            add_btn.setOnClickListener(v -> {
                addData(type);
            });
        } else {
            add_btn.setImageResource(R.mipmap.del);
            add_btn.setOnClickListener(v -> {
                new XPopup.Builder(act).isDestroyOnDismiss(true)//销毁
                        .asConfirm("请确认", "是否删除这个节点，这会导致你输入的数据被清除", "取消", "确认",
                                () -> {
                                    removeData(type, position);
                                }, null, false, R.layout.alert_ok_cancel).show();
            });
        }
    }

    /**
     * A new node is appended only when the last node of that table has non-null goods, address and
     * deadline, so the user completes nodes one at a time.
     */
    public void addData(int type) {
        if (type == 0) {
            OrderInputBean.SendTableDataDTO s = oib.getSendTableData().get(oib.getSendTableData().size() - 1);
            if (s.getGoods() != null && s.getDetailAddress() != null && s.getLoadingDeadline() != null) {
                brv_loading.addItemV(new OrderInputBean.SendTableDataDTO());
            } else {
                Toast.makeText(con, "请先填写完整的装货节点数据", Toast.LENGTH_LONG).show();
            }
        } else {
            OrderInputBean.PutTableDataDTO p = oib.getPutTableData().get(oib.getPutTableData().size() - 1);
            if (p.getGoods() != null && p.getDetailAddress() != null && p.getLoadingDeadline() != null) {
                brv_discharge.addItemV(new OrderInputBean.PutTableDataDTO());
            } else {
                Toast.makeText(con, "请先填写完整的卸货节点数据", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Deleting a loading node recomputes the total; discharge nodes do not count toward money.
     */
    public void removeData(int type, int position) {
        if (type == 0) {
            brv_loading.delItemV(position);
            countMoney();
        } else {
            brv_discharge.delItemV(position);
        }
    }

    /**
     * The price label and the amount posted on publish are the sum of the loading nodes' prices.
     */
    private void countMoney() {
        // Sums getTotalPrice over loading nodes: 120.5 and 80 give "￥200.5" and money "200.5";
        // with a single node with price 0 the label shows "￥0.0".
        double total = 0;
        for (OrderInputBean.SendTableDataDTO send : oib.getSendTableData()) {
            total += send.getTotalPrice();
        }
        money_view.setText("￥" + total);
        money = total + "";
    }

    /**
     * Sets the deadline on the node at position in the loading table (type 0) or the discharge
     * table (any other type) and refreshes that row; position must be a valid index.
     */
    public void getTime(int position, String deadline, int type) {
        if (type == 0) {
            OrderInputBean.SendTableDataDTO dto = oib.getSendTableData().get(position);
            dto.setLoadingDeadline(deadline);
            brv_loading.updateItemV(position, dto);
        } else {
            OrderInputBean.PutTableDataDTO dto = oib.getPutTableData().get(position);
            dto.setLoadingDeadline(deadline);
            brv_discharge.updateItemV(position, dto);
        }
    }

    /**
     * Moves one cached result into the "chacheData" preferences under the same key; a missing key
     * does nothing.
     */
    public void insData(String key) {
        if (CacheGroup.cacheList.get(key) != null) {
            SPUtil.insSP(con, "chacheData", key, CacheGroup.cacheList.get(key));
            Log.e(key, CacheGroup.cacheList.get(key));
            CacheGroup.cacheList.remove(key);
        }
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07", 12 gives "12".
     */
    public String getRead(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    /**
     * Besides returning false, opens the login screen when no user is logged in, so callers only
     * need to skip their action.
     */
    public boolean isLogin() {
        if (UiAuxiliary.isLogin(con)) {
            return true;
        } else {
            startActivity(new Intent(con, LoginActivity.class));
            return false;
        }
    }

    @Subscribe
    public void informationEventResult(InformationEvent event) {
        Log.e("返回结果", event.getMessage() + "--");
        if (data_type == 0) {
            OrderInputBean.SendTableDataDTO dto = gson.fromJson(event.getMessage(), OrderInputBean.SendTableDataDTO.class);
            oib.getSendTableData().set(data_index, dto);
            brv_loading.updateItemV(data_index, dto);
            countMoney();
        } else {
            OrderInputBean.PutTableDataDTO dto = gson.fromJson(event.getMessage(), OrderInputBean.PutTableDataDTO.class);
            oib.getPutTableData().set(data_index, dto);
            brv_discharge.updateItemV(data_index, dto);
        }
    }

    /**
     * Carries no data; one instance goes with each outer row, and rows are told apart by layout
     * id.
     */
    private class Model {
    }

}
