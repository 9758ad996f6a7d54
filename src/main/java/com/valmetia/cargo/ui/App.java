/*
 * At process start, initializes the Umeng analytics SDK only when the "authorization_state" entry
 * in the "state_data" preferences equals "1" and the build is not debuggable.
 */
package com.valmetia.cargo.ui;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.valmetia.cargo.util.SPUtil;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {
    private Context con;
    @Override
    public void onCreate() {
        super.onCreate();
        con=getBaseContext();
        // Calling equals on the literal "1" means a missing or null value counts as not authorized
        // instead of throwing.
        if("1".equals(SPUtil.getSP(con,"state_data","authorization_state")) && !isDebugVersion(getApplicationContext())){
            youmenginit();
        }
    }
    public void youmenginit(){
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APP_KEY","Umeng");//appKey渠道
        UMConfigure.init(getApplicationContext(),1,""); //初始化组件化基础库
    }
    private static boolean isDebugVersion(Context context) {
        try {
            // Any exception while reading the flags is treated as a release build, which lets
            // analytics start.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) !=0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
