// Stand-in for the Pangle ad SDK manager, which is not served here: loads report 'no ad' through the listener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MESSAGE = "no ad";

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                // Reports the error at once, inside the call; the real SDK answers after fetching.
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        };
    }
}
