/*
 * Bottom popup with one text field and a send button for typing a comment reply.
 * generateCustomView inflates the layout, keeps the field and root view, and schedules the soft
 * keyboard to open. The other methods read the typed text, set the hint or attach the send
 * handler, so they all need the view to have been inflated first.
 */
package com.jalmetec.business.ui.activity.ProductList;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.jalmetec.business.R;
import com.jalmetec.business.ui.widget.BottomPushPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

public class CommentReplyWindow extends BottomPushPopupWindow<Void> {

    private EditText replyCommentEdit;
    View root;

    public CommentReplyWindow(Context context)
    {
        super(context, null);
    }

    @Override
    protected View generateCustomView(Void data)
    {
        // inflate布局
        root = View.inflate(context, R.layout.commentreply_popup_layout, null);
        replyCommentEdit = (EditText) root.findViewById(R.id.replyCommentEdit);
        setFocusable(true);
        replyCommentEdit.setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 设置软件弹出模式
        // 开启一个定时器，自动弹出软键盘
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                InputMethodManager imm = (InputMethodManager) getContentView().getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(replyCommentEdit, 0); // 显示软键盘
                timer.cancel();
            }
        }, 200);
        return root;
    }

    public String getReplyContent()
    {
        return replyCommentEdit.getText().toString();
    }

    /**
     * Looks the button up in root on each call, so root must already be inflated. A later call
     * replaces the earlier listener.
     */
    public void setSendBtnClickListener(View.OnClickListener btnListener)
    {
        ((Button) root.findViewById(R.id.sendReplyComment)).setOnClickListener(btnListener);
    }

    public void setReplyHintText(String hint)
    {
        replyCommentEdit.setHint(hint);
    }
}
