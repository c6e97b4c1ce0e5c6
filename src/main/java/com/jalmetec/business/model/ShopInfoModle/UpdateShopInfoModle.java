/*
 * Sends a shop time-range change to the server. OpenRequest posts the access token, the merchant
 * id, startTime and endTime to the same update endpoint that SetShopInfoModle uses. onSuccess only
 * parses and logs the reply, so no caller learns the outcome.
 */
package com.jalmetec.business.model.ShopInfoModle;

import android.util.Log;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateShopInfoModle extends TCHttpUtil.TCHttpResponseHandler {


    /**
     * Both longs are put as JSON numbers as given, with no check that startTime comes before
     * endTime.
     */
    public void OpenRequest(long startTime, long endTime, String merchantId) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("token", SharePreferenceUtils.getAccessToken());
            requestData.put("merchantId", merchantId);
            requestData.put("startTime", startTime);
            requestData.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = com.jalmetec.business.utils.ServerUrlUtils.UPDATE_SHOP_INFO;
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), url, requestData.toString(),
                this);
    }

    @Override
    public void onSuccess(int i, byte[] bytes) {
        try {
            // The body is decoded with the platform default charset. Malformed JSON is printed and
            // otherwise ignored.
            JSONObject jsonObject = new JSONObject(new String(bytes));
            Log.i("sad", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int i, byte[] bytes, Throwable throwable) {

    }
}
