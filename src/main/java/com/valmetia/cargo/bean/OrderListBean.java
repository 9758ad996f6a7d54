package com.valmetia.cargo.bean;

import java.util.List;

/**
 * One page of the shipper's published orders.
 */
public class OrderListBean {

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
            // Named after the views of the order_item row, which the list fills by name.
            private String orderNum, statusOver, loadingAddress, receiverAddress, carNum, vehicleType, distance,
                    contactName, contactPhone, totalFreight, createTime;

            public int getId() {
                return id;
            }
        }
    }
}
