/*
 * Single callback asking the view to refresh its data.
 */
package com.jalmetec.business.iview.MyOrder;

public interface RefreshDataView {
    void refreshData();
}
