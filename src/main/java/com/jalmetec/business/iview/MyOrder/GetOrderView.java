/*
 * View fed a page of orders with a status and last-page flag, plus waiting indicator.
 */
package com.jalmetec.business.iview.MyOrder;

import java.util.ArrayList;

//抽象Model层和Presenter层的直接的联系，通过loadData()直接显示到view
public interface GetOrderView {
    /**
     * 加载数据
     */
    void loadData(int status, ArrayList fanOrderRes, boolean isLastPage);

    void showWaitting();
    void hideWaitting();
}
