package com.jalmetec.business.iview.MyOrder;

import com.jalmetec.business.entity.OrderDetail;
import com.jalmetec.business.entity.Sender;

import java.util.ArrayList;
import java.util.List;

//抽象Model层和Presenter层的直接的联系，通过showReturn()直接显示到view
public interface GetOrderDetailView {
    /**
     * 网络请求反馈之后，刷新显示信息
     * @param fanOrderRes
     */
    void showReturn(ArrayList<OrderDetail> fanOrderRes, List<Sender> senderList);

    /**
     * 请求失败时显示信息
     * @param msg
     */
    void showReturn(String msg);

}
