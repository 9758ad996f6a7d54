/*
 * Edits or creates one address and sends it to the server. With a non-empty addressData extra it
 * parses the record, fills the fields and the AddressInputBean, and shows a delete button; with an
 * empty one it starts blank. The region picker writes names to the text views and numeric codes to
 * the bean. Submit copies the typed fields into the bean, checks them, then calls addressSave.
 * Save and delete replies come back through msgMethod from CacheGroup.cacheList, and success in
 * either closes the screen.
 */
package com.valmetia.cargo.ui.my;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.AddressListBean;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.request.AddressRequest;
import com.valmetia.cargo.request.bean.AddressInputBean;
import com.valmetia.cargo.ui.parts.UserParts;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

public class AddressAddActivity extends BaseActivity {
    private LinearLayout loadingAddress_box;
    private Button submit;
    private TextView province, city, county;
    private EditText detailAddress, contactNumber, contactPerson;
    /**
     * Request body for saving: region codes from the picker or the record, text fields copied at
     * submit, and an id only in edit mode.
     */
    private AddressInputBean aib = new AddressInputBean();
    private String str = "";
    private TextView delete;
    private TextView type;
    private Gson gson = new Gson();
    /**
     * True when editing an existing record. It picks the edit or add toast after a successful
     * save.
     */
    private boolean key = false;
    private AddressListBean.DataDTO.RecordsDTO adr;
    private AddressRequest ar;
    /**
     * Type code from the caller, put into the bean at submit. The value 300003 relabels the
     * contact fields for an invoice recipient.
     */
    private int typeCode;
    private TextView name_title;
    private TextView phone_title;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        // Handles what 200 only. Each reply is read from the cache by its endpoint path and
        // removed so it is not handled twice.
        if (m.what == 200) {
            if (CacheGroup.cacheList.get("/app/shipper/address/save") != null) {
                BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("/app/shipper/address/save"), BaseBean.class);
                if (bean.getCode() == 200) {
                    if (key) {
                        Toast.makeText(con, "修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(con, "添加成功", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                CacheGroup.cacheList.remove("/app/shipper/address/save");
            }
            // Same delete path AddressActivity uses. This branch answers the delete button shown
            // in edit mode.
            if (CacheGroup.cacheList.get("/app/shipper/address/delete") != null) {
                BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("/app/shipper/address/delete"), BaseBean.class);

                if (bean.getCode() == 200) {
                    Toast.makeText(con, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                CacheGroup.cacheList.remove("/app/shipper/address/delete");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);

        setContentView(R.layout.activity_address_add);
        this.con = this;
        this.act = this;
        loadingAddress_box = findViewById(R.id.loadingAddress_box);
        submit = findViewById(R.id.submit);
        province = findViewById(R.id.province);


        city = findViewById(R.id.city);
        county = findViewById(R.id.county);
        detailAddress = findViewById(R.id.detailAddress);
        contactNumber = findViewById(R.id.contactNumber);
        contactPerson = findViewById(R.id.contactPerson);
        name_title = findViewById(R.id.name_title);
        phone_title = findViewById(R.id.phone_title);
        type = findViewById(R.id.type);
        delete = findViewById(R.id.delete);
        // Extras must be present; a missing typeCode reads as 0.
        typeCode = getIntent().getExtras().getInt("typeCode");

        ar = new AddressRequest(con, hd);

        str = getIntent().getExtras().getString("addressData");

        // addressData must be passed. AddressActivity sends "" for a new address and the record's
        // JSON to edit one.
        if (!str.equals("")) {
            key = true;
            adr = gson.fromJson(str, AddressListBean.DataDTO.RecordsDTO.class);
            type.setText("编辑地址");
            initAddress();
        }

        if (typeCode == 300003) {
            name_title.setText("收件人姓名");
            phone_title.setText("收件人手机号");
        }

        initView(null);
    }

    public void initAddress() {
        // Seeds the bean with the stored region codes, so saving without reopening the picker
        // keeps the old region.
        aib.setProvince(adr.getProvince());
        aib.setCity(adr.getCity());
        aib.setArea(adr.getArea());
        aib.setAddressDetail(adr.getAddressDetail());
        aib.setContactNumber(adr.getContactNumber());
        aib.setContactPerson(adr.getContactPerson());
        province.setText(adr.getProvinceName());
        city.setText(adr.getCityName());
        county.setText(adr.getAreaName());
        detailAddress.setText(adr.getAddressDetail());
        contactNumber.setText(adr.getContactNumber());
        contactPerson.setText(adr.getContactPerson());
        // Only this path sets an id on the bean, so a new address is saved without one.
        aib.setId(adr.getId());
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(v -> {
            new XPopup.Builder(act)
                    .isDestroyOnDismiss(true)
                    .asConfirm("请确认", "是否确定删除这个地址？", "取消", "确认", () -> {

                        ar.addressDelete(adr.getId());

                    }, null, false, R.layout.alert_ok_cancel)
                    .show();
        });

    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);

        loadingAddress_box.setOnClickListener(v -> {
            // A new picker is built on each tap. It reads province.json with code and name fields
            // at each level, with children under "city" and then "area".
            AddressPicker picker = new AddressPicker(this);
            picker.setAddressMode("province.json", 0, new AddressJsonParser.Builder()
                    .provinceCodeField("code")
                    .provinceNameField("name")
                    .provinceChildField("city")
                    .cityCodeField("code")
                    .cityNameField("name")
                    .cityChildField("area")
                    .countyCodeField("code")
                    .countyNameField("name")
                    .build());
            picker.setOnAddressPickedListener((province, city, county) -> {
                this.province.setText(province.getName());
                this.city.setText(city.getName());
                this.county.setText(county.getName());
                // Codes are parsed as integers, so a non-numeric code in province.json would throw
                // NumberFormatException here.
                aib.setProvince(Integer.parseInt(province.getCode()));
                aib.setCity(Integer.parseInt(city.getCode()));
                aib.setArea(Integer.parseInt(county.getCode()));
                //   区code    area
                //   市code    city
                //   省code    province
            });
            picker.show();
        });

        submit.setOnClickListener(v -> {
            // Appending "" turns the Editable into a String for the phone check.
            String phone = (contactNumber.getText()) + "";

            // isAllFilled runs first and copies the text fields into the bean even when a check
            // then fails.
            if (isAllFilled()) {
                // Accepts only 11 characters starting with 1: "1" followed by ten digits passes,
                // while a 10-character or 0-led entry fails. The remaining characters are not
                // checked.
                if (phone.startsWith("1") && phone.length() == 11) {
                    // The type is set just before sending, so every saved bean carries this
                    // screen's typeCode.
                    aib.setAddressType(typeCode);
                    ar.addressSave(aib);
                } else {
                    Toast.makeText(con, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(con, "地址信息不得为空", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the detail, number and person text plus the user's id into the bean, then returns
     * true only if all six fields hold text; spaces count as text.
     */
    public boolean isAllFilled() {
        String s1 = (province.getText()) + "";
        String s2 = (city.getText()) + "";
        String s3 = (county.getText()) + "";
        String s4 = (detailAddress.getText()) + "";
        String s5 = (contactNumber.getText()) + "";
        String s6 = (contactPerson.getText()) + "";
        aib.setAddressDetail(s4);
        aib.setContactNumber(s5);
        aib.setContactPerson(s6);

        // Each submit stamps the bean with the current user's id from UserParts.
        aib.setUserId(UserParts.getUser(con).getData().getId());
        return !s1.equals("") && !s2.equals("") && !s3.equals("") && !s4.equals("") && !s6.equals("") && !s5.equals("");
    }
}
