/*
 * Holds a result made of four status values (code, success, msg, res) plus one nested DataDTO
 * record, each reached through a matching getter and setter pair. Nothing here computes, validates
 * or links values: every getter returns its field exactly as last set. A field never set keeps its
 * Java default, so code and res read 0, success reads false, and msg and data read null. The
 * nested DataDTO is a static class, so it can be built and filled on its own and then attached
 * with setData.
 */
package com.valmetia.cargo.bean;

public class LoginBean {

    /**
     * Stays null until setData is called, and getData does not create one, so callers must check
     * it before reading any DataDTO field.
     */
    private DataDTO data;
    /**
     * code and success are stored independently: setting one never changes the other, so a bean
     * can hold code 0 with success either true or false.
     */
    private int code;
    private boolean success;
    private String msg;
    /**
     * res is a second int status next to code; no method here compares them or derives one from
     * the other.
     */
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
     * Static nested, so it holds no reference to an outer LoginBean and can be created without
     * one. Its simple name is shared with UserBean.DataDTO and WaybillListBean.DataDTO, so code
     * that uses more than one of them must qualify it with the outer class.
     */
    public static class DataDTO {

        private String uname;
        /**
         * Many fields here are typed Object, so any value fits and the getters return Object; a
         * caller must check or cast, and a cast to the wrong type throws ClassCastException.
         */
        private Object companyName;
        private Object idCardValidity;
        /**
         * roleId and id are primitive ints, so an unset value reads 0 rather than null and cannot
         * be told apart from one explicitly set to 0.
         */
        private int roleId;
        private int id;
        private Object surplusCredit;
        private Object etcBalance;
        private Object credit;
        private Object distance;
        private Object invoiceMoney;
        private Object isCar;
        private String headportraitUrl;
        private Object account;
        /**
         * salt, token and the other String fields are stored and returned unchanged, with null
         * passed straight through the getter.
         */
        private String salt;
        private String registerPhone;
        private String rname;
        private Object oliBalance;
        private String token;
        private String jumpUrl;
        private Object qrcodeUrl;
        private Object auditStatus;
        private Object qualificationValidity;
        private Object driverValidity;
        /**
         * waybillNum is Object here but int in UserBean.DataDTO, and companyName is Object here
         * but String there, so copying values between the two records needs a cast and a null
         * check.
         */
        private Object waybillNum;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public Object getIdCardValidity() {
            return idCardValidity;
        }

        public void setIdCardValidity(Object idCardValidity) {
            this.idCardValidity = idCardValidity;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getSurplusCredit() {
            return surplusCredit;
        }

        public void setSurplusCredit(Object surplusCredit) {
            this.surplusCredit = surplusCredit;
        }

        public Object getEtcBalance() {
            return etcBalance;
        }

        public void setEtcBalance(Object etcBalance) {
            this.etcBalance = etcBalance;
        }

        public Object getCredit() {
            return credit;
        }

        public void setCredit(Object credit) {
            this.credit = credit;
        }

        public Object getDistance() {
            return distance;
        }

        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public Object getInvoiceMoney() {
            return invoiceMoney;
        }

        public void setInvoiceMoney(Object invoiceMoney) {
            this.invoiceMoney = invoiceMoney;
        }

        public Object getIsCar() {
            return isCar;
        }

        public void setIsCar(Object isCar) {
            this.isCar = isCar;
        }

        public String getHeadportraitUrl() {
            return headportraitUrl;
        }

        public void setHeadportraitUrl(String headportraitUrl) {
            this.headportraitUrl = headportraitUrl;
        }

        public Object getAccount() {
            return account;
        }

        public void setAccount(Object account) {
            this.account = account;
        }

        public String getSalt() {
            return salt;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public String getRegisterPhone() {
            return registerPhone;
        }

        public void setRegisterPhone(String registerPhone) {
            this.registerPhone = registerPhone;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public Object getOliBalance() {
            return oliBalance;
        }

        public void setOliBalance(Object oliBalance) {
            this.oliBalance = oliBalance;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public Object getQrcodeUrl() {
            return qrcodeUrl;
        }

        public void setQrcodeUrl(Object qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }

        public Object getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(Object auditStatus) {
            this.auditStatus = auditStatus;
        }

        public Object getQualificationValidity() {
            return qualificationValidity;
        }

        public void setQualificationValidity(Object qualificationValidity) {
            this.qualificationValidity = qualificationValidity;
        }

        public Object getDriverValidity() {
            return driverValidity;
        }

        public void setDriverValidity(Object driverValidity) {
            this.driverValidity = driverValidity;
        }

        public Object getWaybillNum() {
            return waybillNum;
        }

        public void setWaybillNum(Object waybillNum) {
            this.waybillNum = waybillNum;
        }
    }
}
