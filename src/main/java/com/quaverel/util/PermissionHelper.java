/*
 * Lets an Activity ask for the runtime permissions its PermissionInterface lists, and reports the
 * outcome through that interface's success or fail callbacks. PermissionUtil narrows the list to
 * permissions not yet granted. If none are missing, success fires at once. Otherwise the system
 * dialog opens, and the Activity must forward onRequestPermissionsResult to
 * requestPermissionsResult. Each requestPermissions call also writes the firstResquetPermission
 * preference, which firstRequest reads to tell a first attempt from later ones.
 */
package com.quaverel.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalnovel.adcommon.util.PreferencesUtils;

public class PermissionHelper {
    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface){
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    /**
     * 请求权限
     */
    public void requestPermissions(){
        // getDeniedPermissions returns null, never an empty array, when nothing is missing or the
        // system predates runtime permissions, so the null check is the real test.
        String[] permissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (permissions != null && permissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, permissions, mPermissionInterface.getPermissionsRequestCode());
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
        try {
            // The stamp is versionName, an underscore and the epoch millis, or "true" when the
            // package lookup fails; it is written even while the dialog is still pending, and
            // firstRequest only checks that it is non-empty.
            String versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
            PreferencesUtils.putString(mActivity,"firstResquetPermission",versionName+"_"+System.currentTimeMillis());
        } catch (PackageManager.NameNotFoundException e) {
            PreferencesUtils.putString(mActivity,"firstResquetPermission","true");
            e.printStackTrace();
        }
    }

    /**
     * 判断是否需要请求权限
     */
    public boolean lackPermission(){
        String[] permissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (permissions != null && permissions.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * 请求权限结果，对应Activity中onRequestPermissionsResult()方法。
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            // An empty grantResults array counts as denied, so the fail callback fires.
            boolean hasPermissionDenied = grantResults.length == 0;
            for (int grantResult : grantResults) {
                //如果有权限没有被允许
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDenied = true;
                    break;
                }
            }
            //如果全都获取权限
            if (!hasPermissionDenied) {
                mPermissionInterface.requestPermissionsSuccess();
            }else {
                mPermissionInterface.requestPermissionsFail();
            }
            // True tells the caller this helper handled the result; any other request code gives
            // false so the Activity can route it elsewhere.
            return true;
        }
        return false;

    }

    //偏好中还没有记录过权限申请时，视为首次请求
    public boolean firstRequest(Context context){
        String resquetPermission = PreferencesUtils.getString(context,"firstResquetPermission");
        if (TextUtils.isEmpty(resquetPermission)){
            return true;
        }
        return false;
    }
}
