package com.valmetia.cargo.bean;

import java.util.List;

/**
 * One page of invoice applications. A record also travels to the details screen as JSON, where
 * its fields and those of its first order are shown by name.
 */
public class InvoiceListBean {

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

            private String applyTime;
            private int makeStatus;//107001开票中 107002已开票
            private String title;//发票抬头
            private String taxNo;
            private String remark;
            private List<OrderListDTO> orderList;

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

            public int getMakeStatus() {
                return makeStatus;
            }

            public List<OrderListDTO> getOrderList() {
                return orderList;
            }

            public static class OrderListDTO {

                private String orderNum;
                private String totalFreight;

                public String getOrderNum() {
                    return orderNum;
                }
            }
        }
    }
}
