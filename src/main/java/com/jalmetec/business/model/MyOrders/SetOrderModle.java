/*
 * Sends a new status for one merchant order and reports the outcome to a SetOrderView. The model
 * is its own response handler. OpenRequest raises the view's loading state and posts the token,
 * order number and status, then onSuccess or onFailure ends that state through upLoadSuccesStatus.
 */
package com.jalmetec.business.model.MyOrders;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.iview.MyOrder.SetOrderView;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetOrderModle extends TCHttpUtil.TCHttpResponseHandler {

	private SetOrderView getOrderView;
	private Context context;
	
	public SetOrderModle(SetOrderView getOrderView,Context context) {
		this.getOrderView = getOrderView;
		this.context = context;
	}
	
public void OpenRequest(String id,int status) {
		
	getOrderView.loadingStatus();
	JSONObject body = new JSONObject();
	try {
		// The token goes in the body itself, read from SharePreferenceUtils.
		body.put("token", SharePreferenceUtils.getAccessToken());
		body.put("merchantOrderNumber", id);
		body.put("status", status);
	} catch (JSONException e1) {
		e1.printStackTrace();
	}
	// The request body carries the access token, so only the order fields are logged
	Log.i("sadsa", "merchantOrderNumber=" + id + ", status=" + status);
	TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
			com.jalmetec.business.utils.ServerUrlUtils.REQUEST_ORDET_SHOP_STATE, body
					.toString(), this);
}

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
		try {
			JSONObject jsonObject = new JSONObject(new String(responseBody));
			Log.i("sad", jsonObject.toString());
			// Only a status equal to TCHttpUtil.STATUS_OK reaches showReturn. Any other status
			// gives the view no message.
			int result = jsonObject.getInt("status");
			if(result == TCHttpUtil.STATUS_OK){
				getOrderView.showReturn("成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
       // Runs after the try, so the loading state ends whether the reply parsed, held another
       // status or failed to parse.
       getOrderView.upLoadSuccesStatus();
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        Log.i("GetShopInfoModle", "" + statusCode);
        // Same end-of-loading call as onSuccess, followed by a toast instead of a view message.
        getOrderView.upLoadSuccesStatus();
        Toast.makeText(MyApp.getMycontext(), "操作失败", Toast.LENGTH_SHORT).show();
    }

}
