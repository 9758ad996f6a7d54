/*
 * Sends the identity and company verification calls, each wrapped in one small method. Each method
 * builds a body, either empty, a Gson-serialised input bean, or a one-entry map through
 * MapUtil.mapJson. It pairs that body with a UrlManager URL in an OkDate and has OkHttpUtil.posts
 * add the stored token. The finished request goes to RequestSender.send with a key constant and
 * the Context and Handler given to the constructor. The calls keep no state between them and need
 * no particular order.
 */
package com.valmetia.cargo.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.valmetia.cargo.request.bean.AuthCompanyInputBean;
import com.valmetia.cargo.request.bean.AuthCompanySaveInputBean;
import com.valmetia.cargo.request.bean.AuthCorporationInputBean;
import com.valmetia.cargo.request.bean.AuthSaveInputBean;
import com.valmetia.cargo.request.manager.UrlManager;
import com.valmetia.cargo.util.MapUtil;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.http.OkDate;
import com.valmetia.cargo.util.http.OkHttpUtil;
import com.valmetia.cargo.util.http.RequestSender;

import java.util.HashMap;
import java.util.Map;

public class AuthRequest {


    /**
     * Each key is used by exactly one method below. Every call shares one Handler and differs only
     * by this key, so keep the values distinct.
     */
    public static final String AUTH_INFO = "auth_authInfo";
    public static final String AUTH_ENTER_PRISE_AUTH_COMPANY = "auth_enterpriseAuthCompany";
    public static final String AUTH_ENTER_PRISE_AUTH_CORPORATION = "auth_nterpriseAuthCorporation";
    public static final String AUTH_ENTER_PRISE_AUTH_SAVE = "auth_enterpriseAuthSave";
    public static final String AUTH_ENTER_PRISE_AUTH_WARRANT = "auth_enterpriseAuthWarrant";
    public static final String AUTH_IS_AUTH = "auth_isAuth";
    public static final String AUTH_PERSON_AUTH_SAVE = "auth_personAuthSave";
    /**
     * Unlike the other keys, this one is shaped like a path. It is still only a key; the URL comes
     * from UrlManager.getAuthPartyMember.
     */
    public static final String AUTH_PARTY_MEMBER = "/app/user/partyMember";


    private Gson gson = new Gson();
    private Context con;
    private Handler hd;
    private String token;


    public AuthRequest(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }


    /**
     * The literals equal SPConstant.DATA and SPConstant.DATA_TOKEN, so this reads the same token
     * as the other request classes. Change them together.
     */
    public String getToken(Context con) {
        return SPUtil.getSP(con, "data", "data_token");
    }

    public void auth_info() {
        // Sends an empty body; the token alone identifies the user.
        RequestSender.send(1, AUTH_INFO, OkHttpUtil.posts(new OkDate(UrlManager.getAuthInfo(), "post", ""), getToken(con), con), con, hd);

    }

    public void authCompany(AuthCompanyInputBean acib) {
        // The body is the Gson serialisation of the company bean.
        RequestSender.send(1, AUTH_ENTER_PRISE_AUTH_COMPANY, OkHttpUtil.posts(new OkDate(UrlManager.getAuthEnterPriseAuthCompany(), "post", gson.toJson(acib)), getToken(con), con), con, hd);
    }

    public void authCoproration(AuthCorporationInputBean aci) {
        // The body is the Gson serialisation of the corporation bean, sent to its own URL under
        // its own key.
        RequestSender.send(1, AUTH_ENTER_PRISE_AUTH_CORPORATION, OkHttpUtil.posts(new OkDate(UrlManager.getAuthEnterPriseAuthCorporation(), "post", gson.toJson(aci)), getToken(con), con), con, hd);
    }

    public void authCompanySave(AuthCompanySaveInputBean acsi) {
        // The company save takes its own bean type, separate from the person save in authSave.
        RequestSender.send(1, AUTH_ENTER_PRISE_AUTH_SAVE, OkHttpUtil.posts(new OkDate(UrlManager.getAuthEnterPriseAuthSave(), "post", gson.toJson(acsi)), getToken(con), con), con, hd);
    }

    public void authWarrant(int warrant) {
        // Sends the int as the single field warrant. For example, 1 gives {warrant=1}.
        Map<String, Object> map = new HashMap<>();
        map.put("warrant", warrant);
        RequestSender.send(1, AUTH_ENTER_PRISE_AUTH_WARRANT, OkHttpUtil.posts(new OkDate(UrlManager.getAuthEnterPriseAuthWarrant(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }

    public void isAuth() {
        // Sends an empty body, like auth_info, but to the isAuth URL.
        RequestSender.send(1, AUTH_IS_AUTH, OkHttpUtil.posts(new OkDate(UrlManager.getAuthIsAuth(), "post", ""), getToken(con), con), con, hd);
    }

    public void authSave(AuthSaveInputBean asib) {
        // Serialises the person-verification bean with Gson.
        RequestSender.send(1, AUTH_PERSON_AUTH_SAVE, OkHttpUtil.posts(new OkDate(UrlManager.getAuthPersonAuthSave(), "post", gson.toJson(asib)), getToken(con), con), con, hd);
    }


    public void partyMember(String url) {
        // The url argument is sent as the field partyMemberUrl. No check is made for null or
        // empty.
        Map<String, Object> map = new HashMap<>();
        map.put("partyMemberUrl", url);
        RequestSender.send(1, AUTH_PARTY_MEMBER, OkHttpUtil.posts(new OkDate(UrlManager.getAuthPartyMember(), "post", MapUtil.mapJson(map)), getToken(con), con), con, hd);
    }


}
