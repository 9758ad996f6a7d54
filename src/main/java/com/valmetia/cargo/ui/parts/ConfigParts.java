/*
 * Saves and reads one ConfigBean as JSON under "configdata" in the "data" preference store, using
 * one shared Gson.
 */
package com.valmetia.cargo.ui.parts;

import android.content.Context;

import com.google.gson.Gson;
import com.valmetia.cargo.bean.ConfigBean;
import com.valmetia.cargo.util.SPUtil;

public class ConfigParts {
    private static Gson gson=new Gson();
    public static ConfigBean getConfigParts(Context con){
        String str= SPUtil.getSP(con,"data","configdata");
        // An empty string means nothing has been saved, so null is returned instead of parsing.
        if(str.equals("")){
            return  null;
        }else{
            return gson.fromJson(str,ConfigBean.class);
        }
    }
    public static void setParts(Context con, ConfigBean cb){
        // A null bean is skipped, so this method never clears the saved config.
        if(cb!=null){SPUtil.insSP(con,"data","configdata",gson.toJson(cb));}
    }
}
