/*
 * Plain mutable data holder for one authorisation/profile result: an outer bean carries the status
 * fields res, code, success and msg, and holds one nested DataDTO record with the detail fields.
 * Both classes only store and return what their setters receive, with no validation, conversion or
 * derived values. Fields start at the Java defaults (0, false or null) until set, so a caller must
 * set or null-check `data` before reading any of its fields. No method depends on another having
 * been called first, and nothing is synchronized.
 */
package com.valmetia.cargo.bean;

/**
 * No constructor is declared, so the implicit no-argument constructor is the only way to build
 * one; every value then comes in through the setters.
 */
public class AuthInfoBean {

    /**
     * `res` and `code` are both plain ints with no link between them in this class; a value of 0
     * cannot be told apart from "never set".
     */
    private int res;
    private int code;
    /**
     * Defaults to false, so a bean whose setter was never called reads as unsuccessful.
     */
    private boolean success;
    private String msg;
    /**
     * Null until `setData` is called; all the detail fields live only in this nested object.
     */
    private DataDTO data;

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

    /**
     * Returns the held DataDTO reference itself rather than a copy, so changes made through the
     * returned object show up in this bean too.
     */
    public DataDTO getData() {
        return data;
    }

    /**
     * Stores the reference as given, null included; the same DataDTO can end up shared by more
     * than one outer bean.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created and used without any AuthInfoBean instance. Like
     * the outer class, it holds state only and has no equals or hashCode override, so two
     * instances with equal fields still compare unequal.
     */
    public static class DataDTO {

        /**
         * Both ids are int, so an absent id reads as 0 rather than null.
         */
        private int id;
        private int userId;
        private String contactName;
        private String contactPhone;
        private String idcard;
        private String idcardValidity;
        /**
         * `idcardPhoto` and `idcardPhotoBack` are typed int, while the matching `idcardPhotoHold`
         * and all corporation photo fields are Object; callers must not assume one type across the
         * photo fields.
         */
        private int idcardPhoto;
        private int idcardPhotoBack;
        /**
         * Object-typed fields accept any value; the bean performs no casting, so readers must
         * check the runtime type before using it.
         */
        private Object idcardPhotoHold;
        private String corporationName;
        private String corporationPhone;
        private String corporationIdcard;
        private String corporationIdcardValidity;
        private Object corporationIdcardPhoto;
        private Object corporationIdcardPhotoBack;
        private Object corporationIdcardPhotoHold;
        /**
         * A String named `code`, separate from the outer class's int `code`; setting one never
         * changes the other.
         */
        private String code;
        private Object businessLicense;
        private Object warrant;
        /**
         * Stored as a raw int with no range check; any value, including negatives, is kept as
         * given.
         */
        private int auditStatus;
        private String reason;
        private String realCompanyName;
        /**
         * `province`, `city` and `area` are Object while `addressDetail` is String, so only the
         * detail part has a fixed type here.
         */
        private Object province;
        private Object city;
        private Object area;
        private String addressDetail;
        /**
         * Times are kept as untouched Strings; no parsing or format check happens in this class.
         */
        private String applyTime;
        private String auditTime;
        private String companyShorterName;
        /**
         * Three separate int status fields, each independent of `auditStatus` and of each other;
         * no code here keeps them consistent.
         */
        private int businessLicenseStatus;
        private int corporationStatus;
        private int idcardStatus;
        /**
         * An int rather than a boolean, so it can hold values other than 0 and 1 and the class
         * does not restrict them.
         */
        private int disabled;
        private String companyName;
        private String rname;
        private String registerPhone;
        private String loginPhone;
        private Object headportrait;
        private Object headportraitInfo;
        /**
         * Each `...Url` String sits beside an Object `...Info` field and, for most photos, a base
         * field; the three are never synchronised, so setting one leaves the others unchanged.
         */
        private String headportraitUrl;
        private Object updatePhoneTime;
        private String registerTime;
        /**
         * From here down the fields run as Info/Url pairs per document image: Info is Object and
         * Url is String.
         */
        private Object idcardPhotoInfo;
        private String idcardPhotoUrl;
        private Object idcardPhotoBackInfo;
        private String idcardPhotoBackUrl;
        private Object idcardPhotoHoldInfo;
        private String idcardPhotoHoldUrl;
        private Object corporationIdcardPhotoInfo;
        private String corporationIdcardPhotoUrl;
        private Object corporationIdcardPhotoBackInfo;
        private String corporationIdcardPhotoBackUrl;
        private Object corporationIdcardPhotoHoldInfo;
        private String corporationIdcardPhotoHoldUrl;
        private Object businessLicenseInfo;
        private String businessLicenseUrl;
        private Object warrantInfo;
        private String warrantUrl;
        /**
         * Typed Object, so whatever was stored, whether a list, map or anything else, comes back
         * unchanged and uncast.
         */
        private Object children;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getIdcardValidity() {
            return idcardValidity;
        }

        public void setIdcardValidity(String idcardValidity) {
            this.idcardValidity = idcardValidity;
        }

        /**
         * Returns 0 both when the value was set to 0 and when it was never set, because the field
         * is a primitive int.
         */
        public int getIdcardPhoto() {
            return idcardPhoto;
        }

        public void setIdcardPhoto(int idcardPhoto) {
            this.idcardPhoto = idcardPhoto;
        }

        public int getIdcardPhotoBack() {
            return idcardPhotoBack;
        }

        public void setIdcardPhotoBack(int idcardPhotoBack) {
            this.idcardPhotoBack = idcardPhotoBack;
        }

        /**
         * Returns whatever was stored, possibly null; because the type is Object, the result needs
         * a type check before any cast.
         */
        public Object getIdcardPhotoHold() {
            return idcardPhotoHold;
        }

        public void setIdcardPhotoHold(Object idcardPhotoHold) {
            this.idcardPhotoHold = idcardPhotoHold;
        }

        public String getCorporationName() {
            return corporationName;
        }

        public void setCorporationName(String corporationName) {
            this.corporationName = corporationName;
        }

        public String getCorporationPhone() {
            return corporationPhone;
        }

        public void setCorporationPhone(String corporationPhone) {
            this.corporationPhone = corporationPhone;
        }

        public String getCorporationIdcard() {
            return corporationIdcard;
        }

        public void setCorporationIdcard(String corporationIdcard) {
            this.corporationIdcard = corporationIdcard;
        }

        public String getCorporationIdcardValidity() {
            return corporationIdcardValidity;
        }

        public void setCorporationIdcardValidity(String corporationIdcardValidity) {
            this.corporationIdcardValidity = corporationIdcardValidity;
        }

        public Object getCorporationIdcardPhoto() {
            return corporationIdcardPhoto;
        }

        public void setCorporationIdcardPhoto(Object corporationIdcardPhoto) {
            this.corporationIdcardPhoto = corporationIdcardPhoto;
        }

        public Object getCorporationIdcardPhotoBack() {
            return corporationIdcardPhotoBack;
        }

        public void setCorporationIdcardPhotoBack(Object corporationIdcardPhotoBack) {
            this.corporationIdcardPhotoBack = corporationIdcardPhotoBack;
        }

        public Object getCorporationIdcardPhotoHold() {
            return corporationIdcardPhotoHold;
        }

        public void setCorporationIdcardPhotoHold(Object corporationIdcardPhotoHold) {
            this.corporationIdcardPhotoHold = corporationIdcardPhotoHold;
        }

        /**
         * Returns the nested String code, which is unrelated to `AuthInfoBean.getCode()`'s int
         * despite the shared name.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Object getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(Object businessLicense) {
            this.businessLicense = businessLicense;
        }

        public Object getWarrant() {
            return warrant;
        }

        public void setWarrant(Object warrant) {
            this.warrant = warrant;
        }

        /**
         * Reports the stored int exactly; any meaning given to particular values lives outside
         * this class.
         */
        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getRealCompanyName() {
            return realCompanyName;
        }

        public void setRealCompanyName(String realCompanyName) {
            this.realCompanyName = realCompanyName;
        }

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public String getCompanyShorterName() {
            return companyShorterName;
        }

        public void setCompanyShorterName(String companyShorterName) {
            this.companyShorterName = companyShorterName;
        }

        public int getBusinessLicenseStatus() {
            return businessLicenseStatus;
        }

        public void setBusinessLicenseStatus(int businessLicenseStatus) {
            this.businessLicenseStatus = businessLicenseStatus;
        }

        public int getCorporationStatus() {
            return corporationStatus;
        }

        public void setCorporationStatus(int corporationStatus) {
            this.corporationStatus = corporationStatus;
        }

        public int getIdcardStatus() {
            return idcardStatus;
        }

        public void setIdcardStatus(int idcardStatus) {
            this.idcardStatus = idcardStatus;
        }

        /**
         * Returns the stored int directly; callers that treat it as a flag must decide for
         * themselves how values other than 0 and 1 are handled.
         */
        public int getDisabled() {
            return disabled;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getRegisterPhone() {
            return registerPhone;
        }

        public void setRegisterPhone(String registerPhone) {
            this.registerPhone = registerPhone;
        }

        public String getLoginPhone() {
            return loginPhone;
        }

        public void setLoginPhone(String loginPhone) {
            this.loginPhone = loginPhone;
        }

        public Object getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(Object headportrait) {
            this.headportrait = headportrait;
        }

        public Object getHeadportraitInfo() {
            return headportraitInfo;
        }

        public void setHeadportraitInfo(Object headportraitInfo) {
            this.headportraitInfo = headportraitInfo;
        }

        public String getHeadportraitUrl() {
            return headportraitUrl;
        }

        public void setHeadportraitUrl(String headportraitUrl) {
            this.headportraitUrl = headportraitUrl;
        }

        public Object getUpdatePhoneTime() {
            return updatePhoneTime;
        }

        public void setUpdatePhoneTime(Object updatePhoneTime) {
            this.updatePhoneTime = updatePhoneTime;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public Object getIdcardPhotoInfo() {
            return idcardPhotoInfo;
        }

        public void setIdcardPhotoInfo(Object idcardPhotoInfo) {
            this.idcardPhotoInfo = idcardPhotoInfo;
        }

        public String getIdcardPhotoUrl() {
            return idcardPhotoUrl;
        }

        public void setIdcardPhotoUrl(String idcardPhotoUrl) {
            this.idcardPhotoUrl = idcardPhotoUrl;
        }

        public Object getIdcardPhotoBackInfo() {
            return idcardPhotoBackInfo;
        }

        public void setIdcardPhotoBackInfo(Object idcardPhotoBackInfo) {
            this.idcardPhotoBackInfo = idcardPhotoBackInfo;
        }

        public String getIdcardPhotoBackUrl() {
            return idcardPhotoBackUrl;
        }

        public void setIdcardPhotoBackUrl(String idcardPhotoBackUrl) {
            this.idcardPhotoBackUrl = idcardPhotoBackUrl;
        }

        public Object getIdcardPhotoHoldInfo() {
            return idcardPhotoHoldInfo;
        }

        public void setIdcardPhotoHoldInfo(Object idcardPhotoHoldInfo) {
            this.idcardPhotoHoldInfo = idcardPhotoHoldInfo;
        }

        public String getIdcardPhotoHoldUrl() {
            return idcardPhotoHoldUrl;
        }

        public void setIdcardPhotoHoldUrl(String idcardPhotoHoldUrl) {
            this.idcardPhotoHoldUrl = idcardPhotoHoldUrl;
        }

        public Object getCorporationIdcardPhotoInfo() {
            return corporationIdcardPhotoInfo;
        }

        public void setCorporationIdcardPhotoInfo(Object corporationIdcardPhotoInfo) {
            this.corporationIdcardPhotoInfo = corporationIdcardPhotoInfo;
        }

        public String getCorporationIdcardPhotoUrl() {
            return corporationIdcardPhotoUrl;
        }

        public void setCorporationIdcardPhotoUrl(String corporationIdcardPhotoUrl) {
            this.corporationIdcardPhotoUrl = corporationIdcardPhotoUrl;
        }

        public Object getCorporationIdcardPhotoBackInfo() {
            return corporationIdcardPhotoBackInfo;
        }

        public void setCorporationIdcardPhotoBackInfo(Object corporationIdcardPhotoBackInfo) {
            this.corporationIdcardPhotoBackInfo = corporationIdcardPhotoBackInfo;
        }

        public String getCorporationIdcardPhotoBackUrl() {
            return corporationIdcardPhotoBackUrl;
        }

        public void setCorporationIdcardPhotoBackUrl(String corporationIdcardPhotoBackUrl) {
            this.corporationIdcardPhotoBackUrl = corporationIdcardPhotoBackUrl;
        }

        public Object getCorporationIdcardPhotoHoldInfo() {
            return corporationIdcardPhotoHoldInfo;
        }

        public void setCorporationIdcardPhotoHoldInfo(Object corporationIdcardPhotoHoldInfo) {
            this.corporationIdcardPhotoHoldInfo = corporationIdcardPhotoHoldInfo;
        }

        public String getCorporationIdcardPhotoHoldUrl() {
            return corporationIdcardPhotoHoldUrl;
        }

        public void setCorporationIdcardPhotoHoldUrl(String corporationIdcardPhotoHoldUrl) {
            this.corporationIdcardPhotoHoldUrl = corporationIdcardPhotoHoldUrl;
        }

        public Object getBusinessLicenseInfo() {
            return businessLicenseInfo;
        }

        public void setBusinessLicenseInfo(Object businessLicenseInfo) {
            this.businessLicenseInfo = businessLicenseInfo;
        }

        public String getBusinessLicenseUrl() {
            return businessLicenseUrl;
        }

        public void setBusinessLicenseUrl(String businessLicenseUrl) {
            this.businessLicenseUrl = businessLicenseUrl;
        }

        public Object getWarrantInfo() {
            return warrantInfo;
        }

        public void setWarrantInfo(Object warrantInfo) {
            this.warrantInfo = warrantInfo;
        }

        public String getWarrantUrl() {
            return warrantUrl;
        }

        public void setWarrantUrl(String warrantUrl) {
            this.warrantUrl = warrantUrl;
        }

        /**
         * Hands back the stored reference itself, so changes made to a mutable object through this
         * getter also change the bean's state.
         */
        public Object getChildren() {
            return children;
        }

        /**
         * Accepts any object or null with no copy, so later changes to the passed-in object are
         * seen through `getChildren`.
         */
        public void setChildren(Object children) {
            this.children = children;
        }
    }
}
