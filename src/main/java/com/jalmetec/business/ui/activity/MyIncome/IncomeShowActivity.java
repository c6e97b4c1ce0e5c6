/*
 * Shows today's income as a number and the preceding days as a line chart, with a button that
 * opens IncomeListActivity. onCreate requests data from IncomeShowModle with argument 8 and raises
 * a non-cancelable wait dialog. The model answers through showLineChart or showErrorResult, and
 * both close the dialog first. showLineChart splits off the last point as today's figure,
 * configures the chart axes and gestures, and hands the remaining points to setData. It then fixes
 * highlight lines on the first seven points.
 */
package com.jalmetec.business.ui.activity.MyIncome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalmetec.business.R;
import com.jalmetec.business.iview.MyIncomeView.IIncomeShowView;
import com.jalmetec.business.model.MyIncomeModle.IncomeShowModle;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IncomeShowActivity extends BaseActivity implements IIncomeShowView {

    private IncomeShowModle incomeShowModle;

    private LineChart mChart;
    private TextView mIncome;

    /**
     * Holds at most one wait dialog. Both helpers cancel and null it, so a second show or close
     * never leaves an older dialog on screen.
     */
    private ProgressDialog progressDialog;

    public IncomeShowActivity() {
        incomeShowModle = new IncomeShowModle(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_show);
        setTitle(R.string.income_mine);
        setFuncBtn(true, "收入明细");

        mChart = (LineChart) findViewById(R.id.chart);
        mIncome = (TextView) findViewById(R.id.today_income);
        incomeShowModle.requestIncomeShow(8);
        showProgressBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getResources().getString(R.string.income_mine));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getResources().getString(R.string.income_mine));
        MobclickAgent.onPause(this);
    }

    /**
     * 显示等待框
     */
    private void showProgressBar() {
        if (null != progressDialog) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        // Not cancelable, so the dialog stays until a model callback closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void closeProgressBar() {
        if (null != progressDialog) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showLineChart(List<String> dates, List<Entry> entries) {

        closeProgressBar();

        // the last entry is today's income
        int last = entries.size() - 1;
        // Example: a last value of 45.5 shows as "45.50". At least one entry is required here.
        mIncome.setText(new DecimalFormat("0.00").format(entries.get(last).getVal()));

        // remove(int) drops by index, so both lists lose today's point together and the chart
        // shows only earlier days. With 8 points in, 7 remain, matching the seven highlights
        // below.
        dates.remove(last);
        entries.remove(last);

        mChart.setVisibility(View.VISIBLE);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // Pinning the left axis at zero keeps the filled area on a zero baseline rather than on
        // the smallest value.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawZeroLine(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);


        setData(dates, entries);

        // get the legend
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        // Tap and drag highlighting are off, so the user cannot move or clear the fixed highlights
        // set below.
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.animateY(2000, Easing.EasingOption.EaseInCubic);

        // One Highlight per x index 0 to 6, all in data set 0, so each of those points gets the
        // dashed highlight line configured in setData. Points past index 6 get none.
        Highlight[] highlights = {
                new Highlight(0, 0),
                new Highlight(1, 0),
                new Highlight(2, 0),
                new Highlight(3, 0),
                new Highlight(4, 0),
                new Highlight(5, 0),
                new Highlight(6, 0)
        };
        mChart.highlightValues(highlights);
    }

    private void setData(List<String> dates, List<Entry> entries) {

        // Adds one blank x label, which makes the label list one longer than the entries and
        // leaves an extra empty x slot after the last point. This mutates the caller's dates list.
        dates.add("");
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(entries, "DataSet 1");
        set1.disableDashedLine();
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.RED);
        set1.setCircleColor(Color.RED);
        set1.setLineWidth(0.5f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        set1.setValueTextColor(Color.RED);
        set1.setValueFormatter(new MyValueFormatter());

        // Below API level 18 the fill color is black instead of red.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set1.setFillColor(Color.RED);
        } else {
            set1.setFillColor(Color.BLACK);
        }


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dates, dataSets);

        // set data
        mChart.setData(data);
    }

    /**
     * Formats point labels with two decimals; for example, 3.1 becomes "3.10".
     */
    private class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    /**
     * Closes the wait dialog even when errorMessage is null, in which case no toast appears.
     */
    @Override
    public void showErrorResult(String errorMessage) {
        closeProgressBar();
        if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onFuncBtnClick() {
        startActivity(new Intent(this, IncomeListActivity.class));
    }
}
