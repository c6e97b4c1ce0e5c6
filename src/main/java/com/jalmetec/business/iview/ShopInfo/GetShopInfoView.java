/*
 * View that receives one ShopInfoOrder to display once the request completes.
 */
package com.jalmetec.business.iview.ShopInfo;

import com.jalmetec.business.entity.ShopInfoOrder;

public interface GetShopInfoView {
    //抽象Model层和Presenter层的直接的联系，通过showResult()直接显示到view
    /**
     * 网络请求反馈之后，刷新显示信息
     * @param shopInfoOrder
     */
    void showResult(ShopInfoOrder shopInfoOrder);
}
