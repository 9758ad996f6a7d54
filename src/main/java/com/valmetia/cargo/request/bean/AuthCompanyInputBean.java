/*
 * Builds the company verification request through setters: address, licence photo id, code and two
 * company names.
 */
package com.valmetia.cargo.request.bean;

/**
 * Body of the company verification; businessLicense is the licence photo id from OCR.
 */
public class AuthCompanyInputBean {

    private String addressDetail;
    /**
     * businessLicense takes an int photo id such as OcrBusinessLicenseBean's data id; if it is
     * never set it stays 0.
     */
    private int businessLicense;
    /**
     * code is a String, so leading zeros and letters are kept.
     */
    private String code;
    private String companyShorterName;
    private String realCompanyName;

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setBusinessLicense(int businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompanyShorterName(String companyShorterName) {
        this.companyShorterName = companyShorterName;
    }

    public void setRealCompanyName(String realCompanyName) {
        this.realCompanyName = realCompanyName;
    }
}
