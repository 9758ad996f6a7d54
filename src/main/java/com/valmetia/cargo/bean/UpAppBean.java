/*
 * Carries the version-check reply: a code, and under data the download URL, the change text, the
 * version string and the force flag.
 */
package com.valmetia.cargo.bean;

/**
 * Version check answer; data is null when no update is offered.
 */
public class UpAppBean {

    private DataDTO data;
    private int code;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String downloadUrl;
        private String content;
        /**
         * version is a String, so compare it part by part: as plain strings "1.10" sorts before
         * "1.9".
         */
        private String version;
        /**
         * force is an int, so an omitted flag reads as 0, not the 1 that its note marks as forced.
         */
        private int force;//1强制更新

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getContent() {
            return content;
        }

        public String getVersion() {
            return version;
        }

        public int getForce() {
            return force;
        }
    }
}
