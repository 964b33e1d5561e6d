/*
 * Test helper: each add saves one AccountModel into the named book through YeSqliteUtil, and YEAR
 * and MONTH give the current date for tests that seed records.
 */
package com.norbebex.jjjz;

import com.norbebex.jjjz.data.YeSqliteUtil;
import com.norbebex.jjjz.model.AccountModel;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * Stores records as the entry screen does, through YeSqliteUtil.
 */
final class Records {
    /**
     * Added to the timestamp so ids stay distinct even within one millisecond; the sum is taken
     * before the string join, so the id stays one number.
     */
    private static long next;

    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * MONTH runs 1 to 12 because Calendar counts months from 0, which add undoes with month - 1.
     */
    static final int MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;

    static void add(int year, int month, int day, float num, String category, String book) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        YeSqliteUtil.getInstance(RuntimeEnvironment.getApplication()).saveShoucang(new AccountModel(year, month,
                day, num, "类型：" + category + "  备注：", c.getTimeInMillis() + next++ + ""), book, null);
    }
}
