/*
 * Base activity for runtime permission requests. A subclass calls checkPermissions with a request
 * code and permissions, and only those not yet granted are requested; if none remain,
 * permissionsGrantededNext runs at once. onRequestPermissionsResult calls the granted hook when
 * every result is granted. At the first denial it calls either the denied hook or, when the system
 * offers no rationale, a non-cancelable dialog that can open the app's settings.
 */
package com.jalmetec.business.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

import com.jalmetec.business.R;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends BaseActivity {
    public static final int PERMISSON_REQUESTCODE = 0;

    //动态申请权限所需的Permissin
    public static final String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * StorageCard permission code
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * camera permission code
     */
    public static final int REQUEST_CAMERA = 2;
    /**
     * contact permission code
     */
    public static final int REQUEST_CONTACTS = 3;

    /**
     * The codes 0 to 4 are distinct, so a hook can tell requests apart by the requestCode it
     * receives.
     */
    public static final int REQUEST_LOCATION = 4;
    /**
     * StorageCard permissions
     */
    public static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * camera permissions
     */
    public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    /**
     * contact permissions
     */
    public static final String[] PERMISSIONS_CONTACTS = {Manifest.permission.READ_CONTACTS};

    /**
     *location permissions
     */
    public static final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};


    /**
     * Find those permissions denied.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // Input order is kept, and a permission listed twice that is denied appears twice.
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ActivityCompat.checkSelfPermission(this, perm)
                    != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * check and acquire
     */
    public void checkPermissions(int requestCode, String... permissions) {
        List<String> requestList = findDeniedPermissions(permissions);
        // When every permission is already granted, or none were passed, the granted hook runs
        // without a system prompt.
        if (null != requestList && requestList.size() > 0) {
            // The same requestCode comes back in onRequestPermissionsResult, which passes it on to
            // the hooks.
            ActivityCompat.requestPermissions(this,
                    requestList.toArray(new String[requestList.size()]), requestCode);
        } else {
            permissionsGrantededNext(requestCode);
        }
    }

    /**
     * Callback to get the permissions.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results are checked in order and only the first denial matters. For example, with
        // {GRANTED, DENIED} the loop stops at index 1.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // After a denial, false here usually means the user chose not to be asked again,
                // so the settings dialog is shown instead of calling the denied hook.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    //请求权限，弹出提示框
                    showMissingPermissionDialog();
                    return;
                }
                permissionsDeniedNext(permsRequestCode);
                return;
            }
        }
        permissionsGrantededNext(permsRequestCode);
    }

    /**
     * Show permission request dialog.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog does not receive the original request code, so on this path
                        // subclasses see 999 rather than their own code.
                        permissionsDeniedNext(999);
                    }
                });

        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        // Because the dialog cannot be cancelled, the back key or an outside tap cannot dismiss
        // it, and the user must press a button.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * Start the application settings activity interface.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Both hooks do nothing by default, and subclasses override them to continue after the
     * permission outcome.
     */
    protected void permissionsDeniedNext(int requestCode) {
    }

    protected void permissionsGrantededNext(int requestCode) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and returns true to consume the event, and other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
