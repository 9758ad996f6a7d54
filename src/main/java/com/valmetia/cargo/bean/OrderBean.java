/*
 * Carries one order under data: freight, validity time, five lookup ids, an insurance flag and two
 * lists of stops. Each SendInfoDTO and PutInfoDTO holds a stop's address, contact, deadline and
 * goods. Their nested GoodsDTO classes have the same shape but are distinct types. Times stay as
 * strings and are not parsed here.
 */
package com.valmetia.cargo.bean;

import java.util.List;

/**
 * One published order with its loading (sendInfo) and unloading (putInfo) stops. The lookup
 * fields hold the ids that the lookup lists translate into names.
 */
public class OrderBean {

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
         * totalFreight has only a setter, so code can replace the parsed amount. The String type
         * keeps whatever decimal text the reply sent, such as "1200.50", with no rounding.
         */
        private String totalFreight;
        private String effectiveTime;//有效时间 yyyy-MM-dd HH:mm:ss
        /**
         * These five ints each default to 0 when the reply omits them, so a lookup on such an
         * order meets 0 instead of a real id.
         */
        private int goodsBigCate;
        private int alctGoodsType;
        private int businessType;
        private int vehicleLength;
        private int vehicleType;
        /**
         * isInsure is a primitive boolean, so a reply that omits it reads as false; its getter is
         * named getIsInsure, not isIsInsure.
         */
        private boolean isInsure;//是否投保
        /**
         * Either list is null, not empty, when the reply omits it, so iterate only after a null
         * check.
         */
        private List<SendInfoDTO> sendInfo;
        private List<PutInfoDTO> putInfo;

        public void setTotalFreight(String totalFreight) {
            this.totalFreight = totalFreight;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public int getGoodsBigCate() {
            return goodsBigCate;
        }

        public int getAlctGoodsType() {
            return alctGoodsType;
        }

        public int getBusinessType() {
            return businessType;
        }

        public int getVehicleLength() {
            return vehicleLength;
        }

        public int getVehicleType() {
            return vehicleType;
        }

        public boolean getIsInsure() {
            return isInsure;
        }

        public List<SendInfoDTO> getSendInfo() {
            return sendInfo;
        }

        public List<PutInfoDTO> getPutInfo() {
            return putInfo;
        }

        /**
         * SendInfoDTO exposes only goods; its address, contact and deadline fields have no
         * getters. PutInfoDTO below has the same fields, and a change to one class is not carried
         * to the other.
         */
        public static class SendInfoDTO {

            private String detailAddress;
            private String loadingName;
            private String loadingPhone;
            private String deadline;//计划装货时间 yyyy-MM-dd HH:mm:ss
            private List<GoodsDTO> goods;

            public List<GoodsDTO> getGoods() {
                return goods;
            }

            public static class GoodsDTO {

                /**
                 * goodNum is a String, so a quantity such as "2.5" keeps its text and is never
                 * parsed; goodUnit is a separate label.
                 */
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

        public static class PutInfoDTO {

            private String detailAddress;
            private String loadingName;
            private String loadingPhone;
            private String deadline;//计划卸货时间 yyyy-MM-dd HH:mm:ss
            private List<GoodsDTO> goods;

            public List<GoodsDTO> getGoods() {
                return goods;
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
