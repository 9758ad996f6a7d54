// Stand-in for AndroidPicker's city entry (com.github.gzuliyujiang.wheelpicker.entity.CityEntity).
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class CityEntity {
    private final String code, name;
    private final List<CountyEntity> countyList = new ArrayList<>();

    public CityEntity(String code, String name) {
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

    public List<CountyEntity> getCountyList() {
        return countyList;
    }
}
