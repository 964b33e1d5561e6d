/*
 * Robolectric tests of the launch path: NoticeActivity's consent, LogoActivity's permission
 * request and splash, MainActivity's totals and its closable banner, plus AdHelper's splash
 * fallback over the ad SDK classes here. Each activity is built from the intent the one before it
 * started, read through next and the shadow's queue, and idle runs posted work before views are
 * read. Preferences written in one step carry over to later steps of the same test, which is how
 * remembered consent and first-launch state are checked.
 */
package com.norbebex.jjjz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaverel.util.SPHelper;
import com.zalnovel.adcommon.AdHelper;
import com.zalnovel.adcommon.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Takes the next started intent off the shadow's queue, so each call sees a later start; gives
     * null when nothing more was started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Runs the work posted to the main looper so far; views filled by posted tasks are read only
     * after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The consent: unticked stays with its toast; ticked goes on and is remembered. */
    @Test
    public void consent() {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ((CheckBox) notice.findViewById(R.id.cb_notice)).setChecked(false);
        // Unticked, the tap only shows a toast and starts nothing.
        notice.findViewById(R.id.tv_in_app).performClick();
        assertEquals("请先勾选同意按钮", ShadowToast.getTextOfLatestToast());
        assertNull(next(notice));
        ((CheckBox) notice.findViewById(R.id.cb_notice)).setChecked(true);
        notice.findViewById(R.id.tv_in_app).performClick();
        assertEquals(LogoActivity.class.getName(), next(notice));
        assertTrue(notice.isFinishing());
        // A new NoticeActivity goes on to LogoActivity at setup without any tap, which shows the
        // consent was stored.
        NoticeActivity again = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals(LogoActivity.class.getName(), next(again));
    }

    /** The start from the launcher: consent, permissions asked the first time, the splash (no ad), MainActivity. */
    @Test
    public void startReachesMain() {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        notice.findViewById(R.id.tv_in_app).performClick();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class,
                shadowOf(notice).getNextStartedActivity()).setup().get();
        // The first intent LogoActivity starts has no component; taking it off the queue here lets
        // the later read reach the intent for MainActivity.
        assertNull(shadowOf(logo).getNextStartedActivity().getComponent());
        String[] asked = shadowOf(logo).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Robolectric only records permission requests, so the result is delivered by hand: the
        // first permission, READ_PHONE_STATE, denied and the second granted, and MainActivity
        // still follows.
        logo.onRequestPermissionsResult(10000, asked,
                new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
        Intent main = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(logo.isFinishing());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        // No records are stored yet, so the surplus shows 0.00.
        assertTrue(((TextView) mainActivity.findViewById(R.id.main_surplus_tv_new)).getText().toString()
                .contains("0.00"));
        // A second launch asks for no permission and starts MainActivity at once.
        LogoActivity second = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), next(second));
    }

    /** The splash: with weights stored, one fallback between the platforms, then the callback. */
    @Test
    public void splashFallsBackOnce() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ViewGroup container = (ViewGroup) logo.findViewById(R.id.splash_container);
        final List<String> calls = new ArrayList<String>();
        AdHelper.IAdCallback callback = new AdHelper.IAdCallback() {
            @Override
            public void onCallback(String adType, String state, int code) {
                // Each showSplash call adds exactly one entry, so four calls give the four entries
                // expected below.
                calls.add(adType + " " + state);
            }
        };
        // Traced by the expected list: with nothing stored the result is noAd; with gdt_channel 1
        // but no toutiao_splash_id, touSplash reports the missing id; with the id set, touSplash
        // fails through TTAdManager's onError; with tou_channel 1 and gdt_channel 0, the call ends
        // in gdtSplash's onNoAD with SplashAD's code 5004.
        AdHelper.getInstance().showSplash(container, callback);
        PreferencesUtils.putString(logo, "gdt_channel", "1");
        AdHelper.getInstance().showSplash(container, callback);
        AdHelper.toutiao_splash_id = "splash";
        AdHelper.getInstance().showSplash(container, callback);
        PreferencesUtils.putString(logo, "gdt_channel", "0");
        PreferencesUtils.putString(logo, "tou_channel", "1");
        AdHelper.getInstance().showSplash(container, callback);
        // The id is a static field, which Robolectric does not reset between tests, so it is
        // cleared here.
        AdHelper.toutiao_splash_id = null;
        assertEquals("[noAd noAd, touSplash no spalsh id, touSplash error, gdtSplash onNoAD code = 5004]",
                calls.toString());
    }

    /** The banner: closed for a day until tomorrow, closed for good across launches. */
    @Test
    public void bannerStaysClosed() {
        // closeBanner returns the visibility from before closing: the banner shows first, then a
        // fresh launch keeps it hidden.
        assertEquals(View.VISIBLE, closeBanner(R.id.tv_yes));
        assertEquals(View.GONE, banner());
        // Moving the stored SHOW_AD_TIME a full day back lets the banner show again, so the other
        // close button can be tried.
        SPHelper.putLong(RuntimeEnvironment.getApplication(), SPHelper.SHOW_AD_TIME,
                System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertEquals(View.VISIBLE, closeBanner(R.id.tv_no));
        assertEquals(View.GONE, banner());
    }

    /**
     * Launches MainActivity with window focus and lets 300 ms of posted work run, asserts the ad
     * view stays gone and returns the banner container's visibility.
     */
    private static int banner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, main.findViewById(R.id.ad).getVisibility());
        return main.findViewById(R.id.rl_ad).getVisibility();
    }

    /**
     * Taps the banner's close icon, then the given button in the dialog it opens, and checks the
     * banner is gone; returns the visibility from before the tap.
     */
    private static int closeBanner(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        int shown = main.findViewById(R.id.rl_ad).getVisibility();
        main.findViewById(R.id.iv_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.rl_ad).getVisibility());
        return shown;
    }
}
