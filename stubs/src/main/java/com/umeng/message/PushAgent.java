package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng push's PushAgent (not served by any reachable registry): no push service is
 * contacted; the calls write a log line and the alias calls answer their callback with success.
 */
public class PushAgent {

    private static final String TAG = "PushAgent";

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        Log.d(TAG, "onAppStart");
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        Log.d(TAG, "addAlias " + type + " " + alias);
        callback.onMessage(true, "alias added");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        Log.d(TAG, "deleteAlias " + type + " " + alias);
        callback.onMessage(true, "alias deleted");
    }
}
