/*
 * A centered loading dialog with an optional title and animated dots. A null message hides both
 * views, and setProgressbarTitle can later show or hide them again.
 */
package com.jalmetec.business.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.business.R;

import pl.tajchert.sample.DotsTextView;

/**
 * 加载对话框
 */

public class ProgressDialog extends Dialog {

    @Bind(R.id.progressbar_title)
    TextView progressbarTitle;
    @Bind(R.id.dots)
    DotsTextView dots;

    public ProgressDialog(Context context, String message) {
        this(context, R.style.CustomProgressDialog, message);
    }

    public ProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        this.setContentView(R.layout.progressdialog);
        // Must follow setContentView, because binding looks the views up in the content that call
        // has just set.
        ButterKnife.bind(this);

        getWindow().getAttributes().gravity = Gravity.CENTER;
        if (message != null) {
            progressbarTitle.setText(message);
        } else {
            progressbarTitle.setVisibility(View.GONE);
            dots.setVisibility(View.GONE);
        }
    }

    public void setProgressbarTitle(CharSequence message) {
        // Makes both views visible again when a message arrives, which undoes the hiding done at
        // construction for a null message.
        if (message != null) {
            progressbarTitle.setText(message);
            progressbarTitle.setVisibility(View.VISIBLE);
            dots.setVisibility(View.VISIBLE);
        } else {
            progressbarTitle.setVisibility(View.GONE);
            dots.setVisibility(View.GONE);
        }
    }
}
