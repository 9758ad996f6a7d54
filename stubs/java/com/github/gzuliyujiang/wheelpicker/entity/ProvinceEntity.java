// Stand-in for AndroidPicker's province entry (com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity).
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceEntity {
    private final String code, name;
    private final List<CityEntity> cityList = new ArrayList<>();

    public ProvinceEntity(String code, String name) {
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

    public List<CityEntity> getCityList() {
        return cityList;
    }
}
