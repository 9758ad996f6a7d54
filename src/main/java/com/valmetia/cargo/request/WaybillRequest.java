/*
 * Builds and sends the shipper waybill calls: paged order lists, order details, and listing or
 * submitting evaluations and complaints. Each method puts its arguments into a HashMap, serializes
 * it with MapUtil.mapJson, and pairs it with a URL from UrlManager in an OkDate. It then builds a
 * Request with OkHttpUtil.posts using the token from getToken. The Request goes to
 * RequestSender.send with a tag constant and the Context and Handler given to the constructor.
 * Every request here carries the token.
 */
package com.valmetia.cargo.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.valmetia.cargo.request.manager.UrlManager;
import com.valmetia.cargo.util.MapUtil;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.http.OkDate;
import com.valmetia.cargo.util.http.OkHttpUtil;
import com.valmetia.cargo.util.http.RequestSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 请求管理
 */
public class WaybillRequest {

    /**
     * Each constant is the tag given to RequestSender.send with its request. Some are short names
     * and others are endpoint paths.
     */
    public static final String WAYBILL_LIST_NUM = "waybill_listnum";// 订单数量列表

    public static final String WAYBILL_LIST_V2 = "waybill_listV2";// 货源中心列表

    public static final String WAYBILL_GET_ORDER_DETAIL = "waybill_getOrderDetail";// 订单详情

    public static final String WAYBILL_GET_EXECUTE_WATBILL = "/app/shipper/waybill/getExecuteWaybill";// 订单详情

    public static final String WAYBILL_LIST_APPAISES = "waybill_listAppraises";// 订单评价列表

    public static final String WAYBILL_EVALUATION_V3 = "/app/shipper/waybill/evaluationV3";// 订单评价

    public static final String WAYBILL_LIST_COMPLAINT = "waybill_listComplaint";// 订单投诉列表

    public static final String WAYBILL_COMPLAINT_V3 = "/app/shipper/waybill/complaintV3";// 订单投诉

    public static final String WAYBILL_CONFIRM_LOADING = "/app/shipper/waybill/confirmLoading";// 提货登记

    public static final String WAYBILL_CONFIRM_UNLOAD = "/app/shipper/waybill/confirmUnload";// 货物送达

    public static final String WAYBILL_GET_LOC = "/app/shipper/waybill/getLoc";// 查询轨迹坐标

    private Context con;

    private Handler hd;

    public WaybillRequest(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }

    private Gson gson = new Gson();

    private String token;

    /***
     * 获取token
     * **/
    public String getToken(Context con) {
        // Same preference file and key as PublicRequest.getToken, so both classes send the same
        // stored token.
        return SPUtil.getSP(con, "data", "data_token");
    }

    /**
     * 货运中心列表
     **/
    public void orderList(int page, int limit, int orderStatus) {
        Map<String, Object> mapId = new HashMap<>();
        mapId.put("page", page);
        mapId.put("limit", limit);
        // A status of 0 leaves the orderStatus key out of the body, and any other value is sent as
        // is. For example, orderList(1, 10, 0) sends only page and limit under the tag
        // waybill_listV20, while orderList(1, 10, 3) adds orderStatus 3 and uses the tag
        // waybill_listV23.
        if (orderStatus != 0)
            mapId.put("orderStatus", orderStatus);
        OkDate oo = new OkDate(UrlManager.getWaybillListV2(), "post", MapUtil.mapJson(mapId));
        Request req = OkHttpUtil.posts(oo, getToken(con), con);
        // One cache key per status, as the order tabs load at the same time.
        RequestSender.send(1, WAYBILL_LIST_V2 + orderStatus, req, con, hd);
    }

    /**
     * 订单详情
     **/
    public void orderDetail(int Id) {
        Map<String, Object> mapId = new HashMap<>();
        // The id goes under waybillId here, but orderDetailAll sends it under id to a different
        // URL; this tag is an endpoint path rather than a short name.
        mapId.put("waybillId", Id);
        OkDate oo = new OkDate(UrlManager.getWaybillGetExecuteWatbill(), "post", MapUtil.mapJson(mapId));
        Request req = OkHttpUtil.posts(oo, getToken(con), con);
        RequestSender.send(1, WAYBILL_GET_EXECUTE_WATBILL, req, con, hd);
    }

    /**
     * 获取订单完整详情
     **/
    public void orderDetailAll(int Id) {
        Map<String, Object> mapId = new HashMap<>();
        // Keyed as id, not waybillId, for the full order detail URL.
        mapId.put("id", Id);
        OkDate oo = new OkDate(UrlManager.getWaybillGetOrderDetail(), "post", MapUtil.mapJson(mapId));
        Request req = OkHttpUtil.posts(oo, getToken(con), con);
        RequestSender.send(1, WAYBILL_GET_ORDER_DETAIL, req, con, hd);
    }

    /**
     * 获取订单评价内容
     **/
    public void orderEvaluate(int Id) {
        Map<String, Object> mapId = new HashMap<>();
        // Lists the existing evaluations for one waybill; only the waybill id is sent.
        mapId.put("waybillId", Id);
        OkDate oo = new OkDate(UrlManager.getWaybillListAppaises(), "post", MapUtil.mapJson(mapId));
        Request req = OkHttpUtil.posts(oo, getToken(con), con);
        RequestSender.send(1, WAYBILL_LIST_APPAISES, req, con, hd);
    }

    /**
     * 评价订单
     **/
    public void evaluate(int id, String msg, int attitudeScore) {
        Map<String, Object> mapId = new HashMap<>();
        // attitudeScore and content pass through without checks, and fileIds is always an empty
        // list, so no attachment ids are sent with an evaluation.
        mapId.put("attitudeScore", attitudeScore);
        mapId.put("content", msg);
        mapId.put("fileIds", new ArrayList<>());
        mapId.put("waybillId", id);
        OkDate oo = new OkDate(UrlManager.getWaybillEvaluationV3(), "post", MapUtil.mapJson(mapId));
        Request req = OkHttpUtil.posts(oo, getToken(con), con);
        RequestSender.send(1, WAYBILL_EVALUATION_V3, req, con, hd);
    }

    /**
     * 订单投诉内容
     **/
    public void orderComplaint(int id) {
        Map<String, Object> mapId = new HashMap<>();
        // Lists the complaints for one waybill, sending only its id under waybillId.
        mapId.put("waybillId", id);
        OkDate oo = new OkDate(UrlManager.getWaybillListComplaint(), "post", MapUtil.mapJson(mapId));
        Request req = OkHttpUtil.posts(oo, getToken(con), con);
        RequestSender.send(1, WAYBILL_LIST_COMPLAINT, req, con, hd);
    }

    /**
     * 投诉订单
     **/
    public void complaint(int id, String msg) {
        Map<String, Object> mapId = new HashMap<>();
        mapId.put("content", msg);
        // As in evaluate, fileIds is an empty list, so the complaint carries only its text and
        // waybill id.
        mapId.put("fileIds", new ArrayList<>());
        mapId.put("waybillId", id);
        OkDate oo = new OkDate(UrlManager.getWaybillComplaintV3(), "post", MapUtil.mapJson(mapId));
        Request req = OkHttpUtil.posts(oo, getToken(con), con);
        RequestSender.send(1, WAYBILL_COMPLAINT_V3, req, con, hd);
    }

}
