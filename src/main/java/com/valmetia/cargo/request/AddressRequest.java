/*
 * Builds and sends the shipper address calls: delete, look-up by id, two paged queries and save.
 * Each method makes a body from its arguments, wraps it with a UrlManager URL in an OkDate, and
 * has OkHttpUtil build the request with the token read from SPUtil. It then hands that request, a
 * key constant, the Context and the Handler to RequestSender.send. The methods have no required
 * order and share no state beyond the constructor's Context and Handler.
 */
package com.valmetia.cargo.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.valmetia.cargo.constant.SPConstant;
import com.valmetia.cargo.request.bean.AddressInputBean;
import com.valmetia.cargo.request.manager.UrlManager;
import com.valmetia.cargo.util.MapUtil;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.http.OkDate;
import com.valmetia.cargo.util.http.OkHttpUtil;
import com.valmetia.cargo.util.http.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址管理
 */
public class AddressRequest {


    /**
     * These paths are only keys passed to RequestSender.send. The URL actually requested comes from
     * UrlManager. All methods share one Handler and differ only by this argument, so keep the
     * values distinct.
     */
    public static final String ADDRESS_DELETE = "/app/shipper/address/delete";
    public static final String ADDRESS_FIND_BY_ID = "/app/shipper/address/findById";
    public static final String ADDRESS_FIND_PAGE = "/app/shipper/address/findPage";
    public static final String ADDRESS_FIND_PAGE_MY_SELF = "/app/shipper/address/findPageMySelf";
    public static final String ADDRESS_SAVE = "/app/shipper/address/save";


    private Gson gson = new Gson();
    private Context con;
    private Handler hd;
    private String token;


    public AddressRequest(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }

    /**
     * Reads the token afresh on every call, so a token saved after this object was built is still
     * sent. The lookup uses the con argument, and every method here passes the field.
     */
    public String getToken(Context con) {
        return SPUtil.getSP(con, SPConstant.DATA, SPConstant.DATA_TOKEN);
    }


    public void addressDelete(int id) {
        // Logs the id at error level under the tag --id--.
        Log.e("--id--", id + "");
        // Unlike the other calls, delete uses OkHttpUtil.postFrom with an empty OkDate body and
        // passes the id as its own argument. postFrom takes no Context.
        RequestSender.send(1, ADDRESS_DELETE, OkHttpUtil.postFrom(new OkDate(UrlManager.getAddressDelete(), "post", ""), getToken(con), id), con, hd);
    }

    public void addressFindById(int id) {
        // The body holds only the id. For example, id 5 gives the map {id=5}, which
        // MapUtil.mapJson turns into the request body.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestSender.send(1, ADDRESS_FIND_BY_ID, OkHttpUtil.posts(new OkDate(UrlManager.getAddressFindById(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }

    public void addressFindPage(int id) {
        // Sends the same one-field id body as addressFindById, but to the findPage URL under its
        // own key.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestSender.send(1, ADDRESS_FIND_PAGE, OkHttpUtil.posts(new OkDate(UrlManager.getAddressFindPage(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }

    public void addressFindPageMySelf(int page, int limit, int addressType) {
        // page, limit and addressType are forwarded as given; nothing here checks their ranges.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("addressType", addressType);
        RequestSender.send(1, ADDRESS_FIND_PAGE_MY_SELF, OkHttpUtil.posts(new OkDate(UrlManager.getAddressFindPageMySelf(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }

    public void addressSave(AddressInputBean aib) {
        // The body is the Gson serialisation of the whole AddressInputBean.
        RequestSender.send(1, ADDRESS_SAVE, OkHttpUtil.posts(new OkDate(UrlManager.getAddressSave(), "post", gson.toJson(aib)), getToken(con), con), con, hd);
    }


}
