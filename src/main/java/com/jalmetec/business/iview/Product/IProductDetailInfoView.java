/*
 * View that shows a Product, is told the new price after a successful change, and toggles waiting.
 */
package com.jalmetec.business.iview.Product;

import com.jalmetec.business.entity.Product;

/**
 * 商品view接口
 */

public interface IProductDetailInfoView {
    /**
     * 显示商品信息
     * @param product
     */
    void showProductInfo(Product product);

    /**
     * 修改价格成功
     * @param price
     */
    void modifyPriceSucc(double price);

    void showWaitting();
    void hideWaitting();
}
