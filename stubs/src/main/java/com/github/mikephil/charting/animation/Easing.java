package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart 2.2's Easing (not served by any reachable registry): only the
 * option the income chart names; the stand-in chart does not animate.
 */
public class Easing {

    public enum EasingOption {
        EaseInCubic
    }
}
