// Stand-in for the EaseMob chat SDK, in-process: no network, no server. Written from the app's callers.
package com.easemob.chat;

import android.content.Context;

/**
 * One-time set-up of the in-process chat service. init(Context) only remembers the application
 * context; calling it again has no effect.
 */
public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    private Context appContext;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
