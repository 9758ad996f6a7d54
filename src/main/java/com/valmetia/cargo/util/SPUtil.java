/*
 * Reads and writes string values in a named private SharedPreferences file.
 */
package com.valmetia.cargo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SharedPreferences sp;

    public static String getSP(Context con,String sp_name,String key){
        sp = con.getSharedPreferences(sp_name, con.MODE_PRIVATE);
        // Returns an empty string when the key is absent.
        return sp.getString(key,"");
    }

    public static void  insSP(Context con,String sp_name,String key,String value){
        SharedPreferences sp=con.getSharedPreferences(sp_name,con.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putString(key,value);
        // commit writes to disk synchronously before returning.
        editor.commit();
    }
}
