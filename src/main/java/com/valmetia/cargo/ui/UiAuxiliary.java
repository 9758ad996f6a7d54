/*
 * Static helpers shared by UI screens: a login check on the stored token, a logout that blanks the
 * stored user fields, and a mapping from certification status codes to display labels.
 */
package com.valmetia.cargo.ui;

import android.content.Context;

import com.valmetia.cargo.util.SPUtil;

/**
 * UI使用的专用方法
 *
 * @FileName: com.valmetia.cargo.ui.UiAuxiliary.java
 */
public class UiAuxiliary {
    //判断登录
    public static boolean isLogin(Context mContext) {
        // Same test as MainActivity.isLogin: a user counts as logged in when "data_token" in
        // "data" is non-empty.
        if (SPUtil.getSP(mContext, "data", "data_token").equals("")) {
            return false;
        } else {
            return true;
        }
    }
    //退出登录
    public static void delLogin(Context mContext){
        // Values are overwritten with "" rather than removed, which is enough because isLogin
        // treats an empty token as logged out.
        SPUtil.insSP(mContext,"data","data_token","");//清除登录缓存中的token
        SPUtil.insSP(mContext,LoginActivity.USER,LoginActivity.USER_UNAME,"");//清除登录缓存中的uname
        SPUtil.insSP(mContext,LoginActivity.USER,LoginActivity.USER_RNAME,"");//清除登录缓存中的rname
        SPUtil.insSP(mContext,LoginActivity.USER,LoginActivity.USER_ID,"");//清除登录缓存中的id
        SPUtil.insSP(mContext,"data","data_user","");//清除登录缓存中的用户信息
    }

    //返回对应状态
    public static String getState(int esState){
        // Codes 100001–100004 map to pending, under review, approved and rejected; any other
        // value, such as 0, returns "未认证" (not certified).
        String res = "";
        switch (esState){
            case 100001:
                res = "待认证";
                break;
            case 100002:
                res = "审核中";
                break;
            case 100003:
                res = "审核通过";
                break;
            case 100004:
                res = "审核不通过";
                break;
            default:
                res = "未认证";
                break;
        }
        return res;
    }
}
