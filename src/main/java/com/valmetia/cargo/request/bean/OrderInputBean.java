/*
 * Nests the order in three levels: a top-level flag and a form, then two lists of nodes, one for
 * loading and one for unloading, each node holding its own list of goods. Only the node lists,
 * their goods and a few node fields have getters; the form and the top-level flag are setter-only.
 */
package com.valmetia.cargo.request.bean;

import java.util.List;

/**
 * Body of an order publish, also the home screen's form state (passed between screens as JSON).
 * The getters return the live lists, which the node lists display and grow. Both goods classes
 * use the same field names, since goods written as one are read back as the other.
 */
public class OrderInputBean {

    /**
     * This top-level flag and formData's own isSubmit are separate fields with separate setters,
     * so setting one leaves the other unchanged.
     */
    private int isSubmit;
    private FormDataDTO formData;
    private List<SendTableDataDTO> sendTableData;//装货节点
    private List<PutTableDataDTO> putTableData;//卸货节点

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public FormDataDTO getFormData() {
        return formData;
    }

    public void setFormData(FormDataDTO formData) {
        this.formData = formData;
    }

    /**
     * Returns null unless setSendTableData has run or the JSON supplied the list, so callers that
     * add nodes must first check for null.
     */
    public List<SendTableDataDTO> getSendTableData() {
        return sendTableData;
    }

    public void setSendTableData(List<SendTableDataDTO> sendTableData) {
        this.sendTableData = sendTableData;
    }

    public List<PutTableDataDTO> getPutTableData() {
        return putTableData;
    }

    public void setPutTableData(List<PutTableDataDTO> putTableData) {
        this.putTableData = putTableData;
    }

    /**
     * Values that apply to the whole order; setters only, and every int stays 0 until it is set.
     */
    public static class FormDataDTO {

        private int isInsure;
        private int goodsBigCate;
        private int alctGoodsType;
        private int vehicleType;
        private int vehicleLength;
        private int businessType;
        private String effectiveTime;//yyyy-MM-dd HH:mm
        private int isSubmit;

        public void setIsInsure(int isInsure) {
            this.isInsure = isInsure;
        }

        public void setGoodsBigCate(int goodsBigCate) {
            this.goodsBigCate = goodsBigCate;
        }

        public void setAlctGoodsType(int alctGoodsType) {
            this.alctGoodsType = alctGoodsType;
        }

        public void setVehicleType(int vehicleType) {
            this.vehicleType = vehicleType;
        }

        public void setVehicleLength(int vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        /**
         * Stored as given; nothing here checks the string against the pattern noted on the field.
         */
        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setIsSubmit(int isSubmit) {
            this.isSubmit = isSubmit;
        }
    }

    /**
     * One loading node; unlike an unloading node it also has businessName and totalPrice.
     */
    public static class SendTableDataDTO {

        private int sort;
        private String businessName;//发货方名称
        private String detailAddress;
        private String loadingName;
        private String loadingPhone;
        private List<Integer> loadingAddress;//省市区code
        private String loadingDeadline;//yyyy-MM-dd HH:mm
        /**
         * Held as a double, so a sum such as 0.1 + 0.2 is kept as 0.30000000000000004, not exactly
         * 0.3.
         */
        private double totalPrice;
        private List<GoodsDTO> goods;

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setLoadingName(String loadingName) {
            this.loadingName = loadingName;
        }

        public void setLoadingPhone(String loadingPhone) {
            this.loadingPhone = loadingPhone;
        }

        /**
         * Keeps the caller's list of codes by reference, without copying it.
         */
        public void setLoadingAddress(List<Integer> loadingAddress) {
            this.loadingAddress = loadingAddress;
        }

        public String getLoadingDeadline() {
            return loadingDeadline;
        }

        public void setLoadingDeadline(String loadingDeadline) {
            this.loadingDeadline = loadingDeadline;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * Returns null for a node whose goods were never set or were absent from the JSON.
         */
        public List<GoodsDTO> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsDTO> goods) {
            this.goods = goods;
        }

        /**
         * One goods line. num is a String while price is an int, so a quantity such as "2.5" can
         * be stored but a price of 2.5 cannot.
         */
        public static class GoodsDTO {

            private String name;
            private String packName;
            private String num;
            private String unit;//吨 或 方
            private int price;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPackName() {
                return packName;
            }

            public void setPackName(String packName) {
                this.packName = packName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }
    }

    /**
     * One unloading node, with the same address, contact, deadline and goods fields as a loading
     * node but without businessName or totalPrice.
     */
    public static class PutTableDataDTO {

        private int sort;
        private String detailAddress;
        private String loadingName;
        private String loadingPhone;
        private List<Integer> loadingAddress;//省市区code
        private String loadingDeadline;//yyyy-MM-dd HH:mm
        private List<GoodsDTO> goods;

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setLoadingName(String loadingName) {
            this.loadingName = loadingName;
        }

        public void setLoadingPhone(String loadingPhone) {
            this.loadingPhone = loadingPhone;
        }

        public void setLoadingAddress(List<Integer> loadingAddress) {
            this.loadingAddress = loadingAddress;
        }

        public String getLoadingDeadline() {
            return loadingDeadline;
        }

        public void setLoadingDeadline(String loadingDeadline) {
            this.loadingDeadline = loadingDeadline;
        }

        /**
         * Null when goods were never set or were missing from the JSON.
         */
        public List<GoodsDTO> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsDTO> goods) {
            this.goods = goods;
        }

        /**
         * Getter-only: its private fields can be filled only by code that writes fields directly,
         * such as a reflective JSON reader.
         */
        public static class GoodsDTO {

            private String name;
            private String packName;
            private String num;
            private String unit;
            private int price;

            public String getName() {
                return name;
            }

            public String getPackName() {
                return packName;
            }

            public String getNum() {
                return num;
            }

            public String getUnit() {
                return unit;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
