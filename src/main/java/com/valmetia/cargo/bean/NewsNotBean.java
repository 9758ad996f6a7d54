package com.valmetia.cargo.bean;

import java.util.List;

/**
 * Unread message counts, one entry per message type (system, order, account in that order).
 */
public class NewsNotBean {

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

        private int count;
        private String messageTypeName;
        private int vcode;//消息类型

        public int getCount() {
            return count;
        }

        public String getMessageTypeName() {
            return messageTypeName;
        }

        public int getVcode() {
            return vcode;
        }
    }
}
