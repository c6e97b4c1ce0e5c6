/*
 * Serves a list as wheel items: the count is the list's size and item i is element i of the list
 * kept by the constructor, so later edits to that list show through.
 */
package com.jalmetec.business.ui.widget.PickerView.lib.adapter;

import java.util.List;

/**
 * 列表数据的滚轮
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private List<T> items;

    /**
     * @param items  条目
     * @param length 条目数（调用方传 items.size()）
     */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
