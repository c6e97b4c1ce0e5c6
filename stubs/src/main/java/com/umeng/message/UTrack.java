package com.umeng.message;

/**
 * Stand-in for Umeng push's UTrack (not served by any reachable registry): only the callback
 * interface that PushAgent's alias calls answer through.
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
