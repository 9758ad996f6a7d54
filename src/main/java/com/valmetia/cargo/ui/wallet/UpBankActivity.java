/*
 * Lets the user bind a bank card by photographing it. The picture popup returns to
 * onActivityResult, which passes the image file to ImageFileCompressUtil along with the handler
 * hd. Message 33 then carries a path and sends that file to OCR. Replies arrive as message 200,
 * with their JSON left in CacheGroup.cacheList under "ocr_bank" or "add_bank". A code-200 OCR
 * result is kept in ib and shown; submit sends it to PublicRequest.insBankCard only when ib is
 * set, and a successful bind closes the screen.
 */
package com.valmetia.cargo.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.ocr.OCRBankBean;
import com.valmetia.cargo.request.OCRRequest;
import com.valmetia.cargo.request.PublicRequest;
import com.valmetia.cargo.request.bean.InsBankInputBean;
import com.valmetia.cargo.util.ImageUtil.GetImageAlert;
import com.valmetia.cargo.util.ImageUtil.ImageGetUtil;
import com.valmetia.cargo.util.ImageUtil.ImageUriUtil;
import com.valmetia.cargo.util.alert.CustomDialog;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.file.ImageFileCompressUtil;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseAppCompatActivity;

import java.io.File;

public class UpBankActivity extends BaseAppCompatActivity {
    private ImageView up_bank_img;
    private TextView bank_name,bank_number,submit;
    private GetImageAlert gia=new GetImageAlert();
    /**
     * Path of the latest chosen image; message 33 overwrites the value that onActivityResult set.
     */
    private String path;
    private PublicRequest pr;
    /**
     * Opened when OCR starts and dismissed when the OCR reply is read.
     */
    private CustomDialog customDialog;
    private OCRRequest or;
    private ImageView return_btn;
    /**
     * Last OCR result with code 200, or null before any result arrives or after a refused photo;
     * submit reads the card details from it.
     */
    private OCRBankBean ib;
    @Override
    public void msgMethod(Message msg){
        super.msgMethod(msg);
        switch (msg.what){
            // Message 33 carries an image path in obj. The progress dialog stays up until the
            // OCR reply closes it.
            case 33:
                customDialog=new CustomDialog(con,"上传识别中...");
                customDialog.show();
                path=(String) msg.obj;
                or.ORCBank(new File(path));
                break;
            case 200:
                // Both replies share message 200, so each is found by its cache key. The key is
                // removed once handled, so a later 200 does not repeat the toast or the finish.
                if(CacheGroup.cacheList.get("ocr_bank")!=null){
                    Gson gson=new Gson();
                    ib= gson.fromJson(CacheGroup.cacheList.get("ocr_bank"),OCRBankBean.class);
                    customDialog.dismiss();
                    // A refused photo leaves no card to submit.
                    if(ib.getCode()==200){
                        // initView reads ib, so it runs only after the result is known to have
                        // code 200.
                        initView(null);
                    }else{
                        Toast.makeText(con,ib.getMsg(),Toast.LENGTH_SHORT).show();
                        ib=null;
                    }
                    CacheGroup.cacheList.remove("ocr_bank");
                }
                if(CacheGroup.cacheList.get("add_bank")!=null){
                    Gson gson=new Gson();
                    BaseBean bb=gson.fromJson(CacheGroup.cacheList.get("add_bank"),BaseBean.class);
                    if(bb.getCode()==200){
                        Toast.makeText(con,"绑定成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(con,bb.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("add_bank");
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_bank_auth);
        act=this;
        con=this;
        up_bank_img=findViewById(R.id.up_bank_img);
        bank_name=findViewById(R.id.bank_name);
        bank_number=findViewById(R.id.bank_number);
        submit=findViewById(R.id.submit);
        return_btn=findViewById(R.id.return_btn);
        // The popup returns its pick or photo through onActivityResult with ALBUM_CODE or
        // CAMERA_CODE.
        up_bank_img.setOnClickListener(view->gia.showPopueWindow(this));
        submit.setOnClickListener(view->{
            if(ib!=null){
                submit();
            }else{
                Toast.makeText(con,"请先上传图片",Toast.LENGTH_SHORT).show();
            }
        });
        return_btn.setOnClickListener(view->finish());
        // Both request helpers share the handler hd, as does the compressor in onActivityResult.
        pr=new PublicRequest(con,hd);
        or=new OCRRequest(con,hd);
    }
    @Override
    public void initView(Object obj) {
        super.initView(obj);
        bank_name.setText(ib.getData().getBankName());
        bank_number.setText(ib.getData().getBankCardNumber());
        Glide.with(con).load(ib.getData().getUrl()).into(up_bank_img);

    }

    /**
     * @param requestCode
     * 11:选择图片
     * 12:拍照
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageGetUtil.ALBUM_CODE && resultCode == Activity.RESULT_OK) {
            // An album pick comes back as a content Uri, so it is first turned into a file path.
            path=ImageUriUtil.uriTurnPath(data.getData(),con);
            Log.e("图片地址:",path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con,new File(path),hd);
        } else if ( requestCode == ImageGetUtil.CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            // A camera shot is read from the file GetImageAlert holds, not from the intent.
            path=gia.getFile().getPath();
            Log.e("图片地址:",path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con,new File(path),hd);
        }
    }
    public void submit(){
        InsBankInputBean bean=new InsBankInputBean();
        bean.setCardNo(ib.getData().getBankCardNumber());
        // The OCR card type arrives as text and is sent as an int; non-numeric text makes parseInt
        // throw.
        bean.setCardType(Integer.parseInt(ib.getData().getBankCardType()));
        bean.setBankName(ib.getData().getBankName());
        bean.setCardUserType(1);
        Gson gson=new Gson();
        // The card number stays out of the log.
        JsonObject logged=gson.toJsonTree(bean).getAsJsonObject();
        logged.remove("cardNo");
        Log.e("-res-",logged.toString());
        pr.insBankCard(bean);
    }
}
