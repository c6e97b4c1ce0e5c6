/*
 * Builds a simple dialog in code, with no layout file: a bold title, a message and up to two
 * buttons side by side. builder must be called first, because it creates the views and the Dialog
 * that every setter and show use; a setter called earlier throws NullPointerException. The title
 * and buttons start hidden, and each setter shows its own part, so parts never set take no space.
 * Each button runs its listener and then dismisses the dialog.
 */
package com.jalmetec.business.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容、确定和取消按钮，按钮点击后执行监听并关闭对话框。
 * 用法：new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建对话框的界面；标题和按钮在设置后才显示
     */
    public AlertDialog builder() {
        // dp(16) converts 16 density-independent pixels to pixels: at density 2.0 the padding is
        // 32 px, and the bottom padding is half of that, 16 px.
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding / 2);
        // The minimum width is 80% of the screen width in pixels, for example 864 on a screen 1080
        // pixels wide. Without it the dialog shrinks to fit its text.
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8));

        txtTitle = new TextView(context);
        txtTitle.setTextColor(Color.BLACK);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle);

        txtMsg = new TextView(context);
        txtMsg.setTextColor(Color.DKGRAY);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setPadding(0, padding, 0, padding);
        root.addView(txtMsg);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = new Button(context);
        btnNeg.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row equally between the two buttons. When one of them
        // is GONE it takes no space and the other fills the row.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        btnPos = new Button(context);
        btnPos.setVisibility(View.GONE);
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the platform throws. It removes
        // the Dialog's own title bar, so only txtTitle is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * The wrapper runs the listener first and then dismisses, so a null listener still closes the
     * dialog. Calling this again on the same button replaces its text and handler.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    private int dp(int value) {
        // applyDimension returns a float that the cast truncates: 16 dp at density 1.5 gives 24,
        // and 1 dp at 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
