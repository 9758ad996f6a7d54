/*
 * Turns a map into compact JSON text, one key per map entry.
 */
package com.valmetia.cargo.util;

import java.util.Map;

import org.json.JSONObject;

public class MapUtil {
    public static String mapJson(Map map){
        return new JSONObject(map).toString();
    }
}
