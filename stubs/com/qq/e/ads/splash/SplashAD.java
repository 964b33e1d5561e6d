// Stand-in for the GDT ad SDK splash ad, which is not served here: fetches report 'no ad' through the listener.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final int NO_AD_CODE = 5004;

    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId,
            SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        // Calls onNoAD at once, inside this call; the real SDK reports after fetching.
        listener.onNoAD(new AdError(NO_AD_CODE, "no ad"));
    }
}
