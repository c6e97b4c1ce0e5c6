/*
 * Fetches system notices for the logged-in token and hands them to an INoticeView. OpenRequest
 * posts the stored access token with this object as the response handler; onSuccess checks the
 * reply's own status field, refills a single reused list by turning each element of its data array
 * into a NoticeOrders with Gson, and passes that list to the view. Every failure path, from a bad
 * status to a network error, shows the same no-content message.
 */
package com.jalmetec.business.model;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.NoticeOrders;
import com.jalmetec.business.iview.INoticeView;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  通知界面
 */
public class NoticeModle extends TCHttpUtil.TCHttpResponseHandler{

    private static final String TAG = "NoticeModle";
    //创建订单的变量
    private List<NoticeOrders> orderDatas;


    //页面请求变量
    private INoticeView iNoticeView;


    //初始化加载订单数据
    public NoticeModle(INoticeView view){
        //赋值INoticeView
        iNoticeView=view;

        //初始化订单
        if (orderDatas != null) {
            orderDatas.clear();
        } else {
            orderDatas = new ArrayList<NoticeOrders>();
        }

    }


    public void OpenRequest(){

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("token",SharePreferenceUtils.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG,"请求连接");
        //请求连接
        String address = com.jalmetec.business.utils.ServerUrlUtils.REQUEST_NOTICE_QUEST;
        //获取系统公告通知
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),address, requestJson.toString(), this);
    }
    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {

            JSONObject succesJson = new JSONObject(new String(responseBody));
            Log.i(TAG, "~~~~~~" + succesJson.toString());
            //返回状态码 status == 200
            int status_code = (Integer) succesJson.get("status");
            // The HTTP request can succeed while this body status is not OK; that case is reported
            // as no content.
            if (status_code == TCHttpUtil.STATUS_OK) {
                if (orderDatas != null) {//赋值之前先清空内存！
                    orderDatas.clear();
                } else {
                    orderDatas = new ArrayList<>();
                }
                JSONArray arry_data=succesJson.getJSONArray("data");
                // An empty array shows the no-content message and then still passes the empty list
                // to showReturn.
                if (arry_data.length() == 0){
                    iNoticeView.showRuturn("没有搜索到相应的内容。");
                }
                Gson gson = new Gson();
                for (int i = 0; i < arry_data.length(); i++) {
                    Log.i(TAG,  arry_data.get(i).toString());
                    //清单赋值
                    orderDatas.add(gson.fromJson(arry_data.getString(i), NoticeOrders.class));
                    Log.i(TAG, "~~~~~~" + statusCode+orderDatas.get(i).getCreateDateTime());
                }
                //返回订单信息
                iNoticeView.showReturn(orderDatas);
            }else{
                iNoticeView.showRuturn("没有搜索到相应的内容。");
            }
        } catch (JSONException e) {
            // A bad body or element is shown like a failed request. The list may hold a partial
            // result.
            e.printStackTrace();
            iNoticeView.showRuturn("没有搜索到相应的内容。");
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        //失败之后，提示没有内容
        Log.i(TAG,statusCode+"错误！");
        iNoticeView.showRuturn("没有搜索到相应的内容。");
    }
}
