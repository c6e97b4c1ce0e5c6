/*
 * Robolectric tests drive three picker widgets inside a built Activity: a string picker whose
 * entries and starting position come from an XML attribute set, a number picker popup over a
 * range, and a year-month-day date picker popup. Each test opens its popup, moves the wheel where
 * needed, clicks the finish button, and then checks that the popup closed and what value reached
 * the view or the finish listener.
 */
package com.jalmetec.business;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import com.jalmetec.business.ui.widget.PickerView.DateTimePickerPopupWindow;
import com.jalmetec.business.ui.widget.PickerView.NumberPickerPopupWindow;
import com.jalmetec.business.ui.widget.PickerView.StringPickerView;
import com.jalmetec.business.ui.widget.PickerView.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** The picker widgets that no screen starts yet: a string from XML entries, a number, and a date. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Returns the popup most recently shown in the application, as recorded by Robolectric's
     * shadow; the string picker opens its popup from its own click handling, so the test reaches
     * it this way.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void stringPickerTakesEntriesFromXml() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The selectPosition value "1" picks the second entry, so the view's text before any click
        // is the entry at index 1.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@array/string_picker_items")
                .addAttribute(R.attr.selectPosition, "1")
                .build();
        StringPickerView view = new StringPickerView(activity, attrs);
        activity.setContentView(view);
        assertEquals("选项二", view.getText().toString());

        // Clicking the view opens its popup, and the wheel inside it starts at the position given
        // in the attributes.
        view.performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        WheelView wheel = popup.getContentView().findViewById(R.id.stringPicker);
        assertEquals(1, wheel.getCurrentItem());
        // Moving the wheel to index 2 and pressing finish must close the popup and update both the
        // view's text and getSelectItem to that index.
        wheel.setCurrentItem(2);
        popup.getContentView().findViewById(R.id.finish).performClick();

        assertFalse(popup.isShowing());
        assertEquals("选项三", view.getText().toString());
        assertEquals(2, view.getSelectItem());
    }

    @Test
    public void numberPickerReportsPickedNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the range 1 to 10, wheel index 4 reports position 4 and the value 1 + 4 = 5 to the
        // listener, as the asserts below check.
        NumberPickerPopupWindow popup = new NumberPickerPopupWindow(activity, 1, 10);
        int[] picked = new int[2];
        popup.setOnFinishListener((position, select) -> {
            picked[0] = position;
            picked[1] = select;
        });
        popup.show(activity);
        // Runs the work posted to the main looper by show, so the popup's content is in place
        // before the wheel is looked up.
        shadowOf(getMainLooper()).idle();

        ((WheelView) popup.getContentView().findViewById(R.id.stringPicker)).setCurrentItem(4);
        popup.getContentView().findViewById(R.id.finish).performClick();

        assertFalse(popup.isShowing());
        assertEquals(4, picked[0]);
        assertEquals(5, picked[1]);
    }

    @Test
    public void datePickerStartsAtToday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTimePickerPopupWindow popup = new DateTimePickerPopupWindow(activity, DateTimePickerPopupWindow.Type.YEAR_MONTH_DAY);
        String[] picked = new String[1];
        popup.setOnFinishListener(time -> picked[0] = time);
        popup.show(activity);
        shadowOf(getMainLooper()).idle();

        // No wheel is moved, so finish reports the starting date, which must equal today's ISO
        // date such as 2024-03-05.
        popup.getContentView().findViewById(R.id.finish).performClick();

        assertEquals(LocalDate.now().toString(), picked[0]);
    }
}
