/*
 * Bottom popup for entering a new product price. generateCustomView inflates the layout, keeps the
 * price field, opens the soft keyboard after 200 ms and wires up the confirm button. That button
 * checks getNewPrice and only then forwards the click to the listener stored by
 * setConfirmBtnClickListener. The field is assigned during inflation, so getNewPrice and
 * setOldPrice need the view to exist first.
 */
package com.jalmetec.business.ui.activity.ProductList;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.ui.widget.BottomPushPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

public class ModifyPriceWiondow extends BottomPushPopupWindow<Void> {
    private EditText priceEdit;
    private View root;
    /**
     * Read at click time, so it may be set before or after the popup is shown. When it is null, a
     * valid price is accepted and nothing further happens.
     */
    private View.OnClickListener confirmClickListener;

    public ModifyPriceWiondow(Context context)
    {
        super(context, null);
    }

    @Override
    protected View generateCustomView(Void data)
    {
        // inflate布局
        root = View.inflate(context, R.layout.modifyprice_popup_layout, null);
        priceEdit = (EditText) root.findViewById(R.id.priceEdit);
        setFocusable(true);
        priceEdit.setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 设置软件弹出模式
        // 开启一个定时器，自动弹出软键盘
        final Timer timer = new Timer();
        // The task runs once after 200 ms, and cancel() then stops the timer's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                InputMethodManager imm = (InputMethodManager) getContentView().getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(priceEdit, 0); // 显示软键盘
                timer.cancel();
            }
        }, 200);
        Button confirmBtn = (Button) root.findViewById(R.id.confirmModifyBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Empty or unparsable input reads as 0, so such input and zero or negative prices
                // all stop here with a toast and the outer listener is not called.
                if (getNewPrice() <= 0)
                {
                    Toast.makeText(MyApp.getMycontext(), root.getContext().getString(R.string.price_illegal_tips),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (confirmClickListener != null)
                {
                    confirmClickListener.onClick(v);
                }
            }
        });
        return root;
    }

    /**
     * Empty text, and text that does not parse as a double (such as a lone "."), gives 0.
     */
    public double getNewPrice()
    {
        if (priceEdit.getText().toString().isEmpty())
        {
            return 0;
        }else {
            try {
                // For example, "12.5" gives 12.5, while "abc" throws NumberFormatException and is
                // caught below as 0.
                return Double.valueOf(priceEdit.getText().toString());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public void setConfirmBtnClickListener(View.OnClickListener btnListener)
    {
        this.confirmClickListener = btnListener;
    }

    /**
     * price must not be null, because its length places the cursor after the last character. For
     * example, "9.90" leaves the cursor at index 4.
     */
    public void setOldPrice(String price)
    {
        priceEdit.setText(price);
        priceEdit.setSelection(price.length());
    }
}
