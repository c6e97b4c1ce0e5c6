/*
 * Keeps a JSON file that maps unit codes to display text, fetching it into the base file directory
 * and reading it lazily into a static cache. downLoadUnitData is started from the welcome flow and
 * fetches only when the file is absent; getUnitByCode then translates codes that start with "B_",
 * returning every other code, and any code it cannot resolve, unchanged.
 */
package com.jalmetec.business.helper;

import android.util.Log;
import android.widget.Toast;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.utils.FileUtil;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务配置帮助类
 */
public class ServerStaticDataHelper {
    public final static String UNIT_FILE_NAME = "datajson.json";
    /**
     * Parsed map, filled on the first successful read and then reused; it stays null while the
     * file is missing, empty or unparsable, so each later lookup tries the read again.
     */
    private static JSONObject unitDataJson = null;
    public static void downLoadUnitData() {
        File unitFile =  new File(SharePreferenceUtils.getBase_File_path() + UNIT_FILE_NAME);
        // An existing file is never refreshed here; only a missing one triggers the download.
        if(!unitFile.exists()) {
            TCHttpUtil.httpDownloadFile(MyApp.getMycontext(), new String[]{".*"}, com.jalmetec.business.utils.ServerUrlUtils.SERVER_STATIC_DATA_UNIT_FILE_PATH, SharePreferenceUtils.getBase_File_path(), UNIT_FILE_NAME, new TCHttpUtil.TCHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, byte[] responseBody) {
                }

                @Override
                public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                    Toast.makeText(MyApp.getMycontext(), R.string.load_unit_data_file_fail_tips, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    public static String getUnitByCode(String code) {
        // Precondition: code is non-null. Empty and one-character codes come back as they are.
        if(code.length() < 2) {
            return code;
        }
        String subCode = code.substring(0, 2);
        // Example: "B_1" is replaced by its mapped text if the file has that key, otherwise
        // returned as is; "A_1" skips the file entirely and comes back unchanged.
        if (null != subCode && subCode.equals("B_")) {
            try {
                if (null == unitDataJson) {
                    Log.i("SS","SharePreferenceUtils.getBase_File_path() + UNIT_FILE_NAME:" + SharePreferenceUtils.getBase_File_path() + UNIT_FILE_NAME);
                    File file = new File(SharePreferenceUtils.getBase_File_path() + UNIT_FILE_NAME);
                    if (!file.exists()) {
                        return code;
                    }
                    String s = new String(FileUtil.toBytes(file));
                    if (s.isEmpty()) {
                        return code;
                    }
                    unitDataJson = new JSONObject(s);
                }
                if (null != unitDataJson && unitDataJson.has(code)) {
                    return unitDataJson.getString(code);
                } else {
                    return code;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return code;
    }
}
