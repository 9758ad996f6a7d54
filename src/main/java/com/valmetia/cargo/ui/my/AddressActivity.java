/*
 * Lists the user's saved addresses of one kind (loading, unloading or invoice mailing), and either
 * lets the user edit them or pick one to hand back to the caller. AddressRequest sends the list
 * and delete calls through the activity's handler. Replies come back in msgMethod, which reads the
 * JSON stored under each endpoint path in CacheGroup.cacheList and then removes it. A successful
 * list reply runs initData, which binds the records to the recycler view and wires the row and add
 * buttons to AddressAddActivity. The list is requested again in onResume, so edits made there show
 * on return.
 */
package com.valmetia.cargo.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.AddressListBean;
import com.valmetia.cargo.event.AddressEvent;
import com.valmetia.cargo.request.AddressRequest;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;
import com.valmetia.cargo.util.view.BaseRecyclerView;
import com.xuexiang.xui.widget.tabbar.TabControlView;

import org.greenrobot.eventbus.EventBus;

public class AddressActivity extends BaseActivity {
    private BaseRecyclerView brv;
    private AddressListBean alb;
    private ImageView null_img;
    private CardView add_address;
    private TextView title_view;
    private TextView type_view;
    private AddressRequest ar;
    /**
     * Screen index from the "type" extra: 0 loading, 1 unloading, 2 invoice mailing. onCreate maps
     * it to typeCode.
     */
    private int type = 0;
    /**
     * Address type code sent with list requests and passed to AddressAddActivity. It is 300001,
     * 300002 or 300003, and the tab can change it.
     */
    private int typeCode = 300001;
    private Gson gson = new Gson();
    /**
     * From the "key" extra: true lets rows open the editor, while false makes a row tap return
     * that address to the caller and close this screen.
     */
    private boolean key = true;
    private TabControlView tab;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        // Only what 200 is handled. The two cache checks are independent, so one message can
        // process both a list reply and a delete reply.
        if (m.what == 200) {
            if (CacheGroup.cacheList.get("/app/shipper/address/findPageMySelf") != null) {
                alb = gson.fromJson(CacheGroup.cacheList.get("/app/shipper/address/findPageMySelf"), AddressListBean.class);

                if (alb.getCode() == 200) {
                    initData();
                } else {
                    Toast.makeText(con, alb.getMsg(), Toast.LENGTH_SHORT).show();
                }

                // Removing the entry keeps a later message from rebinding the same reply.
                CacheGroup.cacheList.remove("/app/shipper/address/findPageMySelf");
            }
            if (CacheGroup.cacheList.get("/app/shipper/address/delete") != null) {
                alb = gson.fromJson(CacheGroup.cacheList.get("/app/shipper/address/delete"), AddressListBean.class);

                if (alb.getCode() == 200) {
                    Toast.makeText(con, "删除成功", Toast.LENGTH_SHORT).show();
                    // A successful delete closes this screen instead of reloading the list.
                    finish();
                } else {
                    Toast.makeText(con, alb.getMsg(), Toast.LENGTH_SHORT).show();
                }

                CacheGroup.cacheList.remove("/app/shipper/address/delete");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);

        this.con = this;
        this.act = this;
        setContentView(R.layout.activity_address_switch);

        brv = findViewById(R.id.brv);
        null_img = findViewById(R.id.null_img);
        add_address = findViewById(R.id.add_address);
        type_view = findViewById(R.id.type_view);
        tab = findViewById(R.id.tcv_select);
        title_view = findViewById(R.id.title_view);
        ar = new AddressRequest(con, hd);
        // getExtras() must not be null, so callers have to pass extras. A missing "type" reads as
        // 0 and a missing "key" as false.
        type = getIntent().getExtras().getInt("type");

        key = getIntent().getExtras().getBoolean("key");

        // The tab shows only in edit mode and never for invoice addresses, whose type code has no
        // tab value.
        if (key) {
            if (type != 2) {
                tab.setVisibility(View.VISIBLE);
                try {
                    tab.setItems(new String[]{"装货地址", "卸货地址"}, new String[]{"300001", "300002"});
                    // Type 0 or 1 doubles as the tab index, so the tab opens on the matching kind;
                    // for example, type 1 selects the 300002 tab.
                    tab.setDefaultSelection(type);
                    tab.setOnTabSelectionChangedListener((title, value) -> {
                        // Changing tabs switches typeCode, reloads the list for that code and
                        // retitles the screen. Later add and edit intents carry the new code.
                        typeCode = Integer.parseInt(value);
                        ar.addressFindPageMySelf(1, 1000, typeCode);
                        title_view.setText(title);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Any type other than 0, 1 or 2 leaves the title unset and typeCode at its default of
        // 300001.
        switch (type) {
            case 0:
                setTitle("装货地址");
                type_view.setText("新增装货地址");
                typeCode = 300001;
                break;
            case 1:
                setTitle("卸货地址");
                type_view.setText("新增卸货地址");
                typeCode = 300002;
                break;
            case 2:
                setTitle("发票邮寄地址");
                type_view.setText("新增发票邮寄地址");
                typeCode = 300003;
                break;
        }

        initView(null);
        // onResume runs right after onCreate, so on first start the list is requested from both
        // places.
        ar.addressFindPageMySelf(1, 1000, typeCode);
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
    }

    public void initData() {
        // The empty-state image shows only for an empty result.
        null_img.setVisibility(alb.getData().getRecords().size() > 0 ? View.GONE : View.VISIBLE);

        // Rebuilds the list on each successful list reply. The callback fills one row view v with
        // record o at the given position.
        brv.createV(con, alb.getData().getRecords(), R.layout.item_address).setOnItemViewListener((position, o, v) -> {
            initAddress(v);
            // The displayed address joins the province, city and area names with the detail text,
            // with no separators.
            AddressListBean.DataDTO.RecordsDTO dto = (AddressListBean.DataDTO.RecordsDTO) o;

            ((TextView) v.findViewById(R.id.addressDetail)).setText(dto.getProvinceName() + dto.getCityName() + dto.getAreaName() + dto.getAddressDetail());

            v.setOnClickListener(v1 -> {
                // Pick mode: the chosen record goes out as JSON in an AddressEvent on the default
                // EventBus, then this screen closes.
                if (!key) {
                    AddressEvent event = new AddressEvent(new Gson().toJson(o));
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    // The record's JSON as addressData makes AddressAddActivity open in edit mode.
                    Intent intent = new Intent(con, AddressAddActivity.class);
                    intent.putExtra("typeCode", typeCode);
                    intent.putExtra("addressData", gson.toJson(dto));
                    startActivity(intent);
                }
            });


            Button up_address = v.findViewById(R.id.up_address);
            // This runs after initAddress, so the delete confirmation is the handler the
            // up_address button ends up with.
            up_address.setOnClickListener(v12 -> new XPopup.Builder(act)
                    .isDestroyOnDismiss(true)
                    .asConfirm("请确认", "是否确定删除这个地址？", "取消", "确认", () -> {

                        // The delete reply arrives through msgMethod under the delete path.
                        ar.addressDelete(alb.getData().getRecords().get(position).getId());

                    }, null, false, R.layout.alert_ok_cancel)
                    .show());

            LinearLayout up_box = v.findViewById(R.id.up_box);
            up_box.setOnClickListener(v1 -> {
                Intent intent = new Intent(con, AddressAddActivity.class);
                intent.putExtra("typeCode", typeCode);
                intent.putExtra("addressData", gson.toJson(dto));
                startActivity(intent);
            });
        });

        add_address.setOnClickListener(v -> {
            Intent intent = new Intent(con, AddressAddActivity.class);
            intent.putExtra("typeCode", typeCode);
            // An empty addressData tells AddressAddActivity to start a new address instead of
            // editing one.
            intent.putExtra("addressData", "");
            startActivity(intent);

        });

    }

    /**
     * Gives the row's up_address button a handler that opens a blank AddressAddActivity. initData
     * calls this before setting its own handler on the same button.
     */
    public void initAddress(View v) {
        Button up_address = v.findViewById(R.id.up_address);
        up_address.setOnClickListener(v1 -> startActivity(new Intent(con, AddressAddActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the current typeCode whenever the screen returns, for example after
        // AddressAddActivity saves and finishes.
        ar.addressFindPageMySelf(1, 1000, typeCode);
    }
}
