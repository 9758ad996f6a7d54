/*
 * Builds and launches the gallery and camera intents used to get an image, and creates the
 * timestamped file the camera writes into. Results come back to the activity's onActivityResult
 * tagged with ALBUM_CODE or CAMERA_CODE.
 */
package com.valmetia.cargo.util.ImageUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageGetUtil {
    /**
     * Request codes that let onActivityResult tell a gallery result from a camera result.
     */
    public static final int ALBUM_CODE = 11;
    public static final int CAMERA_CODE = 12;
    public static void AlbumGetImage(Activity act) {

        // open album picture

        Intent ChoiceImg = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);


        act.startActivityForResult(ChoiceImg, ALBUM_CODE);
    }

    public static void cameraAlbumGetImage(Activity act,File file) {
        // camera picture

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Nothing is started when no app handles image capture or when the file is null.
        if (captureIntent.resolveActivity(act.getPackageManager()) != null) {

            if(file!=null) {
                Uri uri;

                // Continue only if the File was successfully created
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N on, a content URI from FileProvider is used; the authority
                    // must match the provider declared for the app.
                    uri=FileProvider.getUriForFile(act.getApplicationContext(),"com.valmetia.cargo.fileprovider",file);
                }else{
                    uri = Uri.fromFile(file);
                }


                // The camera writes the full image to this URI, so the caller reads the result
                // from the file.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                act.startActivityForResult(captureIntent, CAMERA_CODE);
            }

        }

    }


    public static File createImageFile(Activity act) {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = act.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = null;
        try {

            // createTempFile adds a unique suffix between the prefix and .jpg, so two calls in the
            // same second still get distinct names.
            image = File.createTempFile(imageFileName, ".jpg", storageDir);

        } catch (IOException e) {

            e.printStackTrace();
        }

        // Null if the file could not be created.
        return image;
    }
}
