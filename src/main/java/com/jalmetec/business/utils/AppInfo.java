/*
 * Holds three ints read through getters; the class never assigns them itself, so a plain new
 * instance reads 0.
 */
package com.jalmetec.business.utils;

/**
 * 应用市场中的app版本信息
 */
public class AppInfo {
    /**
     * 应用市场，1 表示当前使用的市场
     */
    private int appStore;
    private int versionCode;
    /**
     * 1 表示强制更新
     */
    private int force;

    public int getAppStore() {
        return appStore;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getForce() {
        return force;
    }
}
