/*
 * Sends a shop service-flag change to the server. OpenRequest posts the access token, the merchant
 * id and the isService value as JSON to the shop update endpoint and registers this object as the
 * response handler.
 */
package com.jalmetec.business.model.ShopInfoModle;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetShopInfoModle extends TCHttpUtil.TCHttpResponseHandler {


    /**
     * isService goes into the body as a JSON number unchanged. A null merchantId leaves that key
     * out, because JSONObject.put with a null value removes the mapping.
     */
    public void OpenRequest(int isService, String merchantId) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("token", SharePreferenceUtils.getAccessToken());
            requestData.put("merchantId", merchantId);
            requestData.put("isService", isService);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = com.jalmetec.business.utils.ServerUrlUtils.UPDATE_SHOP_INFO;
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), url, requestData.toString(),
                this);
    }

    @Override
    public void onSuccess(int i, byte[] bytes) {

    }

    @Override
    public void onFailure(int i, byte[] bytes, Throwable throwable) {

    }
}
