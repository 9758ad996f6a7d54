/*
 * Lets the user upload a business-licence image, sends it to OCR, shows the company name, address
 * and credit code it returns, and submits them with a user-entered short name for company
 * authentication. onCreate reads a JSON string of earlier authentication info from the intent.
 * initView wires the handlers, and when that info has a licence URL it fills the form, shows the
 * image and sets isAuth, so upload and submit clicks are ignored. A chosen image goes from
 * onActivityResult to compression and returns as message 33, which starts recognition. Replies
 * arrive as message 200, are read from CacheGroup.cacheList by key and are then removed.
 */
package com.valmetia.cargo.ui.my.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.AuthInfoBean;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.ocr.OcrBusinessLicenseBean;
import com.valmetia.cargo.request.AuthRequest;
import com.valmetia.cargo.request.OCRRequest;
import com.valmetia.cargo.request.bean.AuthCompanyInputBean;
import com.valmetia.cargo.util.ImageUtil.GetImageAlert;
import com.valmetia.cargo.util.ImageUtil.ImageGetUtil;
import com.valmetia.cargo.util.ImageUtil.ImageUriUtil;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.file.ImageFileCompressUtil;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseAppCompatActivity;

import java.io.File;

/**
 * 企业认证
 */
public class CompanyAuthActivity extends BaseAppCompatActivity {

    private TextView upload_img;
    /**
     * The upload placeholder, hidden once a licence image is shown.
     */
    private RelativeLayout up_img; //上传的东西
    private ImageView img;

    private TextView value1, value2, value3, value4; //企业名称，注册地址，统一社会信用代码，企业简称
    private Button submit; //提交按钮

    /**
     * Set only when earlier info with a licence URL is restored.
     */
    private boolean isAuth = false;
    private AuthInfoBean aib;

    private AuthRequest ar;

    private OCRRequest or; //OCR识别请求对象
    /**
     * The last parsed OCR reply, null until the first one arrives. Both the submit handler and
     * subimtBtn read from it.
     */
    private OcrBusinessLicenseBean oblb; //营业执照类

    private Gson gson = new Gson();
    private String url = ""; //营业执照 地址
    private GetImageAlert gia = new GetImageAlert(); //获取图片对话框

    private String path;  //图片地址
    private String str = ""; //上次认证的信息

    private int province = 0, city = 0, area = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_auth_company); //营业执照认证页面

        con = this;
        act = this;

        upload_img = findViewById(R.id.upload_img);
        up_img = findViewById(R.id.up_img);
        img = findViewById(R.id.img);
        value1 = findViewById(R.id.value1);
        value2 = findViewById(R.id.value2);
        value3 = findViewById(R.id.value3);
        value4 = findViewById(R.id.value4);
        submit = findViewById(R.id.submit);

        or = new OCRRequest(con, hd); //初始化OCR识别请求对象
        ar = new AuthRequest(con, hd); //初始化请求对象

        Intent intent = getIntent();
        // getExtras() and "str" must both be non-null, because initView calls str.equals.
        str = intent.getExtras().getString("str");
        initView(null);
    }

    @Override
    public void initView(Object e) {
        super.initView(e);

        // Opens the album or camera picker; the result comes back through onActivityResult.
        upload_img.setOnClickListener(view -> {
            if (!isAuth)
                gia.showPopueWindow(this);
        });

        img.setOnClickListener(view -> {
            if (!url.equals(""))
                new XPopup.Builder(con)
                        .asImageViewer(img, url, true, -1, -1, 50, false, new CertificatesAuthActivity.ImageLoader())
                        .show();
        });

        // All four fields must be non-empty and the last recognition must have succeeded. OCR fills
        // only value1 to value3, so value4 comes from stored info or the user.
        submit.setOnClickListener(view -> {
            if (!isAuth) {
                String v1 = value1.getText() + "";
                String v2 = value2.getText() + "";
                String v3 = value3.getText() + "";
                String v4 = value4.getText() + "";
                if (!v1.equals("") && !v2.equals("") && !v3.equals("") && !v4.equals("") && oblb.getData() != null)
                    subimtBtn();
                else Toast.makeText(con, "请先上传资料", Toast.LENGTH_SHORT).show();
            }
        });

        if (!str.equals("")) {
            aib = gson.fromJson(str, AuthInfoBean.class);
            // The licence URL alone decides whether to restore; other stored fields without it
            // leave the form editable.
            if (aib.getData() != null && !StringUtil.isNull(aib.getData().getBusinessLicenseUrl(),"").equals("")) {
                url = StringUtil.isNull(aib.getData().getBusinessLicenseUrl(),"");
                value1.setText(StringUtil.isNull(aib.getData().getCompanyName(),""));
                value2.setText(StringUtil.isNull(aib.getData().getAddressDetail(),""));
                value3.setText(StringUtil.isNull(aib.getData().getCode(),""));
                value4.setText(StringUtil.isNull(aib.getData().getCompanyShorterName(),""));
                isAuth = true;
                submit.setBackgroundResource(R.drawable.bg_btn_grey);
                Glide.with(con).load(url).into(img);
                img.setVisibility(View.VISIBLE);
                // Swaps the upload placeholder for the restored image.
                up_img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int req, int result, Intent data) {
        super.onActivityResult(req, result, data);
        // Album result: the URI is turned into a path, the picker is closed and the file is
        // compressed with hd. Recognition starts when case 33 brings back a path.
        if (req == ImageGetUtil.ALBUM_CODE && result == RESULT_OK) { //选择图片  回调
            path = ImageUriUtil.uriTurnPath(data.getData(), con);
            Log.e("图片地址:", path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        } else if (req == ImageGetUtil.CAMERA_CODE && result == RESULT_OK) { //拍摄  回调
            // The camera writes to gia's file, so the path comes from gia rather than from the
            // result intent.
            path = gia.getFile().getPath();
            Log.e("图片地址:", path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        }
    }

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            case 33:
                path = (String) m.obj;
                // Message 33 carries the image path in obj and starts licence recognition
                // directly; this screen shows no progress dialog.
                or.ORCBusiness(new File(path));
                break;
            case 200:
                if (CacheGroup.cacheList.get("ocr_businessLicense") != null) {
                    oblb = gson.fromJson(CacheGroup.cacheList.get("ocr_businessLicense"), OcrBusinessLicenseBean.class);
                    // On success, value1 to value3 are filled but value4 is not, so the short name
                    // the user typed is kept. A failed reply only toasts, yet oblb is still
                    // replaced by it.
                    if (oblb.getCode() == 200) {
                        value1.setText(oblb.getData().getCompanyName());
                        value2.setText(oblb.getData().getAddress());
                        value3.setText(oblb.getData().getSocialCreditCode());
                        url = oblb.getData().getUrl();
                        img.setVisibility(View.VISIBLE);
                        up_img.setVisibility(View.GONE);
                        Glide.with(con).load(url).into(img);

                    } else
                        Toast.makeText(con, oblb.getMsg(), Toast.LENGTH_SHORT).show();
                    // Removed so that a later 200 for the save request does not handle this reply
                    // again.
                    CacheGroup.cacheList.remove("ocr_businessLicense");
                }

                // The save reply only shows a toast; isAuth stays false, so the form can be
                // submitted again.
                if (CacheGroup.cacheList.get("auth_enterpriseAuthCompany") != null) {
                    BaseBean bb = gson.fromJson(CacheGroup.cacheList.get("auth_enterpriseAuthCompany"), BaseBean.class);
                    if (bb.getCode() == 200) {
                        Toast.makeText(con, "保存成功", Toast.LENGTH_SHORT).show();
                    } else Toast.makeText(con, bb.getMsg(), Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove("auth_enterpriseAuthCompany");
                }

                break;
        }
    }

    //提交认证信息
    public void subimtBtn() {
        // Builds the request from oblb rather than from the text views, so edits to value1 to
        // value3 are not sent. Only the short name comes from value4, and the licence field
        // carries the OCR image id.
        AuthCompanyInputBean acib = new AuthCompanyInputBean();

        acib.setAddressDetail(oblb.getData().getAddress());
        acib.setBusinessLicense(oblb.getData().getId());
        acib.setCode(oblb.getData().getSocialCreditCode());
        acib.setCompanyShorterName(value4.getText() + "");
        acib.setRealCompanyName(oblb.getData().getCompanyName());

        ar.authCompany(acib);
    }
}
