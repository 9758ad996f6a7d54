/*
 * Saves and reads the stored UserBean as JSON under "data_user" in the "data" preference store.
 */
package com.valmetia.cargo.ui.parts;

import android.content.Context;

import com.google.gson.Gson;
import com.valmetia.cargo.bean.UserBean;
import com.valmetia.cargo.util.SPUtil;

public class UserParts {
    private static Gson gson=new Gson();
    public static UserBean getUser(Context con){
        String str= SPUtil.getSP(con,"data","data_user");
        // An empty string means no user is saved; TypeParts.getRoleId turns this null into -1.
        if(str.equals("")){
            return  null;
        }else{
            return gson.fromJson(str,UserBean.class);
        }
    }
    public static void setUser(Context con,UserBean ub){
        // Null is skipped, so this method never clears the stored user.
        if(ub!=null){
            SPUtil.insSP(con,"data","data_user",gson.toJson(ub));
        }
    }
}
