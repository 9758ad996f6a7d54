/*
 * Sends the order calls: three option lists, publishing, a fixed first-page order list, delete and
 * revoke. Each method builds a body, either empty, a Gson-serialised OrderInputBean, or a small
 * map through MapUtil.mapJson. It pairs that body with a UrlManager URL in an OkDate and has
 * OkHttpUtil.posts add the stored token. The request goes to RequestSender.send with a key
 * constant and the Context and Handler held since construction.
 */
package com.valmetia.cargo.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.valmetia.cargo.constant.SPConstant;
import com.valmetia.cargo.request.bean.OrderInputBean;
import com.valmetia.cargo.request.manager.UrlManager;
import com.valmetia.cargo.util.MapUtil;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.http.OkDate;
import com.valmetia.cargo.util.http.OkHttpUtil;
import com.valmetia.cargo.util.http.RequestSender;

import java.util.HashMap;
import java.util.Map;

public class OrderRequest {

    /**
     * These public keys are the ones passed to RequestSender.send. Keep them distinct, since every
     * call shares one Handler.
     */
    public static final String ORDER_CAR_TYPE_AND_CAR_LONG = "order_CarTypeAndCarLong";
    public static final String ORDER_BUSINESS_TYPE_LIST = "order_businessTypeList";
    public static final String ORDER_PACK_NAME_LIST = "order_packNameList";
    public static final String ORDER_PULIST_ORDER = "publishOrder";
    public static final String ORDER_FIND_ORDER_LIST = "order_findOrderList";
    public static final String ORDER_DEL = "order_orderDel";
    public static final String ORDER_REVOKE = "order_orderRevoke";


    private static final String ORDER_STATELIST = "order_orderStateList";
    private static final String ORDER_FIND_LOCUS_LIST = "order_findLocusList";


    private Gson gson = new Gson();
    private Context con;
    private Handler hd;
    private String token;


    public OrderRequest(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }

    /**
     * Reads the token on each call through the con argument.
     */
    public String getToken(Context con) {
        return SPUtil.getSP(con, SPConstant.DATA, SPConstant.DATA_TOKEN);
    }

    //获取用车类型和车长
    public void carTypeLongList() {
        // Sends an empty body, as do the two list calls that follow.
        RequestSender.send(1, ORDER_CAR_TYPE_AND_CAR_LONG, OkHttpUtil.posts(new OkDate(UrlManager.getOrderCarTypeAndCarLong(), "post", ""), getToken(con), con), con, hd);
    }

    public void businssTypeList() {
        RequestSender.send(1, ORDER_BUSINESS_TYPE_LIST, OkHttpUtil.posts(new OkDate(UrlManager.getOrderBusinessTypeList(), "post", ""), getToken(con), con), con, hd);
    }

    public void packNameList() {
        RequestSender.send(1, ORDER_PACK_NAME_LIST, OkHttpUtil.posts(new OkDate(UrlManager.getOrderPackNameList(), "post", ""), getToken(con), con), con, hd);
    }

    public void pulistOrder(OrderInputBean oib) {
        // The whole OrderInputBean is serialised with Gson as the body.
        RequestSender.send(1, ORDER_PULIST_ORDER, OkHttpUtil.posts(new OkDate(UrlManager.getOrderPulistOrder(), "post", gson.toJson(oib)), getToken(con), con), con, hd);
    }

    //获取订单列表
    public void orderList() {
        Map<String, Object> m = new HashMap<>();
        // Always asks for page 1 with 10 rows. This method takes no paging arguments, so it cannot
        // reach later pages.
        m.put("page", 1);
        m.put("limit", 10);
        RequestSender.send(1, ORDER_FIND_ORDER_LIST, OkHttpUtil.posts(new OkDate(UrlManager.getOrderFindOrderList(), "post", MapUtil.mapJson(m)), getToken(con), con), con, hd);
    }

    public void orderDelete(int id) {
        Map<String, Object> m = new HashMap<>();
        // The field is order_id, not id as in the other request classes, and isPlatDispatch is
        // always 0.
        m.put("isPlatDispatch", 0);
        m.put("order_id", id);
        RequestSender.send(1, ORDER_DEL, OkHttpUtil.posts(new OkDate(UrlManager.getOrderDel(), "post", MapUtil.mapJson(m)), getToken(con), con), con, hd);
    }

    //撤销订单
    public void orderRevoke(int id) {
        // Builds the same body as orderDelete, such as id 7 giving {isPlatDispatch=0, order_id=7}.
        // Only the URL and key differ.
        Map<String, Object> m = new HashMap<>();
        m.put("isPlatDispatch", 0);
        m.put("order_id", id);
        RequestSender.send(1, ORDER_REVOKE, OkHttpUtil.posts(new OkDate(UrlManager.getOrderRevoke(), "post", MapUtil.mapJson(m)), getToken(con), con), con, hd);
    }


}
