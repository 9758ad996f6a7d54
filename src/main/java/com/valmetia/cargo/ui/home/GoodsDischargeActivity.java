/*
 * Records how much of each loaded goods is unloaded. The order is passed in as JSON, and its goods
 * are flattened into list. The user picks one by name, and initgoods copies that goods' name,
 * pack, price, unit and loaded quantity into the form, enabling only the quantity field that
 * matches its unit. On submit the entered quantity must be above zero and no greater than the
 * loaded quantity. The result is then posted as a GoodsEvent JSON on EventBus and the screen
 * closes.
 */
package com.valmetia.cargo.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.OptionBaseBean;
import com.valmetia.cargo.event.GoodsEvent;
import com.valmetia.cargo.request.bean.OrderInputBean;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsDischargeActivity extends BaseActivity {

    private TextView name;
    private TextView packName;
    private EditText num1;
    private EditText num2;
    private TextView price;
    private Button submit;

    private String goodsData = "";
    /**
     * A single Gson instance is reused to parse the incoming order.
     */
    private Gson gson = new Gson();
    private OrderInputBean oib;
    private List<OrderInputBean.SendTableDataDTO.GoodsDTO> list = new ArrayList<>();

    private OrderInputBean.SendTableDataDTO.GoodsDTO osg;
    /**
     * index is the position in list of the chosen goods and stays 0 until one is picked. isTon is
     * true when that goods is measured in tons (num1) and false for volume (num2).
     */
    private int index = 0;
    private boolean isTon = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_goods_discharge);
        setTitle("货物信息");
        act = this;
        con = this;
        // Only name, pack name, unit, num and price are ever set on this fresh DTO. No other field
        // of the picked goods is carried over.
        osg = new OrderInputBean.SendTableDataDTO.GoodsDTO();
        name = findViewById(R.id.name);
        packName = findViewById(R.id.packName);
        num1 = findViewById(R.id.num1);
        num2 = findViewById(R.id.num2);
        price = findViewById(R.id.price);
        submit = findViewById(R.id.submit);


        // The "goodData" extra holds an OrderInputBean as JSON. The goods of every send entry that
        // has goods are flattened into list in order, so a picker position indexes straight into
        // list.
        goodsData = getIntent().getExtras().getString("goodData");
        oib = gson.fromJson(goodsData, OrderInputBean.class);
        // getSendTableData must not be null. Entries with null goods add nothing to list.
        for (OrderInputBean.SendTableDataDTO s : oib.getSendTableData()) {
            if (s.getGoods() != null) {
                for (OrderInputBean.SendTableDataDTO.GoodsDTO goods : s.getGoods()) {
                    list.add(goods);
                }
            }
        }

        initView(null);
    }


    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // Option ids are assigned in list order, so a picked position is also the index into list.
        name.setOnClickListener(v -> {
            List<OptionBaseBean> obbList1 = new ArrayList<>();
            int optionId = 0;
            for (OrderInputBean.SendTableDataDTO.GoodsDTO goods : list) {
                obbList1.add(new OptionBaseBean(optionId, goods.getName()));
                optionId++;
            }

            OptionPicker picker = new OptionPicker(act);
            picker.setBodyWidth(140);
            picker.setOnOptionPickedListener((position, item) -> {
                // Stored so that submit compares the entered quantity against this goods' loaded
                // quantity.
                index = position;
                Log.e(position + "_", list.get(position).toString());
                initgoods(list.get(position));
            });
            picker.setData(obbList1);
            picker.setDefaultPosition(0);
            picker.show();
        });
        submit.setOnClickListener(v -> {
            String Name = name.getText() + "";
            String PackName = packName.getText() + "";
            String Num1 = num1.getText() + "";
            String Num2 = num2.getText() + "";
            String Price = price.getText() + "";
            // Name, pack name and price are TextViews that only initgoods fills in this class.
            // Submitting before any goods is picked therefore ends at this toast, provided the
            // layout starts them empty.
            if (Name.equals("") || PackName.equals("") || Price.equals("")) {
                Toast.makeText(con, "有未填写的信息", Toast.LENGTH_SHORT).show();
            } else {
                if (Num1.equals("") && Num2.equals("")) {
                    Toast.makeText(con, "有未填写的信息", Toast.LENGTH_SHORT).show();
                } else {

                    // left is the loaded quantity of the picked goods, and right is the entered
                    // quantity from the field that matches the unit.
                    double left = Double.parseDouble(StringUtil.isNull(list.get(index).getNum(), "0"));
                    double right = 0;
                    // initgoods cleared and disabled the other field, so only the field chosen by
                    // isTon can hold a value.
                    if (isTon) {
                        right = Double.parseDouble(StringUtil.isNull(Num1, "0"));

                    } else {
                        right = Double.parseDouble(StringUtil.isNull(Num2, "0"));

                    }
                    // For example, with 10 tons loaded, 12 shows the too-many toast, 0 shows the
                    // zero toast, and 8 passes. The quantity must parse as a number.
                    if(right>0){
                        if (right <= left) {
                            osg.setName(Name);
                            osg.setPackName(PackName);
                            // The unit follows whichever field is non-empty. After initgoods that
                            // is always the field matching isTon.
                            if (!Num1.equals("")) {
                                osg.setUnit("吨");
                                osg.setNum(Num1);
                            } else {
                                osg.setUnit("方");
                                osg.setNum(Num2);
                            }
                            // The cast truncates the displayed price toward zero.
                            osg.setPrice((int) Double.parseDouble(Price));

                            EventBus.getDefault().post(new GoodsEvent(new Gson().toJson(osg)));
                            finish();
                        } else {
                            Toast.makeText(con, "卸货数量不得大于装货数量", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(con, "货物数量不得为0", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Fills the form from the picked goods and sets isTon. A unit of 吨 puts the quantity in num1
     * and disables num2; any other unit does the reverse. getUnit must not be null.
     */
    public void initgoods(OrderInputBean.SendTableDataDTO.GoodsDTO osgs) {
        name.setText(osgs.getName());
        packName.setText(osgs.getPackName());
        price.setText(osgs.getPrice() + "");
        if (osgs.getUnit().equals("吨")) {
            num1.setText(osgs.getNum());
            num1.setEnabled(true);
            num2.setText("");
            num2.setEnabled(false);
            isTon = true;
        } else {
            num2.setText(osgs.getNum());
            num2.setEnabled(true);
            num1.setText("");
            num1.setEnabled(false);
            isTon = false;
        }
    }
}
