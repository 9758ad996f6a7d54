/*
 * Shows a bottom popup for getting an image: one button asks for storage read permission and opens
 * the gallery picker, another asks for camera permission, creates a target file and starts the
 * camera, and a third closes the popup. The host window is dimmed while the popup shows and
 * restored on any dismissal. The camera target file is kept in a field so the activity can fetch
 * it with getFile when the capture result returns.
 */
package com.valmetia.cargo.util.ImageUtil;

import android.Manifest;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.permissions.RxPermissions;
import com.valmetia.cargo.R;
import com.valmetia.cargo.util.ToastUtil;

import java.io.File;

public class GetImageAlert {
     PopupWindow popupWindow;
     File file;
    /**
     * Requires showPopueWindow to have run first, since popupWindow is only created there.
     */
    public void dis(){
        popupWindow.dismiss();
    }
    /**
     * Null until camera permission has been granted once; holds the file the camera was asked to
     * write into.
     */
    public File getFile() {
        return file;
    }


    public GetImageAlert() {

    }

    public void showPopueWindow(AppCompatActivity act)
    {

        View view = View.inflate(act, R.layout.choice_img, null);
        Button btn_xiangce = view.findViewById(R.id.btn_xiangce);
        Button btn_paizhao = view.findViewById(R.id.btn_paizhao);
        Button btn_quxiao = view.findViewById(R.id.btn_quxiao);
        int width = act.getResources().getDisplayMetrics().widthPixels;
        // Full screen width and one third of the height, e.g. a 1080x1920 screen gives a 1080x640
        // popup.
        int height = act.getResources().getDisplayMetrics().heightPixels *1/3;
        popupWindow = new PopupWindow(view,
                width, height);


        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        btn_xiangce.setOnClickListener(v -> new RxPermissions(act)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ImageGetUtil.AlbumGetImage(act);
                    }else {
                        ToastUtil.show(act, "开启权限失败,请手动开启权限");
                    }
                }));


        btn_paizhao.setOnClickListener(v -> new RxPermissions(act)
                .request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if(aBoolean){
                    file = ImageGetUtil.createImageFile(act);
                    ImageGetUtil.cameraAlbumGetImage(act, file);
                }else {
                    ToastUtil.show(act, "开启权限失败,请手动开启权限");
                }
            }));

        btn_quxiao.setOnClickListener(v -> popupWindow.dismiss());
        // Restores full opacity on every dismissal path: the btn_quxiao button, an outside tap or
        // dis.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = act.getWindow().getAttributes();
            lp1.alpha = 1.0f;
            act.getWindow().setAttributes(lp1);
        });
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.5f;
        act.getWindow().setAttributes(lp);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 50);
    }

    
}
