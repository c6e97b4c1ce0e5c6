/*
 * A two-button dialog whose title, message, button texts, cancel-button visibility and click
 * callbacks are stored by setters and applied only in onCreate. Android calls onCreate on the
 * first show(), so the setters must be called before that; later calls change the fields but not
 * the views. Each button click goes to its registered listener if one is set. Neither button
 * dismisses the dialog here; that is left to the listener.
 */
package com.jalmetec.business.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalmetec.business.R;

public class SimpleDialog extends Dialog {

    private TextView title;
    private TextView message;
    private Button no;
    private Button yes;
    /**
     * Both default to false, so the title and message stay hidden unless setTitle or setMessage
     * passes true.
     */
    private boolean isshowTitle;
    private boolean isshowMessage;

    private String titleStr;
    private String messageStr;
    private String noStr;
    private String yesStr;

    private OnNoClickListener nolistener;
    private OnYesClickListener yeslistener;

    /**
     * Defaults to true, so the cancel button shows unless setCancle(false) is called. It is only
     * ever assigned from a primitive, so it is never null.
     */
    private Boolean visable = true;



    public SimpleDialog(Context context) {
        super(context, R.style.SimpleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        // initView must run first, because initData and initEvent use the views it looks up.
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        if (isshowTitle) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        if (isshowMessage) {
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }
        // A null or empty string leaves the text from the layout in place. For example,
        // setTitle(true, "") shows the title view with its default text.
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }
        if (!TextUtils.isEmpty(messageStr)) {
            message.setText(messageStr);
        }
        if (!TextUtils.isEmpty(noStr)) {
            no.setText(noStr);
        }
        if (!TextUtils.isEmpty(yesStr)) {
            yes.setText(yesStr);
        }
        // Hides only the cancel button; the confirm button always stays visible.
        if (visable){
            no.setVisibility(View.VISIBLE);
        }else {
            no.setVisibility(View.GONE);
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_simple_title);
        message = (TextView) findViewById(R.id.tv_simple_message);
        no = (Button) findViewById(R.id.btn_simple_no);
        yes = (Button) findViewById(R.id.btn_simple_yes);
    }

    private void initEvent() {
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click on this button does nothing.
                if (nolistener != null) {
                    nolistener.onClickListener(v);
                }
            }
        });
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yeslistener != null) {
                    yeslistener.onClickListener(v);
                }
            }
        });
    }

    /**
     * Takes a boolean and a String, so it overloads Dialog's setTitle methods rather than
     * overriding them; Dialog's own setTitle does not set these fields.
     */
    public void setTitle(boolean isshow, String strtitle) {
        isshowTitle = isshow;
        titleStr = strtitle;
    }

    public void setMessage(boolean isshow, String strmessage) {
        isshowMessage = isshow;
        messageStr = strmessage;
    }

    public void setCancle(boolean isshow) {
        visable = isshow;
    }

    /**
     * 取消按钮回调方法
     */
    public interface OnNoClickListener {
        void onClickListener(View view);
    }

    /**
     * 对外提供设置取消字符和回调的方法
     *
     * @param str
     * @param listener
     */
    public void setOnNoClickListener(String str, OnNoClickListener listener) {
        // Sets the label and the callback together. A null or empty label keeps the layout's text,
        // and a null listener makes the button inert.
        noStr = str;
        nolistener = listener;
    }

    /**
     * 确定按钮回调方法
     */
    public interface OnYesClickListener {
        void onClickListener(View view);
    }

    /**
     * 对外提供设置确定文字和回调的方法
     *
     * @param str
     * @param listener
     */
    public void setOnYesClickListener(String str, OnYesClickListener listener) {
        // Sets the label and the callback together, with the same null and empty rules as the
        // cancel button.
        yesStr = str;
        yeslistener = listener;
    }
}
