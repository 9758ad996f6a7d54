/*
 * Copies any list's elements, in order, into a new ArrayList of Object; the elements themselves
 * are shared, not copied.
 */
package com.valmetia.cargo.util.adapter;

import java.util.ArrayList;
import java.util.List;

public class TFList {
    public static List<Object> getList(List list){
        List<Object> lists=new ArrayList<>();
        for(Object item:list){
            lists.add(item);
        }
        return lists;
    }
}
