/*
 * Holds a status block of code, success, msg and res together with one nested DataDTO record. It
 * uses the same outer shape as LoginBean but has its own, larger DataDTO. Values pass through
 * plain getter and setter pairs with no checks, conversion or derived values: unset ints read 0,
 * success reads false, and references read null. This DataDTO types most fields as String or int
 * and leaves a few as Object, so callers mostly avoid casts but must still handle null Strings.
 */
package com.valmetia.cargo.bean;

public class UserBean {

    /**
     * getData returns null until setData is called, so a chain such as getData().getToken() needs
     * a null check first.
     */
    private DataDTO data;
    /**
     * code, success and res are independent fields; nothing here keeps them consistent with each
     * other or with msg.
     */
    private int code;
    private boolean success;
    private String msg;
    private int res;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * A distinct type from LoginBean.DataDTO despite the shared simple name, so instances of one
     * cannot be assigned to the other. As a static nested class, it can be created without a
     * UserBean.
     */
    public static class DataDTO {

        private String token;
        private int id;
        private int roleId;
        private String headportraitUrl;
        private String uname;
        private String account;
        /**
         * credit, etcBalance, oliBalance, distance and freight are Strings, so any arithmetic on
         * them needs parsing by the caller. Double.parseDouble, for instance, throws
         * NumberFormatException for "abc" and NullPointerException for null.
         */
        private String credit;
        private String etcBalance;
        private String oliBalance;
        /**
         * surplusCredit stays Object while the fields around it are String, so reading it needs an
         * instanceof check or cast; a wrong cast throws ClassCastException.
         */
        private Object surplusCredit;
        private String distance;
        private String goodLuck;
        /**
         * waybillNum, auditStatus, isCar and partyMemberStatus are ints, so an unset value reads 0
         * and cannot be told apart from an explicit 0.
         */
        private int waybillNum;
        private String registerPhone;
        private String rname;
        private String companyName;
        /**
         * salt, invoiceMoney and jumpUrl are Object here, although LoginBean.DataDTO types salt
         * and jumpUrl as String, so copying between the two records needs a cast and a null check.
         */
        private Object salt;
        private Object invoiceMoney;
        private Object jumpUrl;
        private int auditStatus;
        private int isCar;
        private String qrcodeUrl;
        private String qualificationValidity;
        private String driverValidity;
        private String idCardValidity;
        private String freight;
        /**
         * orderNum is Object here while WaybillListBean's ListDTO declares orderNum as String, so
         * the two are not assignment-compatible without a cast.
         */
        private Object orderNum;
        /**
         * partyMemberStatus, partyMemberTime, partyMemberUrl and partyMemberReason are separate
         * fields with no rule linking them; setting the status leaves the other three as they
         * were.
         */
        private int partyMemberStatus;
        private String partyMemberTime;
        private String partyMemberUrl;
        private Object partyMemberReason;

        public Object getPartyMemberReason() {
            return partyMemberReason;
        }

        public void setPartyMemberReason(Object partyMemberReason) {
            this.partyMemberReason = partyMemberReason;
        }

        public Object getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(Object orderNum) {
            this.orderNum = orderNum;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public void setQrcodeUrl(String qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }

        public String getGoodLuck() {
            return goodLuck;
        }

        public void setGoodLuck(String goodLuck) {
            this.goodLuck = goodLuck;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getHeadportraitUrl() {
            return headportraitUrl;
        }

        public void setHeadportraitUrl(String headportraitUrl) {
            this.headportraitUrl = headportraitUrl;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getEtcBalance() {
            return etcBalance;
        }

        public void setEtcBalance(String etcBalance) {
            this.etcBalance = etcBalance;
        }

        public String getOliBalance() {
            return oliBalance;
        }

        public void setOliBalance(String oliBalance) {
            this.oliBalance = oliBalance;
        }

        public Object getSurplusCredit() {
            return surplusCredit;
        }

        public void setSurplusCredit(Object surplusCredit) {
            this.surplusCredit = surplusCredit;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getWaybillNum() {
            return waybillNum;
        }

        public void setWaybillNum(int waybillNum) {
            this.waybillNum = waybillNum;
        }

        public String getRegisterPhone() {
            return registerPhone;
        }

        public void setRegisterPhone(String registerPhone) {
            this.registerPhone = registerPhone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public Object getSalt() {
            return salt;
        }

        public void setSalt(Object salt) {
            this.salt = salt;
        }

        public Object getInvoiceMoney() {
            return invoiceMoney;
        }

        public void setInvoiceMoney(Object invoiceMoney) {
            this.invoiceMoney = invoiceMoney;
        }

        public Object getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(Object jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getIsCar() {
            return isCar;
        }

        public void setIsCar(int isCar) {
            this.isCar = isCar;
        }

        public String getQualificationValidity() {
            return qualificationValidity;
        }

        public void setQualificationValidity(String qualificationValidity) {
            this.qualificationValidity = qualificationValidity;
        }

        public String getDriverValidity() {
            return driverValidity;
        }

        public void setDriverValidity(String driverValidity) {
            this.driverValidity = driverValidity;
        }

        public String getIdCardValidity() {
            return idCardValidity;
        }

        public void setIdCardValidity(String idCardValidity) {
            this.idCardValidity = idCardValidity;
        }

        public int getPartyMemberStatus() {
            return partyMemberStatus;
        }

        public void setPartyMemberStatus(int partyMemberStatus) {
            this.partyMemberStatus = partyMemberStatus;
        }

        public String getPartyMemberTime() {
            return partyMemberTime;
        }

        public void setPartyMemberTime(String partyMemberTime) {
            this.partyMemberTime = partyMemberTime;
        }

        public String getPartyMemberUrl() {
            return partyMemberUrl;
        }

        public void setPartyMemberUrl(String partyMemberUrl) {
            this.partyMemberUrl = partyMemberUrl;
        }
    }
}
