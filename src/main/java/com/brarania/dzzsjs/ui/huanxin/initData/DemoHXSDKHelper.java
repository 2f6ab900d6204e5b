package com.brarania.dzzsjs.ui.huanxin.initData;

import android.content.Context;

import com.easemob.chat.EMChat;

/**
 * Sets the chat SDK up once per process. MyApplication keeps one instance and calls onInit from
 * its onCreate; later calls do nothing and report true.
 */
public class DemoHXSDKHelper {

    private boolean inited;

    /**
     * Initialises the chat SDK with the application context.
     *
     * @return true once the SDK is set up, false when no context was given
     */
    public synchronized boolean onInit(Context context) {
        if (inited) {
            return true;
        }
        if (context == null) {
            return false;
        }
        EMChat.getInstance().init(context);
        inited = true;
        return true;
    }
}
