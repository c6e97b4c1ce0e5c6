/*
 * Shows a bottom popup with one non-cyclic numeric wheel covering start to end, and reports the
 * pick. The constructor sets an adapter on numberPickerView right after super returns, and that
 * field is assigned only in generateCustomView, so the superclass constructor has to reach
 * generateCustomView first. Finish parses the selected item's text as an int and passes both its
 * index and its value to the listener; cancel only dismisses.
 */
package com.jalmetec.business.ui.widget.PickerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.ui.widget.BottomPushPopupWindow;
import com.jalmetec.business.ui.widget.PickerView.lib.WheelView;
import com.jalmetec.business.ui.widget.PickerView.lib.adapter.NumericWheelAdapter;

/**
 * 数字选择框
 */
public class NumberPickerPopupWindow extends BottomPushPopupWindow<Void> implements View.OnClickListener {

    /**
     * Must keep having no field initializer: an initializer would run after super() returns and
     * replace the inflated wheel with null.
     */
    private WheelView numberPickerView;
    private OnFinishListener onFinishListener;

    public NumberPickerPopupWindow(Context context, int start, int end) {
        super(context, null);
        numberPickerView.setAdapter(new NumericWheelAdapter(start, end));
    }

    @Override
    protected View generateCustomView(Void unused) {
        View mPopupView = View.inflate(context, R.layout.popup_stringpicker, null);
        this.numberPickerView = (WheelView) mPopupView.findViewById(R.id.stringPicker);
        numberPickerView.setCyclic(false);
        TextView finish = (TextView) mPopupView.findViewById(R.id.finish);
        TextView cancel = (TextView) mPopupView.findViewById(R.id.cancel);
        finish.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return mPopupView;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.finish:
                if (onFinishListener != null) {
                    try {
                        int currentItem = numberPickerView.getCurrentItem();
                        // Text that is not a valid int throws NumberFormatException; it is caught,
                        // so the listener is skipped and the popup still closes.
                        int select = Integer.valueOf(numberPickerView.getContentText(currentItem));
                        onFinishListener.onFinished(currentItem, select);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
                break;
        }
    }

    public interface OnFinishListener {
        void onFinished(int position, int select);
    }
}
