/*
 * Reads and writes the login state and a few settings in app preferences, one key per value. Every
 * call builds a fresh PreferencesLoader on the application context taken from MyApp. A getter and
 * its setter share a string key, so renaming a key leaves values already stored unreachable.
 * Storing or clearing the token and user ID also signs the analytics profile in or out. TCHttpUtil
 * reads the token here before each authenticated request.
 */
package com.jalmetec.business.utils;

import com.jalmetec.business.common.MyApp;
import com.umeng.analytics.MobclickAgent;

/**
 * 偏好项 处理类
 */
public class SharePreferenceUtils {
    /**
     * Only static methods are offered; the private constructor stops instances.
     */
    private SharePreferenceUtils() {
    }

    /**
     * Reads the same "count" key that setLoginCount writes.
     */
    public static int getLogin_count() {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        return pf.getInt("count");
    }

    public static void setLoginCount(int count) {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveInt("count", count);
    }

    public static String getAccessToken() {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        return pf.getString("token");
    }

    public static void setAccessToken(String token) {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveString("token", token);
    }

    public static Boolean isSuperManager() {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        return pf.getBoolean("superManager");
    }

    public static void setSuperManager(boolean superManager) {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveBoolean("superManager", superManager);
    }

    /**
     * Clears the token by writing an empty string rather than removing the key. TCHttpUtil treats
     * an empty token like a missing one and reports STATUS_TOKENEMPTY without sending. This method
     * also signs off the analytics profile, which clearAcecessUserID does not.
     */
    public static void clearAcecessToken() {
        MobclickAgent.onProfileSignOff();
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveString("token", "");
    }

    public static String getAccessUserID() {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        return pf.getString("userID");
    }

    public static void setAccessUserID(String userID) {
        // Signs the analytics profile in with this ID each time it is stored; the only sign-off is
        // in clearAcecessToken.
        MobclickAgent.onProfileSignIn(userID);
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveString("userID", userID);
    }

    public static void clearAcecessUserID() {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveString("userID", "");
    }

    public static String getBase_pic_path() {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        return pf.getString("pic_path");
    }

    public static void setBasePicPath(String path) {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveString("pic_path", path);
    }

    public static String getBase_apk_path() {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        return pf.getString("apk_path");
    }

    public static void setBaseApkPath(String path) {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveString("apk_path", path);
    }

    public static String getBase_File_path() {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        return pf.getString("file_path");
    }

    public static void setBaseFilePath(String path) {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveString("file_path", path);
    }

    /**
     * Stored as a plain int under "orderPermission", with no range checked here.
     */
    public static int getOrderPermission() {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        return pf.getInt("orderPermission");
    }

    public static void setOrderPermission(int orderPermission) {
        PreferencesLoader pf = new PreferencesLoader(MyApp.getMycontext());
        pf.saveInt("orderPermission", orderPermission);
    }

}
