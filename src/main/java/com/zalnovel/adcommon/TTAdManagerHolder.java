/*
 * Starts the ad SDK at most once with the app key from AdHelper, and returns the SDK's ad manager.
 */
package com.zalnovel.adcommon;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Toutiao ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {
    /**
     * Set only after TTAdSdk.init returns, so if init throws the flag stays false and a later call
     * tries again.
     */
    private static boolean sInit;

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(AdHelper.toutiao_app_key).build());
            sInit = true;
        }
    }

    public static boolean isInit() {
        return sInit;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
