package com.valmetia.cargo.util.http;

import android.content.Context;
import android.os.Handler;

import com.valmetia.cargo.util.LogUtil;
import com.valmetia.cargo.util.MsgUtil;
import com.valmetia.cargo.util.cache.CacheGroup;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request off the main thread. The body is cached under tag, then what=200 goes to hd.
 * A failed call sends 200 without caching, so spinners still stop.
 */
public class RequestSender {
    private static final OkHttpClient client = new OkHttpClient();

    public static void send(int type, String tag, Request request, Context con, Handler hd) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(tag, e.toString());
                MsgUtil.addHdMsgWat(hd, 200);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    CacheGroup.cacheList.put(tag, response.body().string());
                } catch (IOException e) {
                    LogUtil.e(tag, e.toString());
                }
                MsgUtil.addHdMsgWat(hd, 200);
            }
        });
    }
}
