package com.valmetia.cargo.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Steps a user takes on the my tab and its screens, shared by the tests here. */
public final class Screens {
    /** Logs the phone in and opens the my tab of a fresh app. */
    public static MainActivity openMy(String phone) throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_box).performClick();
        return main;
    }

    /** Taps the view and starts the activity that the tap opened. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup();
    }

    /** Waits for the toast, then clears it so that the next wait needs a new one. */
    public static void waitToast(String text) {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * In the open GetImageAlert, takes a photo of w x h pixels from the album: the permission is
     * granted when asked, and the album hands back the photo's media URI.
     */
    public static void pickPhoto(Activity act, int w, int h) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_xiangce).performClick();
        // the system's permission dialog answers "allow"
        Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(names, asked.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        Intent album = shadowOf(act).getNextStartedActivityForResult().intent;
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(0));
            f.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
        }
        shadowOf(act).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
