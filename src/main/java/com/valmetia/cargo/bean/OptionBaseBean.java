package com.valmetia.cargo.bean;

/**
 * One picker option: an id and the name the picker shows.
 */
public class OptionBaseBean {

    private int id;
    private String name;

    public OptionBaseBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
