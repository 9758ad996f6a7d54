/*
 * Shows a short-duration toast with the given text in the given context.
 */
package com.valmetia.cargo.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context con,String content){
        Toast.makeText(con,content,Toast.LENGTH_SHORT).show();
    }
}
