package com.jalmetec.business.iview;

import com.jalmetec.business.entity.NoticeOrders;

import java.util.List;

/**
 * 通知界面活动
 */
public interface INoticeView {
    //窗口正在加载
    void loadingStatus();
    //获取订单
    void showReturn(List<NoticeOrders> fan_order);
    //请求通知返回状态码非200
    void showRuturn(String msg);
    //数据加载成功
    void upLoadSuccesStatus();
}
