package com.chechezhi.ui.guide;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the chechezhi guide library's SinglePage (not served by any reachable registry):
 * one guide page, showing mCustomFragment when set, else mBackground.
 */
public class SinglePage {

    public Drawable mBackground;

    public Fragment mCustomFragment;
}
