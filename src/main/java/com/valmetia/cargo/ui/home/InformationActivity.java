/*
 * Collects one loading (type 0) or unloading (type 1) entry of an order. The intent carries the
 * whole order as JSON plus the entry's index, and the screen shows that entry and lets the user
 * set an address, goods and a time. Address and goods are chosen on other screens, whose results
 * come back as AddressEvent and GoodsEvent on EventBus. The time comes from a wheel picker shown
 * in place. Each of the three sources sets its own flag, and submit posts the edited entry as an
 * InformationEvent only once all three flags and the price are present, then closes the screen.
 */
package com.valmetia.cargo.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.AddressListBean;
import com.valmetia.cargo.event.AddressEvent;
import com.valmetia.cargo.event.GoodsEvent;
import com.valmetia.cargo.event.InformationEvent;
import com.valmetia.cargo.request.bean.OrderInputBean;
import com.valmetia.cargo.ui.my.AddressActivity;
import com.valmetia.cargo.util.CashierInputFilter;
import com.valmetia.cargo.util.bean.GetObjectName;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InformationActivity extends BaseActivity {
    /**
     * Chooses between os and op in initView, submit, getTime and both event handlers, and is also
     * passed on to AddressActivity.
     */
    private int type = 0;// 装货0卸货1
    /**
     * Index into the loading or unloading list of the parsed order, selecting which entry this
     * screen edits.
     */
    private int position = 0;// 列表索引
    private TextView title_view;// 标题
    private RelativeLayout address_box, goods_box, time_box;
    private TextView goods_info;//货物信息显示
    private EditText totalPrice;//下单价格
    private LinearLayout activity_loading;
    private View v_br;
    /**
     * JSON of the whole OrderInputBean taken from the intent; initView parses it into oib.
     */
    private String data = "";
    private OrderInputBean oib;
    AddressListBean.DataDTO.RecordsDTO ad;
    private boolean addressKey = false, goodsKey = false, timeKey = false;// 判定是否输入了相关信息
    /**
     * Replaced in initView by the entry taken from oib, so edits made here also change that same
     * object inside oib, which goods_box later serializes for GoodsDischargeActivity.
     */
    private OrderInputBean.SendTableDataDTO os = new OrderInputBean.SendTableDataDTO();
    private OrderInputBean.PutTableDataDTO op = new OrderInputBean.PutTableDataDTO();
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_loading);
        title_view = findViewById(R.id.title_view);
        address_box = findViewById(R.id.address_box);
        goods_box = findViewById(R.id.goods_box);
        time_box = findViewById(R.id.time_box);
        goods_info = findViewById(R.id.goods_info);
        totalPrice = findViewById(R.id.totalPrice);
        activity_loading = findViewById(R.id.activity_loading);
        v_br = findViewById(R.id.v_br);

        // Set before initView because the click listeners and fillViews calls use con and act.
        con = this;
        act = this;
        // Registered before initView so that AddressEvent and GoodsEvent posted by the screens
        // opened from here reach addressResult and goodsResult.
        EventBus.getDefault().register(this);

        // getExtras() must be non-null here; a missing "type" or "position" reads as 0, so a
        // missing type opens the loading form.
        type = getIntent().getExtras().getInt("type");
        position = getIntent().getExtras().getInt("position");
        data = getIntent().getExtras().getString("data");
        Log.e("data", data);
        initView(null);
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        InputFilter[] filters = {new CashierInputFilter()};
        totalPrice.setFilters(filters);
        totalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A value typed with a leading dot gets a "0" in front, e.g. ".5" becomes "0.5".
                // The setText call fires this listener again, but the text then starts with "0",
                // so it does not repeat. The cursor goes back to the end for the next digits.
                String result = String.valueOf(totalPrice.getText());
                if (result.indexOf(".") == 0) {
                    result = "0" + result;
                    totalPrice.setText(result);
                    totalPrice.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The chosen list must hold an element at position, or the get call below throws.
        oib = gson.fromJson(data, OrderInputBean.class);
        if (type == 1) {
            title_view.setText("卸货信息");
            totalPrice.setVisibility(View.GONE);
            v_br.setVisibility(View.GONE);
            op = oib.getPutTableData().get(position);
            // An entry that already has goods counts as fully filled in: all three flags are set,
            // and the first goods item is summarized as name|pack|number+unit|value, so a count of
            // 5 with unit 箱 and price 100 shows as ...|5箱|价值100元.
            if (op.getGoods() != null && op.getGoods().size() > 0) {
                // 已录入
                goodsKey = true;
                addressKey = true;
                timeKey = true;
                OrderInputBean.PutTableDataDTO.GoodsDTO goods = op.getGoods().get(0);
                goods_info.setText(goods.getName() + "|" + goods.getPackName() + "|" + goods.getNum() + goods.getUnit() + "|价值" + goods.getPrice() + "元");
                GetObjectName.fillViews(activity_loading, op, con);
            }
        } else {
            // 装货
            title_view.setText("装货信息");
            os = oib.getSendTableData().get(position);
            if (os.getGoods() != null && os.getGoods().size() > 0) {
                // 已录入
                goodsKey = true;
                addressKey = true;
                timeKey = true;
                OrderInputBean.SendTableDataDTO.GoodsDTO goods = os.getGoods().get(0);
                goods_info.setText(goods.getName() + "|" + goods.getPackName() + "|" + goods.getNum() + goods.getUnit() + "|价值" + goods.getPrice() + "元");
                GetObjectName.fillViews(activity_loading, os, con);
            }

        }
        // The chosen address comes back through addressResult rather than as an activity result,
        // so this listener only starts the screen.
        address_box.setOnClickListener(v -> {
            // 跳转选择地址
            Intent intent = new Intent(con, AddressActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        });

        goods_box.setOnClickListener(v -> {
            if (type == 1) {
                // Unloading goods are chosen from the loaded goods, so the first loading entry must
                // have goods. The whole order goes to the discharge screen as JSON.
                if (oib.getSendTableData().get(0).getGoods() != null) {
                    //先录装货数据
                    Intent intent = new Intent(con, GoodsDischargeActivity.class);
                    intent.putExtra("goodData", gson.toJson(oib));
                    startActivity(intent);
                } else {
                    Toast.makeText(con, "请先添加装货信息", Toast.LENGTH_LONG).show();
                }
            } else {
                // 跳转输入货物信息
                startActivity(new Intent(con, GoodsActivity.class));
            }
        });

        time_box.setOnClickListener(v -> {
            DatimePicker picker = new DatimePicker(act);
            DatimeWheelLayout wheelLayout = picker.getWheelLayout();
            // getRead pads each part to two digits, so month 3, day 7, hour 9 and minute 5 give
            // "-03-07 09:05" after the year; seconds are dropped.
            picker.setOnDatimePickedListener((year, month, day, hour, minute, second) -> {
                // 选择日期回显
                String time = year + "-" + getRead(month) + "-" + getRead(day) + " " + getRead(hour) + ":" + getRead(minute);
                getTime(time, type);
                timeKey = true;
            });
            wheelLayout.setDateMode(0);
            wheelLayout.setTimeMode(0);
            // Limits selection to the span from the current moment to ten years ahead, so a past
            // time cannot be picked.
            wheelLayout.setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
            wheelLayout.setDateLabel("年", "月", "日");
            wheelLayout.setTimeLabel("时", "分", "");
            picker.show();
        });

    }

    /**
     * Requires a price and all three flags, then posts the edited entry back as JSON and closes.
     */
    public void submit(View v) {
        String payment = String.valueOf(totalPrice.getText());
        if (type == 1) {
            // Unloading has no visible price field, so a fixed "0" keeps the empty-price check
            // from failing.
            payment = "0";
        }
        if ("".equals(payment) || !addressKey || !goodsKey || !timeKey) {
            Toast.makeText(con, "请输入完整的" + (type == 0 ? "装" : "卸") + "货信息", Toast.LENGTH_LONG).show();
            return;
        }
        os.setTotalPrice(Double.parseDouble(payment));
        InformationEvent ie = null;
        if (type == 0) {
            ie = new InformationEvent(new Gson().toJson(os));
        } else {
            ie = new InformationEvent(new Gson().toJson(op));
        }
        // Listeners receive the JSON of os for loading or op for unloading; finish follows at
        // once, so this event is the only way the result leaves the screen.
        EventBus.getDefault().post(ie);
        finish();
    }

    /**
     * Zero-pads values under 10 to two digits: 4 gives "04" and 12 gives "12"; negative values
     * also get a leading "0".
     */
    public String getRead(int a) {
        if (a < 10) {
            return "0" + a;
        } else {
            return a + "";
        }
    }

    // 返回时间信息并显示
    public void getTime(String time, int type) {
        if (type == 0) {
            os.setLoadingDeadline(time);
            GetObjectName.fillViews(time_box, os, con);
        } else {
            op.setLoadingDeadline(time);
            GetObjectName.fillViews(time_box, op, con);
        }
    }

    @Subscribe
    public void addressResult(AddressEvent msg) {
        //地址选择显示
        Log.e("返回结果", msg.getMessage() + "--");
        // Province, city and area must be numeric strings, since Integer.valueOf throws on
        // anything else; they are stored in that order as the region code list.
        ad = new Gson().fromJson(msg.getMessage(), AddressListBean.DataDTO.RecordsDTO.class);
        List<Integer> regionCodes = new ArrayList<>();
        regionCodes.add(Integer.valueOf(ad.getProvince()));
        regionCodes.add(Integer.valueOf(ad.getCity()));
        regionCodes.add(Integer.valueOf(ad.getArea()));
        if (type == 0) {
            os.setDetailAddress(ad.getAddressDetail());
            os.setLoadingName(ad.getContactPerson());
            os.setLoadingPhone(ad.getContactNumber());
            os.setLoadingAddress(regionCodes);
            GetObjectName.fillViews(address_box, os, con);
        } else {
            op.setDetailAddress(ad.getAddressDetail());
            op.setLoadingName(ad.getContactPerson());
            op.setLoadingPhone(ad.getContactNumber());
            op.setLoadingAddress(regionCodes);
            GetObjectName.fillViews(address_box, op, con);
        }
        addressKey = true;
    }

    @Subscribe
    public void goodsResult(GoodsEvent msg) {
        //货物
        Log.e("返回结果", msg.getMessage() + "--");
        if (type == 0) {
            // The goods list is replaced rather than appended to, so after this handler the entry
            // holds exactly one goods item, the most recent one received.
            os.setGoods(new ArrayList<>());
            OrderInputBean.SendTableDataDTO.GoodsDTO gd = new Gson().fromJson(msg.getMessage(), OrderInputBean.SendTableDataDTO.GoodsDTO.class);
            os.getGoods().add(gd);
            goods_info.setText(gd.getName() + "|" + gd.getPackName() + "|" + gd.getNum() + gd.getUnit() + "|价值" + gd.getPrice() + "元");
        } else {
            op.setGoods(new ArrayList<>());
            OrderInputBean.PutTableDataDTO.GoodsDTO gd = new Gson().fromJson(msg.getMessage(), OrderInputBean.PutTableDataDTO.GoodsDTO.class);
            op.getGoods().add(gd);
            goods_info.setText(gd.getName() + "|" + gd.getPackName() + "|" + gd.getNum() + gd.getUnit() + "|价值" + gd.getPrice() + "元");
        }

        goodsKey = true;
    }

}
