/*
 * Lets the user upload the front and back of an identity card, sends each image to OCR, shows the
 * recognised fields and submits them for personal (type 0) or legal-person authentication.
 * onCreate reads the type and a JSON string of earlier authentication info from the intent extras.
 * initView then wires the click handlers, and when the earlier info already holds both photo URLs
 * it fills the form and sets isAuth, so upload and submit clicks do nothing. A picked or
 * photographed image goes from onActivityResult to compression, comes back as message 33, and
 * pathOrc sends it to front or back recognition according to state. Replies arrive as message 200,
 * are read from CacheGroup.cacheList under a key per request, and are then removed.
 */
package com.valmetia.cargo.ui.my.auth;

import android.content.Context;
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.AuthInfoBean;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.ocr.OCRCardBackBean;
import com.valmetia.cargo.bean.ocr.OCRCardBean;
import com.valmetia.cargo.request.AuthRequest;
import com.valmetia.cargo.request.OCRRequest;
import com.valmetia.cargo.request.bean.AuthCorporationInputBean;
import com.valmetia.cargo.request.bean.AuthSaveInputBean;
import com.valmetia.cargo.util.ImageUtil.GetImageAlert;
import com.valmetia.cargo.util.ImageUtil.ImageGetUtil;
import com.valmetia.cargo.util.ImageUtil.ImageUriUtil;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.alert.CustomDialog;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.file.ImageFileCompressUtil;
import com.valmetia.cargo.util.time.Timer;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseAppCompatActivity;

import java.io.File;

/**
 * 身份信息认证
 */
public class CertificatesAuthActivity extends BaseAppCompatActivity {

    /**
     * Progress dialog created anew for each recognition in pathOrc and dismissed when a front or
     * back OCR reply is handled; it stays null until the first upload.
     */
    private CustomDialog customDialog;  //等待弹窗

    private TextView zj_name,zj_name2, zjimg_name, zjimg2_name;
    private ImageView type_img;
    private TextView u_img, u_img2;
    private ImageView img1, img2;
    /**
     * value1 to value5 hold name, ID number, address, validity date and contact phone. OCR fills
     * the first four, with the validity taken from the back side, while value5 is filled only from
     * earlier personal info.
     */
    private TextView name1, value1,
            name2, value2,
            name3, value3,
            name4, value4,value5;
    private Button submit;
    /**
     * Both are hidden in legal-person mode.
     */
    private View dy;
    private RelativeLayout dy_box;


    private OCRRequest or; //OCR识别请求对象
    private Gson gson = new Gson();
    /**
     * An empty string means there is no image yet, and the preview click handlers open nothing.
     * Set either by a successful OCR reply or by the restored earlier info.
     */
    private String url1 = "", url2 = ""; //身份证正反面地址
    /**
     * Read from the intent extra "type". Only 1 changes the heading, but any non-zero value takes
     * the legal-person branches when restoring and submitting.
     */
    private int type = 0; //认证信息类型 (0.个人认证，1.法人认证)
    GetImageAlert gia = new GetImageAlert();
    /**
     * Set by the two upload buttons before the picker opens and read later by pathOrc, so it
     * decides which side the next recognised image counts as.
     */
    private int state = 0; //那面   （0：正面  1：反面）
    /**
     * Must not be null, because initView calls str.equals on it.
     */
    private String str = "";
    private AuthInfoBean aib;
    private AuthRequest ar; //请求对象

    /**
     * Replaced by every front-side reply, even a failed one, so subimt's getData check is what
     * blocks submitting after a failure.
     */
    private OCRCardBean ocb; //证件正面
    private OCRCardBackBean ocbb; //证件反面

    /**
     * Set only when earlier info is restored in initView. While it is true, the upload and submit
     * handlers ignore clicks.
     */
    boolean isAuth = false;  //是否被上传过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_auth_certificates);
        con = this;
        act = this;
        zj_name = findViewById(R.id.zj_name);
        zj_name2 = findViewById(R.id.zj_name2);
        zjimg_name = findViewById(R.id.zjimg_name);
        zjimg2_name = findViewById(R.id.zjimg_name2);
        type_img = findViewById(R.id.type_img);
        u_img = findViewById(R.id.upload_img);
        u_img2 = findViewById(R.id.upload_img2);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
        name4 = findViewById(R.id.name4);
        value1 = findViewById(R.id.value1);
        value2 = findViewById(R.id.value2);
        value3 = findViewById(R.id.value3);
        value4 = findViewById(R.id.value4);
        value5 = findViewById(R.id.value5);
        submit = findViewById(R.id.submit);
        dy = findViewById(R.id.dy);
        dy_box = findViewById(R.id.dy_box);

        // Both requests get the context and the handler hd, and their replies are handled in
        // msgMethod under case 200.
        or = new OCRRequest(con, hd); //初始化OCR识别请求对象
        ar = new AuthRequest(con, hd);

        Intent intent = getIntent();
        // getExtras() must be non-null. getInt returns 0 when "type" is absent, so a missing extra
        // means personal mode.
        type = intent.getExtras().getInt("type");
        str = intent.getExtras().getString("str");

        // Runs last so that the views, request objects, type and str are all set before the
        // handlers and the restore logic use them.
        initView(null);
    }

    @Override
    public void initView(Object e) {
        super.initView(e);

        //设置这次是做法人认证还是个人认证
        if (type == 1) {
            zj_name.setText("法人身份证信息");
            dy.setVisibility(View.GONE);
            dy_box.setVisibility(View.GONE);
        }

        //判断认证信息是否为空
        if (!url1.equals("") && !isAuth) Glide.with(con).load(url1).into(img1);
        if (!url2.equals("") && !isAuth) Glide.with(con).load(url2).into(img2);


        // Tapping a preview opens the XPopup viewer on the current URL through ImageLoader;
        // nothing happens before an image exists.
        img1.setOnClickListener(view -> {
            if (!url1.equals(""))
                new XPopup.Builder(con)
                        .asImageViewer(img1, url1, true, -1, -1, 50, false, new ImageLoader())
                        .show();
        });

        img2.setOnClickListener(view -> {
            if (!url2.equals(""))
                new XPopup.Builder(con)
                        .asImageViewer(img2, url2, true, -1, -1, 50, false, new ImageLoader())
                        .show();
        });


        // Each upload button records the side in state and then opens the picker, because pathOrc
        // reads state only after the image comes back.
        u_img.setOnClickListener(v -> {
            if (!isAuth) {
                state = 0;
                gia.showPopueWindow(this);
            }
        });

        u_img2.setOnClickListener(v -> {
            if (!isAuth) {
                state = 1;
                gia.showPopueWindow(this);
            }
        });

        submit.setOnClickListener(view -> {
            if (!isAuth)
                subimt();
        });

        //插入（上次认证）信息
        if (!str.equals("")) {
            aib = gson.fromJson(str, AuthInfoBean.class);
            if (aib.getData() != null) {
                if (type == 0) {
                    if (!StringUtil.isNull(aib.getData().getIdcardPhotoUrl(), "").equals("") &&
                            !StringUtil.isNull(aib.getData().getIdcardPhotoBackUrl(), "").equals("")) {
                        url1 = aib.getData().getIdcardPhotoUrl();
                        url2 = aib.getData().getIdcardPhotoBackUrl();


                        value1.setText(aib.getData().getContactName());
                        value2.setText(aib.getData().getIdcard());
                        value4.setText(aib.getData().getIdcardValidity());
                        value5.setText(aib.getData().getContactPhone());
                        Glide.with(con).load(url1).into(img1);
                        Glide.with(con).load(url2).into(img2);
                        // Greys the button to show it is inactive; the actual blocking comes from
                        // isAuth in the click handler.
                        submit.setBackgroundResource(R.drawable.bg_btn_grey);
                        u_img.setText("已上传");
                        u_img2.setText("已上传");
                        isAuth = true;

                    }
                } else {
                    if (!StringUtil.isNull(aib.getData().getCorporationIdcardPhotoUrl(), "").equals("") &&
                            !StringUtil.isNull(aib.getData().getCorporationIdcardPhotoBackUrl(), "").equals("")) {
                        
                        url1 = aib.getData().getCorporationIdcardPhotoUrl();
                        url2 = aib.getData().getCorporationIdcardPhotoBackUrl();
                        value1.setText(aib.getData().getCorporationName());
                        value2.setText(aib.getData().getCorporationIdcard());
                        value4.setText(aib.getData().getCorporationIdcardValidity());
                        Glide.with(con).load(url1).into(img1);
                        Glide.with(con).load(url2).into(img2);
                        submit.setBackgroundResource(R.drawable.bg_btn_grey);
                        u_img.setText("已上传");
                        u_img2.setText("已上传");
                        isAuth = true;

                    }
                }
            }
        }

    }

    //返回结果
    @Override
    protected void onActivityResult(int req, int result, Intent data) {
        super.onActivityResult(req, result, data);
        // Album result: the content URI is turned into a file path, the picker is closed and the
        // file is compressed with hd. The path arriving in case 33 of msgMethod is what gets
        // recognised.
        if (req == ImageGetUtil.ALBUM_CODE && result == RESULT_OK) { //选择图片  回调
            path = ImageUriUtil.uriTurnPath(data.getData(), con);
            Log.e("图片地址:", path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        } else if (req == ImageGetUtil.CAMERA_CODE && result == RESULT_OK) { //拍摄  回调
            // The camera writes to the file that gia prepared, so the path is taken from gia
            // rather than from the result intent.
            path = gia.getFile().getPath();
            Log.e("图片地址:", path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        }
    }

    /**
     * Holds the latest image path, first the original file and then the path taken from message 33
     * just before OCR.
     */
    String path;

    @Override
    public void msgMethod(Message msg) {
        switch (msg.what) {
            case 33:
                // Message 33 carries a file path in obj; pathOrc picks front or back recognition
                // from state.
                path = (String) msg.obj;
                pathOrc();
                break;
            // A single what code covers every request, so each cache key is checked on its own and
            // removed once handled, which stops a later 200 from replaying it. For example, after
            // a front-side reply only ocr_idCardFront is present, so only value1 to value3 and
            // img1 change.
            case 200:

                if (CacheGroup.cacheList.get("ocr_idCardFront") != null) {
                    if (customDialog != null) customDialog.dismiss();
                    ocb = gson.fromJson(CacheGroup.cacheList.get("ocr_idCardFront"), OCRCardBean.class);
                    // A reply code of 200 means success; any other code only shows the server
                    // message as a toast and leaves the form as it was.
                    if (ocb.getCode() == 200) {
                        url1 = ocb.getData().getUrl();

                        value1.setText(ocb.getData().getName());
                        value2.setText(ocb.getData().getCardId());
                        value3.setText(ocb.getData().getAddress());
                        Glide.with(con).load(url1).into(img1);
                    } else Toast.makeText(con, ocb.getMsg(), Toast.LENGTH_SHORT).show();

                    CacheGroup.cacheList.remove("ocr_idCardFront");
                }
                if (CacheGroup.cacheList.get("ocr_idCardBack") != null) {
                    if (customDialog != null) customDialog.dismiss();
                    ocbb = gson.fromJson(CacheGroup.cacheList.get("ocr_idCardBack"), OCRCardBackBean.class);
                    if (ocbb.getCode() == 200) {
                        url2 = ocbb.getData().getUrl();
                        // The back side's end date is reformatted for display, so for example
                        // 20301231 becomes 2030-12-31.
                        value4.setText(Timer.formatChange(ocbb.getData().getEndTime(), "yyyyMMdd", "yyyy-MM-dd"));
                        Glide.with(con).load(url2).into(img2);
                    } else Toast.makeText(con, ocbb.getMsg(), Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove("ocr_idCardBack");
                }

                // Save replies only show a toast; isAuth and the form stay as they are, so the
                // user can submit again.
                if (CacheGroup.cacheList.get("auth_personAuthSave") != null){
                    BaseBean bb = gson.fromJson(CacheGroup.cacheList.get("auth_personAuthSave"), BaseBean.class);
                    if (bb.getCode() == 200){
                        Toast.makeText(con, "保存成功", Toast.LENGTH_SHORT).show();
                    }else Toast.makeText(con, bb.getMsg(), Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove("auth_personAuthSave");
                }
                if (CacheGroup.cacheList.get("auth_nterpriseAuthCorporation") != null){
                    BaseBean bb = gson.fromJson(CacheGroup.cacheList.get("auth_nterpriseAuthCorporation"), BaseBean.class);
                    if (bb.getCode() == 200){
                        Toast.makeText(con, "保存成功", Toast.LENGTH_SHORT).show();
                    }else Toast.makeText(con, bb.getMsg(), Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove("auth_nterpriseAuthCorporation");
                }

                break;

        }
    }

    /**
     * The dialog is shown before the request starts and is dismissed only in case 200, when an OCR
     * reply key is found.
     */
    private void pathOrc() {
        customDialog = new CustomDialog(con, "上传识别中...");
        customDialog.show();
        if (state == 0)
            or.ORCIdCard(new File(path));
        else
            or.ORCIdCardBack(new File(path));

    }


    /**
     * A static loader for the XPopup image viewer, so CompanyAuthActivity can reuse it. Previews
     * are loaded at original size with the launcher icon as a placeholder.
     */
    public static class ImageLoader implements XPopupImageLoader {
        //必须实现
        @Override
        public void loadImage(int position, Object uri, ImageView imageView) {
            Glide.with(imageView).load(uri).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).override(Target.SIZE_ORIGINAL)).into(imageView);

        }

        @Override
        public File getImageFile(Context context, Object uri) {
            File file = null;
            try {
                // submit().get() blocks until the download finishes. On any exception, the stack
                // trace is printed and null is returned.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }


    /**
     * The request is built from the last OCR results ocb and ocbb, not from the text views; only
     * the phone comes from value5. Both sides must therefore have been recognised first, or a toast
     * asks for them. Personal mode goes to authSave and legal-person mode to authCoproration, with
     * the same yyyyMMdd to yyyy-MM-dd validity conversion.
     */
    public void subimt() {
        if (ocb == null || ocb.getData() == null || ocbb == null || ocbb.getData() == null) {
            Toast.makeText(con, "请先上传身份证正反面", Toast.LENGTH_SHORT).show();
            return;
        }
        if (type == 0) {
            AuthSaveInputBean asib = new AuthSaveInputBean();

            asib.setContactName(ocb.getData().getName());
            // Appending "" turns the CharSequence into a String. An empty field is sent as an
            // empty phone.
            asib.setContactPhone(value5.getText() + "");
            asib.setIdcard(ocb.getData().getCardId());
            // The photo fields carry the image id from the OCR reply, not its URL.
            asib.setIdcardPhoto(ocb.getData().getId());
            asib.setIdcardPhotoBack(ocbb.getData().getId());
            asib.setIdcardValidity(Timer.formatChange(ocbb.getData().getEndTime(), "yyyyMMdd", "yyyy-MM-dd"));
            // The save reply is read in msgMethod case 200.
            ar.authSave(asib);
        } else {
            AuthCorporationInputBean acib = new AuthCorporationInputBean();
            acib.setCorporationIdcard(ocb.getData().getCardId());
            acib.setCorporationIdcardPhoto(ocb.getData().getId());
            acib.setCorporationIdcardPhotoBack(ocbb.getData().getId());
            acib.setCorporationIdcardValidity(Timer.formatChange(ocbb.getData().getEndTime(), "yyyyMMdd", "yyyy-MM-dd"));
            acib.setCorporationName(ocb.getData().getName());
            // The legal-person save reply is also read in msgMethod case 200.
            ar.authCoproration(acib);
        }
    }
}
