/*
 * Screen listing the comments of one product, with radio buttons that filter them by good, middle
 * or bad rating. onCreate binds the views and sets up the list. When a Product was passed under
 * "productInfo", it asks ProductCommentModel for that product's comments. The model answers
 * through IProductCommentView, and showCommentList fills the list, writes counts into the radio
 * labels and selects the all tab. Each later tab change asks the model for the comments of that
 * level.
 */
package com.jalmetec.business.ui.activity.ProductList;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.R;
import com.jalmetec.business.entity.Product;
import com.jalmetec.business.entity.ProductComment;
import com.jalmetec.business.iview.Product.IProductCommentView;
import com.jalmetec.business.model.Product.ProductCommentModel;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.ui.adapter.ProductCommentListAdapter;
import com.jalmetec.business.ui.widget.ProgressDialog;

import java.util.List;

public class ProductCommentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        IProductCommentView {

    @Bind(R.id.allCommentRadio)
    RadioButton allCommentRadio;
    @Bind(R.id.goodCommentRadio)
    RadioButton goodCommentRadio;
    @Bind(R.id.middleCommentRadio)
    RadioButton middleCommentRadio;
    @Bind(R.id.badCommentRadio)
    RadioButton badCommentRadio;
    @Bind(R.id.commentRadioGroup)
    RadioGroup commentRadioGroup;
    @Bind(R.id.commentList)
    PullToRefreshListView commentList;
    /**
     * Created once in initList and shared by every filter: a tab change swaps its data instead of
     * making a new adapter.
     */
    ProductCommentListAdapter commentListAdapter;
    /**
     * Set only when the intent carried a product; onCheckedChanged and showCommentList both read
     * it.
     */
    ProductCommentModel productCommentModel;
    Product productInfo;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment);
        ButterKnife.bind(this);
        setTitle(getString(R.string.product_comment));
        commentRadioGroup.setOnCheckedChangeListener(this);
        initList();
        // With no product in the intent, no model is created and nothing is requested, so the list
        // stays empty.
        productInfo = (Product) getIntent().getSerializableExtra("productInfo");
        if (productInfo != null)
        {
            productCommentModel = new ProductCommentModel(this);
            productCommentModel.requestComment(productInfo.getId(), productInfo.getGoodsType());
        }
    }

    private void initList()
    {
        commentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {

            }
        });
        commentList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible()
            {

            }
        });
        // DISABLED turns off the pull gestures, so the list behaves as a plain ListView.
        commentList.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView internalListView = commentList.getRefreshableView();
        // The adapter is set on the inner ListView that PullToRefreshListView wraps, and that same
        // ListView is also handed to the adapter.
        commentListAdapter = new ProductCommentListAdapter(this, internalListView);
        internalListView.setAdapter(commentListAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // The all tab maps to eNone and the other three map to their own level. An ID outside
        // these four leaves the list unchanged.
        switch (checkedId)
        {
            case R.id.allCommentRadio:
                commentListAdapter.setCommentDatas(productCommentModel
                        .getCommentByLevel(ProductComment.eCommentLevel.eNone));
                break;
            case R.id.goodCommentRadio:
                commentListAdapter.setCommentDatas(productCommentModel
                        .getCommentByLevel(ProductComment.eCommentLevel.eGood));
                break;
            case R.id.middleCommentRadio:
                commentListAdapter.setCommentDatas(productCommentModel
                        .getCommentByLevel(ProductComment.eCommentLevel.eMiddle));
                break;
            case R.id.badCommentRadio:
                commentListAdapter.setCommentDatas(productCommentModel
                        .getCommentByLevel(ProductComment.eCommentLevel.eBad));
                break;
        }
    }

    @Override
    public void showCommentList(List<ProductComment> commentList)
    {
        commentListAdapter.setCommentDatas(commentList);
        // Each label shows a count in brackets. The all tab uses the size of this list, so 12
        // comments give "全部(12)"; the other three take their counts from the model.
        allCommentRadio.setText("全部(" + commentList.size() + ")");
        goodCommentRadio.setText("好评(" + productCommentModel.getCommentNumByLevel(ProductComment.eCommentLevel.eGood)
                + ")");
        middleCommentRadio.setText("中评("
                + productCommentModel.getCommentNumByLevel(ProductComment.eCommentLevel.eMiddle) + ")");
        badCommentRadio.setText("差评(" + productCommentModel.getCommentNumByLevel(ProductComment.eCommentLevel.eBad)
                + ")");
        // If the all tab was not already checked, this fires onCheckedChanged, which reloads the
        // adapter from the model's eNone list.
        allCommentRadio.setChecked(true);
    }

    @Override
    public void showWaitting()
    {
        // Any earlier dialog is cancelled first, so repeated calls leave only one dialog open.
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
    public void hideWaitting()
    {
        // Does nothing when no dialog exists, so extra calls have no effect.
        if (progressDialog != null)
        {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
