/*
 * Keeps the application instance for static access once onCreate has run and starts the ad
 * manager. It also maps record categories to icons and keeps the list of account books as a JSON
 * array string in the default preferences.
 */
package com.norbebex.jjjz;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalnovel.adcommon.TTAdManagerHolder;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MApplication extends Application {
	/**
	 * Null until onCreate runs, so getInstence returns null before that.
	 */
	private static MApplication instence;

	/**
	 * Parallel to ICONS, so both lists must change together: "交通" at index 2 gives ic_page3.
	 */
	private static final List<String> ICON_TYPES = Arrays.asList("餐饮", "购物", "交通", "娱乐",
			"住房", "工资", "奖金", "理财");
	private static final int[] ICONS = { R.drawable.ic_page1, R.drawable.ic_page2,
			R.drawable.ic_page3, R.drawable.ic_page4, R.drawable.ic_page5, R.drawable.ic_page6,
			R.drawable.ic_page7, R.drawable.ic_page8 };

	@Override
	public void onCreate() {
		super.onCreate();
		instence = this;
		TTAdManagerHolder.init(this);
	}

	public static MApplication getInstence() {
		return instence;
	}

	public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
		// Always posts to the main looper, so the runnable runs on the UI thread whatever thread
		// calls this.
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
	}

	/**
	 * The icon of a record's category. 其它 has one for income and one for expense.
	 */
	public int getIconResouce(String type, float num) {
		if ("其它".equals(type)) {
			// A num of 0 counts as expense here.
			return num > 0 ? R.drawable.ic_page9 : R.drawable.ic_page10;
		}
		int index = ICON_TYPES.indexOf(type);
		return index < 0 ? R.drawable.ic_page11 : ICONS[index];
	}

	/**
	 * The account books the user added, in the order they were added.
	 */
	public List<String> getOneLevelType() {
		List<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(PreferenceManager.getDefaultSharedPreferences(this)
					.getString("one_level_type", "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			// Text that fails to parse as a JSON array leaves the list empty; a stored "[]" or no
			// value at all also gives an empty list.
			e.printStackTrace();
		}
		return list;
	}

	public void saveOneLevelType(List<String> list) {
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString("one_level_type", new JSONArray(list).toString()).apply();
	}
}
