/*
 * Screen showing one product's details with a preview of its first comment, plus a popup for
 * changing its price. onCreate reads the product ID, type and canModify flag from the intent and
 * asks ProductDetailInfoModel for the details. showProductInfo renders them and then asks a
 * ProductCommentModel for comments, which arrive in showCommentList. Clicks go through onClick:
 * back closes the screen, the comment area opens ProductCommentActivity, and the price link opens
 * ModifyPriceWiondow. Confirming in that popup sends requestModifyPrice, and modifyPriceSucc
 * writes the new price back into productInfo and the price label.
 */
package com.jalmetec.business.ui.activity.ProductList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.jalmetec.business.R;
import com.jalmetec.business.entity.Product;
import com.jalmetec.business.entity.ProductComment;
import com.jalmetec.business.iview.Product.IProductCommentView;
import com.jalmetec.business.iview.Product.IProductDetailInfoView;
import com.jalmetec.business.model.Product.ProductCommentModel;
import com.jalmetec.business.model.Product.ProductDetailInfoModel;
import com.jalmetec.business.ui.widget.ProgressDialog;

import java.util.List;

public class ProductDetailInfoActivity extends Activity implements IProductCommentView, IProductDetailInfoView {

    @Bind(R.id.productImage)
    ImageView productImage;
    @Bind(R.id.productContent)
    TextView productContent;
    @Bind(R.id.productPrice)
    TextView productPrice;
    @Bind(R.id.modifyPrice)
    TextView modifyPrice;
    @Bind(R.id.productFormat)
    TextView productFormat;
    @Bind(R.id.productSales)
    TextView productSales;
    @Bind(R.id.productStock)
    TextView productStock;
    @Bind(R.id.productProvider)
    TextView productProvider;
    @Bind(R.id.commentNumText)
    TextView commentNumText;
    @Bind(R.id.commentUserName)
    TextView commentUserName;
    @Bind(R.id.commentDate)
    TextView commentDate;
    @Bind(R.id.commentContent)
    TextView commentContent;
    @Bind(R.id.firstCommntLayout)
    LinearLayout firstCommntLayout;
    @Bind(R.id.productCommentLayout)
    LinearLayout productCommentLayout;
    /**
     * Set only by showProductInfo. The price click does nothing until the details have loaded; the
     * comment click passes it on as it is.
     */
    Product productInfo = null;
    /**
     * Replaced on each price click. The confirm listener reads it at click time to fetch the
     * entered price.
     */
    private ModifyPriceWiondow modifyPriceWiondow;
    private ProductDetailInfoModel productDetailInfoModel;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_info);
        ButterKnife.bind(this);
        // Missing extras read as 0 and false. An ID of 0 means no detail request is made, so the
        // screen stays unfilled.
        int productId = getIntent().getIntExtra("productId", 0);
        int productType = getIntent().getIntExtra("productType", 0);
        boolean canModify = getIntent().getBooleanExtra("canModify", false);
        // Without canModify the price link is hidden, so the modifyPrice click cannot happen.
        if (!canModify)
        {
            modifyPrice.setVisibility(View.GONE);
        }
        productDetailInfoModel = new ProductDetailInfoModel(this);
        if (productId != 0)
        {
            productDetailInfoModel.requestProductDetailInfo(new Integer(productId), new Integer(productType));
        }
    }

    @OnClick({R.id.modifyPrice, R.id.backBtn, R.id.productCommentLayout})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.modifyPrice:
                if (productInfo == null)
                {
                    break;
                }
                // A still-visible earlier popup is dismissed before a new one replaces it, so at
                // most one price popup is open.
                if (modifyPriceWiondow != null && modifyPriceWiondow.isShowing())
                {
                    modifyPriceWiondow.dismiss();
                }
                modifyPriceWiondow = new ModifyPriceWiondow(this);
                modifyPriceWiondow.setConfirmBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Only reached when the popup's own check accepted the input, so
                        // getNewPrice did not read as 0 or less. The popup closes right after the
                        // request is sent, whatever its outcome.
                        productDetailInfoModel.requestModifyPrice(productInfo.getId(), productInfo.getGoodsType(),
                                productInfo.getIsGroupbuy(), modifyPriceWiondow.getNewPrice());
                        modifyPriceWiondow.dismiss();
                    }
                });
                // Prefills the field with the currently shown price and places the cursor after
                // it.
                modifyPriceWiondow.setOldPrice(productInfo.getGoodsShowPrice());
                modifyPriceWiondow.show(this);
                break;
            case R.id.productCommentLayout:
                Intent toComment = new Intent(this, ProductCommentActivity.class);
                // productInfo can still be null here if the details have not loaded yet;
                // ProductCommentActivity then requests nothing.
                toComment.putExtra("productInfo", productInfo);
                startActivity(toComment);
                break;
        }
    }

    @Override
    public void showProductInfo(Product product)
    {
        // A null product leaves the screen and productInfo unchanged.
        if (product == null)
        {
            return;
        }
        productInfo = product;
        // An empty image URL skips Picasso and leaves whatever the ImageView already shows.
        if (!product.getGoodsImgUrl().isEmpty())
        {
            Picasso.with(this).load(product.getGoodsImgUrl()).into(productImage);
        }
        productContent.setText(product.getGoodsName());
        productPrice.setText("￥" + product.getGoodsShowPrice());
        productFormat.setText(product.getGoodsUnitCount_String() + "(" + product.getGoodsUnit() + ")");
        productSales.setText(product.getSalesVolume_String());
        productStock.setText(product.getGoodsIntrade_String());
        productProvider.setText(product.getGoodsBrand());
        // Comments are requested only after the details arrive, because the request needs the
        // product's ID and goods type.
        new ProductCommentModel(this).requestComment(productInfo.getId(), productInfo.getGoodsType());
    }

    @Override
    public void showCommentList(List<ProductComment> commentList)
    {
        commentNumText.setText("评价(" + commentList.size() + ")");
        // Only the first comment is previewed. For example, 5 comments give "评价(5)" and show the
        // first one, while an empty list hides the preview and disables the comment area.
        if (commentList.size() > 0)
        {
            ProductComment comment = commentList.get(0);
            commentUserName.setText(comment.getUserNickName());
            commentDate.setText(comment.getCreateTime_Format());
            commentContent.setText(comment.getContent());
            firstCommntLayout.setVisibility(View.VISIBLE);
            productCommentLayout.setEnabled(true);
        }else {
            firstCommntLayout.setVisibility(View.GONE);
            productCommentLayout.setEnabled(false);
        }
    }

    @Override
    public void hideWaitting()
    {
        if (progressDialog != null)
        {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showWaitting()
    {
        // Any earlier dialog is cancelled first, so only one is open at a time.
        if (progressDialog != null)
        {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void modifyPriceSucc(double newPrice)
    {
        // Updates the local Product so later popups prefill the new price, then redraws the label
        // from getGoodsShowPrice.
        productInfo.setGoodsPrice(newPrice);
        productPrice.setText("￥" + productInfo.getGoodsShowPrice());
    }

}
