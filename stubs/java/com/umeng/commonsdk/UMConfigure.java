// Stand-in for Umeng's analytics setup (com.umeng.commonsdk.UMConfigure): an online service, so it does nothing here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
