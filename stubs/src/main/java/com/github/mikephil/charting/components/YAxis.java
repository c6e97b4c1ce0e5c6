package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.2's YAxis (not served by any reachable registry): keeps the
 * settings; the stand-in chart uses only the minimum value, as the bottom of its line.
 */
public class YAxis extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawZeroLine;
    private Float axisMinValue;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** The minimum set by setAxisMinValue, or null when none was set. */
    public Float getAxisMinValue() {
        return axisMinValue;
    }
}
