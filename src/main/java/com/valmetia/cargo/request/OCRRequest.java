/*
 * Uploads an image file to one of four UrlManager OCR URLs. OkHttpUtil.postFile sends the file
 * with an empty OkDate body and the stored token, and RequestSender.send receives it with a key
 * constant, the Context and the Handler. The class keeps no state beyond its constructor
 * arguments.
 */
package com.valmetia.cargo.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.valmetia.cargo.request.manager.UrlManager;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.http.OkDate;
import com.valmetia.cargo.util.http.OkHttpUtil;
import com.valmetia.cargo.util.http.RequestSender;

import java.io.File;

public class OCRRequest {
    /**
     * Each key is used by one upload method. The calls share the same Handler, so keep the values
     * distinct.
     */
    public static final String OCR_BANK = "ocr_bank";
    public static final String OCR_BUSINESS_LICENSE = "ocr_businessLicense";
    public static final String OCR_ID_CARD_FRONT = "ocr_idCardFront";
    public static final String OCR_ID_CARD_BACK = "ocr_idCardBack";

    private Gson gson = new Gson();
    private Context con;
    private Handler hd;


    public OCRRequest(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }


    /**
     * The literals equal SPConstant.DATA and SPConstant.DATA_TOKEN, so this reads the same token
     * as the other request classes.
     */
    public String getToken(Context con) {
        return SPUtil.getSP(con, "data", "data_token");
    }


    public void ORCBank(File file) {
        // The file goes to postFile as its own argument, and the OkDate body stays empty.
        RequestSender.send(1, OCR_BANK, OkHttpUtil.postFile(new OkDate(UrlManager.getOcrBank(), "post", ""), getToken(con), file, con), con, hd);

    }

    public void ORCBusiness(File file) {
        RequestSender.send(1, OCR_BUSINESS_LICENSE, OkHttpUtil.postFile(new OkDate(UrlManager.getOcrBusinessLicense(), "post", ""), getToken(con), file, con), con, hd);
    }

    /**
     * Despite its plain name, this sends to the front-side URL under OCR_ID_CARD_FRONT; the back
     * side has its own method below.
     */
    public void ORCIdCard(File file) {
        RequestSender.send(1, OCR_ID_CARD_FRONT, OkHttpUtil.postFile(new OkDate(UrlManager.getOcrIdCardFront(), "post", ""), getToken(con), file, con), con, hd);
    }

    public void ORCIdCardBack(File file) {
        RequestSender.send(1, OCR_ID_CARD_BACK, OkHttpUtil.postFile(new OkDate(UrlManager.getOcrIdCardBack(), "post", ""), getToken(con), file, con), con, hd);
    }


}
