package com.valmetia.cargo.bean;

import java.util.List;

/**
 * Lookup list of package names, plain strings.
 */
public class PackNameBean {

    private List<String> data;
    private int code;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
