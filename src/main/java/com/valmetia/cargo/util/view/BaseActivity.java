package com.valmetia.cargo.util.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens. Every message sent to hd reaches msgMethod on the main thread.
 * An AppCompatActivity, so the AppCompat action bar shows the title set with setTitle.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context con;
    protected Activity act;
    protected SmartRefreshLayout refreshLayout;
    protected Handler hd = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            msgMethod(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        act = this;
    }

    public void msgMethod(Message msg) {
    }

    public void initView(Object obj) {
    }

    @Override
    protected void onDestroy() {
        // Screens that registered on EventBus in onCreate are unregistered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
