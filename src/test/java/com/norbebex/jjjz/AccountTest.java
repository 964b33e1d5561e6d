/*
 * Robolectric tests of AccountActivity, which is opened from MainActivity's buttons, splits a
 * month's records across three pager tabs and reloads them when another month is picked in a
 * popup. Each test seeds records through Records before opening. Activities are built through
 * start so that close destroys them afterwards. A tab is read by selecting it, idling the main
 * looper and joining the text2 views of its fragment's list rows into one string.
 */
package com.norbebex.jjjz;

import static android.os.Looper.getMainLooper;
import static com.norbebex.jjjz.Records.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Holds every controller built by start, so close can destroy each activity after the test.
     */
    private final List<ActivityController> open = new ArrayList<>();

    @Before
    public void store() {
        // Three 日常 records with a positive, a zero and a negative amount, plus one 旅游 record that
        // none of the tabs may list.
        Records.add(YEAR, MONTH, 3, 100, "工资", "日常");
        Records.add(YEAR, MONTH, 2, 0, "其它", "日常");
        Records.add(YEAR, MONTH, 1, -30, "餐饮", "日常");
        Records.add(YEAR, MONTH, 4, 7, "工资", "旅游");
    }

    @After
    public void close() {
        for (ActivityController c : open) c.destroy();
    }

    private <T extends android.app.Activity> T start(Class<T> c, Intent i) {
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        open.add(a);
        return a.get();
    }

    private AccountActivity open(int id) {
        MainActivity m = start(MainActivity.class, null);
        m.findViewById(id).performClick();
        // Checks that the click targeted AccountActivity, then starts it with that same intent so
        // the intent's extras reach the new activity.
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(".AccountActivity", i.getComponent().getShortClassName());
        return start(AccountActivity.class, i);
    }

    private ViewPager pager(AccountActivity a) {
        return a.findViewById(R.id.pager);
    }

    private String tab(AccountActivity a, int t) {
        ViewPager p = pager(a);
        p.setCurrentItem(t, false);
        // Running the posted work lets the pager attach the selected fragment's view before its
        // list is read.
        shadowOf(getMainLooper()).idle();
        ListView l = ((Fragment) p.getAdapter().instantiateItem(p, t)).getView().findViewById(R.id.accountfragment_listview);
        String s = "";
        for (int k = 0; k < l.getChildCount(); k++)
            s += ((TextView) l.getChildAt(k).findViewById(android.R.id.text2)).getText() + ";";
        return s;
    }

    private String row(int m, int d, String num) {
        // For example, row(5, 3, "100.00") gives YEAR/5/3, two spaces, 100.00 and a semicolon, the
        // same form that tab builds.
        return YEAR + "/" + m + "/" + d + "  " + num + ";";
    }

    /** main_menu_account opens 全部; income tab lists num > 0, expense tab zero and negative. */
    @Test
    public void splitsMonthIntoTabs() {
        AccountActivity a = open(R.id.main_menu_account);
        // Lets delayed work of up to 200 ms run before the pager position is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, pager(a).getCurrentItem());
        assertEquals(" 支出 ", pager(a).getAdapter().getPageTitle(2));
        // Tab 0 lists all three 日常 records, latest day first. Tab 1 lists only the positive
        // amount, and tab 2 lists the zero and negative ones.
        assertEquals(row(MONTH, 3, "100.00") + row(MONTH, 2, "0.00") + row(MONTH, 1, "-30.00"), tab(a, 0));
        assertEquals(row(MONTH, 3, "100.00"), tab(a, 1));
        assertEquals(row(MONTH, 2, "0.00") + row(MONTH, 1, "-30.00"), tab(a, 2));
    }

    /** tv_out_pay (key 20) opens the expense tab after 200 ms, tv_in_pay (key 10) the income tab. */
    @Test
    public void keyOpensTab() {
        AccountActivity a = open(R.id.tv_out_pay);
        assertEquals(0, pager(a).getCurrentItem());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, pager(a).getCurrentItem());
        a = open(R.id.tv_in_pay);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager(a).getCurrentItem());
    }

    /** A month picked in the month popup reloads every tab with that month's records. */
    @Test
    public void monthPopupReloadsTabs() {
        // Uses the previous month, or February when the current month is January, so the new
        // records never fall in the seeded month.
        int m = MONTH == 1 ? 2 : MONTH - 1;
        Records.add(YEAR, m, 9, 5, "奖金", "日常");
        Records.add(YEAR, m, 8, -6, "交通", "日常");
        AccountActivity a = open(R.id.main_menu_account);
        assertEquals(row(MONTH, 3, "100.00"), tab(a, 1));
        a.findViewById(R.id.mainloc_text2).performClick();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Month views are found by name, so month 4 maps to pop_statement_month4.
        w.getContentView().findViewById(a.getResources().getIdentifier("pop_statement_month" + m, "id", a.getPackageName())).performClick();
        assertEquals(m + "月", "" + ((TextView) a.findViewById(R.id.mainloc_text2)).getText());
        assertEquals(row(m, 9, "5.00") + row(m, 8, "-6.00"), tab(a, 0));
        assertEquals(row(m, 9, "5.00"), tab(a, 1));
        assertEquals(row(m, 8, "-6.00"), tab(a, 2));
    }
}
