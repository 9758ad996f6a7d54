/*
 * Holds the Context and Handler given at construction and reads a value through SPUtil in
 * getToken; it builds and sends no requests.
 */
package com.valmetia.cargo.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.valmetia.cargo.util.SPUtil;

/**
 * 请求管理
 */
public class UserRequest {

    private Context con;

    private Handler hd;

    public UserRequest(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }

    private Gson gson = new Gson();

    private String token;

    /***
     * 获取token
     * **/
    public String getToken(Context con) {
        return SPUtil.getSP(con, "", "");
    }

}
