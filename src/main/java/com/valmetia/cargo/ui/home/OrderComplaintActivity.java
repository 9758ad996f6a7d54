/*
 * Shows the complaint for one waybill and lets the user file one complaint. onCreate reads the
 * waybill id, wires the submit button and asks WaybillRequest to load any existing complaints.
 * Results reach msgMethod, which reads JSON strings from the shared CacheGroup.cacheList, parses
 * them with Gson and removes each entry. A successful load runs initView, which fills and locks
 * the form when a type 1 entry exists, and a successful submit closes the screen.
 */
package com.valmetia.cargo.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.ComplaintBean;
import com.valmetia.cargo.request.WaybillRequest;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

public class OrderComplaintActivity extends BaseActivity {
    private ComplaintBean complaintBean;
    public static final String GET_COMPLAINT = "get_complaint";
    public static final String COMPLAINT = "complaint";
    private WaybillRequest waybillRequest;
    private TextView reply_body, text_body,tipView;
    private Button tijiao;
    private LinearLayout reply_box;
    /**
     * Starts true so a new complaint can be sent until initView finds an existing type 1 entry.
     */
    private boolean canSubmit = true;


    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        // Both cache keys are checked on every message with what 200, so one message can handle a
        // load result, a submit result or both.
        if (msg.what == 200) {
            if (CacheGroup.cacheList.get("waybill_listComplaint") != null) {
                complaintBean = new Gson().fromJson(CacheGroup.cacheList.get("waybill_listComplaint"),
                        ComplaintBean.class);
                if(complaintBean.getCode()==200){
                    initView(null);
                }else{
                    Toast.makeText(con,complaintBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                // The entry is removed whether or not the code was 200, so a later message never
                // parses the same response again.
                CacheGroup.cacheList.remove("waybill_listComplaint");
            }
            if (CacheGroup.cacheList.get("/app/shipper/waybill/complaintV3") != null) {
                BaseBean baseBean = new Gson().fromJson(CacheGroup.cacheList.get("/app/shipper/waybill/complaintV3"), BaseBean.class);
                if (baseBean.getCode() == 200) {
                    Toast.makeText(con, "保存投诉信息成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(con,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("/app/shipper/waybill/complaintV3");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_complaint);
        con = this;
        act = this;
        // getExtras() must not be null here, and getInt yields 0 when the "id" key is absent.
        int id = this.getIntent().getExtras().getInt("id");
        tijiao = findViewById(R.id.tijiao);
        text_body = findViewById(R.id.text_body);
        reply_box = findViewById(R.id.reply_box);
        reply_body = findViewById(R.id.reply_body);
        tipView=findViewById(R.id.ts);
        tijiao.setOnClickListener(v -> {
            // canSubmit becomes false once a type 1 entry has loaded, which blocks repeat submissions.
            if (canSubmit) {
                // Appending an empty string turns the CharSequence into a String, and text that is
                // only spaces still passes the empty check.
                String complaintContent = text_body.getText() + "";
                if (!complaintContent.equals("")) {
                    waybillRequest.complaint(id, complaintContent);
                } else {
                    Toast.makeText(con, "请先输入内容", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(con, "您已经提交过投诉了，请勿重复提交", Toast.LENGTH_SHORT).show();
            }
        });
        // Built before any tap can run, because click events are delivered only after onCreate
        // returns on the main thread.
        waybillRequest= new WaybillRequest(con,hd);
        waybillRequest.orderComplaint(id);
    }

    @Override
    public void initView(Object data) {
        super.initView(data);
        // Null or empty data leaves the form editable and canSubmit true.
        if (complaintBean.getData() != null) {
            if(complaintBean.getData().size()>0){
                // Each type 1 entry is applied in order, so with two type 1 entries the second
                // one's content is what stays in the field.
                for (int i=0;i<complaintBean.getData().size();i++){
                    if(complaintBean.getData().get(i).getType()==1){
                        text_body.setText(complaintBean.getData().get(i).getContent());
                        canSubmit=false;
                        text_body.setEnabled(false);
                        // For any other status, the tip and reply box keep whatever visibility the
                        // layout gave them.
                        if(complaintBean.getData().get(i).getStatus()==1){
                            tipView.setVisibility(View.GONE);
                            reply_box.setVisibility(View.VISIBLE);
                            reply_body.setText(StringUtil.isNull(complaintBean.getData().get(i).getHandleContent(), "回复异常"));
                        }
                    }
                }
            }
        }
    }
}
