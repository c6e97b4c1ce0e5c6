/*
 * Lists income amounts per date in a pull-to-refresh list and opens the detail screen for a tapped
 * date. IncomeShowModle is constructed with this activity as its view. It is asked with the
 * argument 30 once in onCreate and again on every pull, and it answers through showLineChart or
 * showErrorResult. showLineChart rebuilds the listems maps that back the SimpleAdapter, and the
 * row text it writes is later read back on click to build the detail request.
 */
package com.jalmetec.business.ui.activity.MyIncome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.R;
import com.jalmetec.business.iview.MyIncomeView.IIncomeShowView;
import com.jalmetec.business.model.MyIncomeModle.IncomeShowModle;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeListActivity extends BaseActivity implements IIncomeShowView {

    /**
     * Backing list shared with simpleAdapter. It is cleared and refilled in place rather than
     * replaced, because the adapter keeps this same list instance.
     */
    private List<Map<String, String>> listems;
    private SimpleAdapter simpleAdapter;

    private PullToRefreshListView pagingListView;

    private IncomeShowModle incomeShowModle;

    public IncomeListActivity() {
        incomeShowModle = new IncomeShowModle(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.income_detail);
        setContentView(R.layout.activity_income_list);
        pagingListView = (PullToRefreshListView) findViewById(R.id.income_list);
        pagingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                incomeShowModle.requestIncomeShow(30);
            }
        });
        pagingListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        ListView list = pagingListView.getRefreshableView();

        if (listems == null) {
            listems = new ArrayList<>();
        }
        // The "price" and "date" keys map, in order, onto the income_price and income_date text
        // views of each row.
        simpleAdapter = new SimpleAdapter(
                this, listems,
                R.layout.layout_myincome_item,
                new String[]{"price", "date"},
                new int[]{R.id.income_price, R.id.income_date});
        list.setAdapter(simpleAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The date is taken from the row's displayed text rather than from listems, so the
                // detail screen receives exactly the string shown and sends it as its search date.
                String createTime = ((TextView) view.findViewById(R.id.income_date)).getText().toString();
                Intent intent = new Intent(IncomeListActivity.this, IncomeDetailActivity.class);
                intent.putExtra("createTime", createTime);
                startActivity(intent);
            }
        });

        incomeShowModle.requestIncomeShow(30);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getResources().getString(R.string.income_detail));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getResources().getString(R.string.income_detail));
        MobclickAgent.onPause(this);
    }

    @Override
    public void showErrorResult(String errorMessage) {
        if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLineChart(List<String> dates, List<Entry> entries) {
        // Collections.reverse changes the caller's lists in place. IncomeShowActivity treats the
        // last entry as today, so after reversing, today's entry comes first in the list.
        listems.clear();
        Collections.reverse(dates);
        Collections.reverse(entries);
        // Iterates by dates.size(), so entries must be at least as long as dates. Example: an
        // entry value of 8 with date d becomes the row {price: "￥8.00", date: d}.
        for (int i = 0; i < dates.size(); i++) {
            Map<String, String> listem = new HashMap<String, String>();
            listem.put("price", "￥" + new DecimalFormat("0.00").format(entries.get(i).getVal()));
            listem.put("date", dates.get(i));
            listems.add(listem);
        }
        // notifyDataSetChanged redraws from the refilled list, and onRefreshComplete ends the pull
        // indicator whether or not rows were added.
        simpleAdapter.notifyDataSetChanged();
        pagingListView.onRefreshComplete();
    }
}
