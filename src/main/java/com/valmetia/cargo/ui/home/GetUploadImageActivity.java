/*
 * Shows the photo and the receipt recorded for one loading or unloading step of a waybill.
 * onCreate reads the step as JSON from the "sdwStr" extra into sdw, and initView then fills the
 * titles, addresses and times from it. The first URL of each image list is loaded into one of two
 * thumbnails with Glide, and tapping a thumbnail opens an XPopup full-screen viewer that fetches
 * its pictures through the nested ImageLoader.
 */
package com.valmetia.cargo.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.OrderDetailsBean;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;

import java.io.File;

/**
 * 装卸货相片回执
*/
public class GetUploadImageActivity extends BaseActivity {




    private TextView name_one;
    private TextView name_two;
    private TextView address;
    private TextView address2;
    private ImageView img1;
    private ImageView img2;
    private TextView time_one;
    private TextView time_two;

    String sdwStr ="";
    OrderDetailsBean.DataDTO.WayChildrenDTO sdw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_upload_image);
        con = this;
        initFind();
        // The intent must carry extras with "sdwStr". Parsing has to finish before initView, which
        // reads sdw on every line.
        sdwStr = getIntent().getExtras().getString("sdwStr");
        Log.e("---sdwStr--",sdwStr);
        sdw = new Gson().fromJson(sdwStr,OrderDetailsBean.DataDTO.WayChildrenDTO.class);
        // initFind has already bound the views, so initView can set their text and images straight
        // away.
        initView(null);
    }


    public void initFind() {
        name_one = findViewById(R.id.name_one);
        name_two = findViewById(R.id.name_two);
        address = findViewById(R.id.address);
        address2 = findViewById(R.id.address2);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        time_one = findViewById(R.id.time_one);
        time_two = findViewById(R.id.time_two);

    }


    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // type 1装货，2卸货
        if(sdw.getType()==1){
            name_one.setText("装货照片");
            name_two.setText("装货回单");
        }else{
            name_one.setText("卸货照片");
            name_two.setText("卸货回单");
        }
        address.setText(StringUtil.isNull(sdw.getSendPutLocationAddress(),"暂未上传"));
        address2.setText(StringUtil.isNull(sdw.getReceiptLocationAddress(),"暂未上传"));
        time_one.setText(StringUtil.isNull(sdw.getUpdateTime(),""));
        time_two.setText(StringUtil.isNull(sdw.getReceiptTime(),""));
        // Only the first URL of each list is shown or opened in the viewer. The click listener is
        // set only when a URL exists, so tapping an empty thumbnail does nothing.
        if(sdw.getSendPutImagesUrl()!=null && sdw.getSendPutImagesUrl().size()>=1){
            Glide.with(con).load(sdw.getSendPutImagesUrl().get(0)).into(img1);
            // The thumbnail is passed as the viewer's source view, and an ImageLoader instance
            // supplies the viewer's image loading.
            img1.setOnClickListener(v -> new XPopup.Builder(con).asImageViewer(img1, sdw.getSendPutImagesUrl().get(0), true, -1, -1, 50, false, new ImageLoader()).show());
        }
        if(sdw.getReceiptUrl()!=null && sdw.getReceiptUrl().size()>=1){
            Glide.with(con).load(sdw.getReceiptUrl().get(0)).into(img2);
            img2.setOnClickListener(v -> new XPopup.Builder(con).asImageViewer(img2, sdw.getReceiptUrl().get(0), true, -1, -1, 50, false, new ImageLoader()).show());
        }
    }

    /**
     * Being static, the loader holds no reference to the activity. Images load at their original
     * size, with the launcher icon as a placeholder while they load.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, Object url, ImageView imageView) {
            Glide.with(imageView).load(url)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(Context context, Object uri) {
            // submit().get() blocks the calling thread until Glide has downloaded the file. Any
            // failure, including an interrupted wait, is printed and turns into a null result.
            try {
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
