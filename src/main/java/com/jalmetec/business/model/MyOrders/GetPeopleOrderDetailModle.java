/*
 * Fetches one order's details and shows them on a GetPeopleOrderDetailView, with no second
 * request. OpenRequest posts the access token and order number, and the reply comes back to this
 * object's onSuccess or onFailure. onSuccess builds an OrderDetail for each element of the data
 * array and passes the whole list to showReturn after the loop. The failure paths call
 * showErrorMsg instead, with the server's msg when it sent one and a fixed message otherwise.
 */
package com.jalmetec.business.model.MyOrders;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.MerchantExpress;
import com.jalmetec.business.entity.OrderDetail;
import com.jalmetec.business.entity.OrderDetails;
import com.jalmetec.business.iview.MyOrder.GetPeopleOrderDetailView;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人订单详情
 */

public class GetPeopleOrderDetailModle extends TCHttpUtil.TCHttpResponseHandler {

    private static final String TAG = GetOrderDetailModle.class.getSimpleName();
    private GetPeopleOrderDetailView getPeopleOrderView;
    /**
     * The list is a field that is never cleared, so a second OpenRequest on the same instance
     * shows the earlier orders again along with the new ones.
     */
    ArrayList<OrderDetail> arrayList = new ArrayList<>();


    public GetPeopleOrderDetailModle(GetPeopleOrderDetailView getOrderView) {
        this.getPeopleOrderView = getOrderView;
    }

    public void OpenRequest(String merchantOrderNumber) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The token travels inside the JSON body, which is sent as a string through
            // httpPostJsonString.
            jsonObj.put("token", SharePreferenceUtils.getAccessToken());
            jsonObj.put("merchantOrderNumber", merchantOrderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("sadsa", "merchantOrderNumber: " + merchantOrderNumber);
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                com.jalmetec.business.utils.ServerUrlUtils.REQUEST_ORDER_SHOP_ITEM,
                jsonObj.toString(),
                this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {
            JSONObject jsonData = new JSONObject(new String(responseBody));
            // "status" must be a JSON integer for this cast. Any value other than 200 skips
            // parsing and the view shows the server's msg.
            int flag = (Integer) jsonData.get("status");
            Log.i("sadsa", "!!!!!!!!" + jsonData.toString());
            Gson gson = new Gson();
            if (flag == TCHttpUtil.STATUS_OK) {
                JSONArray jsonArray = jsonData.getJSONArray("data");
                for (int j = 0; j < jsonArray.length(); j++) {
                    // The cast assumes every element of data is a JSON object.
                    JSONObject jsonObjectone = (JSONObject) jsonArray.get(j);
                    // A missing key among these makes its getter throw JSONException, so the view
                    // gets the fixed error text and no orders at all.
                    String merchantId = jsonObjectone.getString("merchantId");
                    int id = jsonObjectone.getInt("id");
                    String orderNumber = jsonObjectone.getString("orderNumber");
                    String merchantorderNumber = jsonObjectone.getString("merchantOrderNumber");
                    int status = jsonObjectone.getInt("status");
                    double totalMoney = jsonObjectone.getDouble("totalMoney");
                    String createTime = jsonObjectone.getString("createTime");
                    int isDelete = jsonObjectone.getInt("isDelete");
                    String goodsUnit = jsonObjectone.getString("goodsUnit");
                    String goodsId = jsonObjectone.getString("goodsId");
                    String name = jsonObjectone.getString("name");
                    int orderStauts = jsonObjectone.getInt("orderStauts");
                    String telePhoneNo = jsonObjectone.getString("telePhoneNo");
                    String detailAddress = jsonObjectone.getString("detailAddress");
                    String orderTime = jsonObjectone.getString("orderTime");
                    String userNickName ="";
                    // A null or absent userNickName becomes a fixed placeholder name rather than
                    // an exception.
                    if(jsonObjectone.isNull("userNickName"))
                        userNickName = "匿名";
                    else
                        userNickName = jsonObjectone.getString("userNickName");

                    String remarks = jsonObjectone.getString("remarks");
                    ArrayList<OrderDetails> arrayListorderDetails = new ArrayList<>();
                    JSONArray jsonArrayorderDetails = jsonObjectone.getJSONArray("orderDetails");
                    // Item lines are decoded one by one with Gson, and an empty orderDetails array
                    // yields an empty list.
                    for (int m = 0; m < jsonArrayorderDetails.length(); m++) {
                        arrayListorderDetails.add(gson.fromJson(jsonArrayorderDetails.get(m).toString(), OrderDetails.class));
                    }
                    OrderDetail orderDetail = null;
                    MerchantExpress merchantExpress;
                    // A null or absent merchantExpress is replaced with an empty MerchantExpress,
                    // so the constructor never receives null for it.
                    if(jsonObjectone.isNull("merchantExpress")){
                        merchantExpress = new MerchantExpress();
                    }else {
                        JSONObject jsonObjectMerchantExpress = jsonObjectone.getJSONObject("merchantExpress");
                        merchantExpress = gson.fromJson(jsonObjectMerchantExpress.toString(), MerchantExpress.class);
                    }

                    orderDetail = new OrderDetail(orderStauts, merchantId, id, orderNumber, merchantorderNumber,
                            status, totalMoney, createTime, isDelete, goodsUnit, goodsId, name, telePhoneNo, detailAddress, orderTime, userNickName,
                            remarks, arrayListorderDetails, merchantExpress);
                    arrayList.add(orderDetail);
                }
                // showReturn runs once, after every element has parsed. With an empty data array
                // on a fresh instance, the view gets an empty list, not an error.
                getPeopleOrderView.showReturn(arrayList);
            } else {
                // The cast expects msg to be a string, and it is shown as is.
                String msg = (String) jsonData.get("msg");
                getPeopleOrderView.showErrorMsg(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A missing field, a bad data array or body text that is not JSON all end here with
            // one fixed message.
            getPeopleOrderView.showErrorMsg("获取订单详情失败");
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        // A transport failure is logged and shown to the view.
        Log.i("GetShopInfoModle", "" + statusCode);
        getPeopleOrderView.showErrorMsg("获取订单详情失败");
    }

}
