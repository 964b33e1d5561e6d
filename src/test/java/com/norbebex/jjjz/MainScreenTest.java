/*
 * Robolectric tests of MainActivity's month screen: the record list and summary card, deleting and
 * changing a record through its dialog, the month picker, the pager and radio buttons, January's
 * previous-month page, and the drawer and double back press. start builds the activity and keeps
 * the lv_content list. Helpers read text views, build list rows through the adapter, press buttons
 * on the latest alert dialog and advance the main looper. Records are seeded in the 日常 book before
 * start so the first load shows them.
 */
package com.norbebex.jjjz;

import static android.app.AlertDialog.*;
import static com.norbebex.jjjz.R.id.*;
import static com.norbebex.jjjz.Records.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.*;
import android.support.v4.view.*;
import android.support.v4.widget.*;
import android.view.*;
import android.widget.*;
import com.norbebex.jjjz.data.YeSqliteUtil;
import com.norbebex.jjjz.fragment.MainFragment;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static final String B = "日常";
    MainActivity a;
    ListView l;

    void start() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        l = v(lv_content);
    }

    <T extends View> T v(int id) { return a.findViewById(id); }
    static String t(View v, int id) { return ((TextView) v.findViewById(id)).getText() + ""; }
    String t(int id) { return t(v(id), id); }
    /**
     * Asks the adapter for a fresh row view, so its texts can be read without the list laying it
     * out.
     */
    View row(int i) { return l.getAdapter().getView(i, null, l); }
    int color(View r) { return ((TextView) r.findViewById(tv_pay)).getCurrentTextColor(); }
    void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    void press(int b) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
        // Idling with zero time runs the work the button already posted before the next check.
        idle(0);
    }

    void tap(int b) {
        l.performItemClick(row(0), 0, 0);
        // Opens the dialog for the first row and presses one of its buttons.
        press(b);
    }

    /** Month list and summary. */
    @Test
    public void totals() {
        add(YEAR, MONTH, 1, 500, "工资", B);
        add(YEAR, MONTH, 2, -120.5f, "餐饮", B);
        add(YEAR, MONTH, 3, 9, "工资", "户外");
        start();
        // 379.50 is the 500 income minus the 120.50 expense. The 户外 record is left out because
        // only the 日常 book is shown.
        assertTrue(t(main_surplus_tv_new).contains("379.50"));
        assertEquals("500.00-120.50", t(tv_in_pay) + t(tv_out_pay));
        assertEquals(2, l.getCount());
        View o = row(0), i = row(1);
        // The expense row comes first, shows 无 for its empty note and 02 as its zero-padded day.
        assertEquals("餐饮无-120.5002", t(o, tv_title) + t(o, tv_content) + t(o, tv_pay) + t(o, tv_index));
        // Expense rows and income rows use different text colours.
        assertEquals(0xFFD43333, color(o));
        assertEquals(0xFF3EAF3E, color(i));
        assertEquals(String.format("%d/%02d/01", YEAR, MONTH), t(i, tv_time));
    }

    /** Delete: 否 keeps the record, 是 removes it from the list and the card. */
    @Test
    public void delete() {
        add(YEAR, MONTH, 1, -500, "交通", B);
        start();
        // BUTTON_POSITIVE on the record's dialog asks for confirmation: 否 keeps the record and 是
        // removes it.
        tap(BUTTON_POSITIVE);
        press(BUTTON_NEGATIVE);
        assertEquals(1, l.getCount());
        tap(BUTTON_POSITIVE);
        press(BUTTON_POSITIVE);
        assertEquals("0支出 0.00", l.getCount() + t(tv_out));
        assertTrue(YeSqliteUtil.getInstance(a).getAllShoucang(YEAR, MONTH, B).isEmpty());
    }

    /** Change: 更改 opens NewJiyibiActivity with the record. */
    @Test
    public void change() {
        add(YEAR, MONTH, 4, -30, "交通", B);
        start();
        String time = ((com.norbebex.jjjz.model.AccountModel) l.getItemAtPosition(0)).getTime();
        tap(BUTTON_NEGATIVE);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(".NewJiyibiActivity" + YEAR + MONTH + "4-30.0类型：交通  备注：" + time,
                i.getComponent().getShortClassName() + i.getIntExtra("year", 0)
                + i.getIntExtra("month", 0) + i.getIntExtra("day", 0) + i.getFloatExtra("num", 0)
                + i.getStringExtra("type") + i.getStringExtra("time"));
    }

    /** Month picker: dragging dialog_yue and enter reload the screen. */
    @Test
    public void pickMonth() {
        // Takes the next month, or November when the current month is December, so the target
        // never equals MONTH.
        int m = MONTH < 12 ? MONTH + 1 : 11, y = 100;
        add(YEAR, m, 5, 42, "工资", B);
        start();
        v(main_time_tv).performClick();
        idle(0);
        View p = ShadowAlertDialog.getLatestAlertDialog().findViewById(dialog_yue);
        // Sends down, move and up at x 9. Each step shifts y by a fifth of the picker's height per
        // month of distance. With m one month later and a 500-pixel picker, the events land at y
        // 100, 0 and -100.
        for (int act : new int[] {0, 2, 1}) {
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 9, y, 0));
            y += (MONTH - m) * p.getHeight() / 5;
        }
        p.getRootView().findViewById(dialog_btn_enter).performClick();
        assertEquals(YEAR + "-" + m + "42.00", t(main_time_tv) + t(tv_in_pay));
        assertEquals(1, l.getCount());
    }

    /** Pages and radio buttons follow each other. */
    @Test
    public void pages() {
        start();
        ViewPager p = v(main_viewpager);
        v(shangyue_ib).performClick();
        assertEquals(1, p.getCurrentItem());
        p.setCurrentItem(2);
        assertTrue(((Checkable) v(jinnian_ib)).isChecked());
    }

    /** Page 1 of January is December of the year before. */
    @Test
    public void january() {
        add(2023, 12, 5, 300, "工资", B);
        // nian and yue are static fields set before the fragment is built, and page 1 for January
        // 2024 must show December 2023's income.
        MainActivity.nian = "2024";
        MainActivity.yue = "1";
        MainFragment m = MainFragment.getInstance(1, B);
        Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, m).commitNow();
        assertEquals("收入 300.00", t(m.getView(), tv_in));
    }

    boolean drawer() {
        // The drawer's state is read only after a second of idling and a draw pass, so its open or
        // close has time to settle.
        idle(1000);
        l.getRootView().draw(new Canvas());
        idle(0);
        return ((DrawerLayout) v(drawer_layout)).isDrawerOpen(v(left_drawer));
    }

    /** Drawer by ib_drawer and menu key; back twice closes. */
    @Test
    public void drawerAndBack() {
        start();
        // The menu key toggles the drawer the same way ib_drawer does.
        KeyEvent menu = new KeyEvent(0, KeyEvent.KEYCODE_MENU);
        v(ib_drawer).performClick();
        assertTrue(drawer());
        v(ib_drawer).performClick();
        assertFalse(drawer());
        a.dispatchKeyEvent(menu);
        assertTrue(drawer());
        a.dispatchKeyEvent(menu);
        assertFalse(drawer());
        a.onBackPressed();
        // The first back press only shows a warning toast; the second one finishes the activity.
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
