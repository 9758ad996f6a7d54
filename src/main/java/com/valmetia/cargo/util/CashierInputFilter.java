package com.valmetia.cargo.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits, at most one point and at most two decimals. An edit whose result breaks
 * that is dropped.
 */
public class CashierInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
