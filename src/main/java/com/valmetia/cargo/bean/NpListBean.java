package com.valmetia.cargo.bean;

import java.util.List;

/**
 * Lookup list of goods categories (id and cateName), cached in preferences by HomeFragment.
 */
public class NpListBean {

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
        private String cateName;

        public int getId() {
            return id;
        }

        public String getCateName() {
            return cateName;
        }
    }
}
