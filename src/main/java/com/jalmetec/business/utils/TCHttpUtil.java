/*
 * Sends HTTP requests through one shared asynchronous client and passes the results to two
 * callback types. TCHttpResponseHandler receives raw status codes and bytes.
 * TCJsonArrayResponseHandler receives a parsed JSON object or a status code with a message. The
 * token-based post reads the stored token from SharePreferenceUtils and adds it to the request
 * body. It then sorts replies by the "status" field in the body and, on an expired token, clears
 * the stored token and opens LoginActivity. Downloads write the received bytes to disk, and the
 * write, toBytes and closeQuietly helpers handle the file input and output.
 */
package com.jalmetec.business.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.ui.activity.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求网络api
 * 异步并发请求
 */
public class TCHttpUtil {
    /**
     * These codes are compared with the "status" field inside the JSON reply body, not with the
     * HTTP status.
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_NOUSER = 201;
    public static final int STATUS_NOCOMUNITTY = 206;
    public static final int STATUS_TOKENTIMEOUT = 205; //token过期
    /**
     * Codes 1111 to 1113 never come from the server; they are raised here and passed to onFailure.
     */
    public static final int STATUS_JSONERROR = 1111;          //数据解析错误
    public static final int STATUS_TOKENEMPTY = 1112;
    public static final int STATUS_INNERERROR = 1113;
    private static final String TAG = "TCHttpUtil";
    /**
     * One client serves every request from every method here, so the timeout settings below apply
     * to all of them.
     */
    private static AsyncHttpClient asynClient = new AsyncHttpClient();

    static {
        // Connection and socket timeouts of 6000 ms.
        asynClient.setTimeout(6000);
        // One retry after a failed attempt, with 1500 ms allowed between attempts.
        asynClient.setMaxRetriesAndTimeout(1, 1500);
    }

    /**
     * endParams is appended after "?" as given, so it must already be encoded; for example, base
     * ".../list" with "page=1&size=10" gives ".../list?page=1&size=10", while null or "" sends
     * baseUrl alone.
     */
    public static void httpGetString(final Context context, final String baseUrl, String endParams, final TCHttpResponseHandler responseHandler) {
        String finalUrl;
        if (endParams == null || endParams.isEmpty()) {
            finalUrl = baseUrl;
        } else {
            finalUrl = baseUrl + "?" + endParams;

        }
        asynClient.get(context, finalUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseHandler != null) {
                    responseHandler.onSuccess(statusCode, responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, responseBody, error);
                }
            }

            @Override
            public void onFinish() {
                if (responseHandler != null) {
                    responseHandler.onFinish();
                }

            }
        });
    }

    /**
     * Sends the string as a UTF-8 JSON body and forwards the raw reply bytes without reading any
     * status field.
     */
    public static void httpPostJsonString(final Context context, final String baseUrl, String jsonString, final TCHttpResponseHandler responseHandler) {
        StringEntity entity;
        entity = new StringEntity(jsonString, "utf-8");
        asynClient.post(context, baseUrl, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseHandler != null) {
                    responseHandler.onSuccess(statusCode, responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.v("debug_http", "!!!!!!!!!!!!!");
                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, responseBody, error);
                }
            }

            @Override
            public void onFinish() {
                if (responseHandler != null) {
                    responseHandler.onFinish();
                }
            }
        });
    }

    /**
     * Token path: the token is read fresh on each call, and with no token (null or "") the method
     * fails at once with STATUS_TOKENEMPTY and sends nothing, so no onFinish follows.
     * responseHandler is called without a null check on that path and on the JSON paths, so
     * callers must pass one.
     */
    public static void httpPostJsonStringByToken(final Context context, final String baseUrl, JSONObject json, final TCJsonArrayResponseHandler responseHandler) {
        String accessToken = SharePreferenceUtils.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            try {
                // Writes into the caller's JSONObject itself, replacing any "token" value it
                // already held.
                json.put("token", accessToken);
                String jsonString = json.toString();
                // Each occurrence of the token is masked before the body is logged.
                Log.i("jsonString", jsonString.replace(accessToken, "******"));
                StringEntity entity;
                entity = new StringEntity(jsonString, "utf-8");
                asynClient.post(context, baseUrl, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // The reply must hold an integer "status" and a string "msg", even on
                            // success. If either is missing, a JSONException ends in
                            // onFailure(STATUS_JSONERROR, null).
                            JSONObject json = new JSONObject(new String(responseBody));
                            int status = json.getInt("status");
                            String msg = json.getString("msg");
                            if (status == STATUS_OK) {
                                // Success passes 200 and the whole parsed reply, so callers read
                                // their data fields from it.
                                responseHandler.onSuccess(status, json);
                            } else if(status==STATUS_TOKENTIMEOUT){

                                //token过期 重新跳转登录页面
                                SharePreferenceUtils.clearAcecessToken();
                                Intent gotoLoginIntent = null;
                                // The app's own launch intent is reused with its class swapped for
                                // LoginActivity. Starting an activity from the application context
                                // needs FLAG_ACTIVITY_NEW_TASK, which the platform's launch intent
                                // carries.
                                gotoLoginIntent = MyApp.getMycontext()
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(MyApp.getMycontext().getPackageName());
                                gotoLoginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                gotoLoginIntent.setClass(MyApp.getMycontext(),LoginActivity.class);
                                MyApp.getMycontext().startActivity(gotoLoginIntent);
                            }
                            else {
                                // Any other server status is reported under the local code 1113
                                // with the server's msg, and the server's own status is not passed
                                // on; for example, a status of 201 arrives as onFailure(1113,
                                // msg).
                                responseHandler.onFailure(STATUS_INNERERROR, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            responseHandler.onFailure(STATUS_JSONERROR, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (responseHandler != null) {
                            // Network failures pass the HTTP code and the error text, so msg is
                            // null only with the local codes.
                            responseHandler.onFailure(statusCode, error.toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (responseHandler != null) {
                            // Runs after the request ends, whichever branch handled it, but never
                            // when no request was sent.
                            responseHandler.onFinish();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached when the token cannot be put into the request body.
                responseHandler.onFailure(STATUS_JSONERROR, null);
            }
        } else {
            responseHandler.onFailure(STATUS_TOKENEMPTY, null);
        }
    }

    /**
     * The target file is localPath + filename joined without a separator, so localPath must end
     * with one, as in "/files/" + "app.apk". contentTypes limits which response types are
     * accepted. responseHandler hears of success, failure and progress, never of finish; a file
     * that cannot be created is a failure. An empty localPath means nothing is written and no
     * callback runs on success.
     */
    public static void httpDownloadFile(final Context context, String[] contentTypes, final String url, final String localPath, final String filename, final TCHttpResponseHandler responseHandler) {
        Log.i("debug_http", "httpGetFile success " + url + "  " + localPath);

        // Responses whose content type is not in contentTypes are not written; the library reports
        // them through onFailure.
        asynClient.get(context, url, new BinaryHttpResponseHandler(contentTypes) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                Log.i("debug_http", "httpGetFile success " + localPath);

                if (localPath != null && !localPath.isEmpty()) {
                        Log.e("binaryData:", "共下载了：" + binaryData.length);
                        File file = new File(localPath + filename);
                        try {
                            // Any earlier file at the target path is deleted first, so the new
                            // download replaces it rather than mixing with it.
                            if (file.exists()) {
                                file.delete();
                            }
                            // Missing parent directories are created first, since createNewFile
                            // throws IOException when the directory does not exist.
                            new File(localPath).mkdirs();
                            file.createNewFile();
                            write(binaryData, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (responseHandler != null) {
                                responseHandler.onFailure(statusCode, binaryData, e);
                            }
                            // Returning here keeps onSuccess from being reported after a creation
                            // failure.
                            return;
                        }
                        // Errors inside write are only printed, so this still runs after them.
                        if (responseHandler != null) {
                            responseHandler.onSuccess(statusCode, binaryData);
                        }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                error.printStackTrace();
                Log.i("debug_http", "下载失败  " + statusCode + "  ");
                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, binaryData, error);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // The superclass call keeps the library's own progress handling before the event
                // is forwarded.
                super.onProgress(bytesWritten, totalSize);
                // 下载 Progress>>>>> 386512 / 489751
                Log.e("下载 Progress>>>>>", bytesWritten + " / " + totalSize);
                if (responseHandler != null) {
                    // This overload is the only method here that forwards progress to the handler.
                    responseHandler.onProgress(bytesWritten, totalSize);
                }
            }

            @Override
            public void onRetry(int retryNo) {
                // Retries are not forwarded, so the handler's onRetry is never called.
                super.onRetry(retryNo);
            }
        });
    }


    /**
     * Here localPath is the whole file path. onSuccess is forwarded before the file is written,
     * failure is forwarded too, and progress is only logged.
     */
    public static void httpDownloadFile(final Context context, final String url, final String localPath, final TCHttpResponseHandler responseHandler) {
        Log.i("debug_http", "httpGetFile success " + url + "  " + localPath);
        asynClient.get(context, url, new BinaryHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                Log.i("debug_http", "httpGetFile success " + localPath);

                if (localPath != null && !localPath.isEmpty()) {
                    if (responseHandler != null) {
                        // Success is reported before the file exists, so a caller reading the file
                        // inside onSuccess will not find the new data yet.
                        responseHandler.onSuccess(statusCode, binaryData);
                    }
                    Log.e("binaryData:", "共下载了：" + binaryData.length);
                    // Unlike the other overload, this one creates no directories, so the parent
                    // folder must already exist.
                    File file = new File(localPath);
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(binaryData);
                        fos.close();
                    } catch (IOException e) {
                        // Write errors are only printed and never reach the handler, which has
                        // already heard of success.
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                error.printStackTrace();
                Log.i("debug_http", "下载失败  " + statusCode + "  ");
                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, binaryData, error);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // 下载 Progress>>>>> 386512 / 489751
                Log.e("下载 Progress>>>>>", bytesWritten + " / " + totalSize);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }
        });
    }

    /**
     * This method passes no Context, and it is the only request method here that forwards onStart.
     */
    public static void httpUploadFile(final String baseUrl, RequestParams params, final TCHttpResponseHandler responseHandler) {
        asynClient.post(baseUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                if (responseHandler != null) {
                    responseHandler.onStart();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseHandler != null) {
                    responseHandler.onSuccess(statusCode, responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.v("debug_http", "!!!!!!!!!!!!!");
                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, responseBody, error);
                }
            }

            @Override
            public void onFinish() {
                if (responseHandler != null) {
                    responseHandler.onFinish();
                }
            }
        });
    }

    /**
     * A plain pass-through: the caller's handler gets the library's callbacks directly, with no
     * forwarding or logging.
     */
    public static void get(String url, BinaryHttpResponseHandler binaryHttpResponseHandler) {
        asynClient.get(url, binaryHttpResponseHandler);
    }


    /**
     * 响应动作接口
     */
    public static abstract class TCHttpResponseHandler {
        /**
         * Only the two abstract methods must be implemented. In this class onStart is called only
         * by httpUploadFile, onProgress only by the first download overload, and onRetry and
         * onCancel by none.
         */
        public abstract void onSuccess(int statusCode, byte[] responseBody);

        public abstract void onFailure(int statusCode, byte[] responseBody,
                                       Throwable error);

        public void onFinish() {
            // default action
        }

        public void onRetry(int retryNo) {
            // default action
        }

        public void onStart() {
            // default action
        }

        public void onCancel() {
            // default action
        }

        public void onProgress(long bytesWritten, long totalSize) {
            // default action
        }
    }

    /**
     * 请求相应的动作接口
     */
    public static abstract class TCJsonArrayResponseHandler {
        /**
         * onSuccess always gets status 200 with the parsed reply. onFailure gets either a local
         * code or an HTTP status, with the server msg, the error text or null. onStart, onRetry,
         * onCancel and onProgress are never called by httpPostJsonStringByToken.
         */
        public abstract void onSuccess(int statusCode, JSONObject json);

        public abstract void onFailure(int statusCode, String msg);

        public void onFinish() {
            // default action
        }

        public void onRetry(int retryNo) {
            // default action
        }

        public void onStart() {
            // default action
        }

        public void onCancel() {
            // default action
        }

        public void onProgress(long bytesWritten, long totalSize) {
            // default action
        }
    }

    /**
     * This is the value toBytes returns for a null or missing file.
     */
    private static final byte[] MISSING_FILE_BYTES = null;
    /**
     * 用于写数据到文件
     * @param data 数据源
     * @param file 目标文件
     */
    public static void write(byte[] data, File file) {
        // Both arguments are checked first, so a null throws NullPointerException with a message
        // before any file is opened.
        if (data == null) throw new NullPointerException("bytes is null");
        if (file == null) throw new NullPointerException("file is null");

        BufferedOutputStream bos = null;
        try {
            // Opening a FileOutputStream empties an existing file before the new bytes go in.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(data);
        } catch (FileNotFoundException e) {
            // Open and write errors are printed and not rethrown, so the caller cannot tell that
            // the write failed.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream also flushes the bytes still held in its buffer to the
            // file.
            closeQuietly(bos);
        }
    }

    /**
     * 将文件转为byte数组
     * @param file 源文件
     * @return byte 数组
     */
    public static byte[] toBytes(File file) {
        // A null file and a file that does not exist both return null rather than throwing.
        if (file == null || !file.exists()) return MISSING_FILE_BYTES;

        long length = file.length();
        // 若文件大小超过1024字节抛出异常
        if (length > 1024) throw new IllegalArgumentException("file length exceeds 1024 B");

        ByteArrayOutputStream baos = new ByteArrayOutputStream((int) length);
        // The 4096-byte buffer is larger than any file allowed past the check above, so one read
        // normally takes the whole file.
        byte[] buf = new byte[1024 * 4];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            for (int i; (i = fis.read(buf)) != -1; ) baos.write(buf, 0, i);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        // After a read error the bytes gathered so far are returned, which may be an empty array.
        return baos.toByteArray();
    }

    /**
     * 这是一个{@link Closeable#close()}不抛出{@link java.io.IOException}的辅助方法
     * @param closeable 可关闭的对象
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is skipped, and an IOException from close is swallowed, so this never
        // throws that exception.
        if (closeable != null) try {
            closeable.close();
        } catch (IOException ignore) {
            // 关闭失败时忽略
        }
    }
}
