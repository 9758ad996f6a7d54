/*
 * Carries the fields read from one bank card photo under data: bank name, card number, card type
 * and the stored photo URL, with the code and msg envelope.
 */
package com.valmetia.cargo.bean.ocr;

/**
 * Bank card read from a photo; url is the stored photo.
 */
public class OCRBankBean {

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

        private String bankName;
        private String bankCardNumber;
        /**
         * bankCardType is kept as text even though it holds digits, so compare it as a string, for
         * example "1", and not as the int 1.
         */
        private String bankCardType;//数字文本
        private String url;

        public String getBankName() {
            return bankName;
        }

        public String getBankCardNumber() {
            return bankCardNumber;
        }

        public String getBankCardType() {
            return bankCardType;
        }

        public String getUrl() {
            return url;
        }
    }
}
