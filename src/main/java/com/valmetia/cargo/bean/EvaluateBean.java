package com.valmetia.cargo.bean;

import java.util.List;

/**
 * Evaluations of one waybill: type 1 is the shipper's own, type 0 the driver's.
 */
public class EvaluateBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int type;
        private int attitudeScore;
        private String content;

        public int getType() {
            return type;
        }

        public int getAttitudeScore() {
            return attitudeScore;
        }

        public String getContent() {
            return content;
        }
    }
}
