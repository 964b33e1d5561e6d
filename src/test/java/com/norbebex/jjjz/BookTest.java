/*
 * Robolectric tests of NewCheckTypeActivity, which lists account books in a grid. Picking a book
 * returns it to MainActivity, the add dialog checks new names, and a long press deletes an added
 * book. Helpers open the activity, idle the main looper before reading grid cells, and type a name
 * into the add dialog while capturing the toast it gives. Reopening the activity within a test
 * shows that additions and deletions persist.
 */
package com.norbebex.jjjz;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.norbebex.jjjz.R.id.*;
import static com.norbebex.jjjz.Records.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BookTest {
    Activity b;

    void open() { b = Robolectric.buildActivity(NewCheckTypeActivity.class).setup().get(); }

    static String t(Activity a, int id) { return ((TextView) a.findViewById(id)).getText() + ""; }

    GridView g() {
        // Idling first lets the grid's adapter create its cells before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return b.findViewById(gv_type);
    }

    View cell(int i) { return g().getChildAt(i); }

    String name(int i) { return ((TextView) cell(i).findViewById(ib_add_type)).getText() + ""; }

    Dialog dialog() {
        b.findViewById(rl_add_layout).performClick();
        return ShadowDialog.getLatestDialog();
    }

    void type(Dialog d, String name, String toast) {
        // Resetting makes a missing toast read as null, so an accepted name can be asserted to
        // show no toast.
        ShadowToast.reset();
        ((EditText) d.findViewById(et_addtype)).setText(name);
        d.findViewById(ib_yes).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Pick: a tapped book goes back with 110 and MainActivity and its card show its records. */
    @Test
    public void pick() {
        add(YEAR, MONTH, 1, -80, "交通", "户外");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(tv_type).performClick();
        Intent req = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(NewCheckTypeActivity.class.getName(), req.getComponent().getClassName());
        b = Robolectric.buildActivity(NewCheckTypeActivity.class, req).setup().get();
        cell(1).performClick();
        assertTrue(b.isFinishing());
        // 110 is the result code the test then feeds back to MainActivity through receiveResult,
        // which mimics the return from the picker.
        assertEquals(110, shadowOf(b).getResultCode());
        shadowOf(m).receiveResult(req, 110, shadowOf(b).getResultIntent());
        // Joins the book label, the month's expense and the expense card, so one assertion checks
        // all three after the switch to 户外.
        assertEquals("户外-80.00支出 -80.00", t(m, tv_type) + t(m, tv_out_pay) + t(m, tv_out));
        assertEquals(1, ((ListView) m.findViewById(lv_content)).getCount());
    }

    /** Add: empty, over 3 characters and existing names refused; a new one shows and lasts. */
    @Test
    public void addBook() {
        open();
        Dialog d = dialog();
        type(d, "", "输入不能为空");
        type(d, "旅行之家", "分类名不能超过3个字");
        type(d, "日常", "已经存在该分类");
        assertTrue(d.isShowing());
        type(d, "旅行团", null);
        assertFalse(d.isShowing());
        // Position 9 follows the nine built-in books in cells 0 to 8, which matches the count of
        // 10 after the addition.
        assertEquals("旅行团", name(9));
        open();
        assertEquals("旅行团", name(9));
        type(dialog(), "旅行团", "已经存在该分类");
        assertEquals(10, g().getCount());
    }

    /** Delete: built-ins ignore a long press; 是 removes an added book for good. */
    @Test
    public void deleteBook() {
        open();
        // performLongClick returns false when no listener consumes the press, which shows that
        // built-in books cannot be deleted.
        assertFalse(cell(0).performLongClick());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        type(dialog(), "旅行", null);
        assertTrue(cell(9).performLongClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        assertEquals(9, g().getCount());
        open();
        assertEquals(9, g().getCount());
    }
}
