/*
 * View that receives a page of products with a last-page flag, and shows or hides waiting.
 */
package com.jalmetec.business.iview.Product;

import com.jalmetec.business.entity.Product;

import java.util.List;

/**
 * 商品出售ｖｉｅｗ
 */

public interface IProductView {
    void showWaitting();
    void hideWaitting();
    /**
     * 显示商品列表
     * @param productList
     */
    void showProductList(List<Product> productList, boolean isLastPage);
}
