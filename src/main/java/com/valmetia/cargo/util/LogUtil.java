/*
 * Writes error-level log lines through Log.e, gated by the KEY constant, which is set to true.
 */
package com.valmetia.cargo.util;

import android.util.Log;

public class LogUtil {
    private static final boolean KEY = true;

    public static void e(String TAG, String Message) {
        if (KEY) {

            Log.e(TAG, Message);
        }
    }
}
