/*
 * Loads every comment for one product, keeps them in memory and answers later questions about them
 * by rating level. requestComment posts goodsId and goodsType with the token call. On success, the
 * reply's data array is parsed with Gson into allCommentList, the good, middle and bad tallies are
 * counted in the same pass, and the full list goes to the view. getCommentByLevel and
 * getCommentNumByLevel then read that stored state, so they rely on a successful reply having
 * arrived first.
 */
package com.jalmetec.business.model.Product;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.ProductComment;
import com.jalmetec.business.iview.Product.IProductCommentView;
import com.jalmetec.business.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCommentModel {
    /**
     * Null until the first successful reply, then replaced wholesale by each later one.
     */
    List<ProductComment> allCommentList;
    private IProductCommentView iProductCommentView;

    /**
     * Tallies per level, kept in step with allCommentList by the success callback.
     */
    int goodCommentSize = 0;
    int middleCommentSize = 0;
    int badCommentSize = 0;

    public ProductCommentModel(IProductCommentView view) {
        iProductCommentView = view;
    }

    /**
     * Shows the waiting indicator at once. Each callback path hides it.
     */
    public void requestComment(Integer goodsId, Integer goodsType) {
        iProductCommentView.showWaitting();
        try {
            JSONObject postJson = new JSONObject();
            postJson.put("goodsId", goodsId);
            postJson.put("goodsType", goodsType);

            TCHttpUtil.httpPostJsonStringByToken( MyApp.getMycontext(), com.jalmetec.business.utils.ServerUrlUtils.REQUEST_PRODUCT_COMMENT_URL,
                postJson, new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject obj) {
                        try {
                            // Each successful response replaces the stored list with a new one and
                            // counts its tallies afresh.
                            allCommentList = new ArrayList<ProductComment>();
                            goodCommentSize = 0;
                            middleCommentSize = 0;
                            badCommentSize = 0;

                            JSONArray jsonArray = obj.getJSONArray("data");
                            Gson gson = new Gson();
                            for (int i = 0;i < jsonArray.length();i++) {
                                ProductComment comment = gson.fromJson(jsonArray.getString(i), ProductComment.class);
                                allCommentList.add(comment);
                                // A comment whose level is none of these three is added to the
                                // list but to no tally, so the tallies can sum to less than the
                                // list size. For example, with 10 comments of which 4 are good, 3
                                // middle, 2 bad and 1 other, eNone reports 10 while the tallies
                                // add up to 9.
                                if (comment.getLevel() == ProductComment.eCommentLevel.eGood) {
                                    goodCommentSize++;
                                }
                                else if (comment.getLevel() == ProductComment.eCommentLevel.eMiddle) {
                                    middleCommentSize++;
                                }
                                else if (comment.getLevel() == ProductComment.eCommentLevel.eBad) {
                                    badCommentSize++;
                                }
                            }

                            // hideWaitting runs only after the list has been shown. A
                            // JSONException skips both and is reported as a failed request.
                            iProductCommentView.showCommentList(allCommentList);
                            iProductCommentView.hideWaitting();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iProductCommentView.hideWaitting();
                            Toast.makeText(MyApp.getMycontext(), R.string.request_product_comment_fail, Toast.LENGTH_SHORT).show();
                        }
                    }

                    public void onFailure(int statusCode, String responseString) {
                        // A failed request leaves allCommentList and the tallies as they were.
                        iProductCommentView.hideWaitting();
                        Toast.makeText(MyApp.getMycontext(), R.string.request_product_comment_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            );
        }
        catch (JSONException e) {
            // Only the puts above can throw here, and this happens before any request is sent.
            e.printStackTrace();
        }
    }

    /**
     * eNone returns the stored list object itself. Every other level gets a new list holding the
     * matching comments in their stored order.
     */
    public List<ProductComment> getCommentByLevel(ProductComment.eCommentLevel level) {
        if (level == ProductComment.eCommentLevel.eNone) {
            return allCommentList;
        }

        List<ProductComment> commentList = new ArrayList<ProductComment>();
        for (int i = 0;i < allCommentList.size();i++) {
            ProductComment comment = allCommentList.get(i);
            if (comment.getLevel() == level) {
                commentList.add(comment);
            }
        }
        return commentList;
    }

    /**
     * Counts come from the tallies rather than a fresh scan. eNone counts the whole list, and any
     * other enum value gives 0.
     */
    public int getCommentNumByLevel(ProductComment.eCommentLevel level) {
        switch (level) {
            case eNone:
                return allCommentList.size();

            case eGood:
                return goodCommentSize;

            case eMiddle:
                return middleCommentSize;

            case eBad:
                return badCommentSize;

            default:
                return 0;
        }
    }
}
