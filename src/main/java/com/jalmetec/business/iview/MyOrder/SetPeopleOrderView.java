package com.jalmetec.business.iview.MyOrder;

/**
 * Like SetOrderView, plus showErrorMsg to report errors separately from showReturn.
 */
public interface SetPeopleOrderView {
    //窗口正在加载
    void loadingStatus();
    //确认接单返回的值
    void showReturn(String msg);
    //数据加载成功
    void upLoadSuccesStatus();
    /**
     * 显示错误信息
     * @param error
     */
    void showErrorMsg(String error);
}
