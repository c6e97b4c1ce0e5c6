/*
 * View that receives a list of ProductComment items to display, and shows or hides a waiting
 * indicator.
 */
package com.jalmetec.business.iview.Product;

import com.jalmetec.business.entity.ProductComment;

import java.util.List;

/**
 * 商品评论view接口
 */

public interface IProductCommentView {
    /**
     * 显示评论列表
     * @param comments
     */
    void showCommentList(List<ProductComment> comments);

    void showWaitting();
    void hideWaitting();
}
