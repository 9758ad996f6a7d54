package com.valmetia.cargo.util.time;

import com.valmetia.cargo.ui.my.invoice.InvoiceHistoryActivity;

/**
 * Re-formats a date string; the work is InvoiceHistoryActivity.formatChange's.
 */
public class Timer {
    /**
     * Returns "" for a null or unparsable time, never null.
     */
    public static String formatChange(String time, String oldTimeFormat, String newTimeFormat) {
        if (time == null) {
            return "";
        }
        return InvoiceHistoryActivity.formatChange(time, oldTimeFormat, newTimeFormat);
    }
}
