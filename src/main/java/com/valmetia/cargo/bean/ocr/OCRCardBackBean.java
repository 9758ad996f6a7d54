package com.valmetia.cargo.bean.ocr;

/**
 * Back of an identity card read from a photo; endTime is the validity end as yyyyMMdd.
 */
public class OCRCardBackBean {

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

        private int id;
        private String url;
        private String endTime;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
