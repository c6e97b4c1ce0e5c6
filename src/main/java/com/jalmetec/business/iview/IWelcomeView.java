/*
 * Screens the welcome flow can move to: home, login or guide.
 */
package com.jalmetec.business.iview;

//定义欢迎界面的接口方法，跳转到相应的界面
public interface IWelcomeView {
    void stepHomeView();

    void stepLoginView();
    void stepGuideView();
}
