/*
 * Base activity that gives each subclass a shared title bar with a back button, a title and a
 * function button above a content frame. onCreate installs the title-bar layout, registers the
 * activity with MyApp and caches the bar's views. After that, the setContentView overrides put a
 * subclass's layout inside the layout_content frame instead of replacing the window. Clicks go to
 * the onBack and onFuncBtnClick hooks, and onResume forces portrait unless landscape was
 * requested.
 */
package com.jalmetec.business.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;

public class BaseActivity extends FragmentActivity {
    RelativeLayout titleBar;
    FrameLayout layoutContent;
    ImageButton backBtn;
    TextView titleText;
    Button funcBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The super call is needed: this class overrides setContentView, and its override would
        // use layoutContent before setupViews has assigned it.
        super.setContentView(R.layout.titlebar_activity);
        MyApp.getInstance().addActivity(this);
        setupViews();
    }

    private void setupViews() {
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        layoutContent = (FrameLayout) findViewById(R.id.layout_content);
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        titleText = (TextView) findViewById(R.id.titleText);
        funcBtn = (Button) findViewById(R.id.funcBtn);
        funcBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onFuncBtnClick();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        funcBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onFuncBtnClick();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing the frame first means a repeated call replaces the earlier content instead of
        // stacking on it.
        layoutContent.removeAllViews();
        // The frame is passed as root, so the inflated layout is attached to it directly.
        View.inflate(this, layoutResID, layoutContent);
        // Content-change listeners are notified as they would be after the framework's own
        // setContentView.
        this.onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        layoutContent.removeAllViews();
        layoutContent.addView(view);
        this.onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        layoutContent.removeAllViews();
        layoutContent.addView(view, params);
        this.onContentChanged();
    }

    /**
     * A String argument resolves to this overload and sets the custom title text, not the window
     * title.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleText.setText(titleId);
    }

    public void showBack(boolean show) {
        if (show) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, unlike showTitleBar, which uses GONE.
            backBtn.setVisibility(View.INVISIBLE);
        }

    }

    public void setFuncBtn(boolean show, String text) {
        if (show) {
            funcBtn.setVisibility(View.VISIBLE);
        } else {
            funcBtn.setVisibility(View.INVISIBLE);
        }

        // The text is set even when the button is hidden.
        funcBtn.setText(text);
    }

    public void setFuncBtn(boolean show, int resid) {
        if (show) {
            funcBtn.setVisibility(View.VISIBLE);
        } else {
            funcBtn.setVisibility(View.INVISIBLE);
        }

        // This overload sets resid as the button's background and leaves its text as it was.
        funcBtn.setBackgroundResource(resid);
    }

    /**
     * Subclasses override these hooks: by default back finishes the activity and the function
     * button does nothing.
     */
    protected void onBack() {
        this.finish();
    }

    protected void onFuncBtnClick() {

    }

    public void showTitleBar(boolean show) {
        if (show) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        // Only an explicit landscape request is kept, and any other value, unspecified included,
        // becomes portrait before super.onResume runs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }
}
