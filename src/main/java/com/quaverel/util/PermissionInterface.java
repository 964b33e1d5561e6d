package com.quaverel.util;

/**
 * 所有需要权限请求的Activity需要实现此接口
 */
public interface PermissionInterface {

    //权限请求的请求码
    int getPermissionsRequestCode();

    //请求成功回调
    void requestPermissionsSuccess();

    //请求失败回调
    void requestPermissionsFail();

    //需要请求的权限
    String[] getPermissions();
}
