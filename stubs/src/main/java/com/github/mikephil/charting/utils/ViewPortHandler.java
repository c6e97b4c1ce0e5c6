package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 2.2's ViewPortHandler (not served by any reachable registry): only
 * the type that ValueFormatter.getFormattedValue receives; it holds nothing.
 */
public class ViewPortHandler {
}
