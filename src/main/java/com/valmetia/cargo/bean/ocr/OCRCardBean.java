package com.valmetia.cargo.bean.ocr;

/**
 * Front of an identity card read from a photo; id is the stored photo's id, url its address.
 */
public class OCRCardBean {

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
        private String name;
        private String cardId;
        private String address;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getCardId() {
            return cardId;
        }

        public String getAddress() {
            return address;
        }
    }
}
