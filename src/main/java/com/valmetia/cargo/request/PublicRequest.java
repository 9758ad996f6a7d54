/*
 * Builds and sends the app's account, bank card, contract, message, upload, version and
 * configuration calls to its backend. Each request method puts together a JSON body, wraps it with
 * its URL from UrlManager in an OkDate, and turns that into an OkHttp Request. It then passes the
 * Request to RequestSender.send along with one of the tag constants and the Context and Handler
 * given to the constructor. Most bodies come from a HashMap passed through MapUtil.mapJson, and
 * two come from a bean passed through Gson. The verification code, login and version calls use
 * OkHttpUtil.post without a token, the file upload uses postFile, and every other call uses posts
 * with the token read by getToken.
 */
package com.valmetia.cargo.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.google.gson.Gson;
import com.valmetia.cargo.request.bean.InsBankInputBean;
import com.valmetia.cargo.request.bean.LoginRegInputBean;
import com.valmetia.cargo.request.manager.UrlManager;
import com.valmetia.cargo.ui.LoginActivity;
import com.valmetia.cargo.util.MapUtil;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.http.OkDate;
import com.valmetia.cargo.util.http.OkHttpUtil;
import com.valmetia.cargo.util.http.RequestSender;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 请求管理
 */
public class PublicRequest {

    /**
     * Each constant is the tag passed to RequestSender.send with its request.
     */
    public static final String SEND_CODE = "sendcode";// 发送验证码

    public static final String LOGIN = "login";// 登录

    public static final String USER_DATA = "userdate";// 用户信息

    public static final String BANK_CARD_LIST = "bank_card_list";// 银行卡列表

    public static final String BANK_CARD_ADD = "add_bank";// 添加银行卡

    public static final String BANK_CARD_DELETE = "delete_bank";// 删除银行卡

    public static final String BANK_CASH_APPLY = "take_money";// 提现申请

    public static final String CONTRACTS_GET = "get_contracts";// 获取合同

    public static final String CONTRACTS_ADD = "add_contracts";// 添加合同

    public static final String NOT_NEWS_COUNT = "not_news_count";// 未读消息数量

    public static final String NEW_LIST = "new_list";// 消息列表

    public static final String NEWS_READ = "news_read";// 阅读消息

    public static final String NEWS_READ_ALL = "news_read_all";// 全部已读

    public static final String UPLOAD = "upload";// 上传文件

    public static final String UPLOAD_HEAD = "upload_head";// 上传头像

    /**
     * Unlike the constants above, VERSION and CONFIG are not final, so an assignment anywhere
     * changes the tag that upApp and config send.
     */
    public static String VERSION = "up_app";// 版本

    public static String CONFIG = "config";// 系统配置参数

    /**
     * con is used to read shared preferences and to build each request, and hd is handed to
     * RequestSender.send on every call.
     */
    private Context con;

    private Handler hd;

    /**
     * Both references are kept for the object's lifetime and read by every request method, so the
     * same Context and Handler go into every RequestSender.send call.
     */
    public PublicRequest(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }

    /**
     * Serializes the bean bodies in userLogin and insBankCard; the other bodies are built from
     * maps through MapUtil.mapJson.
     */
    private Gson gson = new Gson();

    /***
     * 获取token
     **/
    public String getToken(Context con) {
        // Reads the key data_token from the preference file named data. It uses its Context
        // argument, not the field, and every caller in this class passes the field.
        return SPUtil.getSP(con, "data", "data_token");
    }

    /**
     * 验证码
     */
    public void getPhoneCode(String phone) {
        Map<String, Object> mapVerificationCode = new HashMap<>();
        mapVerificationCode.put("phone", phone);
        mapVerificationCode.put("sendType", 1);
        OkDate _vp = new OkDate(UrlManager.getSendCode(), "post", MapUtil.mapJson(mapVerificationCode));
        // Built with post, which takes no token argument, unlike the posts calls that follow the
        // login.
        Request reqVP = OkHttpUtil.post(_vp, con);
        RequestSender.send(1, SEND_CODE, reqVP, con, hd);
    }

    /**
     * 登录
     *
     * @param lrib
     */
    public void userLogin(LoginRegInputBean lrib) {
        // The whole LoginRegInputBean is serialized by Gson as the body, so by default its field
        // names become the JSON keys.
        OkDate oo = new OkDate(UrlManager.getLOGIN(), "post", gson.toJson(lrib));
        Request req = OkHttpUtil.post(oo, con);
        RequestSender.send(1, LOGIN, req, con, hd);

    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        Map<String, Object> mapLogin = new HashMap<>();
        // The body is the same on every call: the text fields are empty strings and the photo and
        // sex fields are 0, so the only per-user input in this request is the token passed to
        // posts.
        mapLogin.put("idcarName", "");
        mapLogin.put("idcard", "");
        mapLogin.put("idcardAddress", "");
        mapLogin.put("idcardPhoto", 0);
        mapLogin.put("idcardPhotoBack", 0);
        mapLogin.put("idcardSex", 0);
        mapLogin.put("idcardValidity", "");

        OkDate _mapLogin = new OkDate(UrlManager.getUserInfo(), "post", MapUtil.mapJson(mapLogin));
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, USER_DATA, req_Login, con, hd);
    }

    /**
     * 银行卡列表
     */
    public void getBankCardList() {
        Map<String, Object> mapLogin = new HashMap<>();
        mapLogin.put("cardType", 1);
        // The user id comes from a different preference file than the token, where LoginActivity
        // stored it.
        mapLogin.put("createUser", SPUtil.getSP(con, LoginActivity.USER, LoginActivity.USER_ID));

        OkDate _mapLogin = new OkDate(UrlManager.getBankCardList(), "post", MapUtil.mapJson(mapLogin));
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, BANK_CARD_LIST, req_Login, con, hd);
    }

    /**
     * 添加银行卡
     */
    public void insBankCard(InsBankInputBean ibib) {
        // The bean's Gson form is the body, and the stored token is attached by posts.
        OkDate _mapLogin = new OkDate(UrlManager.getBankCardAdd(), "post", gson.toJson(ibib));
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, BANK_CARD_ADD, req_Login, con, hd);
    }

    /**
     * 删除银行卡
     */
    public void deleteBankCard(int id) {
        Map<String, Object> mapLogin = new HashMap<>();
        // The card id goes into the body as a number under the key id.
        mapLogin.put("id", id);

        OkDate _mapLogin = new OkDate(UrlManager.getBankCardDelete(), "post", MapUtil.mapJson(mapLogin));
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, BANK_CARD_DELETE, req_Login, con, hd);
    }

    /**
     * 提现申请
     */
    public void takeMoney(String bid, String money) {
        Map<String, Object> mapLogin = new HashMap<>();
        // The card id and the amount pass through as the caller's strings with no parsing or range
        // check here; for example, takeMoney("12", "100.50") puts those two strings into the map
        // unchanged, and tradeTitle is always empty.
        mapLogin.put("bankCardId", bid);
        mapLogin.put("tradeMoney", money);
        mapLogin.put("tradeTitle", "");

        OkDate _mapLogin = new OkDate(UrlManager.getBankCashApply(), "post", MapUtil.mapJson(mapLogin));
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, BANK_CASH_APPLY, req_Login, con, hd);
    }

    /**
     * 添加合同
     */
    public void addContracts() {
        // Sends an empty string as the body, so the token is the only input and no contract data
        // is taken from the caller.
        OkDate _mapLogin = new OkDate(UrlManager.getContractsAdd(), "post", "");
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, CONTRACTS_ADD, req_Login, con, hd);
    }

    /**
     * 获取合同
     */
    public void getContracts() {
        // Same empty-body shape as addContracts, differing only in URL and tag.
        OkDate _mapLogin = new OkDate(UrlManager.getContractsGet(), "post", "");
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, CONTRACTS_GET, req_Login, con, hd);
    }

    /**
     * 未读消息数量
     */
    public void getNotNewsCount() {
        OkDate _mapLogin = new OkDate(UrlManager.getMessageFindNotReadCount(), "post", "");
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, NOT_NEWS_COUNT, req_Login, con, hd);
    }

    /**
     * 消息列表
     *
     * @param type
     * @param page
     * @param limit
     */
    public void getNewsList(int type, int page, int limit) {
        Map<String, Object> mapLogin = new HashMap<>();
        // Only cate, page and limit come from the arguments, and every filter below is an empty
        // string; for example, getNewsList(2, 1, 20) asks for page 1 with limit 20 and cate 2.
        mapLogin.put("cate", type);
        mapLogin.put("page", page);
        mapLogin.put("limit", limit);
        mapLogin.put("content", "");
        mapLogin.put("createTimeEnd", "");
        mapLogin.put("createTimeStart", "");
        mapLogin.put("createUserName", "");
        mapLogin.put("messageTypes", "");
        mapLogin.put("receiverId", "");
        mapLogin.put("receiverName", "");
        mapLogin.put("roleId", "");

        OkDate _mapLogin = new OkDate(UrlManager.getMessageFindPage(), "post", MapUtil.mapJson(mapLogin));
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, NEW_LIST, req_Login, con, hd);
    }

    /**
     * 阅读消息
     *
     * @param id id
     */
    public void readNews(int id) {
        Map<String, Object> mapLogin = new HashMap<>();
        mapLogin.put("id", id);

        OkDate _mapLogin = new OkDate(UrlManager.getMessageSetReadById(), "post", MapUtil.mapJson(mapLogin));
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, NEWS_READ, req_Login, con, hd);
    }

    /**
     * 全部已读
     */
    public void readNewsAll(List<Integer> ids) {
        Map<String, Object> mapLogin = new HashMap<>();
        // id is fixed at 0 next to the ids list, and the list goes into the map as given, so an
        // empty list is sent as it is.
        mapLogin.put("id", 0);
        mapLogin.put("ids", ids);

        OkDate _mapLogin = new OkDate(UrlManager.getMessageSetReadAll(), "post", MapUtil.mapJson(mapLogin));
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, NEWS_READ_ALL, req_Login, con, hd);
    }

    /**
     * 上传文件
     */
    public void uploadFile(File file) {
        // The OkDate carries only the URL and an empty body; postFile attaches the file together
        // with the token.
        OkDate oo = new OkDate(UrlManager.getUPLOAD(), "post", "");
        Request req_Login = OkHttpUtil.postFile(oo, getToken(con), file, con);
        RequestSender.send(1, UPLOAD, req_Login, con, hd);
    }

    /**
     * 上传头像
     *
     * @param imgUrl
     */
    public void upHeadImg(String imgUrl) {
        Map<String, Object> mapLogin = new HashMap<>();
        // Only the address string is sent under headportrait; this method sends no file bytes,
        // unlike uploadFile.
        mapLogin.put("headportrait", imgUrl);

        OkDate _mapLogin = new OkDate(UrlManager.getUploadHead(), "post", MapUtil.mapJson(mapLogin));
        Request req_Login = OkHttpUtil.posts(_mapLogin, getToken(con), con);
        RequestSender.send(1, UPLOAD_HEAD, req_Login, con, hd);
    }


    /**
     * 版本
     */
    public void upApp() {
        // Fallback that is sent when the package lookup below throws NameNotFoundException, so the
        // request still goes out.
        String version = "1.0.0";
        try {
            // versionName comes from the installed package, so a build whose versionName is 2.3.1
            // sends "2.3.1" with source 1.
            version = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, Object> mapLogin = new HashMap<>();
        mapLogin.put("source", 1);
        mapLogin.put("version", version);
        OkDate oo = new OkDate(UrlManager.getVERSION(), "post", MapUtil.mapJson(mapLogin));
        // Built with post, so this version check goes out without a token.
        Request req = OkHttpUtil.post(oo, con);
        RequestSender.send(1, VERSION, req, con, hd);
    }

    /**
     * 系统配置参数
     */
    public void config() {
        OkDate oo = new OkDate(UrlManager.getCONFIG(), "post", "");
        // Unlike upApp, this call attaches the stored token through posts and sends an empty body.
        Request req = OkHttpUtil.posts(oo, getToken(con), con);
        RequestSender.send(1, CONFIG, req, con, hd);
    }

}
