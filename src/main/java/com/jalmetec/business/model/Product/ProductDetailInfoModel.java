/*
 * Fetches one product's details and changes one of its prices, reporting both to an
 * IProductDetailInfoView. Each request shows the waiting indicator, posts id and goodsType through
 * TCHttpUtil's token call, and hides the indicator in its callbacks. The detail reply's data field
 * is mapped by Gson onto Product. The price change sends either groupbuyPrice or memberPrice and,
 * on success, echoes the requested price to the view.
 */
package com.jalmetec.business.model.Product;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.Product;
import com.jalmetec.business.iview.Product.IProductDetailInfoView;
import com.jalmetec.business.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailInfoModel {

    IProductDetailInfoView iProductDetailInfoView;

    public ProductDetailInfoModel(IProductDetailInfoView iProductDetailInfoView) {
        this.iProductDetailInfoView = iProductDetailInfoView;
    }

    /**
     * id and goodsType name the product, and the reply is the only source of the Product shown.
     */
    public void requestProductDetailInfo(Integer id, Integer goodsType) {
        iProductDetailInfoView.showWaitting();
        try {
            JSONObject postJson = new JSONObject();
            postJson.put("id", id);
            postJson.put("goodsType", goodsType);
            TCHttpUtil.httpPostJsonStringByToken( MyApp.getMycontext(), com.jalmetec.business.utils.ServerUrlUtils.REQUEST_PRODUCT_DETAIL_INFO_URL,
                postJson, new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject obj) {
                        try {
                            Log.v("dev", obj.toString());
                            Gson gson = new Gson();
                            // The data field is read as a string and parsed by Gson into Product.
                            // hideWaitting runs only after showProductInfo returns, so a missing
                            // data field skips both and is reported as a failed request.
                            iProductDetailInfoView.showProductInfo(gson.fromJson(obj.getString("data"), Product.class));
                            iProductDetailInfoView.hideWaitting();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            iProductDetailInfoView.hideWaitting();
                            Toast.makeText(MyApp.getMycontext(), R.string.request_product_info_fail, Toast.LENGTH_SHORT).show();
                        }
                    }

                    public void onFailure(int statusCode, String responseString) {
                        iProductDetailInfoView.hideWaitting();
                        Toast.makeText(MyApp.getMycontext(), R.string.request_product_info_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            );
        } catch (JSONException e) {
            // Only the puts can throw here, before any request is sent.
            e.printStackTrace();
        }
    }

    /**
     * type picks the price field. A value of 1 sends groupbuyPrice, while null or any other value
     * sends memberPrice. For example, type 1 with price 9.9 posts id, goodsType and
     * "groupbuyPrice": 9.9.
     */
    public void requestModifyPrice(Integer id, Integer goodsType, Integer type, final double price) {
        iProductDetailInfoView.showWaitting();
        try {
            JSONObject postJson = new JSONObject();
            postJson.put("id", id);
            postJson.put("goodsType", goodsType);
            // The null check comes first so that a null type never reaches the unboxing in type ==
            // 1.
            if (type != null && type == 1) {
                postJson.put("groupbuyPrice", price);
            }
            else {
                postJson.put("memberPrice", price);
            }
            TCHttpUtil.httpPostJsonStringByToken( MyApp.getMycontext(), com.jalmetec.business.utils.ServerUrlUtils.MODIFY_PRODUCT_PRICE_URL,
                    postJson, new TCHttpUtil.TCJsonArrayResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject obj) {

                            // The view is handed the price that was sent, not a value read from
                            // the reply, and the reply body is not inspected.
                            iProductDetailInfoView.modifyPriceSucc(price);
                            iProductDetailInfoView.hideWaitting();
                            Toast.makeText(MyApp.getMycontext(), R.string.modify_price_success, Toast.LENGTH_SHORT).show();
                        }

                        // On failure the view is not told of any price. Only the indicator and a
                        // toast change.
                        public void onFailure(int statusCode, String responseString) {
                            iProductDetailInfoView.hideWaitting();
                            Toast.makeText(MyApp.getMycontext(), R.string.modify_price_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
