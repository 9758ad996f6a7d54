/*
 * Carries the fields read from a licence photo under data: company name, address and social credit
 * code, plus the stored photo's id and url.
 */
package com.valmetia.cargo.bean.ocr;

/**
 * Business licence read from a photo; id is the stored photo's id, url its address.
 */
public class OcrBusinessLicenseBean {

    private DataDTO data;
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * id is the kind of int that AuthCompanyInputBean.setBusinessLicense takes; it reads 0 if
         * the reply omits it.
         */
        private int id;
        private String url;
        private String companyName;
        private String address;
        /**
         * socialCreditCode is a String, so a code that mixes digits and letters keeps its exact
         * text.
         */
        private String socialCreditCode;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getAddress() {
            return address;
        }

        public String getSocialCreditCode() {
            return socialCreditCode;
        }
    }
}
