/*
 * Lets the user upload a party-member certificate photo and submit its URL. An image picked from
 * the album or taken with the camera arrives in onActivityResult and goes to ImageFileCompressUtil
 * together with the handler hd. A message with what 33 carries a path string, and that file is
 * uploaded through PublicRequest. Replies come back as message 200, with their JSON held in
 * CacheGroup.cacheList: the "upload" entry gives the image URL to show and keep, and the
 * "/app/user/partyMember" entry answers the submit. If the starting intent carries a non-empty
 * url, the screen opens read-only.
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
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.UploadBean;
import com.valmetia.cargo.request.AuthRequest;
import com.valmetia.cargo.request.PublicRequest;
import com.valmetia.cargo.util.ImageUtil.GetImageAlert;
import com.valmetia.cargo.util.ImageUtil.ImageGetUtil;
import com.valmetia.cargo.util.ImageUtil.ImageUriUtil;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.file.ImageFileCompressUtil;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseAppCompatActivity;

import java.io.File;

public class DangAuthActivity extends BaseAppCompatActivity {
    private RelativeLayout up_img;
    private ImageView img;
    private Button submit;
    private PublicRequest pr;
    private AuthRequest ar;
    private TextView upload_img;
    private UploadBean ub;
    private GetImageAlert gia = new GetImageAlert();
    /**
     * URL of the certificate image, where empty means no image yet; the submit and image-viewer
     * clicks both test it against "".
     */
    private String url = "";
    private Gson gson = new Gson();
    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what){
            // The path in obj is the file to upload; its reply comes back later as a 200 message
            // under the "upload" key.
            case 33:
                path = ((String) m.obj);
                pr.uploadFile(new File(path));
                break;
            // A single 200 message may answer either request, so each cache key is checked on its
            // own and removed once read, which keeps a later 200 from handling the same reply
            // again.
            case 200:
                if(CacheGroup.cacheList.get("upload")!=null){
                    ub = gson.fromJson(CacheGroup.cacheList.get("upload"),UploadBean.class);
                    if(ub.getCode() == 200){
                        url = ub.getData().getUrl();
                        Glide.with(con).load(url).into(img);
                        // The placeholder is hidden and the loaded image shown, so a tap on img
                        // now opens the viewer.
                        up_img.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(con,ub.getMsg(),Toast.LENGTH_LONG).show();
                    }
                    CacheGroup.cacheList.remove("upload");
                }
                // Reply to ar.partyMember, sent from the submit click.
                if(CacheGroup.cacheList.get("/app/user/partyMember")!=null){
                    BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("/app/user/partyMember"),BaseBean.class);
                    if(bean.getCode() == 200){
                        Toast.makeText(con,"党员信息提交成功",Toast.LENGTH_LONG).show();
                        // On success the screen closes; on failure it stays open with the server
                        // message, or a default text when that message is empty.
                        finish();
                    }else{
                        Toast.makeText(con, StringUtil.isNull(bean.getMsg(),"出现错误"),Toast.LENGTH_LONG).show();
                    }

                    CacheGroup.cacheList.remove("/app/user/partyMember");
                }
                break;
        }
    }
    /**
     * Set only in onCreate when a url is passed in. While true, the picker and submit clicks do
     * nothing, but tapping the image still opens the viewer.
     */
    private boolean isAuth = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_auth_dang);
        this.con = this;
        up_img=findViewById(R.id.up_img);
        img=findViewById(R.id.img);
        submit=findViewById(R.id.submit);
        upload_img=findViewById(R.id.upload_img);
        pr = new PublicRequest(con,hd);
        ar = new AuthRequest(con,hd);
        Bundle bundle = getIntent().getExtras();
        // MyAuthActivity always puts this extra, using an empty string when the user has no stored
        // party-member URL, so empty means not yet certified.
        url = bundle.getString("url");
        if(!url.equals("")){
            isAuth = true;
            // Grey button background and "uploaded" label mark the already-certified state; the
            // clicks themselves are blocked through isAuth.
            submit.setBackgroundResource(R.drawable.bg_btn_grey);
            Glide.with(con).load(url).into(img);
            up_img.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            upload_img.setText("已上传");
        }
        // Listeners are attached only after all views are found above.
        initView(null);
    }

    @Override
    public void initView(Object o) {
        super.initView(o);
        upload_img.setOnClickListener(view -> {
            if(!isAuth) {
                gia.showPopueWindow(DangAuthActivity.this);
            }
        });
        submit.setOnClickListener(view -> {
            if(!isAuth) {
                // A URL is present only after a successful upload or when one was passed in, and
                // the second case is blocked by isAuth.
                if (!url.equals("")) {
                    ar.partyMember(url);
                } else {
                    Toast.makeText(con, "请先上传党员证照片", Toast.LENGTH_LONG).show();
                }
            }
        });
        img.setOnClickListener(v->{
            if(!url.equals("")){
                // Opens a full-screen viewer from img and reuses the image loader defined in
                // CertificatesAuthActivity.
                new XPopup.Builder(con)
                        .asImageViewer(img, url, true, -1, -1, 50, false, new CertificatesAuthActivity.ImageLoader())
                        .show();
            }
        });
    }
    private String path = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: the returned Uri is turned into a file path. Camera result: the path of
        // the file held by gia is used.
        if(requestCode == ImageGetUtil.ALBUM_CODE&&resultCode == RESULT_OK){
            //获取地址
            path = ImageUriUtil.uriTurnPath(data.getData(),con);
            Log.e("图片地址:",path);
            gia.dis();
            // Both branches end the same way, passing the file with hd to ImageFileCompressUtil.
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        }else if(requestCode == ImageGetUtil.CAMERA_CODE&&resultCode == RESULT_OK){
            //获取路径
            path = gia.getFile().getPath();
            Log.e("图片地址:",path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        }
    }
}
