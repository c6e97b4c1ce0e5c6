/*
 * Serves the whole numbers from minValue to maxValue, both ends included, as wheel items.
 */
package com.jalmetec.business.ui.widget.PickerView.lib.adapter;

/**
 * 数字滚轮：minValue 到 maxValue 的整数
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: for 1 to 12 this gives 12 - 1 + 1 = 12.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        // Index 0 is minValue; with minValue 1, index 11 gives 12.
        return minValue + index;
    }
}
