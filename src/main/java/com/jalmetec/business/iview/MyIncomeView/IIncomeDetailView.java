/*
 * View that redraws its content from a list of Income items.
 */
package com.jalmetec.business.iview.MyIncomeView;

import com.jalmetec.business.entity.Income;

import java.util.List;

public interface IIncomeDetailView {
    /**
     * 刷新界面的内容
     */
    void refreshView(List<Income> incomes);
}
