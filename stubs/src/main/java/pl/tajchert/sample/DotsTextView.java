package pl.tajchert.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for tajchert's WaitingDots DotsTextView (not served by any reachable registry): a
 * TextView showing three still dots after the progress dialog's message.
 */
public class DotsTextView extends TextView {

    public DotsTextView(Context context) {
        this(context, null);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("...");
    }
}
