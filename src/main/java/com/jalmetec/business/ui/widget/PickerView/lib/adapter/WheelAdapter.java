package com.jalmetec.business.ui.widget.PickerView.lib.adapter;

/**
 * 滚轮的数据
 */
public interface WheelAdapter<T> {
    /**
     * 条目数
     */
    int getItemsCount();

    /**
     * 第 index 个条目
     */
    T getItem(int index);
}
