// Stand-in for the EaseMob chat SDK, in-process: no network, no server. Written from the app's callers.
package com.easemob;

/**
 * Result of an asynchronous chat call (login, send). The in-process chat service calls exactly one of
 * onSuccess / onError, on the main thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
