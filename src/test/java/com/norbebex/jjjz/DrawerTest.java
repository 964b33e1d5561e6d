/*
 * Robolectric tests of the drawer menu's actions and the screens they open: creating and changing
 * a password, the password prompt at start, sharing, rating, exit, the about and privacy pages,
 * and downloads started from web pages. Helpers build an activity and idle the main looper, click
 * a view and return the next started intent, and check that intent's target before building it. ok
 * returns the latest toast followed by the password stored in the jizhang preferences file, so one
 * string shows both the outcome and the saved state.
 */
package com.norbebex.jjjz;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private static final String PRIVACY = "file:///android_asset/privacy.html";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the password is read from, so the test can check what was saved.
     */
    private final SharedPreferences sp = app.getSharedPreferences("jizhang", 0);

    private static <T extends Activity> T build(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        // Returns null when the click started nothing, which shareRateExit relies on after it
        // turns on activity checking.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Activity a, int id, Class<T> c) {
        Intent i = click(a, id);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return build(c, i);
    }

    private static MainActivity main() {
        return build(MainActivity.class, null);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String ok(Activity a, String... s) {
        // The three fields are filled from s in this order, so every call must pass three strings.
        // CreatePasswordActivity gets an empty first value.
        int[] ids = {R.id.et_old, R.id.et_password, R.id.et_password2};
        for (int i = 0; i < 3; i++) {
            ((EditText) a.findViewById(ids[i])).setText(s[i]);
        }
        a.findViewById(R.id.btn_ok).performClick();
        // With the "null" default, a refused entry with no stored password ends in the text null.
        return toast() + sp.getString("password", "null");
    }

    private static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.webView1);
    }

    /** Password: created when none or "null" is set, an empty or differing pair refused, changed with the right old one. */
    @Test
    public void passwordCreatedAndChanged() {
        MainActivity m = main();
        Activity c = open(m, R.id.main_menu_shezhimima, CreatePasswordActivity.class);
        // Both an empty pair and a mismatched pair are refused, and nothing is stored.
        assertEquals("密码不能为空null", ok(c, "", "", ""));
        assertEquals("两次输入的密码不一致null", ok(c, "", "12", "13"));
        // A stored literal null still counts as having no password, so the menu opens the creation
        // screen again.
        sp.edit().putString("password", "null").commit();
        c = open(m, R.id.main_menu_shezhimima, CreatePasswordActivity.class);
        ok(c, "", "12", "12");
        assertEquals("12", sp.getString("password", null));
        assertTrue(c.isFinishing());
        // Once a real password is stored, the same menu item leads to ChangePasswordActivity
        // instead.
        c = open(m, R.id.main_menu_shezhimima, ChangePasswordActivity.class);
        assertEquals("原密码错误12", ok(c, "13", "34", "34"));
        ok(c, "12", "34", "34");
        assertEquals("34", sp.getString("password", null));
    }

    private static void enter(String s) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(s);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Password: the start asks for it, refuses a wrong one, goes on with the right one. */
    @Test
    public void startAsksForPassword() {
        sp.edit().putString("password", "12").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("firstResquetPermission", "1").commit();
        LogoActivity l = build(LogoActivity.class, null);
        // Nothing starts until the right password is entered.
        assertNull(shadowOf(l).getNextStartedActivity());
        enter("13");
        assertEquals("密码错误", toast());
        assertNull(shadowOf(l).getNextStartedActivity());
        enter("12");
        assertEquals(MainActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        assertTrue(l.isFinishing());
    }

    /** Share, rate and exit: the share chooser's texts, the store page or a toast, and closing. */
    @Test
    public void shareRateExit() {
        MainActivity m = main();
        Intent c = click(m, R.id.main_menu_share);
        Intent s = c.getParcelableExtra(EXTRA_INTENT);
        // Joins the chooser action, the wrapped send intent's action, its MIME type, the subject
        // and the text, so one comparison checks them all.
        assertEquals(ACTION_CHOOSER + ACTION_SEND + "text/plain" + m.getString(R.string.app_sharetitle)
                + m.getString(R.string.app_sharecontent), c.getAction() + s.getAction() + s.getType()
                + s.getStringExtra(EXTRA_SUBJECT) + s.getStringExtra(EXTRA_TEXT));
        assertEquals("market://details?id=com.norbebex.jjjz", click(m, R.id.main_menu_haoping).getDataString());
        // With activity checking on, starting an intent that nothing handles fails, so the rate
        // item must show the toast instead of starting anything.
        shadowOf(m.getApplication()).checkActivities(true);
        assertNull(click(m, R.id.main_menu_haoping));
        assertEquals("没有找到应用市场", toast());
        click(m, R.id.main_menu_exit);
        assertTrue(m.isFinishing());
    }

    /** About: the title 关于 and the version from the drawer; the privacy statement from NoticeActivity. */
    @Test
    public void about() {
        AboutActivity a = open(main(), R.id.main_menu_about, AboutActivity.class);
        assertEquals("关于" + "记账 1.0", a.getTitle() + "" + ((TextView) a.findViewById(R.id.tv_about)).getText());
        // The about page opened from the drawer loads nothing in its WebView, while the one opened
        // from NoticeActivity loads the privacy asset.
        assertNull(shadowOf(web(a)).getLastLoadedUrl());
        a = open(build(NoticeActivity.class, null), R.id.tv_notice_title, AboutActivity.class);
        assertEquals("用户隐私说明" + PRIVACY, a.getTitle() + shadowOf(web(a)).getLastLoadedUrl());
    }

    /** Web pages: privacy and tiantianImg open NewWindow, which loads "url" and honours titleHide. */
    @Test
    public void webPages() {
        MainActivity m = main();
        NewWindow w = open(m, R.id.main_menu_privacy, NewWindow.class);
        assertEquals(PRIVACY, shadowOf(web(w)).getLastLoadedUrl());
        assertTrue(w.getSupportActionBar().isShowing());
        Intent i = click(m, R.id.tiantianImg);
        // tiantianImg asks NewWindow to hide its title. Its url is replaced with PRIVACY before
        // building, so the page loads a local asset.
        assertTrue(i.hasExtra("url") && i.getBooleanExtra("titleHide", false));
        w = build(NewWindow.class, i.putExtra("url", PRIVACY));
        assertFalse(w.getSupportActionBar().isShowing());
        assertEquals(PRIVACY, shadowOf(web(w)).getLastLoadedUrl());
    }

    /** Web pages: a download the page starts is handed to DownloadManager. */
    @Test
    public void downloadHandedToDownloadManager() {
        NewWindow w = build(NewWindow.class, new Intent().putExtra("url", PRIVACY));
        // Calls the page's download listener directly with a URL, empty strings for the other text
        // arguments and a length of 1.
        shadowOf(web(w)).getDownloadListener().onDownloadStart("http://a.b/c.apk", "", "", "", 1);
        ShadowDownloadManager d = shadowOf((DownloadManager) w.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, d.getRequestCount());
        assertEquals("http://a.b/c.apk", shadowOf(d.getRequest(0)).getUri().toString());
    }
}
