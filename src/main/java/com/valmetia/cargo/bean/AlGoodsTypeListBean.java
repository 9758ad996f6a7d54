package com.valmetia.cargo.bean;

import java.util.List;

/**
 * Lookup list of goods types (id and name), cached in preferences by HomeFragment.
 */
public class AlGoodsTypeListBean {

    private List<DataDTO> data;
    private int code;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
