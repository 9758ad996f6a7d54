/*
 * Hub of the real-name verification section that also manages the user's avatar. The auth_info
 * request is sent in onCreate and again on every onResume, and the raw JSON of a successful reply
 * is kept in str and handed to the certificate and company screens opened from r1 to r3. r4 opens
 * DangAuthActivity with the party-member URL from the cached user. The avatar goes through a chain
 * of handler messages: a picked image gives a message 33 path, that file is uploaded, the "upload"
 * reply's URL is sent to upHeadImg, and the "upload_head" reply loads that URL into up_head.
 */
package com.valmetia.cargo.ui.my.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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
import com.valmetia.cargo.bean.UploadBean;
import com.valmetia.cargo.bean.UserBean;
import com.valmetia.cargo.request.AuthRequest;
import com.valmetia.cargo.request.PublicRequest;
import com.valmetia.cargo.ui.parts.UserParts;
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
 * 实名认证主界面
 */
public class MyAuthActivity extends BaseAppCompatActivity {

    private RelativeLayout r1, r2, r3 , r4;
    private Gson gson = new Gson();
    private AuthInfoBean aib;
    /**
     * Raw JSON of the last successful auth_info reply. It is empty until one arrives and is passed
     * unchanged as the "str" extra.
     */
    private String str = "";
    private AuthRequest ar;
    private ImageView up_head;
    private TextView up_img;
    private PublicRequest pr;
    private GetImageAlert gia = new GetImageAlert();
    /**
     * Avatar URL: it starts from the "url" extra and is replaced by each successful upload, before
     * the head-image update is confirmed.
     */
    private String url = "";
    private UploadBean ub;
    private UserBean userBean;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            case 33:
                path = ((String) m.obj);
                pr.uploadFile(new File(path));
                break;
            case 200:
                if (CacheGroup.cacheList.get("auth_authInfo") != null) {
                    aib = gson.fromJson(CacheGroup.cacheList.get("auth_authInfo"), AuthInfoBean.class);
                    if (aib.getCode() == 200) {
                        // The JSON text is kept rather than the parsed bean, so child screens
                        // receive it as a plain string extra.
                        str = CacheGroup.cacheList.get("auth_authInfo");
                    } else {
                        Toast.makeText(con, aib.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("auth_authInfo");
                }
                if (CacheGroup.cacheList.get("upload") != null) {
                    ub = gson.fromJson(CacheGroup.cacheList.get("upload"), UploadBean.class);
                    if (ub.getCode() == 200) {
                        // url is set before upHeadImg so that the later "upload_head" success
                        // loads the new image.
                        url = ub.getData().getUrl();
                        pr.upHeadImg(ub.getData().getUrl());
                    } else {
                        Toast.makeText(con, ub.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("upload");
                }
                // Second step of the avatar chain; it can only appear after the upload step above
                // has sent upHeadImg.
                if(CacheGroup.cacheList.get("upload_head")!=null){
                    BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("upload_head"),BaseBean.class);
                    if(bean.getCode() == 200){
                        Toast.makeText(con,"头像上传成功",Toast.LENGTH_SHORT).show();
                        Glide.with(con).load(url).into(up_head);
                    }else{
                        Toast.makeText(con,bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("upload_head");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_my_auth);
        this.con = this;
        this.act = this;
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        r4 = findViewById(R.id.r4);
        up_img = findViewById(R.id.up_img);
        up_head = findViewById(R.id.up_head);
        Bundle bundle = getIntent().getExtras();
        url =  bundle.getString("url");
        // initView runs before userBean, pr and ar are assigned. Its listeners read userBean only
        // when clicked, so they see the value set on the next line.
        initView(null);
        userBean = UserParts.getUser(con);
        pr = new PublicRequest(con, hd);
        ar = new AuthRequest(con, hd);
        // onResume follows onCreate, so a fresh screen asks for auth_info twice.
        ar.auth_info();
    }

    @Override
    public void initView(Object o) {
        super.initView(o);
        r1.setOnClickListener(view -> {
            Intent intent = new Intent(con, CertificatesAuthActivity.class);
            // r1 and r3 open the same certificate screen, told apart by type 0 and type 1.
            intent.putExtra("type", 0);
            intent.putExtra("str", str);
            startActivity(intent);
        });
        r2.setOnClickListener(view -> {
            Intent intent = new Intent(con, CompanyAuthActivity.class);
            intent.putExtra("str", str);
            startActivity(intent);
        });
        r3.setOnClickListener(view -> {
            Intent intent = new Intent(con, CertificatesAuthActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("str", str);
            startActivity(intent);
        });
        r4.setOnClickListener(view -> {
            Intent intent = new Intent(con, DangAuthActivity.class);
            // Passes "" when there is no user, no data or no URL. DangAuthActivity treats that as
            // not yet certified and leaves it editable.
            intent.putExtra("url", userBean == null || userBean.getData() == null ? "" : StringUtil.isNull(userBean.getData().getPartyMemberUrl(), ""));
            startActivity(intent);
        });
        up_img.setOnClickListener(v -> {
            gia.showPopueWindow(MyAuthActivity.this);
        });
        if(!url.equals("")){
            Glide.with(con).load(url).into(up_head);
        }
        up_head.setOnClickListener(v -> {
            if(!url.equals("")){
                new XPopup.Builder(con)
                        .asImageViewer(up_head, url, true, -1, -1, 50, false, new CertificatesAuthActivity.ImageLoader())
                        .show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes str when returning from a child screen, so the next child gets the latest auth
        // data.
        ar.auth_info();
    }

    private String path = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same image intake as DangAuthActivity: the album Uri or the camera file path goes to
        // compression with hd.
        if (requestCode == ImageGetUtil.ALBUM_CODE && resultCode == RESULT_OK) {
            //获取地址
            path = ImageUriUtil.uriTurnPath(data.getData(), con);
            Log.e("图片地址:", path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        } else if (requestCode == ImageGetUtil.CAMERA_CODE && resultCode == RESULT_OK) {
            //获取路径
            path = gia.getFile().getPath();
            Log.e("图片地址:", path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        }
    }
}
