/*
 * Answers connectivity questions from the default network's NetworkInfo; both checks return false
 * when there is no active network.
 */
package com.jalmetec.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetWorkUtils {

    /**
     * 是否已连接网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // isConnected needs a link that can carry data now, while isAvailable below only says
        // connecting is possible.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isAvailable();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no default network is up.
        return manager.getActiveNetworkInfo();
    }
}
