package com.heytap.mcssdk.utils;

import android.util.Log;

/**
 * Stand-in for the OPPO (heytap) push SDK's LogUtil (not served by any reachable registry):
 * d(String) writes a debug log line.
 */
public class LogUtil {

    public static void d(String message) {
        Log.d("mcssdk", String.valueOf(message));
    }
}
