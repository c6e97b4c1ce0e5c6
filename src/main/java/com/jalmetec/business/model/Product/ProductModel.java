/*
 * Pages through the merchant's product list and hands each page to an IProductView.
 * requestProductList posts the current page number and row count with TCHttpUtil's token call,
 * maps data.list onto Product objects with Gson, and tells the view whether this was the last
 * page. currentPage is the only state carried across calls. It advances after a full page, so each
 * call fetches the next page.
 */
package com.jalmetec.business.model.Product;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.Product;
import com.jalmetec.business.iview.Product.IProductView;
import com.jalmetec.business.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductModel {

    private IProductView iProductView;

    // 当前商品列表的页数
    private int currentPage = 1;
    /**
     * Rows asked for per page, sent as "rows".
     */
    private final int COUNTINPAGE = 15;

    public ProductModel(IProductView view) {
        iProductView = view;
    }

    /**
     * The waiting indicator is shown only while on page 1, so later pages load without it. Nothing
     * here resets currentPage, so paging starts over only with a new instance.
     */
    public void requestProductList() {
    	if (currentPage == 1) {
    		iProductView.showWaitting();
    	}
        JSONObject body = new JSONObject();
        try {
			body.put("page", currentPage);
	        body.put("rows", COUNTINPAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                com.jalmetec.business.utils.ServerUrlUtils.REQUEST_PRODUCT_LIST_URL, body, new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject object) {
                        try {
                        	JSONObject jsonData = object.getJSONObject("data");
                            if (jsonData != null) {
            	                List<Product> productList = new ArrayList<Product>();

            	        		JSONArray goodsListJsonArray = jsonData.getJSONArray("list");
            	        		if (null != goodsListJsonArray) {
                	                Gson gson = new Gson();
                	                for (int i = 0; i < goodsListJsonArray.length(); i++) {
                	                    // getString turns each array element into JSON text for
                	                    // Gson.
                	                    Product product = gson.fromJson(goodsListJsonArray.getString(i), Product.class);
                	                    productList.add(product);
                	                }
            	        		}
	            	        	
				        		int pageSize = jsonData.getInt("pageSize");                		
                        		int size = jsonData.getInt("size");
	            	        	// For example, with pageSize 15 and size 15, currentPage moves
	            	        	// from 1 to 2 and false tells the view more may follow. With size
	            	        	// 6, true is passed and currentPage stays.
	            	        	if (size < pageSize) {  // 此时已经是最后一页了,无需下一页
	            	        		iProductView.showProductList(productList, true);
	            	            }
	            	        	else {
	            	        		currentPage++;
	            	                iProductView.showProductList(productList, false);
	            	            }
                           }else{
                        	   Toast.makeText(MyApp.getMycontext(), R.string.request_product_list_fail, Toast.LENGTH_SHORT).show();
                           }
                            // Reached from both branches above, so the indicator closes after the
                            // list or the error toast. A JSONException jumps to the catch instead.
                            iProductView.hideWaitting();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iProductView.hideWaitting();
                            Toast.makeText(MyApp.getMycontext(), R.string.request_product_list_fail, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // currentPage is unchanged on failure, so the next call asks for the same page
                    // again.
                    public void onFailure(int statusCode, String responseString) {
                        iProductView.hideWaitting();
                        Toast.makeText(MyApp.getMycontext(), R.string.request_product_list_fail, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
