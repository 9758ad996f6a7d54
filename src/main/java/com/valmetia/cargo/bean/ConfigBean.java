/*
 * Holds the app's settings reply: data carries five page URLs and a service phone number, all
 * strings, plus the code. Unlike most replies here, there is no msg field.
 */
package com.valmetia.cargo.bean;

/**
 * App settings: agreement page URLs and the service phone number.
 */
public class ConfigBean {

    private DataDTO data;
    private int code;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Each URL is null when the reply omits it; shipperPrivateUrl and privateUrl are separate
         * fields, so the two privacy pages can differ.
         */
        private String userUrl;
        private String shipperPrivateUrl;
        private String privateUrl;
        private String securityUrl;
        private String contractUrl;
        private String serviceMobile;

        public String getUserUrl() {
            return userUrl;
        }

        public String getShipperPrivateUrl() {
            return shipperPrivateUrl;
        }

        public String getPrivateUrl() {
            return privateUrl;
        }

        public String getSecurityUrl() {
            return securityUrl;
        }

        public String getContractUrl() {
            return contractUrl;
        }

        public String getServiceMobile() {
            return serviceMobile;
        }
    }
}
