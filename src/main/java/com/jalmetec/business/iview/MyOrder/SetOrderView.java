/*
 * View for order acceptance: loading, result message and load-success states.
 */
package com.jalmetec.business.iview.MyOrder;

public interface SetOrderView {
    //窗口正在加载
    void loadingStatus();
    //确认接单返回的值
    void showReturn(String msg);
    //数据加载成功
    void upLoadSuccesStatus();
}
