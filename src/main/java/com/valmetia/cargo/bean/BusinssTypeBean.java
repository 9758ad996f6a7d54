package com.valmetia.cargo.bean;

import java.util.List;

/**
 * Lookup list of business types (value and name), cached in preferences by HomeFragment.
 */
public class BusinssTypeBean {

    private List<DataDTO> data;
    private int code;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int value;
        private String name;

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
