/*
 * Fetches one merchant order's details, then the sender list, and delivers both to a
 * GetOrderDetailView in one showReturn call. OpenRequest posts the access token and order number.
 * This object's onSuccess turns each element of the reply's data array into an OrderDetail
 * collected in arrayList, or keeps the server's msg in errorMsg. onFinish then either reports
 * errorMsg or starts requestSendPeople, whose handler fills senders. These fields are shared
 * across the callbacks, and the code relies on onSuccess having filled arrayList before onFinish
 * reads it.
 */
package com.jalmetec.business.model.MyOrders;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.MerchantExpress;
import com.jalmetec.business.entity.OrderDetail;
import com.jalmetec.business.entity.OrderDetails;
import com.jalmetec.business.entity.Sender;
import com.jalmetec.business.iview.MyOrder.GetOrderDetailView;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求订单详情model
 */

public class GetOrderDetailModle extends TCHttpUtil.TCHttpResponseHandler {

    private static final String TAG = "GetOrderDetailModle";
    private GetOrderDetailView getOrderView;
    /**
     * Neither arrayList nor senders is emptied when a request starts, so a second OpenRequest on
     * the same instance appends to what the first produced.
     */
    ArrayList<OrderDetail> arrayList = new ArrayList<>();
    /**
     * Shown instead when the detail request ends without an order, or the sender request fails:
     * the server's msg for a status other than 200, otherwise this text.
     */
    String errorMsg = "获取订单详情失败";


    public GetOrderDetailModle(GetOrderDetailView getOrderView) {
        this.getOrderView = getOrderView;
    }

    public void OpenRequest(String merchantOrderNumber) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The token travels inside the JSON body itself, since this post uses
            // httpPostJsonString rather than the by-token call used for the sender list.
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
            // The cast needs status to parse as an Integer. A status other than STATUS_OK leaves
            // arrayList empty, so onFinish reports the msg stored below.
            int flag = (Integer) jsonData.get("status");
            Log.i("sadsa", "!!!!!!!!" + jsonData.toString());
            Gson gson = new Gson();
            if (flag == TCHttpUtil.STATUS_OK) {
                JSONArray jsonArray = jsonData.getJSONArray("data");
                for (int j = 0; j < jsonArray.length(); j++) {
                    // Every field read below is required: a missing key makes getString, getInt or
                    // getDouble throw, which ends the loop in the catch block.
                    JSONObject jsonObjectone = (JSONObject) jsonArray.get(j);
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
                    int orderStauts = jsonObjectone.getInt("orderStauts");
                    String name = jsonObjectone.getString("name");
                    String telePhoneNo = jsonObjectone.getString("telePhoneNo");
                    String detailAddress = jsonObjectone.getString("detailAddress");
                    String orderTime = jsonObjectone.getString("orderTime");
                    String userNickName ="";
                    // isNull is true both for a JSON null and for an absent key, and either case
                    // gets the fixed nickname instead of a name.
                    if(jsonObjectone.isNull("userNickName"))
                        userNickName = "匿名";
                    else
                        userNickName = jsonObjectone.getString("userNickName");

                    String remarks = jsonObjectone.getString("remarks");
                    ArrayList<OrderDetails> arrayListorderDetails = new ArrayList<>();
                    JSONArray jsonArrayorderDetails = jsonObjectone.getJSONArray("orderDetails");
                    for (int m = 0; m < jsonArrayorderDetails.length(); m++) {
                        // Each line of orderDetails is decoded by Gson into OrderDetails. An empty
                        // array gives an empty list, not an error.
                        arrayListorderDetails.add(gson.fromJson(jsonArrayorderDetails.get(m).toString(), OrderDetails.class));
                    }
                    OrderDetail orderDetail = null;
                    MerchantExpress merchantExpress;
                    // Without a merchantExpress object the order gets an empty MerchantExpress, so
                    // OrderDetail is never built with null there.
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
            } else {
                // The cast expects msg to be a string. errorMsg replaces its default text only on
                // this path.
                errorMsg = (String) jsonData.get("msg");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable order fails the whole detail, so no partial list reaches the view.
            arrayList.clear();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        Log.i("GetShopInfoModle", "" + statusCode);
    }

    @Override
    public void onFinish() {
        // The sender request starts from onFinish, that is, once the detail request has ended
        // with an order. A failed request, or one without orders, shows errorMsg instead.
        if (arrayList.isEmpty()) {
            getOrderView.showReturn(errorMsg);
        } else {
            requestSendPeople();
        }
    }

    /**
     * senders is filled only by the sender reply and is read when showReturn receives both lists.
     */
    List<Sender> senders = new ArrayList<>();

    private void requestSendPeople() {
        Log.i(TAG, "datasJson: ");
        // The sender list request sends an empty JSON object as its body.
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                com.jalmetec.business.utils.ServerUrlUtils.REQUEST_SENDER_LIST
                , new JSONObject()
                , new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            Gson gson = new Gson();
                            Log.i(TAG, "datasJson: " + jsonArray.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each sender is decoded by Gson from its element's JSON text, in
                                // the order the server lists them.
                                Sender sender = gson.fromJson(jsonArray.get(i).toString(), Sender.class);
                                senders.add(sender);
                            }
                            // This is the only place the view gets data. Order details and senders
                            // arrive together. If the sender request fails or its "data" is
                            // missing, the view gets errorMsg instead.
                            getOrderView.showReturn(arrayList,senders);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getOrderView.showReturn(errorMsg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        Log.e(TAG, "msg: " + msg);
                        getOrderView.showReturn(errorMsg);
                    }

                    // This request's onFinish does nothing, so onSuccess and onFailure alone
                    // decide what the view shows.
                    @Override
                    public void onFinish() {
                    }
        });
    }
}
