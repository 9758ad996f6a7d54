/*
 * Sends the invoice calls for titles (list, save, delete) and for invoices (save, paged list).
 * Each method builds a body, pairs it with a UrlManager URL in an OkDate, and adds the token from
 * SPUtil through OkHttpUtil. It then passes the request to RequestSender.send with the Context and
 * Handler from the constructor. invoiceHeaderAdd differs from the rest: it turns the bean into a
 * Hutool JSONObject so it can add an id before sending.
 */
package com.valmetia.cargo.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.hutool.json.JSONObject;

import com.google.gson.Gson;
import com.valmetia.cargo.constant.SPConstant;
import com.valmetia.cargo.request.bean.InvoiceHaederInputBena;
import com.valmetia.cargo.request.bean.InvoiceInputBean;
import com.valmetia.cargo.request.manager.UrlManager;
import com.valmetia.cargo.util.MapUtil;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.http.OkDate;
import com.valmetia.cargo.util.http.OkHttpUtil;
import com.valmetia.cargo.util.http.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 发票管理
 */
public class InvoiceRequest {

    /**
     * Only the public constants are passed to RequestSender.send here. All methods share one Handler
     * and differ only by this key, so keep the values distinct.
     */
    public static final String INVOICE_TITLE_SAVE = "invoice_title_save";
    public static final String INVOICE_DELETE = "invoice_title_delete";
    public static final String INVOICE_FIND_SHIPPER_INVOICE_TITLE = "invoice_title_findShipperInvoiceTitle";
    public static final String INVOICE_SAVE = "invoice_save";
    public static final String INVOICE_FIND_PAGE = "invoice_findPage";
    private static final String INVOICE_FIND_BY_ID = "/app/shipper/invoice/title/findById";
    private static final String INVOICE_CAN_APPLY_ORDER = "/app/shipper/invoice/canApplyOrder";
    private static final String INVOICE_DETAILS_BY_ID = "/app/shipper/invoice/detailsById";


    private Gson gson = new Gson();
    private Context con;
    private Handler hd;
    private String token;


    public InvoiceRequest(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }

    /**
     * Reads the token fresh on each call through the con argument.
     */
    public String getToken(Context con) {
        return SPUtil.getSP(con, SPConstant.DATA, SPConstant.DATA_TOKEN);
    }

    //调用发票抬头
    public void invoiceHeader() {
        // Sends an empty body; the token alone selects the shipper's titles.
        RequestSender.send(1, INVOICE_FIND_SHIPPER_INVOICE_TITLE, OkHttpUtil.posts(new OkDate(UrlManager.getInvoiceFindShipperInvoiceTitle(), "post", ""), getToken(con), con), con, hd);
    }

    public void invoiceHeaderAdd(InvoiceHaederInputBena ihi,int id) {

        // Serialises the bean with Gson, then parses the text back into a Hutool JSONObject so a
        // field can be added.
        JSONObject jb = new JSONObject(gson.toJson(ihi));
        // An id of -1 sends the title without an id, while any other value adds it. For example,
        // id 12 adds "id":12 and id -1 adds nothing. Hutool's putOnce rejects a key that is
        // already present, so the bean's JSON must not carry its own id.
        if(id!=-1){
            jb.putOnce("id",id);
        }
        // Logs the final JSON at error level under the tag -{json}-.
        Log.e("-{json}-",jb.toString());
        RequestSender.send(1, INVOICE_TITLE_SAVE, OkHttpUtil.posts(new OkDate(UrlManager.getInvoiceTitleSave(), "post",jb.toString() ), getToken(con), con), con, hd);
    }

    public void invoiceHeaderDel(int id) {
        // Like the address delete, this uses postFrom with an empty OkDate body and passes the id
        // as a separate argument.
        RequestSender.send(1, INVOICE_DELETE, OkHttpUtil.postFrom(new OkDate(UrlManager.getInvoiceDelete(), "post", ""), getToken(con), id), con, hd);
    }

    public void invoiceSave(InvoiceInputBean iib) {
        // The invoice body is the Gson serialisation of the whole InvoiceInputBean.
        RequestSender.send(1, INVOICE_SAVE, OkHttpUtil.posts(new OkDate(UrlManager.getInvoiceSave(), "post", gson.toJson(iib)), getToken(con), con), con, hd);
    }

    /**
     * Fetches a page of invoices.
     */
    public void invoiceFindPage(int page,int limit) {
        // page and limit are sent as given, without range checks.
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);

        RequestSender.send(1, INVOICE_FIND_PAGE, OkHttpUtil.posts(new OkDate(UrlManager.getInvoiceFindPage(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }



}
