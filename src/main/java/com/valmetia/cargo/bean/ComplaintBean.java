/*
 * Lists the complaints for a waybill as DataDTO entries under data, next to the reply's code and
 * msg envelope.
 */
package com.valmetia.cargo.bean;

import java.util.List;

/**
 * Complaints filed on one waybill with their handling state.
 */
public class ComplaintBean {

    private List<DataDTO> data;
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int type;
        private String content;
        /**
         * status is an int, so an omitted value reads as 0 rather than the 1 its note marks as
         * handled.
         */
        private int status;//1已处理
        /**
         * handleContent stays null when the reply omits it.
         */
        private String handleContent;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public String getHandleContent() {
            return handleContent;
        }
    }
}
