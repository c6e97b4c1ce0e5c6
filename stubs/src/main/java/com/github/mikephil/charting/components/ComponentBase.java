package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.2's ComponentBase (not served by any reachable registry): the
 * enabled flag shared by the axes and the legend.
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
