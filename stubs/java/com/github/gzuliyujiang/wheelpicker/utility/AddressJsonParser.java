// Stand-in for AndroidPicker's address data parser (com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser).
package com.github.gzuliyujiang.wheelpicker.utility;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads a JSON array of provinces, each with its cities, each with its counties, under the field names set in the Builder. */
public class AddressJsonParser {
    private final Builder b;

    private AddressJsonParser(Builder b) {
        this.b = b;
    }

    public List<ProvinceEntity> parseData(String text) throws JSONException {
        List<ProvinceEntity> provinces = new ArrayList<>();
        JSONArray pa = new JSONArray(text);
        for (int i = 0; i < pa.length(); i++) {
            JSONObject p = pa.getJSONObject(i);
            ProvinceEntity pe = new ProvinceEntity(p.optString(b.provinceCode), p.optString(b.provinceName));
            JSONArray ca = p.optJSONArray(b.provinceChild);
            for (int j = 0; ca != null && j < ca.length(); j++) {
                JSONObject c = ca.getJSONObject(j);
                CityEntity ce = new CityEntity(c.optString(b.cityCode), c.optString(b.cityName));
                JSONArray aa = c.optJSONArray(b.cityChild);
                for (int k = 0; aa != null && k < aa.length(); k++) {
                    JSONObject a = aa.getJSONObject(k);
                    ce.getCountyList().add(new CountyEntity(a.optString(b.countyCode), a.optString(b.countyName)));
                }
                pe.getCityList().add(ce);
            }
            provinces.add(pe);
        }
        return provinces;
    }

    public static class Builder {
        private String provinceCode = "code", provinceName = "name", provinceChild = "cityList";
        private String cityCode = "code", cityName = "name", cityChild = "areaList";
        private String countyCode = "code", countyName = "name";

        public Builder provinceCodeField(String field) {
            provinceCode = field;
            return this;
        }

        public Builder provinceNameField(String field) {
            provinceName = field;
            return this;
        }

        public Builder provinceChildField(String field) {
            provinceChild = field;
            return this;
        }

        public Builder cityCodeField(String field) {
            cityCode = field;
            return this;
        }

        public Builder cityNameField(String field) {
            cityName = field;
            return this;
        }

        public Builder cityChildField(String field) {
            cityChild = field;
            return this;
        }

        public Builder countyCodeField(String field) {
            countyCode = field;
            return this;
        }

        public Builder countyNameField(String field) {
            countyName = field;
            return this;
        }

        public AddressJsonParser build() {
            return new AddressJsonParser(this);
        }
    }
}
