package com.valmetia.cargo.util.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Fills views from a bean by name: each field whose name is the id name of a TextView (or
 * EditText) inside vg gets String.valueOf(value) as text. Null values and unmatched views are
 * left alone.
 */
public class GetObjectName {
    public static void fillViews(ViewGroup vg, Object bean, Context con) {
        // Item roots without an id come in as null, and so may an absent bean.
        if (vg == null || bean == null) {
            return;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isSynthetic()) {
                    continue;
                }
                int id = con.getResources().getIdentifier(f.getName(), "id", con.getPackageName());
                View v = id == 0 ? null : vg.findViewById(id);
                if (v instanceof TextView) {
                    try {
                        f.setAccessible(true);
                        Object value = f.get(bean);
                        if (value != null) {
                            ((TextView) v).setText(String.valueOf(value));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
