package com.valmetia.cargo.bean;

/**
 * Reply envelope for calls whose answer is only a code and a message.
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
