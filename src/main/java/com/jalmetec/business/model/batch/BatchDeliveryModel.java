/*
 * Handles the server calls for batch delivery and reports every outcome to the
 * BatchDeliveryListener passed to the constructor. getDeliverymanList fetches the available
 * senders as a list of Sender objects. onConfirmDelivery submits one order together with the
 * chosen courier's name and phone. Both post through TCHttpUtil.httpPostJsonStringByToken with
 * anonymous handlers, so results reach the caller only through listener callbacks and never as
 * return values.
 */
package com.jalmetec.business.model.batch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.Sender;
import com.jalmetec.business.iview.batch.BatchDeliveryListener;
import com.jalmetec.business.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchDeliveryModel {
    public static final String TAG = BatchDeliveryModel.class.getSimpleName();
    private BatchDeliveryListener batchDeliveryListener;
    private Context context;

    public BatchDeliveryModel(Context context,BatchDeliveryListener batchDeliveryListener) {
        this.batchDeliveryListener = batchDeliveryListener;
        this.context = context;
    }

    public void getDeliverymanList() {
        // The request body has no fields.
        JSONObject datasJson = new JSONObject();
        Log.i(TAG, "datasJson: ");
        String url = com.jalmetec.business.utils.ServerUrlUtils.REQUEST_SENDER_LIST;
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, datasJson, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // A missing "data" array throws JSONException, and the listener then gets a
                    // failure.
                    JSONArray jsonArray = response.getJSONArray("data");
                    Gson gson = new Gson();
                    ArrayList<Sender> senderlist = new ArrayList<>();
                    Log.i(TAG, "datasJson: " + jsonArray.toString());
                    // Each array element is turned back into a string and mapped to a Sender, so
                    // the list keeps the server's order. An empty array still counts as a success
                    // and delivers an empty list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Sender sender = gson.fromJson(jsonArray.get(i).toString(), Sender.class);
                        senderlist.add(sender);
                    }
                    batchDeliveryListener.getDeliverymanListSuccess(senderlist);
                } catch (JSONException e) {
                    e.printStackTrace();
                    batchDeliveryListener.getDeliverymanListFailure("获取配送员失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                Log.e(TAG, "msg: " + msg);
                batchDeliveryListener.getDeliverymanListFailure(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Each argument becomes one body field. A null argument drops its key, because JSONObject.put
     * with a null value removes the mapping.
     */
    public void onConfirmDelivery(String orderNumber, String merchantOrderNumber, String userId, String courierName, String courierPhone) {
        JSONObject object = new JSONObject();
        try {
            object.put("orderNumber", orderNumber);
            object.put("merchantOrderNumber", merchantOrderNumber);
            object.put("userId", userId);
            object.put("courierName", courierName);
            object.put("courierPhone", courierPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "datasJson: " + object.toString());
        String url = com.jalmetec.business.utils.ServerUrlUtils.SAVE_BATCH_SENDER;
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, object, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    Log.i(TAG, response.toString());
                    // A missing "status" or "msg" throws JSONException, which is only printed, so
                    // the listener gets no callback on that path.
                    int status = response.getInt("status");
                    if (status == TCHttpUtil.STATUS_OK){
                        // On success the listener receives a fixed message rather than anything
                        // from the server.
                        batchDeliveryListener.onConfirmDeliverySuccess("批量配送成功");
                    } else {
                        String msg = response.getString("msg");
                        // A failure is reported only when msg is non-empty, so an empty msg with a
                        // non-OK status ends with no callback at all.
                        if (!TextUtils.isEmpty(msg)){
                            batchDeliveryListener.onConfirmDeliveryFailure(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                Log.e(TAG, "msg: " + msg);
                batchDeliveryListener.onConfirmDeliveryFailure(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
