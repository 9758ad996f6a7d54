package com.valmetia.cargo.bean;

/**
 * Answer to a file upload: the URL the file is served from.
 */
public class UploadBean {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
