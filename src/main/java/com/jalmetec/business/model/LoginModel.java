/*
 * Logs a merchant in with phone and password and reports the outcome to an ILoginView.
 * loginByPassword checks both inputs locally, then posts a JSON request with this object as its
 * own response handler, and onSuccess maps the server's response code to a view call; on success
 * the token and user id are saved and the home screen opened. The wrong-password count lives in
 * the instance, so it spans attempts only while the same LoginModel is kept.
 */
package com.jalmetec.business.model;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.iview.ILoginView;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

//登录模型
public class LoginModel extends TCHttpUtil.TCHttpResponseHandler {
    private final String LOGIN_SUCCESS = "L000";
    private final String LOGIN_ACCOUNTEMPTY = "L001";
    private final String LOGIN_PSWDEMPTY = "L002";
    private final String LOGIN_NONENTITY = "L003";
    private final String LOGIN_PSWDERROR = "L004";
    private final String LOGIN_TOKENEXPIRE = "LT001";
    private ILoginView iLoginView;
    /**
     * Counts wrong-password replies; it is reset only when the limit message is shown.
     */
    private int error_times = 0;
    public LoginModel(ILoginView iv) {
        iLoginView = iv;
    }
    public void loginByPassword(String phone, String pwd) {

        // Null or empty input is rejected before any request, so the view gets a prompt and
        // nothing is sent.
        if(null == phone || phone.equals("")) {
            iLoginView.showLoginResult("O(∩_∩)O 请输入手机号");
            return;
        }
        if(null == pwd || pwd.equals(""))  {
            iLoginView.showLoginResult("O(∩_∩)O 请输入密码");
            return;
        }
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("moblePhone", phone);
            requestJson.put("pwd", pwd);
            requestJson.put("appId", "002");
            requestJson.put("channelID", "020");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), com.jalmetec.business.utils.ServerUrlUtils.REQUEST_LOGIN_URL, requestJson.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {
            JSONObject result = null;
            JSONObject response = new JSONObject(new String(responseBody));
            // Codes not matched below, including L001 and L002, lead to no view call.
            String responseCode = (String) response.get("responseCode");
            if (responseCode.equals(LOGIN_SUCCESS)) {
                result = (JSONObject) response.get("result");
                String token = (String) result.get("token");
                String userID = (String) result.get("userID");
                // The stored token and user id are read later by other models, such as NoticeModle
                // for the token and UploginLogModel for the user id.
                MyApp.getMycontext().addAlias(userID, "userid");
                SharePreferenceUtils.setAccessToken(token);
                SharePreferenceUtils.setAccessUserID(userID);
                iLoginView.stepHomeView();
                MobclickAgent.onProfileSignIn(userID);//统计部分用户（商户）
            }
            /**
             * 系统多次尝试容错处理
             */
            else if (responseCode.equals(LOGIN_NONENTITY)){
                iLoginView.showLoginResult("╮(╯︿╰）╭ 用户不存在");
            }else if (responseCode.equals(LOGIN_PSWDERROR)){
                // Example: the first three L004 replies raise the count to 1, 2 and 3 and each
                // show the wrong-password text; the fourth finds 3, resets it to 0 and shows the
                // limit message instead.
                if (error_times < 3) {
                    error_times++;
                    iLoginView.showLoginResult("╮(╯︿╰）╭ 密码错误");
                }
                else{
                    error_times = 0;
                    iLoginView.showLoginResult("连续三次密码错误，请联系物业");
                }
            }else if (responseCode.equals(LOGIN_TOKENEXPIRE)){
                // An expired token only asks the view to retry; no request is sent from here.
                iLoginView.retryLogin();
            }
        } catch (JSONException e) {
            // A malformed reply is reported like a failed request.
            e.printStackTrace();
            iLoginView.showLoginResult("o(>﹏<)o 网络错误");
        }
    }
    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        iLoginView.showLoginResult("o(>﹏<)o 网络错误");
    }
}
