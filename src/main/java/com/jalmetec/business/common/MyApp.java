package com.jalmetec.business.common;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序类：保存全局实例，管理已打开的界面，设置推送别名
 */
public class MyApp extends Application {

    private static final String TAG = "MyApp";

    private static MyApp instance;

    /**
     * Every BaseActivity registers here and is never removed, so finished activities stay in the
     * list; finishing them again in exit does nothing.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getMycontext() {
        return instance;
    }

    public static MyApp getInstance() {
        return instance;
    }

    //添加Activity到容器中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    //遍历所有Activity并finish，然后结束进程
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Activities that are not BaseActivity (Home, Personage, Guide) are not in the list, so
        // the process itself is ended as well.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //设置推送别名（登录后）
    public void addAlias(final String alias, final String aliasType) {
        PushAgent.getInstance(this).addAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.i(TAG, "addAlias " + alias + " " + isSuccess + " " + message);
            }
        });
    }

    //删除推送别名（退出登录）
    public void deleteAlias(final String alias, final String aliasType) {
        PushAgent.getInstance(this).deleteAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.i(TAG, "deleteAlias " + alias + " " + isSuccess + " " + message);
            }
        });
    }
}
