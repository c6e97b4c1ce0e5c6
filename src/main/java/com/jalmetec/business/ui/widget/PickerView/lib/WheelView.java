package com.jalmetec.business.ui.widget.PickerView.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.jalmetec.business.ui.widget.PickerView.lib.adapter.WheelAdapter;

/**
 * 滚轮选择控件，条目来自 WheelAdapter，第 i 个条目对应滚轮位置 i
 */
public class WheelView extends NumberPicker {

    private WheelAdapter adapter;
    private boolean cyclic = true;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The items are display text only; typing into the wheel is not wanted.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getItemsCount();
        String[] values = new String[Math.max(count, 1)];
        // An empty adapter still needs one (empty) position on the platform wheel.
        values[0] = "";
        for (int i = 0; i < count; i++) {
            values[i] = getContentText(i);
        }
        // The old texts must go before the range changes: the platform indexes them with the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        // Changing the range resets wrapping, so the cyclic choice is applied again.
        setWrapSelectorWheel(cyclic);
    }

    /**
     * 是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /**
     * An index out of range goes to the nearest end (or wraps round when cyclic).
     */
    public void setCurrentItem(int index) {
        setValue(index);
    }

    /**
     * 第 index 个条目的文本
     */
    public String getContentText(int index) {
        return String.valueOf(adapter.getItem(index));
    }
}
