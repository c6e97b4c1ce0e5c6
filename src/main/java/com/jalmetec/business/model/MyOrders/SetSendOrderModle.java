/*
 * Saves shipping details for a merchant order and reports back to a SetSendOrderView. OpenRequest
 * raises the loading state, packs the send type, courier name and phone, express company and
 * number, buyer id and stored token into one JSON body, and posts it. The model itself is the
 * response handler, and both of its callbacks end with upLoadSuccesStatus.
 */
package com.jalmetec.business.model.MyOrders;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.iview.MyOrder.SetSendOrderView;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSendOrderModle extends TCHttpUtil.TCHttpResponseHandler {
	private static final String TAG = "SetSendOrderModle";
	private SetSendOrderView getSendOrderView;
	private Context context;
	
	public SetSendOrderModle(SetSendOrderView getSendOrderView,Context context) {
		this.getSendOrderView = getSendOrderView;
		this.context = context;
	}
	
	/**
	 * id is sent as merchantOrderNumber, while expressId goes out as orderNumber. expressCompany
	 * and expressCode become express and expressNo. A null string argument leaves its key out of
	 * the body, because JSONObject.put removes a key when given null.
	 */
	public void OpenRequest(String id, int send_type, String expressId, String courier_name, String courier_phone, 
			String expressCompany, String expressCode, String buyerId) {
			
		getSendOrderView.loadingStatus();
		JSONObject body = new JSONObject();
		try {
			body.put("sendType", send_type);
			body.put("orderNumber",expressId);
			body.put("merchantOrderNumber", id);
			body.put("courierName",courier_name);
			body.put("courierPhone",courier_phone);
			body.put("express",expressCompany);
			body.put("expressNo", expressCode);
			body.put("token", SharePreferenceUtils.getAccessToken());
			body.put("userId", buyerId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The request body carries the access token, so only the order fields are logged
		Log.i(TAG, "merchantOrderNumber=" + id + ", sendType=" + send_type);
		TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
				com.jalmetec.business.utils.ServerUrlUtils.SAVE_SENDER_INFO, 
				body.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
		try {
			JSONObject jsonObject = new JSONObject(new String(responseBody));
			Log.i(TAG, jsonObject.toString());
			int result = jsonObject.getInt("status");
			// Only STATUS_OK shows a result. Any other status, or a body that cannot be parsed,
			// passes without a message apart from the loading state ending below.
			if(result == TCHttpUtil.STATUS_OK){
				getSendOrderView.showReturn("成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
       getSendOrderView.upLoadSuccesStatus();
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        Log.i(TAG, "" + statusCode);
        // The loading state ends before the toast, the same order as in onSuccess.
        getSendOrderView.upLoadSuccesStatus();
        Toast.makeText(MyApp.getMycontext(), "操作失败", Toast.LENGTH_SHORT).show();
    }
}
