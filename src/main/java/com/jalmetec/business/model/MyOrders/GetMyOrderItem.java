/*
 * Loads one type of order list page by page from the server and feeds each page to a GetOrderView,
 * decoded as MyOrder objects. The currentPage field is the state shared between calls. A call with
 * isHead set restarts at page 1 and shows the waiting view, and each later call without it sends
 * whatever page the last full reply advanced to. The success handler compares pageSize and size to
 * decide whether the list has ended, and tells the view through the last argument of loadData.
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

public class GetMyOrderItem {

    private static final String TAG = "GetMyOrderItem";
    //目前页数
    private int currentPage = 1;

    //每页的数据条数
    private final int COUNTINPAGE = 15;


    private GetOrderView getOrderView;

    public GetMyOrderItem(GetOrderView getOrderView) {
        this.getOrderView = getOrderView;
    }

    /**
     * type goes out in the request and comes back unchanged to loadData. Calls with different
     * types on one instance still share currentPage.
     */
    public void OpenRequest(final int type, boolean isHead) {

        // start feeds the elapsed-time log, which only a reply that parses without error reaches.
        final long start =System.currentTimeMillis();
        Log.i(TAG, "starttime: "+String.valueOf(start));
        if (isHead) {
            currentPage = 1;
            getOrderView.showWaitting();
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", type);
            // The page sent is the field's current value. It advances only inside the success
            // handler, so a second call made before the first reply returns asks for the same
            // page.
            jsonObj.put("page", currentPage);
            jsonObj.put("rows", COUNTINPAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "URL: https://www.merchant-platform.example/tc-merchant/ws/super/list");
        Log.i(TAG, "jsonObj: " + jsonObj.toString());
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                com.jalmetec.business.utils.ServerUrlUtils.REQUEST_SUPER_LIST
                , jsonObj
                , new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // The waiting view is hidden before parsing, so it is already gone when an
                        // error toast appears.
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
                                        MyOrder myOrder = gson.fromJson(jsonList.getString(i), MyOrder.class);
                                        oItems.add(myOrder);
                                    }
                                }
                                int countInPage = jsonData.getInt("pageSize");
                                // 一页的数量
                                int endRow = jsonData.getInt("size");
                                // 判断是否已经到最后一页
                                if (endRow < countInPage) {
                                    // A short page ends the list. With pageSize 15 and size 7, the
                                    // view is told there is no more, and currentPage stays put.
                                    getOrderView.loadData(type, oItems, true);
                                } else {
                                    // A full page, size 15 of pageSize 15, moves currentPage from
                                    // 1 to 2, so the next call without isHead fetches page 2.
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
                            // A reply missing data, list, pageSize or size lands here, and this
                            // page never reaches loadData.
                            Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getString(R.string.request_order_list_fail), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        getOrderView.hideWaitting();
                        // Failures the handler reports show request_order_list_fail1, a separate
                        // string from the parse-failure toast.
                        Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getString(R.string.request_order_list_fail1), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
