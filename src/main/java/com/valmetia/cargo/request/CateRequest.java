/*
 * Sends the category calls: add, update, delete and four list queries. Add and update post a
 * Gson-serialised CateInputBean, and delete posts a one-field id map. The list calls post fixed
 * filter maps, or an empty body. Every call builds an OkDate from a UrlManager URL. It gets the
 * token through getToken and passes the request, a key constant, the Context and the Handler to
 * RequestSender.send.
 */
package com.valmetia.cargo.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.valmetia.cargo.constant.SPConstant;
import com.valmetia.cargo.request.bean.CateInputBean;
import com.valmetia.cargo.request.manager.UrlManager;
import com.valmetia.cargo.util.MapUtil;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.http.OkDate;
import com.valmetia.cargo.util.http.OkHttpUtil;
import com.valmetia.cargo.util.http.RequestSender;

import java.util.HashMap;
import java.util.Map;

public class CateRequest {
    /**
     * Each key matches one method. The calls share one Handler, so the values must stay distinct.
     */
    public static final String CATE_ADD = "cate_add";
    public static final String CATE_DELETE = "cate_delete";
    public static final String CATE_UPDATE = "cate_update";
    public static final String CATE_LIST = "cate_list";
    public static final String CATE_NLIST = "cate_nlist";
    public static final String CATE_NPLIST = "cate_nplist";
    public static final String CATE_NPLIST_AL = "cate_nplistAl";


    private Gson gson = new Gson();
    private Context con;
    private Handler hd;
    private String token;


    public CateRequest(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }

    /**
     * Reads the token from SPUtil on each call instead of caching it.
     */
    public String getToken(Context con) {
        return SPUtil.getSP(con, SPConstant.DATA, SPConstant.DATA_TOKEN);
    }

    public void addCate(CateInputBean cb) {
        // Add and update send the same bean type. They differ only in URL and key, so the bean
        // decides what is created or changed.
        RequestSender.send(1, CATE_ADD, OkHttpUtil.posts(new OkDate(UrlManager.getCateAdd(), "post", gson.toJson(cb)), getToken(con), con), con, hd);
    }

    public void deleteCate(int id) {
        // The body carries only the category id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestSender.send(1, CATE_DELETE, OkHttpUtil.posts(new OkDate(UrlManager.getCateDelete(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }

    public void updateCate(CateInputBean cb) {
        RequestSender.send(1, CATE_UPDATE, OkHttpUtil.posts(new OkDate(UrlManager.getCateUpdate(), "post", gson.toJson(cb)), getToken(con), con), con, hd);
    }

    public void cateList() {
        // All filters are fixed. cateName and pid are empty strings and isDisabled, limit and page
        // are all 0, so callers cannot narrow or page this list.
        Map<String, Object> map = new HashMap<>();
        map.put("cateName", "");
        map.put("isDisabled", 0);
        map.put("limit", 0);
        map.put("page", 0);
        map.put("pid", "");
        RequestSender.send(1, CATE_LIST, OkHttpUtil.posts(new OkDate(UrlManager.getCateList(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }

    public void cateNList() {
        // Sends only an empty cateName and an empty pid, with no paging fields.
        Map<String, Object> map = new HashMap<>();
        map.put("cateName", "");
        map.put("pid", "");
        RequestSender.send(1, CATE_NLIST, OkHttpUtil.posts(new OkDate(UrlManager.getCateNlist(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }

    public void cateNPList() {
        // Sends only an empty cateName; unlike cateNList, it has no pid field.
        Map<String, Object> map = new HashMap<>();
        map.put("cateName", "");
        RequestSender.send(1, CATE_NPLIST, OkHttpUtil.posts(new OkDate(UrlManager.getCateNplist(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }

    public void cateNPListAl() {
        // Sends an empty body, with no filter fields at all.
        RequestSender.send(1, CATE_NPLIST_AL, OkHttpUtil.posts(new OkDate(UrlManager.getCateNplistAl(), "post", ""), getToken(con), con), con, hd);
    }


}
