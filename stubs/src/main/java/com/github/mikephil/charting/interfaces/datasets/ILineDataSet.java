package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.2's ILineDataSet (not served by any reachable registry): what
 * the stand-in LineChart reads from a line's data set to draw it.
 */
public interface ILineDataSet {

    List<Entry> getYVals();

    int getColor();

    float getLineWidth();
}
