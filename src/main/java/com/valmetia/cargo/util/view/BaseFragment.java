package com.valmetia.cargo.util.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments. Subclasses inflate root and set con and act in onCreateView.
 * Every message sent to hd reaches msgMethod on the main thread.
 */
public class BaseFragment extends Fragment {
    protected View root;
    protected Context con;
    protected Activity act;
    protected SmartRefreshLayout refreshLayout;
    protected Handler hd = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            msgMethod(msg);
        }
    };

    public void msgMethod(Message msg) {
    }

    public void initView(Object obj) {
    }

    @Override
    public void onDestroyView() {
        // Fragments that registered on EventBus in onCreateView are unregistered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
