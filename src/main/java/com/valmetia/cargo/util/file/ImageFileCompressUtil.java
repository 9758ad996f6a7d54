package com.valmetia.cargo.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.valmetia.cargo.util.MsgUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked picture to a JPEG in the cache dir off the main thread, then sends what=33
 * with the new file's path in obj. A picture that cannot be decoded is passed on as it is.
 */
public class ImageFileCompressUtil {
    private static final int MAX_SIDE = 1280;

    public static void imageFileCompress(Context con, File file, Handler hd) {
        new Thread(() -> {
            String path = file.getPath();
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, op);
            // Halve until the longer side is at most MAX_SIDE, e.g. 4000 px decodes at 1000 px.
            int sample = 1;
            while (Math.max(op.outWidth, op.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            op.inJustDecodeBounds = false;
            op.inSampleSize = sample;
            Bitmap bm = BitmapFactory.decodeFile(path, op);
            if (bm != null) {
                File out = new File(con.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    path = out.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bm.recycle();
            }
            MsgUtil.addHdMsgWatBody(hd, 33, path);
        }).start();
    }
}
