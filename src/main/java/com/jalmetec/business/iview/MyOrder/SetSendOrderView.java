/*
 * View for delivery feedback: loading, result message and load-success states.
 */
package com.jalmetec.business.iview.MyOrder;

public interface SetSendOrderView {

    //窗口正在加载
    void loadingStatus();
    //送餐反馈返回的值
    void showReturn(String msg);
    //数据加载成功
    void upLoadSuccesStatus();
}
