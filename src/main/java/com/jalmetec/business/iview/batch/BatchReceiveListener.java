/*
 * Callbacks for a batch receive confirmation, each carrying a message.
 */
package com.jalmetec.business.iview.batch;

/***
 *  批量接收接口
 */
public interface BatchReceiveListener {


    void onConfirmReceiveSuccess(String msg);

    void onConfirmReceiveFailure(String msg);
}
