/*
 * Loads and edits the shipper's invoice header: title, phone, address, bank account, bank name and
 * tax number. onCreate binds the six inputs and builds an InvoiceRequest, then initView wires the
 * submit button and asks for the current header. msgMethod reacts to a what == 200 message by
 * reading raw JSON from CacheGroup.cacheList under two keys, one for the load reply and one for
 * the save reply, and removes each entry once handled. A loaded header fills the form and sets id,
 * and submit sends the form together with that id.
 */
package com.valmetia.cargo.ui.my.invoice;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.InvoiceHeaderBean;
import com.valmetia.cargo.request.InvoiceRequest;
import com.valmetia.cargo.request.bean.InvoiceHaederInputBena;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

public class InvoiceHaederAddActivity extends BaseActivity {

    /**
     * One Gson instance parses both the save reply and the load reply.
     */
    private Gson gson = new Gson();

    private Button submit;

    private EditText title, phone, address, bankAccount, bankName, taxNo;

    private InvoiceRequest ir;

    private InvoiceHeaderBean ihb;

    /**
     * Id of the loaded header, copied in initData; it stays -1 until a header with data arrives,
     * and every save sends its current value.
     */
    private int id = -1;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        if (m.what == 200) {
            // Both keys are checked on every 200 message, so one message may handle a save reply,
            // a load reply, both or neither.
            if (CacheGroup.cacheList.get("invoice_title_save") != null) {
                BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("invoice_title_save"), BaseBean.class);
                // Success is decided by the code inside the JSON body; only then does the screen
                // close, otherwise it stays open with the server message or the fallback text
                // passed to StringUtil.isNull.
                if (bean.getCode() == 200) {
                    Toast.makeText(con, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(con, StringUtil.isNull(bean.getMsg(), "出现错误"), Toast.LENGTH_SHORT).show();
                }
                // Removing the entry in both branches keeps a later 200 message from handling the
                // same reply again.
                CacheGroup.cacheList.remove("invoice_title_save");
            }

            if (CacheGroup.cacheList.get("invoice_title_findShipperInvoiceTitle") != null) {
                // Kept in a field because initData reads it after the code check.
                ihb = gson.fromJson(CacheGroup.cacheList.get("invoice_title_findShipperInvoiceTitle"), InvoiceHeaderBean.class);
                if (ihb.getCode() == 200) {
                    initData();
                } else {
                    Toast.makeText(con, StringUtil.isNull(ihb.getMsg(), "出现错误"), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("invoice_title_findShipperInvoiceTitle");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_invoicing_company);
        con = this;
        act = this;

        submit = findViewById(R.id.submit);

        title = findViewById(R.id.title);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        bankAccount = findViewById(R.id.bankAccount);
        bankName = findViewById(R.id.bankName);
        taxNo = findViewById(R.id.taxNo);

        ir = new InvoiceRequest(con, hd);

        // Must come after ir is built, since initView both wires the button and fires the load
        // request through ir.
        initView(null);

    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        submit.setOnClickListener(v -> submit());

        // initData only runs later, when a 200 message finds the load entry and its body code is
        // 200.
        ir.invoiceHeader();
    }

    public void submit() {
        // Concatenating with "" turns the Editable into a String; nothing is trimmed, so a field
        // of spaces counts as filled.
        String title = this.title.getText() + "";
        String phone = this.phone.getText() + "";
        String address = this.address.getText() + "";
        String bankAccount = this.bankAccount.getText() + "";
        String bankName = this.bankName.getText() + "";
        String taxNo = this.taxNo.getText() + "";

        // All six fields must be non-empty; if any is empty, the click does nothing and shows no
        // message.
        if (!title.equals("") && !phone.equals("") && !address.equals("") && !bankAccount.equals("") && !bankName.equals("")
                && !taxNo.equals("")) {
            InvoiceHaederInputBena bena = new InvoiceHaederInputBena();
            bena.setTitle(title);
            bena.setAddress(address);
            bena.setPhone(phone);
            bena.setBankAccount(bankAccount);
            bena.setBankName(bankName);
            bena.setTaxNo(taxNo);

            ir.invoiceHeaderAdd(bena, id);
        }
    }

    public void initData() {
        // A reply without data leaves both the form and id unchanged.
        if (ihb.getData() != null) {
            id = ihb.getData().getId();
            title.setText(ihb.getData().getTitle());
            phone.setText(ihb.getData().getPhone());
            address.setText(ihb.getData().getAddress());
            bankAccount.setText(ihb.getData().getBankAccount());
            bankName.setText(ihb.getData().getBankName());
            taxNo.setText(ihb.getData().getTaxNo());
        }
    }
}
