/*
 * Carries one waybill under data: its orderNum, carNum, total amount and the wayChildren stops.
 * Each WayChildrenDTO holds a stop's planned and actual times, coordinates and goods. It also
 * holds two sets of proof: the loading or unloading location and images, and the receipt location,
 * time and images.
 */
package com.valmetia.cargo.bean;

import java.util.List;

/**
 * One waybill being carried, with its stops (wayChildren: type 1 loading, 2 unloading) and the
 * proof each stop uploaded. A stop also travels to the proof screen as JSON.
 */
public class OrderDetailsBean {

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
         * orderNum and carNum have no getters. totalAmount has only a setter, so code can replace
         * the parsed amount, but nothing here reads it back.
         */
        private String orderNum;//任务编码
        private String carNum;
        private String totalAmount;
        private List<WayChildrenDTO> wayChildren;

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public List<WayChildrenDTO> getWayChildren() {
            return wayChildren;
        }

        public static class WayChildrenDTO {

            /**
             * type is an int, 1 or 2 per the class note; an absent value reads as 0, which matches
             * neither.
             */
            private int id;
            private int type;
            private String detailAddress;
            private String deadline;//计划时间
            /**
             * updateTime is the only stop field with a setter, so a stop sent on as JSON can carry
             * a time set after parsing.
             */
            private String updateTime;//实际装卸货时间
            /**
             * latitude and longitude are Strings. Turning them into numbers, for example "31.23"
             * into 31.23, is left to the reader, which must handle null or non-numeric text.
             */
            private String latitude;
            private String longitude;
            private List<GoodsDTO> goods;
            private String sendPutLocationAddress;
            /**
             * The image lists hold URL strings and are null when the reply omits them.
             * sendPutImagesUrl goes with the loading or unloading proof, and receiptUrl with the
             * receipt.
             */
            private List<String> sendPutImagesUrl;
            private String receiptLocationAddress;
            private String receiptTime;
            private List<String> receiptUrl;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public List<GoodsDTO> getGoods() {
                return goods;
            }

            public String getSendPutLocationAddress() {
                return sendPutLocationAddress;
            }

            public List<String> getSendPutImagesUrl() {
                return sendPutImagesUrl;
            }

            public String getReceiptLocationAddress() {
                return receiptLocationAddress;
            }

            public String getReceiptTime() {
                return receiptTime;
            }

            public List<String> getReceiptUrl() {
                return receiptUrl;
            }

            public static class GoodsDTO {

                private String goodName;
                private String goodNum;
                private String goodUnit;

                public String getGoodName() {
                    return goodName;
                }

                public String getGoodNum() {
                    return goodNum;
                }

                public String getGoodUnit() {
                    return goodUnit;
                }
            }
        }
    }
}
