/*
 * Fetches one page of orders for a given status from the server and hands the parsed list to a
 * GetPeopleOrderView. Each OpenRequest posts status, page and rows through TCHttpUtil's token
 * call, and the reply's data.list entries are mapped by Gson onto MyPeopleOrder objects. The page
 * counter is the only state kept between calls. A first flush resets it to 1, and each full page
 * advances it, so repeated calls walk forward until a short page marks the end.
 */
package com.jalmetec.business.model.MyOrders;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.MyPeopleOrder;
import com.jalmetec.business.iview.MyOrder.GetPeopleOrderView;
import com.jalmetec.business.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPeopleOrderItem {
    private static final String TAG = "GetPeopleOrderItem";
    private GetPeopleOrderView getPeopleOrderView;
    /**
     * Page number sent with the next request. It starts at 1 and grows only after a full page
     * arrives.
     */
    private int currentPage = 1;
    /**
     * Number of rows asked for per page, sent as "rows".
     */
    private final int COUNTINPAGE = 15;

    public GetPeopleOrderItem(GetPeopleOrderView getPeopleOrderView) {
        this.getPeopleOrderView = getPeopleOrderView;
    }

    /**
     * With is_first_flush true, the request restarts at page 1 and shows the waiting indicator.
     * With false, it continues from the page left by the last full reply and shows no indicator.
     * The status value is passed back to loadData so the view knows which list the rows belong to.
     */
    public void OpenRequest(final int status, boolean is_first_flush) {
        if (is_first_flush) {
            currentPage =  1;
            getPeopleOrderView.showWaitting();
        }
        JSONObject body = new JSONObject();
        try {
            body.put("status", status);
            body.put("page", currentPage);
            body.put("rows", COUNTINPAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                com.jalmetec.business.utils.ServerUrlUtils.REQUEST_ORDER_PEOPLE_LIST, body, new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject object) {
                    	// Hidden at once for any reply that reaches onSuccess, before any parsing.
                    	getPeopleOrderView.hideWaitting();
                        try {
                        	JSONObject jsonData = object.getJSONObject("data");
        	                Log.i(TAG, "jsonData: " + jsonData.toString());
                            if (jsonData != null) {
	            	            ArrayList<MyPeopleOrder> orderList = new ArrayList<MyPeopleOrder>();
	            	            Gson gson = new Gson();
	            	        	JSONArray shopListJsonArray = jsonData.getJSONArray("list");
	            	        	if (null != shopListJsonArray) {
	            	                for (int i = 0; i < shopListJsonArray.length(); i++) {
	            	                	// Each array element is turned back into JSON text and
	            	                	// mapped by Gson onto MyPeopleOrder.
	            	                	MyPeopleOrder shopItemInfo = gson.fromJson(shopListJsonArray.get(i).toString(), MyPeopleOrder.class);
	            	                    orderList.add(shopItemInfo);
	            	                }
	            	        	}

				        		// Comparing size with pageSize decides the end of the list. If
				        		// size is 9 and pageSize is 15, loadData gets true and currentPage
				        		// stays. If both are 15, currentPage goes from 2 to 3 and loadData
				        		// gets false, so more can be loaded.
				        		int pageSize = jsonData.getInt("pageSize");                		
                        		int size = jsonData.getInt("size");
	            	        	if (size < pageSize) {  // 此时已经是最后一页了,无需下一页
	            	        		getPeopleOrderView.loadData(status, orderList, true);
	            	        	}
	            	        	else {
	            	                currentPage++;
	            	        		getPeopleOrderView.loadData(status, orderList, false);
	            	        	}
                           }else{
                        	   getPeopleOrderView.hideWaitting();
                               Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getString(R.string.request_order_list_fail), Toast.LENGTH_SHORT).show();
                           }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getString(R.string.request_order_list_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // On failure the indicator is hidden and the same toast is shown. currentPage
                    // is left unchanged, so a retry asks for the same page.
                    public void onFailure(int statusCode, String responseString) {
                    	getPeopleOrderView.hideWaitting();
                    	Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getString(R.string.request_order_list_fail), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
