/*
 * Resolves an image content URI to the file path held in the media DATA column of the query's
 * first row.
 */
package com.valmetia.cargo.util.ImageUtil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUriUtil {

    public static String uriTurnPath(Uri uri, Context con) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = con.getContentResolver().
                query(uri, filePathColumn,
                        null, null, null);
        // Assumes the query returned a cursor with at least one row.
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }
}
