/*
 * Builds absolute request URLs for the cargo app's server API. Each public static getter joins the
 * shared prefix BASE_URL with one path, so every endpoint lives on the same host and changing the
 * prefix moves all of them together. BASE_URL is fixed during class initialization, from the
 * cargo.api system property or a built-in production default. VERSION and CONFIG are the only
 * paths kept in public non-final fields; the rest are private constants that callers reach only
 * through their getters. The class keeps no other state, and its getters can be called in any
 * order.
 */
package com.valmetia.cargo.request.manager;

/**
 * @class 请求地址
 */
public class UrlManager {
    /**
     * Unlike the private path constants, VERSION is public and not final, so any code may reassign
     * it; getVERSION reads the field on every call and returns the prefix joined to whatever value
     * the field then holds.
     */
    public static String VERSION ="/app/check/version" ;

    public static String getVERSION() {
        // Concatenation adds no separator, so each path starts with '/'. If cargo.api ends with
        // '/', the result contains a double slash: prefix S/ plus /app/check/version gives
        // S//app/check/version. The same holds for every getter in this class.
        return BASE_URL+VERSION;
    }

    /**
     * CONFIG is public and reassignable, like VERSION; getCONFIG builds its URL from the value the
     * field holds at the moment of the call.
     */
    public static String CONFIG = "/common/config/list";

    public static String getCONFIG() {
        // BASE_URL is declared after CONFIG, but this getter reads it only when called, which is
        // after class initialization has assigned it, so the textual order of the fields does not
        // change the result.
        return BASE_URL+CONFIG;
    }

    // 生产地址; the system property cargo.api points the app at another server.
    public static final String BASE_URL = System.getProperty("cargo.api", "https://app.freight.example/api");

    /**
     * BASE_URL is read once, when this class is loaded, from the system property cargo.api.
     */
    public static String getBaseUrl() {
        // Returns the prefix with no path. A caller that builds its own URL from it must append a
        // path that starts with '/' so the result matches the form the getters here produce.
        return BASE_URL;
    }


    // 发送验证码
    private static final String SEND_CODE = "/common/sendcode";
    /**
     * BASE_URL is not a constant, so each call builds a new String; compare results with equals.
     * The same holds for every getter below that joins BASE_URL with a private static final path.
     */
    public static String getSendCode() {
        // The /common paths (send code, register, upload, OCR, config) and the /app paths share
        // one prefix; only the path constant tells them apart, so moving a route between the two
        // trees means editing just its constant.
        return BASE_URL+SEND_CODE;
    }

    // 登录 注册
    private static final String LOGIN = "/common/register";
    public static String getLOGIN() {
        // getLOGIN returns the register path. No separate login path is defined anywhere in this
        // class.
        return BASE_URL+LOGIN;
    }

    // 上传文件
    private static final String UPLOAD = "/common/resource/upload";
    public static String getUPLOAD() {
        // Generic file upload sits under /common, while the head portrait upload below sits under
        // /app/user; the two getters return different routes.
        return BASE_URL+UPLOAD;
    }

    // 获取用户信息
    private static final String USER_INFO = "/app/user/getUserInfo";
    public static String getUserInfo() {
        return BASE_URL+USER_INFO;
    }

    // 修改用户的实名头像
    private static final String UPLOAD_HEAD = "/app/user/uploadHeadportrait";
    public static String getUploadHead() {
        // Path for replacing the user's real-name head portrait; it is distinct from the generic
        // getUPLOAD route.
        return BASE_URL+UPLOAD_HEAD;
    }


    // 查询所有未读消息总数
    private static final String MESSAGE_FIND_NOT_READ_COUNT = "/app/message/findCurrentUserNotReadCount";
    public static String getMessageFindNotReadCount() {
        return BASE_URL+MESSAGE_FIND_NOT_READ_COUNT;
    }

    // 分页查询列表
    private static final String MESSAGE_FIND_PAGE ="/app/message/findPage" ;
    public static String getMessageFindPage() {
        // Returns only the route; paging parameters are not part of the URL, because the getter
        // takes no arguments, so the caller must send them with the request.
        return BASE_URL+MESSAGE_FIND_PAGE;
    }


    // 设置所有消息为已读
    private static final String MESSAGE_SET_READ_ALL = "/app/message/setReadAll";
    public static String getMessageSetReadAll() {
        return BASE_URL+MESSAGE_SET_READ_ALL;
    }

    // 根据id设置单条消息为已读
    private static final String MESSAGE_SET_READ_BY_ID = "/app/message/setReadById";
    public static String getMessageSetReadById() {
        // The path carries no message id, and the getter takes no arguments, so the id has to
        // travel in the request itself rather than in the URL.
        return BASE_URL+MESSAGE_SET_READ_BY_ID;
    }

    // 查询需要的配置字表
    private static final String CATE_NPLIST = "/app/shipper/cate/nplist";
    public static String getCateNplist() {
        // nplist, nlist and nplistAl are three separate routes under /app/shipper/cate that differ
        // only in their last segment; choose a getter by the exact segment the server expects.
        return BASE_URL+CATE_NPLIST;
    }

    // 获取支持接单数量信息
    private static final String GET_EXECUTE_WATBILL = "/app/shipper/waybill/getExecuteWaybill";
    public static String getWaybillGetExecuteWatbill() {
        // Returns the getExecuteWaybill path under /app/shipper/waybill, the same tree as the
        // waybill getters further down.
        return BASE_URL+GET_EXECUTE_WATBILL;
    }

    // 系统配置查询
    private static final String CATE_NLIST = "/app/shipper/cate/nlist";
    public static String getCateNlist() {
        return BASE_URL+CATE_NLIST;
    }

    private static final String CATE_NPLIST_AL = "/app/shipper/cate/nplistAl";
    public static String getCateNplistAl() {
        // Has no descriptive comment; the getter returns the nplistAl route, next to nplist and
        // nlist.
        return BASE_URL+CATE_NPLIST_AL;
    }

    // 分类查询
    private static final String CATE_LIST = "/app/shipper/cate/list";
    public static String getCateList() {
        // The cate and unit groups each follow one pattern: list, add, update and delete share a
        // prefix and differ only in the final segment, so a new operation means adding one
        // constant and one getter.
        return BASE_URL+CATE_LIST;
    }

    // 分类添加
    private static final String CATE_ADD = "/app/shipper/cate/add";
    public static String getCateAdd() {
        return BASE_URL+CATE_ADD;
    }

    // 分类修改
    private static final String CATE_UPDATE = "/app/shipper/cate/update";
    public static String getCateUpdate() {
        return BASE_URL+CATE_UPDATE;
    }

    // 分类删除
    private static final String CATE_DELETE = "/app/shipper/cate/delete";
    public static String getCateDelete() {
        return BASE_URL+CATE_DELETE ;
    }

    // 货物单位管理查询
    private static final String UNIT_LIST = "/app/shipper/unit/list";
    public static String getUnitList() {
        return BASE_URL+UNIT_LIST ;
    }

    // 货物单位管理查询(下拉菜单用)
    private static final String UNIT_NLIST = "/app/shipper/unit/nlist";
    public static String getUnitNlist() {
        // nlist, unlike list, is the unit lookup marked for drop-down menus; both are kept as
        // separate routes.
        return BASE_URL+UNIT_NLIST ;
    }

    // 货物单位管理添加
    private static final String UNIT_ADD = "/app/shipper/unit/add";
    public static String getUnitAdd() {
        return BASE_URL+UNIT_ADD ;
    }

    // 货物单位管理修改
    private static final String UNIT_UPDATE = "/app/shipper/unit/update";
    public static String getUnitUpdate() {
        return BASE_URL+UNIT_UPDATE ;
    }

    // 货物单位管理删除
    private static final String UNIT_DELETE = "/app/shipper/unit/delete";
    public static String getUnitDelete() {
        return BASE_URL+UNIT_DELETE ;
    }

    // 常用货物添加
    private static final String GOODS_ADD = "/app/shipper/goods/add";
    public static String getGoodsAdd() {
        // The goods group has add, update, delete and list, but no nlist route like unit and cate.
        return BASE_URL+GOODS_ADD ;
    }

    // 常用货物修改
    private static final String GOODS_UPDATE = "/app/shipper/goods/update";
    public static String getGoodsUpdate() {
        return BASE_URL+GOODS_UPDATE ;
    }

    // 常用货物删除
    private static final String GOODS_DELETE = "/app/shipper/goods/delete";
    public static String getGoodsDelete() {
        return BASE_URL+GOODS_DELETE ;
    }

    // 常用货物查询
    private static final String GOODS_LIST = "/app/shipper/goods/list";
    public static String getGoodsList() {
        return BASE_URL+GOODS_LIST ;
    }

    // 分页查询
    private static final String BANK_CARD_LIST = "/app/bankCard/findPage";
    public static String getBankCardList() {
        // Bank card paths use /app/bankCard, cash withdrawal uses /app/account and contracts use
        // /app/bank: three different roots, even though all the getters share the Bank or
        // Contracts naming.
        return BASE_URL+BANK_CARD_LIST ;
    }

    // 提交银行卡
    private static final String BANK_CARD_ADD = "/app/bankCard/save";
    public static String getBankCardAdd() {
        return BASE_URL+BANK_CARD_ADD ;
    }

    // 删除银行卡
    private static final String BANK_CARD_DELETE = "/app/bankCard/deleteCard";
    public static String getBankCardDelete() {
        return BASE_URL+BANK_CARD_DELETE ;
    }

    // 银行卡提现
    private static final String BANK_CASH_APPLY = "/app/account/cashApply/bank";
    public static String getBankCashApply() {
        return BASE_URL+BANK_CASH_APPLY ;
    }

    // 上传保存
    private static final String CONTRACTS_ADD = "/app/bank/addContracts";
    public static String getContractsAdd() {
        // Saving and fetching contracts are two separate routes; the path holds no contract id, so
        // any key must be sent in the request body.
        return BASE_URL+CONTRACTS_ADD ;
    }

    // 查询图片
    private static final String CONTRACTS_GET = "/app/bank/getContracts";
    public static String getContractsGet() {
        return BASE_URL+CONTRACTS_GET ;
    }

    // 个人认证
    private static final String AUTH_PERSON_AUTH_SAVE = "/app/shipper/auth/personAuthSave";
    public static String getAuthPersonAuthSave() {
        return BASE_URL+AUTH_PERSON_AUTH_SAVE ;
    }

    // 获取认证信息
    private static final String AUTH_INFO = "/app/shipper/auth/authInfo";
    public static String getAuthInfo() {
        // The auth routes sit under /app/shipper/auth, except getAuthPartyMember below, which
        // returns a /app/user path despite its Auth prefix.
        return BASE_URL+AUTH_INFO ;
    }

    // 企业认证
    private static final String AUTH_ENTER_PRISE_AUTH_SAVE = "/app/shipper/auth/enterpriseAuthSave";
    public static String getAuthEnterPriseAuthSave() {
        return BASE_URL+AUTH_ENTER_PRISE_AUTH_SAVE ;
    }

    // 是否实名
    private static final String AUTH_IS_AUTH = "/app/shipper/auth/isAuth";
    public static String getAuthIsAuth() {
        return BASE_URL+AUTH_IS_AUTH ;
    }

    // 校验所属单位
    private static final String AUTH_PARTY_MEMBER = "/app/user/partyMember";
    public static String getAuthPartyMember() {
        return BASE_URL+AUTH_PARTY_MEMBER ;
    }

    // 身份证识别正面
    private static final String OCR_ID_CARD_FRONT = "/common/ocr/idCardFront";
    public static String getOcrIdCardFront() {
        // The four OCR routes (id card front, id card back, bank card, business license) all sit
        // under /common/ocr and differ only in the last segment.
        return BASE_URL+OCR_ID_CARD_FRONT ;
    }

    // 身份证识别反面
    private static final String OCR_ID_CARD_BACK = "/common/ocr/idCardBack";
    public static String getOcrIdCardBack() {
        return BASE_URL+OCR_ID_CARD_BACK ;
    }

    // 银行卡识别
    private static final String OCR_BANK = "/common/ocr/bank";
    public static String getOcrBank() {
        return BASE_URL+OCR_BANK ;
    }

    // 营业执照识别
    private static final String OCR_BUSINESS_LICENSE = "/common/ocr/businessLicense";
    public static String getOcrBusinessLicense() {
        return BASE_URL+OCR_BUSINESS_LICENSE ;
    }

    // 授权书
    private static final String AUTH_ENTER_PRISE_AUTH_WARRANT = "/app/shipper/auth/enterpriseAuthWarrant";
    public static String getAuthEnterPriseAuthWarrant() {
        // The enterprise auth group has four routes: the save route, the warrant, the corporation
        // and the company.
        return BASE_URL+AUTH_ENTER_PRISE_AUTH_WARRANT ;
    }

    // 法人
    private static final String AUTH_ENTER_PRISE_AUTH_CORPORATION = "/app/shipper/auth/enterpriseAuthCorporationNew";
    public static String getAuthEnterPriseAuthCorporation() {
        // The path ends in enterpriseAuthCorporationNew, but the getter name drops that suffix, so
        // match server routes by the path string rather than the method name.
        return BASE_URL+AUTH_ENTER_PRISE_AUTH_CORPORATION ;
    }

    // 企业
    private static final String AUTH_ENTER_PRISE_AUTH_COMPANY = "/app/shipper/auth/enterpriseAuthCompanyNew";
    public static String getAuthEnterPriseAuthCompany() {
        // Like the corporation route, this path ends in New while the getter name does not.
        return BASE_URL+AUTH_ENTER_PRISE_AUTH_COMPANY ;
    }

    // 发单检索
    private static final String ORDER_FIND_ORDER_LIST = "/app/shipper/order/findOrderList";
    public static String getOrderFindOrderList() {
        return BASE_URL+ORDER_FIND_ORDER_LIST ;
    }

    // 物流流向检索
    private static final String ORDER_FIND_LOCUS_LIST = "/app/shipper/order/findLocusList";
    public static String getOrderFindLocusList() {
        return BASE_URL+ORDER_FIND_LOCUS_LIST ;
    }

    // 删除订单
    private static final String ORDER_DEL = "/app/shipper/order/orderDel";
    public static String getOrderDel() {
        return BASE_URL+ORDER_DEL ;
    }

    // 撤销订单
    private static final String ORDER_REVOKE = "/app/shipper/order/orderRevoke";
    public static String getOrderRevoke() {
        return BASE_URL+ORDER_REVOKE ;
    }

    // 车型车长查询
    private static final String ORDER_CAR_TYPE_AND_CAR_LONG = "/app/shipper/order/CarTypeAndCarLong";
    public static String getOrderCarTypeAndCarLong() {
        return BASE_URL+ORDER_CAR_TYPE_AND_CAR_LONG ;
    }

    // 发单包装查询
    private static final String ORDER_PACK_NAME_LIST = "/app/shipper/order/packNameList";
    public static String getOrderPackNameList() {
        return BASE_URL+ORDER_PACK_NAME_LIST ;
    }

    // 发单卸货方式查询
    private static final String ORDER_STATELIST = "/app/shipper/order/orderStateList";
    public static String getOrderStatelist() {
        return BASE_URL+ORDER_STATELIST ;
    }

    // 发布订单
    private static final String ORDER_PULIST_ORDER = "/app/shipper/order/publishOrder";
    public static String getOrderPulistOrder() {
        // Returns the publishOrder path; match against this string when looking for the server
        // route that publishes an order.
        return BASE_URL+ORDER_PULIST_ORDER ;
    }

    // 业务类型接口
    private static final String ORDER_BUSINESS_TYPE_LIST = "/app/shipper/order/businessTypeList";
    public static String getOrderBusinessTypeList() {
        return BASE_URL+ORDER_BUSINESS_TYPE_LIST ;
    }


    // 补签功能获取运单
    private static final String WAYBILL_LIST_V2 = "/app/shipper/waybill/listV2";
    public static String getWaybillListV2() {
        // Each versioned getter is bound to one route version, V2 here and V3 for evaluation and
        // complaint; no other versions of these routes are defined in this class.
        return BASE_URL+WAYBILL_LIST_V2 ;
    }

    // 运单评价
    private static final String WAYBILL_EVALUATION_V3 = "/app/shipper/waybill/evaluationV3";
    public static String getWaybillEvaluationV3() {
        return BASE_URL+WAYBILL_EVALUATION_V3 ;
    }

    // 运单投诉
    private static final String WAYBILL_COMPLAINT_V3 = "/app/shipper/waybill/complaintV3";
    public static String getWaybillComplaintV3() {
        return BASE_URL+WAYBILL_COMPLAINT_V3 ;
    }

    // 查询运单
    private static final String WAYBILL_GET_ORDER_DETAIL = "/app/shipper/waybill/getOrderDetail";
    public static String getWaybillGetOrderDetail() {
        // Despite the order wording, this path lives under /app/shipper/waybill, not under the
        // /app/shipper/order tree above.
        return BASE_URL+WAYBILL_GET_ORDER_DETAIL ;
    }

    // 运单列表查询
    private static final String WAYBILL_LIST_NUM = "/app/shipper/waybill/listnum";
    public static String getWaybillListNum() {
        return BASE_URL+WAYBILL_LIST_NUM ;
    }

    // 货方评价查询
    private static final String WAYBILL_LIST_APPAISES = "/app/shipper/waybill/listAppraises";
    public static String getWaybillListAppaises() {
        return BASE_URL+WAYBILL_LIST_APPAISES ;
    }

    // 运单投诉列表查询
    private static final String WAYBILL_LIST_COMPLAINT = "/app/shipper/waybill/listComplaint";
    public static String getWaybillListComplaint() {
        // The listnum, listAppraises and listComplaint routes each return one waybill-related
        // list; the getters only build URLs and add no query parameters.
        return BASE_URL+WAYBILL_LIST_COMPLAINT ;
    }

    // 确认装货
    private static final String WAYBILL_CONFIRM_LOADING = "/app/shipper/waybill/confirmLoading";
    public static String getWaybillConfirmLoading() {
        return BASE_URL+WAYBILL_CONFIRM_LOADING ;
    }

    // 确认卸货
    private static final String WAYBILL_CONFIRM_UNLOAD = "/app/shipper/waybill/confirmUnload";
    public static String getWaybillConfirmUnload() {
        return BASE_URL+WAYBILL_CONFIRM_UNLOAD ;
    }

    // 查询位置
    private static final String WAYBILL_GET_LOC = "/app/shipper/waybill/getLoc";
    public static String getWaybillGetLoc() {
        // Location lookup for a waybill; as with the other getters, the waybill id is not part of
        // the returned URL.
        return BASE_URL+WAYBILL_GET_LOC ;
    }

    // 货方评价统计
    private static final String SA_FIND_CURRENT_USER_APPRAISES_COUNT = "/app/shipperAppraises/findCurrentUserAppraisesCount";
    public static String getSaFindCurrentUserAppraisesCount() {
        // The shipperAppraises routes use their own /app/shipperAppraises root, separate from the
        // /app/shipper/waybill appraisal list above.
        return BASE_URL+SA_FIND_CURRENT_USER_APPRAISES_COUNT ;
    }

    // 查询货方评价
    private static final String SA_FIND_PAGE = "/app/shipperAppraises/findPage";
    public static String getSaFindPage() {
        return BASE_URL+SA_FIND_PAGE ;
    }

    // 根据ID查询货方评价
    private static final String SA_FIND_BY_ID = "/app/shipperAppraises/findById";
    public static String getSaFindById() {
        return BASE_URL+SA_FIND_BY_ID ;
    }


    // 检索司机
    private static final String DRIVER_CHOOSE = "/app/shipper/driver/chooseDriver";
    public static String getDriverChoose() {
        // chooseDriver and chooseDriverV2 are independent routes; callers pick the version by
        // calling one getter or the other.
        return BASE_URL+DRIVER_CHOOSE ;
    }

    // 直接搜索%%检索司机
    private static final String DRIVER_CHOOSE_V2 = "/app/shipper/driver/chooseDriverV2";
    public static String getDriverChooseV2() {
        return BASE_URL+DRIVER_CHOOSE_V2 ;
    }


    // 分页查询常用地址
    private static final String ADDRESS_FIND_PAGE = "/app/shipper/address/findPage";
    public static String getAddressFindPage() {
        return BASE_URL+ADDRESS_FIND_PAGE ;
    }

    // 根据ID获取常用地址
    private static final String ADDRESS_FIND_BY_ID = "/app/shipper/address/findById";
    public static String getAddressFindById() {
        return BASE_URL+ADDRESS_FIND_BY_ID ;
    }

    // 添加常用地址
    private static final String ADDRESS_SAVE = "/app/shipper/address/save";
    public static String getAddressSave() {
        return BASE_URL+ADDRESS_SAVE ;
    }

    // 删除常用地址
    private static final String ADDRESS_DELETE = "/app/shipper/address/delete";
    public static String getAddressDelete() {
        return BASE_URL+ADDRESS_DELETE ;
    }

    // 分页查询本人常用地址
    private static final String ADDRESS_FIND_PAGE_MY_SELF = "/app/shipper/address/findPageMySelf";
    public static String getAddressFindPageMySelf() {
        // findPageMySelf is a separate route from findPage; the getter does not add any user
        // filter to the URL itself.
        return BASE_URL+ADDRESS_FIND_PAGE_MY_SELF ;
    }

    // 根据ID获取发票信息
    private static final String INVOICE_FIND_BY_ID = "/app/shipper/invoice/title/findById";
    public static String getInvoiceFindById() {
        // The invoice title routes nest one level deeper, under /app/shipper/invoice/title, than
        // the invoicing routes that follow.
        return BASE_URL+INVOICE_FIND_BY_ID ;
    }

    // 添加发票信息
    private static final String INVOICE_TITLE_SAVE = "/app/shipper/invoice/title/save";
    public static String getInvoiceTitleSave() {
        return BASE_URL+INVOICE_TITLE_SAVE ;
    }

    // 删除发票信息
    private static final String INVOICE_DELETE = "/app/shipper/invoice/title/delete";
    public static String getInvoiceDelete() {
        return BASE_URL+INVOICE_DELETE ;
    }

    // 查询发票信息列表
    private static final String INVOICE_FIND_SHIPPER_INVOICE_TITLE = "/app/shipper/invoice/title/findShipperInvoiceTitle";
    public static String getInvoiceFindShipperInvoiceTitle() {
        return BASE_URL+INVOICE_FIND_SHIPPER_INVOICE_TITLE ;
    }

    // 开票功能-第1步：查询可以开票的运单
    private static final String INVOICE_CAN_APPLY_ORDER = "/app/shipper/invoice/canApplyOrder";
    public static String getInvoiceCanApplyOrder() {
        // The class only supplies URLs: nothing here makes a caller fetch canApplyOrder before
        // calling the save route.
        return BASE_URL+INVOICE_CAN_APPLY_ORDER ;
    }

    // 查询已经开票的运单信息(对外)
    private static final String INVOICE_DETAILS_BY_ID = "/app/shipper/invoice/detailsById";
    public static String getInvoiceDetailsById() {
        return BASE_URL+INVOICE_DETAILS_BY_ID ;
    }

    // 开票功能-第2步：保存
    private static final String INVOICE_SAVE = "/app/shipper/invoice/save";
    public static String getInvoiceSave() {
        // Returns the invoice save route under /app/shipper/invoice, which is a different path
        // from the title save route under /app/shipper/invoice/title.
        return BASE_URL+INVOICE_SAVE ;
    }

    // 分页查询开票记录
    private static final String INVOICE_FIND_PAGE = "/app/shipper/invoice/findPage";
    public static String getInvoiceFindPage() {
        // Last getter in the class; a new endpoint follows the same pattern of one private path
        // constant plus a getter that prefixes BASE_URL.
        return BASE_URL+INVOICE_FIND_PAGE ;
    }
}
