/*
 * Sends a new Message to a Handler, either with only a what code or with a string body in obj; the
 * Handler receives it on its own looper thread.
 */
package com.valmetia.cargo.util;

import android.os.Handler;
import android.os.Message;

public class MsgUtil {

    public static void addHdMsgWat(Handler hd, int wat){
        Message message=new Message();
        message.what=wat;
        hd.sendMessage(message);
    }

    public static void addHdMsgWatBody(Handler hd,int wat,String body){
        Message message=new Message();
        message.what=wat;
        message.obj=body;
        hd.sendMessage(message);
    }
}
