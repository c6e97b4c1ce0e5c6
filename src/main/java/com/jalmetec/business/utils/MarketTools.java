package com.jalmetec.business.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场工具类
 */
public class MarketTools {

    private static MarketTools tools;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static MarketTools getTools() {
        if (tools == null) {
            tools = new MarketTools();
        }
        return tools;
    }

    /**
     * 获取已安装的应用市场：能打开 market:// 链接的应用的包名
     */
    public static ArrayList<String> getInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<String>();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            // One package may offer several matching activities; each package name is kept once,
            // in query order.
            if (!pkgs.contains(pkg)) {
                pkgs.add(pkg);
            }
        }
        return pkgs;
    }

    /**
     * 在指定的应用市场中打开app的详情页
     * @param appPkg    app的包名
     * @param marketPkg 应用市场的包名
     * @return false when that market is not installed
     */
    public boolean startMarket(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // Limits the intent to that package so no other store or chooser takes it; with no
        // matching activity there, startActivity throws and false is returned.
        intent.setPackage(marketPkg);
        // Starting an activity from a context that is not an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
