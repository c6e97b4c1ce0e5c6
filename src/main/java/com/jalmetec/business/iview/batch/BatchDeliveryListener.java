/*
 * Callbacks for batch delivery: delivery-man list loaded or failed, and delivery confirmation
 * succeeded or failed, each with a list or message.
 */
package com.jalmetec.business.iview.batch;

import com.jalmetec.business.entity.Sender;

import java.util.ArrayList;

/***
 *  批量配送接口
 */
public interface BatchDeliveryListener {
    void getDeliverymanListSuccess(ArrayList<Sender> list);

    void getDeliverymanListFailure(String msg);

    void onConfirmDeliverySuccess(String msg);

    void onConfirmDeliveryFailure(String msg);
}
