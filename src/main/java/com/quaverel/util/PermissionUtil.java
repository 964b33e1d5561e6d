/*
 * Static helpers for Android runtime permissions; each one acts only on API 23 (M) and later, and
 * treats older systems as already holding every permission.
 */
package com.quaverel.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {

    /**
     * 检查权限
     */
    public static boolean hasPermission(Context context, String permission){
        //判断当前系统是不是Android 6.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //返回true表示已经被授权
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * 申请指定的权限
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCoce){
        //判断当前系统是不是Android 6.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 nothing is requested and no result callback follows; PermissionHelper
            // only calls this after getDeniedPermissions found something missing, which already
            // implies API 23 or later.
            activity.requestPermissions(permissions, requestCoce);
        }
    }

    /**
     * 筛选出未授权的权限
     */
    public static String[] getDeniedPermissions(Context context, String[] requestPermissions) {
        //判断当前系统是不是Android 6.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //声明一个集合,然后用来存放还没有被授权的权限
            ArrayList<String> permissions = new ArrayList<>();
            //循环将未授权的权限存放到permissions中
            for (String permission : requestPermissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
            if (permissions.size() > 0) {
                //将permissions转为数组返回
                return permissions.toArray(new String[permissions.size()]);
            }
        }
        // Null means either nothing is denied or the system is below API 23; an empty array is
        // never returned.
        return null;
    }
}
