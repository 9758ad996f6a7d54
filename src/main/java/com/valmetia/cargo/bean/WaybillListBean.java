/*
 * Holds a status block (code, msg, res, success) wrapping a DataDTO that carries a list of ListDTO
 * items plus a count and a total. Values move through plain getters and setters, and the only
 * logic is in ListDTO.getCreateTime, which turns a null createTime into an empty string. Nothing
 * derives num or the outer totalFreight from the list. Whoever fills the bean decides whether they
 * match, and readers cannot assume num equals the list size.
 */
package com.valmetia.cargo.bean;

import java.util.List;

public class WaybillListBean {

    /**
     * Null until setData is called, and the list inside starts null too, so getData().getList()
     * needs a null check at both steps.
     */
    private DataDTO data;
    /**
     * code, res and success are stored separately; nothing here makes success follow from code or
     * res.
     */
    private int code;
    private String msg;
    private int res;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataDTO {

        /**
         * setList stores the given list reference itself, so later changes made through the
         * caller's list show up in getList, and the reverse. getList never substitutes an empty
         * list for null.
         */
        private List<ListDTO> list;
        /**
         * No code here counts the list: if the list holds 3 items and setNum is never called,
         * getNum still returns 0.
         */
        private int num;
        /**
         * This totalFreight is separate from each ListDTO.totalFreight, and no code sums the items
         * into it. With items "10" and "20", it stays whatever setTotalFreight last stored, or
         * null.
         */
        private String totalFreight;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(String totalFreight) {
            this.totalFreight = totalFreight;
        }

        /**
         * One entry of the list. As a static nested class, it is created without a DataDTO and
         * belongs to no list until added to one.
         */
        public static class ListDTO {

            private String loadingAddress;
            private int waybillId;
            private int isShipperEvaluation;
            private String sendPutString;
            private String receiverAddress;
            private String statusOver;
            private String goodsBigCate;
            /**
             * status is an int and statusOver is a String; neither setter updates the other, so
             * they can disagree.
             */
            private int status;
            private int multipleScore;
            private int dispatchType;

            private String carNum;
            private int complaint;

            /**
             * Both values are stored as given with no format check, and the getters return null
             * when unset.
             */
            private String contactName;//发货人姓名
            private String contactPhone;//发货人电话

            private String orderNum;//任务编码
            private String distance;
            private String vehicleType;//车型
            private String effectiveTime;//有效时间
            /**
             * This per-item total is a String, so summing items means parsing each value, and the
             * caller must handle a null entry before parsing.
             */
            private String totalFreight;//总运费
            /**
             * orderId and waybillId are ints defaulting to 0 while orderNum is a String defaulting
             * to null, so an unset item reads 0 for the ids but null for orderNum.
             */
            private int orderId;//订单ID
            private int makeStatus;//合同状态
            private String createTime;//派单时间

            /**
             * The only getter in this file that replaces null. After setCreateTime(null), it
             * returns "", and a stored value such as "x" comes back unchanged. The field itself
             * still holds null; only the read substitutes.
             */
            public String getCreateTime() {
                return createTime==null?"":createTime;
            }

            /**
             * Stores null as given; the empty-string substitution happens in getCreateTime on
             * read, not here.
             */
            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getMakeStatus() {
                return makeStatus;
            }

            public void setMakeStatus(int makeStatus) {
                this.makeStatus = makeStatus;
            }

            public String getCarNum() {
                return carNum;
            }

            public void setCarNum(String carNum) {
                this.carNum = carNum;
            }

            public int getComplaint() {
                return complaint;
            }

            public void setComplaint(int complaint) {
                this.complaint = complaint;
            }

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public int getDispatchType() {
                return dispatchType;
            }

            public void setDispatchType(int dispatchType) {
                this.dispatchType = dispatchType;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            /**
             * Unlike createTime, effectiveTime is returned exactly as stored, so callers can
             * receive null.
             */
            public String getEffectiveTime() {
                return effectiveTime;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public String getGoodsBigCate() {
                return goodsBigCate;
            }

            public void setGoodsBigCate(String goodsBigCate) {
                this.goodsBigCate = goodsBigCate;
            }

            public int getIsShipperEvaluation() {
                return isShipperEvaluation;
            }

            public void setIsShipperEvaluation(int isShipperEvaluation) {
                this.isShipperEvaluation = isShipperEvaluation;
            }

            public String getLoadingAddress() {
                return loadingAddress;
            }

            public void setLoadingAddress(String loadingAddress) {
                this.loadingAddress = loadingAddress;
            }

            public int getMultipleScore() {
                return multipleScore;
            }

            public void setMultipleScore(int multipleScore) {
                this.multipleScore = multipleScore;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public String getSendPutString() {
                return sendPutString;
            }

            public void setSendPutString(String sendPutString) {
                this.sendPutString = sendPutString;
            }

            public String getStatusOver() {
                return statusOver;
            }

            public void setStatusOver(String statusOver) {
                this.statusOver = statusOver;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTotalFreight() {
                return totalFreight;
            }

            public void setTotalFreight(String totalFreight) {
                this.totalFreight = totalFreight;
            }

            public String getVehicleType() {
                return vehicleType;
            }

            public void setVehicleType(String vehicleType) {
                this.vehicleType = vehicleType;
            }

            public int getWaybillId() {
                return waybillId;
            }

            public void setWaybillId(int waybillId) {
                this.waybillId = waybillId;
            }
        }
    }
}
