package com.valmetia.cargo.bean;

/**
 * The user's electronic bank account; an empty childAcctNo means none is open.
 */
public class ContractsBean {

    private DataDTO data;
    private int code;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String childAcctNo;

        public String getChildAcctNo() {
            return childAcctNo;
        }
    }
}
