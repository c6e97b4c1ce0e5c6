/*
 * Posts the token and an ids value to the receipt endpoint and routes the outcome to a
 * SetPeopleOrderView. Like the other order models, it is its own response handler. OpenRequest
 * starts the view's loading state, and both callbacks finish it with upLoadSuccesStatus after
 * reporting through showReturn or showErrorMsg.
 */
package com.jalmetec.business.model.MyOrders;

import android.content.Context;
import android.util.Log;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.iview.MyOrder.SetPeopleOrderView;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPeopleOrderModle extends TCHttpUtil.TCHttpResponseHandler {

	private SetPeopleOrderView getPeopleOrderView;
	private Context context;
	
	public SetPeopleOrderModle(SetPeopleOrderView getPeopleOrderView, Context context) {
		this.getPeopleOrderView = getPeopleOrderView;
		this.context = context;
	}
	
	/**
	 * id is sent unchanged under the key "ids".
	 */
	public void OpenRequest(String id) {
			
		getPeopleOrderView.loadingStatus();
		JSONObject body = new JSONObject();
		try {
			body.put("token", SharePreferenceUtils.getAccessToken());
			body.put("ids", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The request body carries the access token, so only the ids are logged
		Log.i("sadsa", "ids=" + id);
		TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
				com.jalmetec.business.utils.ServerUrlUtils.SENDER_RECEIPT, 
				body.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
		try {
			JSONObject jsonObject = new JSONObject(new String(responseBody));
			Log.i("sad", jsonObject.toString());
			// A non-OK status is not silent here: the server's msg text goes to showErrorMsg. If
			// msg is absent, the JSONException skips that message, but the loading state still
			// ends below.
			int result = jsonObject.getInt("status");
			if(result == TCHttpUtil.STATUS_OK){
				getPeopleOrderView.showReturn("成功");
			}
			else {
				String errmsg = jsonObject.getString("msg");
				getPeopleOrderView.showErrorMsg(errmsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
       // Reached after every parse outcome, so the view always leaves its loading state after a
       // reply.
       getPeopleOrderView.upLoadSuccesStatus();
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        // A transport failure is shown like a refusal, and the loading dialog closes.
        Log.i("GetShopInfoModle", "" + statusCode);
        getPeopleOrderView.showErrorMsg("操作失败");
        getPeopleOrderView.upLoadSuccesStatus();
    }

}
