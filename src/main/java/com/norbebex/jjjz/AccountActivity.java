/*
 * Shows one month's account records in three swipeable tabs: all records, records with a positive
 * amount, and the rest. onCreate builds the action bar title through getMonthList. dataInit then
 * picks the starting year and month from MainActivity's year and month strings and the "page"
 * extra, and wires three AccountFragment instances to three lists. viewInit attaches those
 * fragments to the pager and tab strip. The lists are filled only by setData, which runs on every
 * onResume and after every choice in the year and month popups, and each reload reads the shared
 * fields currentYear and currentMonth.
 */
package com.norbebex.jjjz;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.norbebex.jjjz.adapter.FragmentStateAdapter;
import com.norbebex.jjjz.data.YeSqliteUtil;
import com.norbebex.jjjz.fragment.AccountFragment;
import com.norbebex.jjjz.model.AccountModel;
import com.quaverel.custom.MyPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;

public class AccountActivity extends MyBaseActivtiy {

	private FragmentStateAdapter fragmentStateAdapter;
	private PagerSlidingTabStrip tabs;
	private RelativeLayout relat;
	private ViewPager pager;
	private ArrayList<Fragment> listFragment;
	private ArrayList<String> listFragmentNames;
	private AccountFragment af1, af2, af3;
	private int nian;
	private Context context;
	/**
	 * These lists are refilled in place by setData and never reassigned, so they stay the same
	 * objects that were put into the fragment argument bundles.
	 */
	private ArrayList<AccountModel> listAll, listIn, listOut;
	/**
	 * pw is the year popup and pw2 the month popup; both are created in viewInit, after
	 * getMonthList has already attached the listeners that open them.
	 */
	private MyPopupWindow pw, pw2;
	private TextView year_text, month_text;
	/**
	 * Year and month passed to the database query in setData; getMonthList and dataInit set them
	 * first, and the popup handler changes them later.
	 */
	private int currentMonth, currentYear;
	/**
	 * Value of the "page" extra: 0 and 2 select MainActivity's month, 1 the month before it.
	 */
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		context = this;
		getSupportActionBar().setIcon(R.drawable.ic_launcher_title);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xff1d314c));// 设置背景颜色
		getSupportActionBar().setCustomView(getMonthList());
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		dataInit();
		viewInit();

	}

	/**
	 * Must run before viewInit, which hands fragmentStateAdapter to the pager.
	 */
	public void dataInit() {
		// The year is set before the branches so that pages 0 and 2 keep MainActivity's year; a
		// page value outside 0 to 2 leaves currentMonth as it was.
		currentYear = Integer.parseInt(MainActivity.nian);
		page = getIntent().getIntExtra("page", 0);
		relat =  findViewById(R.id.relat);
		if (page == 0) {
			currentMonth = Integer.parseInt(MainActivity.yue);
		} else if (page == 1) {
			currentMonth = Integer.parseInt(MainActivity.yue) - 1;
			currentYear = Integer.parseInt(MainActivity.nian);
			// Wraps back into the previous year: a month of 1 gives 1 - 1 = 0, which is below 1,
			// so the month becomes 12 and the year drops by one.
			if (currentMonth < 1) {
				currentMonth = 12;
				currentYear = Integer.parseInt(MainActivity.nian) - 1;
			}
		} else if (page == 2) {			
			currentMonth = Integer.parseInt(MainActivity.yue);
		}
		listAll = new ArrayList<AccountModel>();
		listIn = new ArrayList<AccountModel>();
		listOut = new ArrayList<AccountModel>();

		// The order all, income, expense must match the tab names below and the indices 1 and 2
		// used by the delayed tab selection in viewInit.
		af1 = new AccountFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("list", listAll);
		af1.setArguments(bundle);
		af2 = new AccountFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putParcelableArrayList("list", listIn);
		af2.setArguments(bundle2);
		af3 = new AccountFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putParcelableArrayList("list", listOut);
		af3.setArguments(bundle3);

		listFragment = new ArrayList<Fragment>();
		listFragment.add(af1);
		listFragment.add(af2);
		listFragment.add(af3);
		listFragmentNames = new ArrayList<String>();
		listFragmentNames.add(" 全部 ");
		listFragmentNames.add(" 收入 ");
		listFragmentNames.add(" 支出 ");
		fragmentStateAdapter = new FragmentStateAdapter(
				getSupportFragmentManager(), listFragment, listFragmentNames);
	}

	/**
	 * Clearing all three lists first keeps a reload from doubling entries.
	 */
	public void setData() {
		listAll.clear();
		listIn.clear();
		listOut.clear();

		// The query uses the selected year and month plus the "type" extra of the launching
		// intent.
		listAll.addAll(YeSqliteUtil.getInstance(context).getAllShoucang(
				currentYear, currentMonth, getIntent().getStringExtra("type")));
		for (int i = 0; i < listAll.size(); i++) {
			// Amounts above zero go to listIn and every other amount, zero included, goes to
			// listOut, so together the two lists hold every record of listAll.
			if (listAll.get(i).getNum() > 0) {
				listIn.add(listAll.get(i));
			} else {
				listOut.add(listAll.get(i));
			}
		}
		fragmentStateAdapter.notifyDataSetChanged();
	}

	public void viewInit() {
		pager = findViewById(R.id.pager);
		pager.setAdapter(fragmentStateAdapter);
		// Five dp converted to pixels for the screen density, e.g. 10 px at a density of 2,
		// truncated by the int cast.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		tabs = findViewById(R.id.tabs);
		tabs.setDividerColor(0xdddddd);
		tabs.setIndicatorColor(0xffeeeeee);
		tabs.setUnderlineColor(0xdddddd);
		tabs.setTextColor(0xff1d314c);
		tabs.setTextSize(32);
		tabs.setIndicatorHeight(8);
		tabs.setUnderlineHeight(2);
		// About 1/3.4 of the screen width; a 1080 px wide screen gives 317.6, truncated to 317.
		tabs.setScrollOffset((int) (getResources().getDisplayMetrics().widthPixels/3.4 ));

		if (listFragment.size() > 0) {
			tabs.setViewPager(pager);
		}
		// The popup content views attach the onClick field, which exists already because field
		// initializers run before onCreate.
		pw = new MyPopupWindow(this, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pw.setContentView(getYearView());
		pw2 = new MyPopupWindow(this, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pw2.setContentView(getMonthView());
		// After 200 ms on this thread's looper, the "key" extra chooses the starting tab: 10 opens
		// the second tab, 20 the third, and the default 1 or any other value keeps the first.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(pager==null)return;
				int key=getIntent().getIntExtra("key", 1);
				if(key==10){
					pager.setCurrentItem(1);
				}
				if(key==20){
					pager.setCurrentItem(2);
				}
			}
		}, 200);
	}

	/**
	 * Runs inside onCreate before dataInit, so it derives currentYear and currentMonth itself, by
	 * the same page rules, to fill the two labels. Each label toggles its popup, shown below it at
	 * offset 0, 26.
	 */
	public View getMonthList() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.actionbar_statement2, null);
		year_text = view.findViewById(R.id.mainloc_text);
		year_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pw.isShowing()) {
					pw.dismiss();
				} else {
					pw.showAsDropDown(year_text, 0, 26);
				}
			}
		});
		month_text = view.findViewById(R.id.mainloc_text2);
		page = getIntent().getIntExtra("page", 0);
		if (page == 0) {
			currentMonth = Integer.parseInt(MainActivity.yue);
			currentYear = Integer.parseInt(MainActivity.nian);
		} else if (page == 1) {
			currentMonth = Integer.parseInt(MainActivity.yue) - 1;
			currentYear = Integer.parseInt(MainActivity.nian);
			if (currentMonth < 1) {
				currentMonth = 12;
				currentYear = Integer.parseInt(MainActivity.nian) - 1;
			}
		} else if (page == 2) {			
			currentMonth = Integer.parseInt(MainActivity.yue);
			currentYear = Integer.parseInt(MainActivity.nian);
		}

		year_text.setText(currentYear + "年");
		month_text.setText(currentMonth + "月");
		month_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap that arrives before viewInit has built the month popup does nothing.
				if (pw2 == null)
					return;
				if (pw2.isShowing()) {
					pw2.dismiss();
				} else {
					pw2.showAsDropDown(month_text, 0, 26);
				}
			}
		});
		return view;
	}

	/**
	 * Shared handler for both popups. The year ids give the current year minus 0 to 4, the same
	 * values getYearView shows. The month ids give 1 to 12. Each choice updates the title, reloads
	 * the records through setData and then closes the popup.
	 */
	OnClickListener onClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Calendar calendar = Calendar.getInstance();
			switch (v.getId()) {
			case R.id.pop_statement_year1:
				year_text.setText(calendar.get(Calendar.YEAR) + "年");
				currentYear = calendar.get(Calendar.YEAR);
				setData();
				break;
			case R.id.pop_statement_year2:
				year_text.setText(calendar.get(Calendar.YEAR) - 1 + "年");
				currentYear = calendar.get(Calendar.YEAR) - 1;
				setData();
				break;
			case R.id.pop_statement_year3:
				year_text.setText(calendar.get(Calendar.YEAR) - 2 + "年");
				currentYear = calendar.get(Calendar.YEAR) - 2;
				setData();
				break;
			case R.id.pop_statement_year4:
				year_text.setText(calendar.get(Calendar.YEAR) - 3 + "年");
				currentYear = calendar.get(Calendar.YEAR) - 3;
				setData();
				break;
			case R.id.pop_statement_year5:
				year_text.setText(calendar.get(Calendar.YEAR) - 4 + "年");
				currentYear = calendar.get(Calendar.YEAR) - 4;
				setData();
				break;
			case R.id.pop_statement_month1:
				month_text.setText("1月");
				currentMonth = 1;
				setData();
				break;
			case R.id.pop_statement_month2:
				month_text.setText("2月");
				currentMonth = 2;
				setData();
				break;
			case R.id.pop_statement_month3:
				month_text.setText("3月");
				currentMonth = 3;
				setData();
				break;
			case R.id.pop_statement_month4:
				month_text.setText("4月");
				currentMonth = 4;
				setData();
				break;
			case R.id.pop_statement_month5:
				month_text.setText("5月");
				currentMonth = 5;
				setData();
				break;
			case R.id.pop_statement_month6:
				month_text.setText("6月");
				currentMonth = 6;
				setData();
				break;
			case R.id.pop_statement_month7:
				month_text.setText("7月");
				currentMonth = 7;
				setData();
				break;
			case R.id.pop_statement_month8:
				month_text.setText("8月");
				currentMonth = 8;
				setData();
				break;
			case R.id.pop_statement_month9:
				month_text.setText("9月");
				currentMonth = 9;
				setData();
				break;
			case R.id.pop_statement_month10:
				month_text.setText("10月");
				currentMonth = 10;
				setData();
				break;
			case R.id.pop_statement_month11:
				month_text.setText("11月");
				currentMonth = 11;
				setData();
				break;
			case R.id.pop_statement_month12:
				month_text.setText("12月");
				currentMonth = 12;
				setData();
				break;
			}
			// Any click, including one on an id matched by no case, closes whichever popup is
			// open.
			if (pw.isShowing()) {
				pw.dismiss();
			}
			if (pw2.isShowing()) {
				pw2.dismiss();
			}

		}
	};

	/**
	 * Labels the five entries with the current year and the four years before it, e.g. current
	 * year minus 2 on the third entry. The shared handler maps each id back to the same offset.
	 */
	public View getYearView() {
		Calendar calendar = Calendar.getInstance();
		View view = View.inflate(context, R.layout.pop_statement2, null);
		TextView year1 = view.findViewById(R.id.pop_statement_year1);
		year1.setText(calendar.get(Calendar.YEAR) + "年");
		year1.setOnClickListener(onClick);
		TextView year2 = view.findViewById(R.id.pop_statement_year2);
		year2.setText(calendar.get(Calendar.YEAR) - 1 + "年");
		year2.setOnClickListener(onClick);
		TextView year3 = view.findViewById(R.id.pop_statement_year3);
		year3.setText(calendar.get(Calendar.YEAR) - 2 + "年");
		year3.setOnClickListener(onClick);
		TextView year4 = view.findViewById(R.id.pop_statement_year4);
		year4.setText(calendar.get(Calendar.YEAR) - 3 + "年");
		year4.setOnClickListener(onClick);
		TextView year5 = view.findViewById(R.id.pop_statement_year5);
		year5.setText(calendar.get(Calendar.YEAR) - 4 + "年");
		year5.setOnClickListener(onClick);
		return view;
	}

	/**
	 * Sets no text; it only gives all twelve month entries the shared handler.
	 */
	public View getMonthView() {
		View view = View.inflate(context, R.layout.pop_statement, null);
		view.findViewById(R.id.pop_statement_month1).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month2).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month3).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month4).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month5).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month6).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month7).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month8).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month9).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month10).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month11).setOnClickListener(
				onClick);
		view.findViewById(R.id.pop_statement_month12).setOnClickListener(
				onClick);
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is the first load, because onCreate leaves the lists empty; returning to this
		// screen reloads the selected month.
		setData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home finishes the activity, and the item is still passed on to the base class.
		if (item.getItemId() == android.R.id.home)
			finish();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Swallows the menu key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
