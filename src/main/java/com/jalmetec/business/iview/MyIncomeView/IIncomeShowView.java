/*
 * View that draws a line chart from date labels and chart entries, or shows an error.
 */
package com.jalmetec.business.iview.MyIncomeView;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

//刷新view的数据
public interface IIncomeShowView {
    /**
     * 绘制图表
     */
    void showLineChart(List<String> dates, List<Entry> entries);

    void showErrorResult(String msg);
}
