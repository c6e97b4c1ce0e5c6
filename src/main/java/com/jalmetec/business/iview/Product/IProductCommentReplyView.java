package com.jalmetec.business.iview.Product;

import com.jalmetec.business.entity.ProductComment;

/**
 * 商品评论回复view
 */

public interface IProductCommentReplyView {

    /**
     * 显示回复内容
     * @param productComment
     */
    void showReplyContent(ProductComment productComment);

    /**
     * 回复成功后隐藏回复窗口
     */
    void hideReplyWindow();
}
