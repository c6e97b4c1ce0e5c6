package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart 2.2's Highlight (not served by any reachable registry): marks the
 * point at an x index of one data set.
 */
public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
