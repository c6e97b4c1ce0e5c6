/*
 * Sends one login record for the stored user to the login-log service: upLog builds the JSON body
 * and posts it with this object as handler. The reply is only parsed and failures are ignored, so
 * nothing reaches the user either way.
 */
package com.jalmetec.business.model;

import android.os.Build;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录用户登录日志
 */
public class UploginLogModel extends TCHttpUtil.TCHttpResponseHandler{
    public UploginLogModel(){

    }
    public void upLog(){
        JSONObject requestJson = new JSONObject();
        try {
            //参数1 登录用户的id
            requestJson.put("userId", SharePreferenceUtils.getAccessUserID());
            //参数2 社区id
            requestJson.put("communityId","");
            //参数3 用户登录时间long
            requestJson.put("loginTime", System.currentTimeMillis());
            //参数4 系统来源
            requestJson.put("systemSource", "2");
            //参数5 设备类型
            requestJson.put("device", 1);
            //参数6 手机名称型号系统版本
            requestJson.put("deviceType",Build.BRAND+" "+Build.MODEL+" "+Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), com.jalmetec.business.utils.ServerUrlUtils.UP_LOGIN_LOG, requestJson.toString(), this);

    }
    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {
            // The parsed object is discarded; a body that is not JSON is only logged.
            new JSONObject(new String(responseBody));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {

    }
}
