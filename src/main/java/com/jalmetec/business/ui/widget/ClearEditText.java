/*
 * Extends EditText with a clear icon drawn as the right compound drawable, shown only while the
 * field has focus and holds text. Both focus changes and text changes switch the icon on or off. A
 * touch released over the icon empties the field. setClearIconVisible keeps the left, top and
 * bottom drawables and only swaps the right one.
 */
package com.jalmetec.business.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时在右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A right drawable given in the layout is used as the icon, otherwise the platform one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is sized to one text line's height, and those bounds set both its drawn size
        // and its touch area.
        int size = getLineHeight();
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check runs only on ACTION_UP and only while the icon is shown, which a non-null
        // right drawable signals.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area is the icon's width just left of the right padding. With width 400,
            // right padding 20 and a 50-pixel icon, x strictly between 330 and 380 clears the
            // text.
            boolean touchIcon = event.getX() > right - mClearDrawable.getBounds().width() && event.getX() < right;
            if (touchIcon) {
                // The event still goes to super afterwards, so normal cursor and focus handling
                // runs. The emptied text triggers onTextChanged, which hides the icon.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets the text before mClearDrawable exists.
        if (mClearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
