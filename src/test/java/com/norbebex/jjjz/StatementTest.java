/*
 * Robolectric tests of the statements: before each test eight records are saved through Records
 * and MainActivity is built, then menu taps open StatementActivity, whose totals and category rows
 * are compared, and a tapped row opens ChangXunActivity. open taps a view and passes the started
 * intent to start, which checks its target and builds the activity, and items turns list rows into
 * values that compare.
 */
package com.norbebex.jjjz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.norbebex.jjjz.model.AccountModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class StatementTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // o is another month of the same year, 2 in January and 1 otherwise, so its records count
        // only for the year statement.
        int y = Records.YEAR, m = Records.MONTH, o = m == 1 ? 2 : 1;
        Records.add(y, m, 3, 100, "工资", "日常");
        Records.add(y, m, 4, -30, "餐饮", "日常");
        Records.add(y, m, 5, 20, "其它", "日常");
        Records.add(y, m, 6, -5, "其它", "日常");
        Records.add(y, o, 7, -40, "餐饮", "日常");
        Records.add(y, o, 8, 7, "其它", "日常");
        // As the expected totals show, the 旅行 book and last year's record fall outside both
        // statements.
        Records.add(y, m, 9, 900, "工资", "旅行");
        Records.add(y - 1, m, 9, 800, "工资", "日常");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Activity start(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        Activity a = Robolectric.buildActivity((Class<Activity>) c, i).setup().get();
        // Idling here lets lists filled by posted work be in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private Activity open(int id) {
        main.findViewById(id).performClick();
        return start(StatementActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static List<Object> items(Activity a, int id) {
        ListAdapter ad = ((ListView) a.findViewById(id)).getAdapter();
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            Object o = ad.getItem(i);
            // Records become their amounts, so a list of one record compares equal to a list of
            // one Float; other rows, such as the category labels, stay as they are.
            l.add(o instanceof AccountModel ? ((AccountModel) o).getNum() : o);
        }
        return l;
    }

    private static void check(Activity a, String totals, String... rows) {
        View t = a.findViewById(R.id.statement_total);
        String s = "";
        for (int id : new int[] {R.id.tv_in, R.id.tv_out, R.id.tv_balance}) {
            s += ((TextView) t.findViewById(id)).getText() + "|";
        }
        assertEquals(totals, s);
        // Rows compare as sets, so their order is free and duplicates would collapse.
        assertEquals(new HashSet<>(Arrays.asList(rows)), new HashSet<>(items(a, R.id.lv_statement)));
    }

    /** Statement: month (ib_tongji) and year (main_menu_yearstatement) totals and category sums. */
    @Test
    public void monthAndYearStatements() {
        // Month: income 100 + 20 = 120, spending -30 - 5 = -35, balance 85. The year adds the
        // other month's 7 and -40, giving 127, -75 and a balance of 52.
        check(open(R.id.ib_tongji), "收入 120.00|支出 -35.00|结余 85.00|",
                "工资  100.00", "其它收入  20.00", "餐饮  -30.00", "其它支出  -5.00");
        check(open(R.id.main_menu_yearstatement), "收入 127.00|支出 -75.00|结余 52.00|",
                "工资  100.00", "其它收入  27.00", "餐饮  -70.00", "其它支出  -5.00");
    }

    /** One category's records: a tapped row starts ChangXunActivity listing just its records. */
    @Test
    public void tappedCategoryListsItsRecords() {
        Activity s = open(R.id.main_menu_mothstatement);
        ListView lv = (ListView) s.findViewById(R.id.lv_statement);
        List<Object> rows = items(s, R.id.lv_statement);
        String[] names = {"工资  100.00", "餐饮  -30.00", "其它收入  20.00", "其它支出  -5.00"};
        for (int k = 0; k < 4; k++) {
            // Rows are found by label because their order is not fixed.
            int p = rows.indexOf(names[k]);
            lv.performItemClick(null, p, p);
            Intent i = shadowOf(s).getNextStartedActivity();
            // Two spaces split a label from its sum: "其它收入  20.00" gives type 其它收入 and one record
            // of 20.0, and 工资 lists only 100, not the 900 in 旅行 or last year's 800.
            String[] n = names[k].split("  ");
            assertEquals(n[0], i.getStringExtra("type"));
            assertEquals(Arrays.asList((Object) Float.parseFloat(n[1])),
                    items(start(ChangXunActivity.class, i), R.id.accountfragment_listview));
        }
    }
}
