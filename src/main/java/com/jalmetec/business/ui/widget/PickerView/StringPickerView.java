/*
 * A Button that shows the chosen entry of a string list as its text and opens a
 * StringPickerPopupWindow when tapped. Entries and the starting index come from XML attributes or
 * from setEntriesList, and selectItem holds the chosen index. The view keeps itself as the real
 * click listener and forwards each tap to any listener a caller sets, after opening the popup. The
 * popup's finish callback writes the pick back through setSelectItem, which updates both the index
 * and the text.
 */
package com.jalmetec.business.ui.widget.PickerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jalmetec.business.R;

import java.util.ArrayList;

/**
 * 选择框复合控件
 */
public class StringPickerView extends Button implements View.OnClickListener {

    private ArrayList<String> entriesList = new ArrayList<>();
    private StringPickerPopupWindow stringPickerPopupWindow;
    private OnClickListener onClickListener;
    /**
     * Index into entriesList, or -1 when nothing valid is chosen; it is 0 until setSelectItem is
     * first called.
     */
    private int selectItem;

    public StringPickerView(Context context) {
        this(context, null);
    }

    public StringPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StringPickerView, 0, 0);
            // index 0: entries, index 1: initial selected position
            CharSequence[] itemscs = typedArray.getTextArray(R.styleable.StringPickerView_android_entries);
            if (itemscs != null) {
                for (int i = 0; i < itemscs.length; i++) {
                    entriesList.add(itemscs[i].toString());
                }
            }
            int Position = typedArray.getInt(R.styleable.StringPickerView_selectPosition, 0);
            typedArray.recycle();
            // Runs after the entries are loaded so the bounds check in setSelectItem sees the full
            // list; a missing selectPosition gives 0.
            setSelectItem(Position);

        }
        initView();
    }

    private void initView() {
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;

    }

    @Override
    public void onClick(View v) {
        if (stringPickerPopupWindow == null) {
            // Built once, on the first tap, with the entries current at that time; later
            // setEntriesList calls do not recreate it.
            stringPickerPopupWindow = new StringPickerPopupWindow(getContext(), entriesList);
            stringPickerPopupWindow.setOnFinishListener(new StringPickerPopupWindow.OnFinishListener() {
                @Override
                public void onFinished(int position, String select) {
                    setSelectItem(position);
                }
            });
        }
        // The wheel is re-synced with selectItem on every tap, because selectItem may have changed
        // through setSelectItem since the last pick.
        stringPickerPopupWindow.setSelect(selectItem);

        if (!stringPickerPopupWindow.isShowing()) {
            stringPickerPopupWindow.show(getRootView());
        }

        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int position) {
        // Example: with three entries, a position of 3 or of -1 clears the text and stores -1.
        if (position < 0 || position >= entriesList.size()) {
            this.selectItem = -1;
            setText("");
        } else {
            this.selectItem = position;
            setText(entriesList.get(position));
        }
    }

    /**
     * When no entry equals str, str is still shown but selectItem becomes -1, so getSelectItemText
     * then returns an empty string, not str.
     */
    public void setSelectItem(String str) {
        for (int i = 0; i < entriesList.size(); i++) {
            if (entriesList.get(i).equals(str)) {
                setSelectItem(i);
                return;
            }
        }
        setText(str);
        this.selectItem = -1;
    }

    public String getSelectItemText() {
        if (selectItem < 0 || selectItem >= entriesList.size()) {
            return "";
        } else return entriesList.get(selectItem);
    }

    public void setEntriesList(ArrayList<String> stringList) {
        entriesList.clear();
        entriesList.addAll(stringList);
        setSelectItem(0);
    }
}
