/*
 * Shows the income records for one date, passed in by the caller as the "createTime" intent extra,
 * in a pull-to-refresh list with a grand total above it. The constructor hands the activity to
 * IncomeDetailModle as its view. onCreate builds the list and asks the model for that date, and
 * the model answers through refreshView. refreshView flattens each income's order details into one
 * adapter list. A pull gesture repeats the same request, and refreshView ends the refresh
 * indicator on both of its paths.
 */
package com.jalmetec.business.ui.activity.MyIncome;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.R;
import com.jalmetec.business.entity.Income;
import com.jalmetec.business.iview.MyIncomeView.IIncomeDetailView;
import com.jalmetec.business.model.MyIncomeModle.IncomeDetailModle;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.ui.adapter.IncomeDetailAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity implements IIncomeDetailView {

    private IncomeDetailModle incomeDetailModle;

    private IncomeDetailAdapter adapter;
    private PullToRefreshListView pagingListView;
    private TextView incomeTotalText;

    public IncomeDetailActivity() {
        incomeDetailModle = new IncomeDetailModle(this);
    }

    private String search_date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.income_day_detail);
        setContentView(R.layout.activity_income_detail);
        incomeTotalText = (TextView) findViewById(R.id.income_detail_all);
        initList();

        // getStringExtra returns null when the extra is absent, and that null is then what gets
        // requested, both here and on every pull.
        search_date = getIntent().getStringExtra("createTime");
        incomeDetailModle.requestIncomeDetail(search_date);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getResources().getString(R.string.income_day_detail));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getResources().getString(R.string.income_day_detail));
        MobclickAgent.onPause(this);
    }

    private void initList() {
        pagingListView = (PullToRefreshListView) findViewById(R.id.income_detail);
        pagingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                incomeDetailModle.requestIncomeDetail(search_date);
            }
        });
        pagingListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        ListView list = pagingListView.getRefreshableView();
        adapter = new IncomeDetailAdapter(this);
        list.setAdapter(adapter);
    }


    @Override
    public void refreshView(List<Income> list) {
        // An empty result only zeroes the total. The adapter is not given a new list, so rows from
        // an earlier load stay on screen.
        if (list.isEmpty()) {
            incomeTotalText.setText("0");
        } else {
            List<Income.orderDetails> list_orderdetails = new ArrayList<>();
            double money = 0;
            for (Income income : list) {
                // Flags the last detail of each income and copies the income's order number, total
                // money and create time onto it. get(size() - 1) requires every Income to carry at
                // least one detail.
                income.getOrderDetails().get(income.getOrderDetails().size() - 1).setTheLast(true, income.getOrderNumber(), income.getTotalMoney(), income.getCreatetime());
                list_orderdetails.addAll(income.getOrderDetails());
                money += income.getTotalMoneyDouble();
            }
            // Example: totals of 12.5 and 3 sum to 15.5 and show as "￥15.50"; the "0.00" pattern
            // always prints two decimals.
            incomeTotalText.setText("￥" + new DecimalFormat("0.00").format(money));
            adapter.setOrderDetailsDates(list_orderdetails);
        }
        pagingListView.onRefreshComplete();
    }
}
