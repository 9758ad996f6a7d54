// Stand-in for AndroidPicker's county entry (com.github.gzuliyujiang.wheelpicker.entity.CountyEntity).
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity {
    private final String code, name;

    public CountyEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** The label on the wheel. */
    @Override
    public String toString() {
        return name;
    }
}
