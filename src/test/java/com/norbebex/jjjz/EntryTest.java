/*
 * Robolectric tests of NewJiyibiActivity, the screen for adding or changing a record: choosing the
 * expense or income page, filling category, note and amount, picking a date, and saving with
 * tv_time_yes. Activities built through start are destroyed after each test. fill finds a page's
 * fragment by its pageID argument, where 101 is the expense page and 102 the income page. rows
 * reads a month of the 日常 book straight from YeSqliteUtil, so saved records can be checked as day,
 * amount and type text.
 */
package com.norbebex.jjjz;

import static android.os.Looper.getMainLooper;
import static com.norbebex.jjjz.Records.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.norbebex.jjjz.data.YeSqliteUtil;
import com.norbebex.jjjz.model.AccountModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    private final List<ActivityController> open = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController c : open) c.destroy();
    }

    private <T extends Activity> T start(Class<T> c, Intent i) {
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        open.add(a);
        return a.get();
    }

    private NewJiyibiActivity entry(Intent i) {
        assertEquals(".NewJiyibiActivity", i.getComponent().getShortClassName());
        return start(NewJiyibiActivity.class, i);
    }

    private NewJiyibiActivity entry(Activity m, int id) {
        m.findViewById(id).performClick();
        return entry(shadowOf(m).getNextStartedActivity());
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private String fill(NewJiyibiActivity a, int page, int cat, String note, String num) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // pageID is "10" followed by the page number, so page 1 matches 101.
            if (f.getArguments().getString("pageID").equals("10" + page)) {
                View v = f.getView();
                // A negative cat leaves the category unchanged, and a null note or num leaves that
                // field as it is, so fill can also just read the amount.
                if (cat >= 0) ((GridView) v.findViewById(R.id.gv_category)).performItemClick(null, cat, 0);
                if (note != null) ((EditText) v.findViewById(R.id.et_note)).setText(note);
                EditText e = v.findViewById(R.id.et_num);
                if (num != null) e.setText(num);
                // Returns the amount text after any change, which lets changeReplacesRecord read
                // the prefilled value.
                return e.getText().toString();
            }
        }
        // null means no fragment carried that pageID.
        return null;
    }

    private String rows(int y, int m) {
        String s = "";
        for (AccountModel r : YeSqliteUtil.getInstance(RuntimeEnvironment.getApplication()).getAllShoucang(y, m, "日常"))
            s += r.getDay() + " " + r.getNum() + " " + r.getType() + ";";
        return s;
    }

    private void save(NewJiyibiActivity a, boolean closes) {
        a.findViewById(R.id.tv_time_yes).performClick();
        idle();
        // closes says whether saving should finish the activity; a refused save keeps the activity
        // open.
        assertEquals(closes, a.isFinishing());
    }

    /** Add: ib_jiyibi's screen saves an expense and an income in the book and closes. */
    @Test
    public void addsExpenseAndIncome() {
        MainActivity m = start(MainActivity.class, null);
        NewJiyibiActivity a = entry(m, R.id.ib_jiyibi);
        fill(a, 1, 1, "午饭", "12.5");
        save(a, true);
        a = entry(m, R.id.ib_jiyibi);
        ((ViewGroup) a.findViewById(R.id.hsv_content)).getChildAt(1).performClick();
        fill(a, 2, 1, "年终", "300");
        save(a, true);
        int d = Calendar.getInstance().get(Calendar.DATE);
        // The 12.5 expense is stored as -12.5 and the 300 income stays positive. Both rows carry
        // today's day and the note after the category, and the later entry is listed first.
        assertEquals(d + " 300.0 类型：奖金  备注：年终;" + d + " -12.5 类型：购物  备注：午饭;", rows(YEAR, MONTH));
    }

    /** Add: an empty amount in view is refused; the other page saves nothing. */
    @Test
    public void refusesEmptyAmount() {
        NewJiyibiActivity a = entry(start(MainActivity.class, null), R.id.ib_jiyibi);
        // Only the income page gets an amount while the empty expense page stays in view, so the
        // save is refused with a toast.
        fill(a, 2, -1, null, "300");
        save(a, false);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows(YEAR, MONTH));
    }

    /** Date: a picked date is shown and the record saved on it. */
    @Test
    public void savesOnPickedDate() {
        NewJiyibiActivity a = entry(start(MainActivity.class, null), R.id.ib_jiyibi);
        a.findViewById(R.id.tv_title_time_new).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.dataPicker)).updateDate(YEAR - 1, 2, 5);
        d.findViewById(R.id.ib_yes).performClick();
        assertEquals(YEAR - 1 + "-3-5", "" + ((TextView) a.findViewById(R.id.tv_title_time_new)).getText());
        fill(a, 1, 0, "", "8");
        save(a, true);
        // The record is saved in March of the previous year on the picked day 5, with category
        // position 0, which is 餐饮.
        assertEquals("5 -8.0 类型：餐饮  备注：;", rows(YEAR - 1, 3));
    }

    /** Change: 更改 opens the income page prefilled; saving replaces the record. */
    @Test
    public void changeReplacesRecord() {
        Records.add(YEAR, MONTH, 1, 50, "奖金", "日常");
        MainActivity m = start(MainActivity.class, null);
        ((ListView) m.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
        // The negative button of the record's dialog is 更改, which starts NewJiyibiActivity for
        // that record.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        NewJiyibiActivity a = entry(shadowOf(m).getNextStartedActivity());
        // An income record opens on pager item 1. The expense amount stays empty and the income
        // amount is prefilled as 50.0.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("", fill(a, 1, -1, null, null));
        assertEquals("50.0", fill(a, 2, -1, null, null));
        fill(a, 2, -1, "改", "80");
        save(a, true);
        assertEquals("1 80.0 类型：奖金  备注：改;", rows(YEAR, MONTH));
        // The saved record gets a new time value, which shows the original was replaced.
        assertNotEquals(a.getIntent().getStringExtra("time"), YeSqliteUtil.getInstance(a).getAllShoucang(YEAR, MONTH, "日常").get(0).getTime());
    }

    /** main_btn_ji opens NewJiyibiActivity with the current book. */
    @Test
    public void drawerButtonOpensEntry() {
        MainActivity m = start(MainActivity.class, null);
        m.findViewById(R.id.tv_type).performClick();
        // Returning 110 with type 旅游 switches MainActivity's book, and main_btn_ji then passes
        // that book in its intent.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), 110, new Intent().putExtra("type", "旅游"));
        assertEquals("旅游", entry(m, R.id.main_btn_ji).getIntent().getStringExtra("type"));
    }
}
