/*
 * Checks a remote version file and, when it lists a newer build, downloads and installs the APK.
 * update and updateXml download jalmetec_version.xml into the base APK path, and isNewVersion
 * parses its business element into this instance's fields. update then calls updateApp, which asks
 * the user, downloads the APK and launches the package installer. The download callbacks and
 * DownloadThread share mProgress and notification id 1000: the thread redraws the notification
 * each second until the callbacks set mProgress to 100 or 101. isNewVersion must run before
 * apk_path, newVerName or isForcedUpdate hold parsed values.
 */
package com.jalmetec.business.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Toast;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.ui.widget.AlertDialog;
import com.jalmetec.business.ui.widget.ProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsed version data lives in instance fields, so the same instance has to run both the check and
 * the install.
 */
public class UpdateUtils {

    public static final String TAG = "UpdateUtils";
    private Context mContext;
    private int newVerCode;
    private String newVerName;
    /**
     * Holds the url attribute from the version file and stays null until one is parsed;
     * isNewVersion reports no update while it is null.
     */
    private String apk_path;
    private ProgressDialog progressDialog;
    /**
     * When true, update and updateXml neither show nor cancel the checking dialog, so the check
     * runs silently.
     */
    private boolean isBack;


    public String getApk_path() {
        return apk_path;
    }

    public UpdateUtils(Context context, boolean isBack) {
        mContext = context;
        progressDialog = new ProgressDialog(context,null);
        // The dialog cannot be dismissed by the user; only the download callbacks close it.
        progressDialog.setCancelable(false);
        this.isBack = isBack;
    }

    /**
     * Only the value 1 changes behaviour: declining the update then exits the process. It keeps
     * its previous value if the file has no isForcedUpdate attribute.
     */
    private int isForcedUpdate = 0;  //默认非强制更新  0  非强制更新  1  强制更新

    /**
     * Reads the downloaded version file and returns false when it is missing or when opening or
     * parsing it throws an IOException or XmlPullParserException.
     */
    public boolean isNewVersion()
    {
        File file = new File(SharePreferenceUtils.getBase_apk_path() + "jalmetec_version.xml");
        if(!file.exists())
            return false;
        try (InputStream inputStream = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            // The file is decoded as GB2312, so the server copy must use that encoding for
            // non-ASCII names to read correctly.
            parser.setInput(inputStream, "GB2312");               //设置输入流 并指明编码方式

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Only attributes of elements named business are read; if there are
                        // several, later ones overwrite earlier values.
                        if ("business".equals(parser.getName())) {
                            int count = parser.getAttributeCount();
                            for(int i = 0; i < count; ++i)
                            {
                                String attr_name = parser.getAttributeName(i);
                                if("version".equals(attr_name))
                                    newVerCode = Integer.parseInt(parser.getAttributeValue(i));
                                else if("name".equals(attr_name))
                                    newVerName = parser.getAttributeValue(i);
                                else if("url".equals(attr_name))
                                    apk_path = parser.getAttributeValue(i);
                                else if("isForcedUpdate".equals(attr_name))
                                    isForcedUpdate = Integer.parseInt(parser.getAttributeValue(i));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        //1127 为当前安装版本号
        return (0 != newVerCode && null != apk_path && 1127 < newVerCode);
    }

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Runs from 0 to 100 during a download; 100 marks success and 101 marks failure, and both
     * values end DownloadThread's loop.
     */
    private int mProgress = 0;

    public void updateApp(final String path){

        // A null path returns at once, without showing any dialog.
        if(null == path)
            return;

        String[] temp=path.split("/");
        // The saved file name is the last path segment, for example "business_v2.apk" from
        // ".../app/business_v2.apk".
        final String apk = temp[temp.length-1];
        new AlertDialog(mContext).builder().setMsg("是否更新到最新版本？").setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog.setProgressbarTitle("下载中");
                progressDialog.show();

                mNotificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
                mBuilder = new NotificationCompat.Builder(mContext);
                mBuilder.setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)// 设置该通知优先级
                        .setOngoing(false)//true，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务用户积极参与(如播放音乐)或以某种方式正在等待，因此占用设备(如一个文件下载,同步操作,主动网络连接)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("等待下载")
                        .setContentText("进度:0%")
                        .setTicker("开始下载")
                        .setProgress(100, mProgress, false);
                // The same id 1000 is later updated by DownloadThread and cancelled by the
                // download callbacks.
                mNotificationManager.notify(1000, mBuilder.build());
                // The APK is saved as apk inside the base APK path, the same location onSuccess
                // rebuilds to hand to the installer.
                TCHttpUtil.httpDownloadFile(MyApp.getMycontext(), new String[]{".*"},
                        path,
                        SharePreferenceUtils.getBase_apk_path(),
                        apk,
                        new TCHttpUtil.TCHttpResponseHandler() {

                            @Override
                            public void onSuccess(int retCode, byte[] body) {
                                //下载成功
                                progressDialog.cancel();
                                // Setting 100 makes DownloadThread leave its loop and post the
                                // completed state.
                                mProgress = 100;
                                mNotificationManager.cancel(1000);
                                //下载成功后安装
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                File apkFile = new File(SharePreferenceUtils.getBase_apk_path(), apk);
                                // Below API 24 the installer receives a plain file Uri plus
                                // NEW_TASK. From API 24 a content Uri from FileProvider is used,
                                // whose authority must match the provider registered for it,
                                // together with a read grant so the installer can open the file.
                                if (Build.VERSION.SDK_INT < 24) {
                                    intent.setDataAndType(Uri.fromFile(new File(SharePreferenceUtils.getBase_apk_path(), apk)), "application/vnd.android.package-archive");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                } else {//Android 7.0 及以上通过 FileProvider 提供安装包
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(FileProvider.getUriForFile(mContext, "com.jalmetec.business.fileProvider", apkFile), "application/vnd.android.package-archive");
                                }
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onFailure(int retCode, byte[] body, Throwable error) {
                                //下载失败
                                progressDialog.cancel();
                                // 101 lies above 100, so DownloadThread stops polling and takes
                                // its failure branch.
                                mProgress = 101;
                                mNotificationManager.cancel(1000);
                                Toast.makeText(mContext, "下载失败！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onProgress(long current, long totalSize) {
                                //下载进度显示
                                mProgress = (int) ((current * 100) / totalSize);
                            }
                        });
                // The thread is started only after mNotificationManager and mBuilder are assigned
                // above, because its loop uses both.
                new DownloadThread().start();

            }
        }).setNegativeButton("暂不更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不更新
                if (isForcedUpdate == 1) {
                    // For a forced update, declining ends the app instead of letting it continue
                    // on the old version.
                    System.exit(0);
                }
            }
        }).show();
    }

    /**
     * Only checks for a new version and reports the result to the listener; it never starts a
     * download. Failure is logged and not passed to the listener.
     */
    public void updateXml(@NonNull final OnUpdateListener listener){
        if (!isBack){
            progressDialog.setProgressbarTitle("检查更新中");
            progressDialog.show();
        }

        TCHttpUtil.httpDownloadFile(mContext,
                new String[]{".*"},
                ServerUrlUtils.TEMP_UPDATE_VERSION,
                SharePreferenceUtils.getBase_apk_path(),
                "jalmetec_version.xml",
                new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int retCode, byte[] body) {
                        //下载成功
                        if (!isBack){
                            progressDialog.cancel();
                        }

                        // If a newer version exists but the file has no name attribute, the
                        // listener receives no call at all.
                        if(isNewVersion()) {
                            if (null != newVerName) {
                                listener.onShowVerName(newVerName);
                            }
                        }else {
                            listener.onNoVerName();
                        }
                    }

                    @Override
                    public void onFailure(int retCode, byte[] body, Throwable error) {
                        Log.e(TAG, "updateXml onFailure: " + retCode );
                        if (!isBack){
                            progressDialog.cancel();
                        }

                    }
                });
    }

    /**
     * Same check as updateXml, but a newer version also leads straight into the updateApp
     * confirmation dialog.
     */
    public void update(@NonNull final OnUpdateListener listener){
        if (!isBack){
            progressDialog.setProgressbarTitle("检查更新中");
            progressDialog.show();
        }

        TCHttpUtil.httpDownloadFile(mContext,
                new String[]{".*"},
                ServerUrlUtils.TEMP_UPDATE_VERSION,
                SharePreferenceUtils.getBase_apk_path(),
                "jalmetec_version.xml",
                new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int retCode, byte[] body) {
                        //下载成功
                        if (!isBack){
                            progressDialog.cancel();
                        }

                        if(isNewVersion()) {
                            if (null != newVerName) {
                                listener.onShowVerName(newVerName);
                            }
                            // isNewVersion returned true, so apk_path is non-null here and
                            // updateApp proceeds to its dialog.
                            updateApp(apk_path);
                        }else {
                            listener.onNoVerName();
                        }
                    }

                    @Override
                    public void onFailure(int retCode, byte[] body, Throwable error) {
                        Log.e(TAG, "updateXml onFailure: " + retCode );
                        if (!isBack){
                            progressDialog.cancel();
                        }

                    }
                });
    }

    /**
     * Polls the shared mProgress once per second instead of reacting to each progress callback, so
     * the notification changes at most once per second.
     */
    class DownloadThread extends Thread {
        @Override
        public void run() {
            while (mProgress < 100) {
                mBuilder.setContentText("进度:" + mProgress + "%")
                        .setProgress(100, mProgress, false);
                mNotificationManager.notify(1000, mBuilder.build());
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (mProgress == 100) {
                mBuilder.setContentText("下载完成").setProgress(100, 100, false);
                mNotificationManager.notify(1000, mBuilder.build());
            } else {
                // setProgress with a maximum of 0 removes the progress bar from the failure
                // notification.
                mBuilder.setContentText("下载失败").setProgress(0, 0, false);
                mNotificationManager.notify(1000, mBuilder.build());
            }
        }
    }

    /**
     * onNoVerName is called when the file shows no newer version or cannot be read; onShowVerName
     * receives the parsed version name.
     */
    public interface OnUpdateListener{

        void onNoVerName();
        void onShowVerName(String verName);

    }
}
