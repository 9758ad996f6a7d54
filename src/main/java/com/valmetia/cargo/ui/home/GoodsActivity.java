/*
 * Collects one goods item for a new order and sends it back to whatever screen is listening on
 * EventBus. The pack name is chosen from a wheel picker filled from TypeParts.getPackName, and the
 * other fields are typed in. On submit the form is checked, its values are copied into a GoodsDTO,
 * and the DTO is posted as JSON inside a GoodsEvent before the activity closes itself.
 */
package com.valmetia.cargo.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.OptionBaseBean;
import com.valmetia.cargo.bean.PackNameBean;
import com.valmetia.cargo.event.GoodsEvent;
import com.valmetia.cargo.request.bean.OrderInputBean;
import com.valmetia.cargo.ui.parts.TypeParts;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsActivity extends BaseActivity {

    private EditText name;
    private EditText packName;
    private EditText num1;
    private EditText num2;
    private EditText price;
    private Button submit;

    private OrderInputBean.SendTableDataDTO.GoodsDTO osg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_goods_add);
        setTitle("货物信息");
        act = this;
        con = this;
        // A single DTO is created per screen and filled only when submit passes validation.
        osg = new OrderInputBean.SendTableDataDTO.GoodsDTO();
        name = findViewById(R.id.name);
        packName = findViewById(R.id.packName);
        num1 = findViewById(R.id.num1);
        num2 = findViewById(R.id.num2);
        price = findViewById(R.id.price);
        submit = findViewById(R.id.submit);
        initView(null);
    }


    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // The picker is rebuilt on every tap, so it always shows the current result of
        // getPackName. The chosen item's text replaces the pack name field.
        packName.setOnClickListener(v -> {
            PackNameBean packNameBean = TypeParts.getPackName(con);
            List<OptionBaseBean> obbList1 = new ArrayList<>();
            for (int i=0;i<packNameBean.getData().size();i++){
                Log.e(i+"",packNameBean.getData().get(i)+"");
                obbList1.add(new OptionBaseBean(i,packNameBean.getData().get(i)));
            }
            OptionPicker picker = new OptionPicker(act);
            picker.setBodyWidth(140);
            picker.setOnOptionPickedListener((position, item) -> packName.setText(item+""));
            picker.setData(packNameBean.getData());
            picker.setDefaultPosition(2);
            picker.show();
        });
        submit.setOnClickListener(v -> {
            String Name = name.getText()+"";
            String PackName = packName.getText()+"";
            String Num1 = num1.getText()+"";
            String Num2 = num2.getText()+"";
            String Price = price.getText()+"";
            // Name, pack name and price are required, and at least one of the two quantities must
            // be filled. Every check that fails shows the same toast.
            if(Name.equals("")||PackName.equals("")||Price.equals("")){
                Toast.makeText(con,"有未填写的信息",Toast.LENGTH_SHORT).show();
            }else{
                if(Num1.equals("")&&Num2.equals("")){
                    Toast.makeText(con,"有未填写的信息",Toast.LENGTH_SHORT).show();
                }else{
                    osg.setName(Name);
                    osg.setPackName(PackName);
                    // The ton quantity wins when both are filled. For example, num1 "5" and num2
                    // "3" give unit 吨 and num "5", and the volume is dropped.
                    if(!Num1.equals("")){
                        osg.setUnit("吨");
                        osg.setNum(Num1);
                    }else{
                        osg.setUnit("方");
                        osg.setNum(Num2);
                    }
                    // The price must parse as a number. The cast then truncates it toward zero, so
                    // "12.9" is stored as 12.
                    osg.setPrice((int) Double.parseDouble(Price));

                    // Receivers get the goods as a JSON string and must parse it back into a
                    // GoodsDTO. The screen closes right after posting.
                    EventBus.getDefault().post(new GoodsEvent(new Gson().toJson(osg)));
                    finish();
                }
            }
        });
    }
}
