package com.jalmetec.business.iview;

//接口方法制定，根据操作显示不同界面
public interface ILoginView {
    /**
     * 登录反馈用户信息，显示提示信息
     * @param info 信息内容
     */
    void showLoginResult(String info);

    /**
     * 跳转到首页
     */
    void stepHomeView();

    /**
     * LoginModel calls this when the login reply code is LT001.
     */
    void retryLogin();
}
