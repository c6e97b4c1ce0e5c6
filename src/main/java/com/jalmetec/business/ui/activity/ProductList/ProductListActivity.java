/*
 * Shows products in a pull-to-refresh list that loads more when pulled at the bottom. onCreate
 * binds views, builds a ProductModel with this activity as its view, sets up the list and asks for
 * the first results. The model calls back showWaitting, hideWaitting and showProductList. Each
 * result goes to the adapter, and on the last page pulling is turned off, which also makes
 * reaching the end show a no-more toast. Tapping a row opens ProductDetailInfoActivity for that
 * product.
 */
package com.jalmetec.business.ui.activity.ProductList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.R;
import com.jalmetec.business.entity.Product;
import com.jalmetec.business.iview.Product.IProductView;
import com.jalmetec.business.model.Product.ProductModel;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.ui.adapter.ProductListAdapter;
import com.jalmetec.business.ui.widget.ProgressDialog;

import java.util.List;

public class ProductListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IProductView {

    @Bind(R.id.productList)
    PullToRefreshListView productList;

    ProductListAdapter productListAdapter;

    ProductModel productModel;
    /** 进度条对话框 **/
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        // Binding must come before initList, which uses productList.
        ButterKnife.bind(this);

        setTitle(getString(R.string.online_product));

        /*最初的网络请求数据*/
        productModel = new ProductModel(this);

        // initList runs before the first request so the adapter exists when results come back to
        // showProductList.
        initList();

        productModel.requestProductList();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 初始化列表
     */
    private void initList() {

        productList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                productModel.requestProductList();
            }
        });
        productList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // DISABLED is set only by showProductList on a last-page result, so the toast
                // appears only after that.
                if (productList.getMode() == PullToRefreshBase.Mode.DISABLED) {
                    Toast.makeText(ProductListActivity.this, "没有更多的了!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // PULL_FROM_END means only a pull at the bottom of the list fires onRefresh, which
        // requests more.
        productList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        ListView listView = productList.getRefreshableView();
        productListAdapter = new ProductListAdapter();
        listView.setAdapter(productListAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //首项是刷新，数据从下标为1开始
        Intent intent = new Intent(ProductListActivity.this, ProductDetailInfoActivity.class);
        //通过下标获取点击的对应的详情
        Product product = (Product) productListAdapter.getItem(position - 1);
        // Without a product nothing opens.
        if (product != null) {
            // A null id or goods type is sent as 0.
            intent.putExtra("productId", product.getId() != null ? product.getId() : 0);
            intent.putExtra("productType", product.getGoodsType() != null ? product.getGoodsType() : 0);
            //如果是自己的产品、点击之后到修改页面界面
            intent.putExtra("canModify", true);
            startActivity(intent);
        }
    }

    @Override
    public void hideWaitting() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showWaitting() {
        // Any dialog still open is cancelled first, so only one stays referenced and shown.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(ProductListActivity.this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void showProductList(List<Product> datas, boolean isLastPage) {
        // Ends the footer refresh indicator before rows are added so another pull can start.
        productList.onRefreshComplete();
        productListAdapter.addData(datas);
        // Once the last page arrives the mode stays DISABLED; nothing here turns pulling back on.
        if (isLastPage) {
            productList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
