package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.2's Legend (not served by any reachable registry): only the
 * enabled flag; the stand-in chart draws no legend.
 */
public class Legend extends ComponentBase {
}
