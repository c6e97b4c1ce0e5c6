/*
 * View that receives order details as a list of OrderDetail items, or an error message to show.
 */
package com.jalmetec.business.iview.MyOrder;

import com.jalmetec.business.entity.OrderDetail;

import java.util.ArrayList;

//抽象Model层和Presenter层的直接的联系，通过showReturn()直接显示订单到view
public interface GetPeopleOrderDetailView {
    void showReturn(ArrayList<OrderDetail> fanOrderRes);

    /**
     * 显示错误信息
     * @param error
     */
    void showErrorMsg(String error);
}
