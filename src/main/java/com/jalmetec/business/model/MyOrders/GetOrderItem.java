/*
 * Pages through an order list of one type and passes each page to a GetOrderView, decoded into
 * MyOrder objects. The state lives in currentPage. OpenRequest with isHead true resets it to 1 and
 * shows the waiting view. After a full page the success handler advances it, so the next call
 * without isHead continues where the last one stopped. Whether more pages remain is judged from
 * the reply's pageSize and size, and loadData reports it.
 */
package com.jalmetec.business.model.MyOrders;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.MyOrder;
import com.jalmetec.business.iview.MyOrder.GetOrderView;
import com.jalmetec.business.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderItem {

    private static final String TAG = "GetOrderItem";
    //目前页数
    private int currentPage = 1;

    //每页的数据条数
    private final int COUNTINPAGE = 15;


    private GetOrderView getOrderView;

    public GetOrderItem(GetOrderView getOrderView) {
        this.getOrderView = getOrderView;
    }

    /**
     * The type value goes into the request and back out to loadData unchanged. Different types on
     * one instance still share currentPage.
     */
    public void OpenRequest(final int type, boolean isHead) {

        // start measures the time until the endtime log, which only a reply that parses without
        // error reaches.
        final long start =System.currentTimeMillis();
        Log.i(TAG, "starttime: "+String.valueOf(start));
        if (isHead) {
            currentPage = 1;
            getOrderView.showWaitting();
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", type);
            // The page sent is whatever currentPage holds now. It changes only when a full page
            // has come back, so an early repeat call asks for the same page.
            jsonObj.put("page", currentPage);
            jsonObj.put("rows", COUNTINPAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "URL: https://www.merchant-platform.example/tc-merchant/ws/merchantOrderService/selectMerchantOrderByMerchantId");
        Log.i(TAG, "jsonObj: " + jsonObj.toString());
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                com.jalmetec.business.utils.ServerUrlUtils.REQUEST_ORDER_SHOP_LIST
                , jsonObj
                , new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // The waiting view is hidden first, before any parsing, whatever the
                        // outcome.
                        getOrderView.hideWaitting();
                        try {
                            JSONObject jsonData = response.getJSONObject("data");
                            Log.i(TAG, "jsonData: " + jsonData.toString());
                            if (jsonData != null) {
                                ArrayList<MyOrder> oItems = new ArrayList<>();
                                Gson gson = new Gson();
                                JSONArray jsonList = jsonData.getJSONArray("list");

                                if (jsonList != null) {
                                    for (int i = 0; i < jsonList.length(); i++) {
                                        Log.i(TAG, "jsonList: " + jsonList.get(i).toString());
                                        // Gson decodes each list element into a MyOrder, and the
                                        // page keeps the server's order.
                                        MyOrder myOrder = gson.fromJson(jsonList.getString(i), MyOrder.class);
                                        oItems.add(myOrder);
                                    }
                                }
                                int countInPage = jsonData.getInt("pageSize");
                                // 一页的数量
                                int endRow = jsonData.getInt("size");
                                // 判断是否已经到最后一页
                                if (endRow < countInPage) {
                                    // size below pageSize marks the final page, for example 4 of
                                    // 15, and currentPage is left unchanged.
                                    getOrderView.loadData(type, oItems, true);
                                } else {
                                    // A full page, for example 15 of 15, moves currentPage on by
                                    // one and reports that more may follow.
                                    currentPage++;
                                    getOrderView.loadData(type, oItems, false);
                                }
                            } else {
                                getOrderView.hideWaitting();
                                Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getString(R.string.request_order_list_fail), Toast.LENGTH_SHORT).show();
                            }

                            getOrderView.hideWaitting();
                            Log.i(TAG,"endtime: "+String.valueOf( System.currentTimeMillis()-start));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply missing data, list, pageSize or size lands here, and
                            // loadData is not called for this page.
                            Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getString(R.string.request_order_list_fail), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        getOrderView.hideWaitting();
                        // Failures the handler reports show request_order_list_fail1, a different
                        // string from the parse failure above.
                        Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getString(R.string.request_order_list_fail1), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
