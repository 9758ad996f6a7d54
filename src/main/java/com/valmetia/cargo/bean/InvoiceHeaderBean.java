/*
 * Carries the saved invoice header under data, with the code and msg envelope; a caller must
 * null-check data before reading any header field.
 */
package com.valmetia.cargo.bean;

/**
 * The shipper's invoice header; data is null while none is saved.
 */
public class InvoiceHeaderBean {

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
         * id defaults to 0 if absent; the other six fields are strings and default to null.
         */
        private int id;
        private String title;
        private String phone;
        private String address;
        private String bankAccount;
        private String bankName;
        /**
         * taxNo is a String, which keeps any leading zeros or letters that a tax number contains.
         */
        private String taxNo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public String getBankName() {
            return bankName;
        }

        public String getTaxNo() {
            return taxNo;
        }
    }
}
