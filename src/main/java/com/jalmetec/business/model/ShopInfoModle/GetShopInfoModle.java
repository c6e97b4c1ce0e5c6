/*
 * Fetches the current shop's information from the server and passes the parsed result to a
 * GetShopInfoView. OpenRequest posts the stored access token as JSON and registers this object as
 * the response handler, so onSuccess or onFailure runs when the call ends. When the status equals
 * TCHttpUtil.STATUS_OK, the "data" object is mapped to a ShopInfoOrder with Gson, its merchant
 * label is saved as the order permission, and the view receives the order. Any other status is
 * only logged.
 */
package com.jalmetec.business.model.ShopInfoModle;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.ShopInfoOrder;
import com.jalmetec.business.iview.ShopInfo.GetShopInfoView;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopInfoModle extends TCHttpUtil.TCHttpResponseHandler {
    private GetShopInfoView getShopInfoView;

    public GetShopInfoModle(GetShopInfoView getShopInfoView) {
        this.getShopInfoView = getShopInfoView;
    }

    /**
     * If adding the token throws, the error is printed and the request is still sent with whatever
     * the object holds.
     */
    public void OpenRequest() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("token",SharePreferenceUtils.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = com.jalmetec.business.utils.ServerUrlUtils.REQUEST_SHOP_INFO;
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), url, requestData.toString(),
                this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] bytes) {
        try {
            // The body is decoded with the platform default charset. Malformed JSON, or a missing
            // "status" or "data" key, throws JSONException, which is only printed, so the view
            // gets no callback.
            JSONObject jsonObject = new JSONObject(new String(bytes));
            int jsonNum = (int) jsonObject.get("status");
            Log.i("sadsa", jsonObject.toString());
            if (jsonNum == TCHttpUtil.STATUS_OK) {
                JSONObject response = (JSONObject) jsonObject.get("data");
                ShopInfoOrder shopInfoOrder = new Gson().fromJson(response.toString(),ShopInfoOrder.class);

                Log.i("GetShopInfoModle","time"+shopInfoOrder.getInTime());
                // The merchant label is stored as the order permission before the view receives
                // the result.
                SharePreferenceUtils.setOrderPermission(shopInfoOrder.getMerchantLabel());
                getShopInfoView.showResult(shopInfoOrder);
            }else{
                // A status other than OK only logs the server's msg, and the view is not notified.
                String msg = (String) jsonObject.get("msg");
                Log.i("sadsa",msg);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int i, byte[] bytes, Throwable throwable) {
        // A transport failure logs only the status code and leaves the view without a callback.
        Log.i("GetShopInfoModle", "" + i);
    }



    // 将按 ISO8859-1 解码的字符串重新按 GBK 解码
    public static String ISOtoGBK(String str) {
        // The result starts empty, so if the GBK charset is unsupported the method returns an
        // empty string.
        String GBKstr = "";
        if(!(str==null||str =="")){
            try {
                if(!str.equals(""))
                    GBKstr = new String(str.getBytes("ISO8859-1"),"GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else{
            // A null input is returned as null.
            GBKstr = str;
        }
        return GBKstr;
    }
}
