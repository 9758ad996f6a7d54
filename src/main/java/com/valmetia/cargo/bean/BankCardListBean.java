/*
 * Wraps the bound-card reply: code and msg form the envelope, and data.records lists one
 * RecordsDTO per card in the reply's order.
 */
package com.valmetia.cargo.bean;

import java.util.List;

/**
 * The user's bound bank cards; each record is one page of the wallet banner.
 */
public class BankCardListBean {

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

        private List<RecordsDTO> records;

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public static class RecordsDTO {

            private int id;
            private String bankName;
            /**
             * cardNo has no getter, and per its note the page reads it by field name, so renaming
             * the field would break that display.
             */
            private String cardNo;//卡号，页面按字段名显示

            public int getId() {
                return id;
            }

            public String getBankName() {
                return bankName;
            }
        }
    }
}
