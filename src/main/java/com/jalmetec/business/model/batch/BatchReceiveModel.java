/*
 * Confirms receipt of orders in one server call. onReceive posts the access token and the given
 * order number under "ids" to the sender-receipt endpoint, then reports to the
 * BatchReceiveListener from the constructor. Each response, failed transport or unparsable body
 * ends in exactly one success or failure callback.
 */
package com.jalmetec.business.model.batch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.iview.batch.BatchReceiveListener;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchReceiveModel {
    public static final String TAG = BatchReceiveModel.class.getSimpleName();
    private BatchReceiveListener batchReceiveListener;
    private Context context;

    public BatchReceiveModel(Context context,BatchReceiveListener batchReceiveListener) {
        this.batchReceiveListener = batchReceiveListener;
        this.context = context;
    }

    /**
     * orderNumber is sent unchanged under the "ids" key, and its format is not checked here.
     */
    public void onReceive(String orderNumber) {
        JSONObject object = new JSONObject();
        try {
            object.put("token",SharePreferenceUtils.getAccessToken());
            object.put("ids",orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = com.jalmetec.business.utils.ServerUrlUtils.SENDER_RECEIPT;
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), url, object.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int i, byte[] bytes) {
                try {
                    // The body is decoded with the platform default charset, and unparsable JSON
                    // is reported as a failure.
                    JSONObject response = new JSONObject(new String(bytes));
                    Log.i(TAG, "requestData："+response.toString());
                    // A missing "status" throws JSONException, which the catch below turns into
                    // the fixed failure message.
                    int status = response.getInt("status");
                    if (status == TCHttpUtil.STATUS_OK){
                        // On success the listener receives a fixed message, not text from the
                        // server.
                        batchReceiveListener.onConfirmReceiveSuccess("批量接单成功");
                    } else {
                        String msg = response.getString("msg");
                        // An empty msg on a non-200 status reports a fixed failure message. A
                        // missing msg throws and is reported below.
                        if (!TextUtils.isEmpty(msg)){
                            batchReceiveListener.onConfirmReceiveFailure(msg);
                        } else {
                            batchReceiveListener.onConfirmReceiveFailure("批量接单失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    batchReceiveListener.onConfirmReceiveFailure("批量接单失败");
                }
            }

            @Override
            public void onFailure(int i, byte[] bytes, Throwable throwable) {
                // The listener receives the throwable's toString(), which combines its class name
                // and message.
                Log.e(TAG,"msg: "+throwable.toString());
                batchReceiveListener.onConfirmReceiveFailure(throwable.toString());
            }
        });
    }
}
