/*
 * Shows a bottom popup with a single non-cyclic text wheel, filled from a list or from a
 * string-array resource. As in the number picker, stringPickerView is assigned in
 * generateCustomView during the super constructor and used right after it. Finish reports the
 * current index and its text to the listener and then dismisses; cancel only dismisses. setSelect
 * and getCurrentText let a caller preset or read the wheel without waiting for finish.
 */
package com.jalmetec.business.ui.widget.PickerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.ui.widget.BottomPushPopupWindow;
import com.jalmetec.business.ui.widget.PickerView.lib.WheelView;
import com.jalmetec.business.ui.widget.PickerView.lib.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择框
 */
public class StringPickerPopupWindow extends BottomPushPopupWindow<Void> implements View.OnClickListener{

    /**
     * Must have no field initializer, because one would run after super() and discard the view set
     * in generateCustomView.
     */
    private WheelView stringPickerView;
    private OnFinishListener onFinishListener;

    public StringPickerPopupWindow(Context context, ArrayList<String> stringArrayList) {
        super(context, null);
        stringPickerView.setAdapter(new ArrayWheelAdapter(stringArrayList,stringArrayList.size()));
    }

    /**
     * 可以直接从xml中生成ArrayList
     * @param context
     * @param resId 字符串数组资源id
     */
    public StringPickerPopupWindow(Context context, int resId) {
        super(context, null);
        ArrayList<String> stringArrayList = new ArrayList<String>();
        // The strings are read through MyApp's shared context resources, not through the context
        // argument, and they keep the order of the array.
        Collections.addAll(stringArrayList,MyApp.getMycontext().getResources().getStringArray(resId));
        stringPickerView.setAdapter(new ArrayWheelAdapter(stringArrayList,stringArrayList.size()));
    }


    @Override
    protected View generateCustomView(Void unused) {
        View mPopupView = View.inflate(context, R.layout.popup_stringpicker, null);
        this.stringPickerView = (WheelView) mPopupView.findViewById(R.id.stringPicker);
        stringPickerView.setCyclic(false);
        TextView finish = (TextView) mPopupView.findViewById(R.id.finish);
        TextView cancel = (TextView) mPopupView.findViewById(R.id.cancel);
        finish.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return mPopupView;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public String getCurrentText() {
        return stringPickerView.getContentText(stringPickerView.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.finish:
                if (onFinishListener != null) {
                    // Nothing is parsed here and nothing is caught, so an exception thrown by the
                    // listener leaves this method before dismiss runs.
                    onFinishListener.onFinished(stringPickerView.getCurrentItem(), stringPickerView.getContentText(stringPickerView.getCurrentItem()));
                }
                dismiss();
                break;
        }
    }

    public interface OnFinishListener {
        void onFinished(int position, String select);
    }



    public void setSelect(int position) {
        stringPickerView.setCurrentItem(position);
    }
}
