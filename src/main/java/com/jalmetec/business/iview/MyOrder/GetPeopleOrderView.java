/*
 * View fed a page of orders with status and last-page flag, plus waiting controls.
 */
package com.jalmetec.business.iview.MyOrder;

import java.util.ArrayList;

//订单获取回来之后，刷新订单的数据到recycleview,有状态，有订单和加载状态
public interface GetPeopleOrderView {

    void loadData(int status, ArrayList fanOrderRes, boolean isLastPage);

    void showWaitting();
    void hideWaitting();
}
