/*
 * Sends a merchant's reply to a product comment and, once the server accepts it, builds a local
 * ProductComment for the view to show. sendCommentReply checks the text, posts goodsId, parentId
 * and content through the token call, and returns at once. A later success shows a toast, passes
 * the locally built comment to showReplyContent and closes the reply window. A failure only shows
 * a toast.
 */
package com.jalmetec.business.model.Product;

import android.util.Log;
import android.widget.Toast;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.ProductComment;
import com.jalmetec.business.iview.Product.IProductCommentReplyView;
import com.jalmetec.business.utils.TCHttpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCommentReplyModel {

    private IProductCommentReplyView iProductCommentReplyView;
    private String TAG = "--ht--";

    public ProductCommentReplyModel(IProductCommentReplyView iProductCommentReplyView) {
        this.iProductCommentReplyView = iProductCommentReplyView;
    }

    //发送评论
    public boolean sendCommentReply(final Integer goodsId, Integer parentId, final String content) {
        // Returns false only when content is blank after trimming, such as "   ". Otherwise it
        // returns true once the request is sent, before the server replies, so true does not mean
        // the reply was saved.
        if (content.trim().isEmpty()) {
            Toast.makeText(MyApp.getMycontext(), R.string.comment_reply_empty_tips, Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            final JSONObject postJson = new JSONObject();
            postJson.put("goodsId", goodsId);
            postJson.put("parentId", parentId);
            postJson.put("content", content);

            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), com.jalmetec.business.utils.ServerUrlUtils.SEND_PRODUCT_COMMENT_REPLY_URL, postJson,
                    new TCHttpUtil.TCJsonArrayResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject obj) {
                            Log.i(TAG, "obj==" + postJson.toString());
                            Log.i(TAG, "pl" + obj.toString());
                            Toast.makeText(MyApp.getMycontext(), R.string.send_comment_reply_succ, Toast.LENGTH_SHORT).show();

                            // The comment shown is built from the sent goodsId and content, not
                            // from the reply body. parentId is not set on it.
                            ProductComment comment = new ProductComment();
                            comment.setContent(content);
                            comment.setGoodsId(goodsId);

                            // The creation time is the device's current time in yyyy-MM-dd
                            // HH:mm:ss form.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            comment.setCreateTime(simpleDateFormat.format(new Date()));
                            iProductCommentReplyView.showReplyContent(comment);
                            iProductCommentReplyView.hideReplyWindow();
                        }

                        // hideReplyWindow is not called on failure, so only the toast changes.
                        public void onFailure(int statusCode, String responseString) {
                            Toast.makeText(MyApp.getMycontext(), R.string.send_comment_reply_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }
}
