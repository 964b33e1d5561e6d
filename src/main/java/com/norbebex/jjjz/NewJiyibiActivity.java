/*
 * Hosts the entry screen for a new record: a BtViewPager with two AddAccountFragment pages, each
 * given the "type" extra as its one-level type. Tapping the date label opens CheckTimeDialog;
 * confirming there posts a SettimeBean on EventBus and rewrites the label. The confirm text posts
 * an UpdataJizhangBean saying whether the second page is current, leaving the work to whatever
 * subscribes. When launched with a positive "year" extra, the label shows the passed date, and the
 * pager opens on the second page if "num" is positive.
 */
package com.norbebex.jjjz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbebex.jjjz.fragment.AddAccountFragment;
import com.quaverel.util.CustomDatePicker;
import com.quaverel.util.SettimeBean;
import com.quaverel.util.UpdataJizhangBean;
import com.zalnovel.btviewpager.BtViewPager;
import com.zalnovel.btviewpager.BtViewPagerModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewJiyibiActivity extends MyBaseActivtiy {
	private Calendar c;
	private CheckTimeDialog checkTimeDialog;
	public TextView tv_time_yes, tv_title_time_new;
	private BtViewPager pager;
	/**
	 * titles and pageID are paired by index; getList builds one page model per title.
	 */
	private String[] titles = { "支出", "收入" };
	private String[] pageID = { "101", "102" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiyibi_new);
		initView();
	}

	private List<BtViewPagerModel> getList() {
		List<BtViewPagerModel> list = new ArrayList<BtViewPagerModel>();
		for (int i = 0; i < titles.length; i++) {
			BtViewPagerModel model = new BtViewPagerModel();
			// Every page receives the same type string.
			model.setOneType(getIntent().getStringExtra("type"));
			model.setTitle(titles[i]);
			model.setPageID(pageID[i]);
			model.setNowClass(AddAccountFragment.class);
			list.add(model);
		}
		return list;
	}

	private void initView() {
		// A missing extra gives 0, which the year > 0 check below treats as no date passed.
		int year = getIntent().getIntExtra("year", 0);
		int month = getIntent().getIntExtra("month", 0);
		int day = getIntent().getIntExtra("day", 0);
		c = Calendar.getInstance();
		// The click handler below replaces this instance with a new dialog each time, so the
		// picker always opens on today.
		checkTimeDialog = new CheckTimeDialog(this);
		tv_title_time_new = findViewById(R.id.tv_title_time_new);
		tv_title_time_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkTimeDialog = new CheckTimeDialog(NewJiyibiActivity.this);
				checkTimeDialog.show();
			}
		});
		// Calendar.MONTH is zero-based, hence the +1; for example, March is shown as 3.
		tv_title_time_new.setText(c.get(Calendar.YEAR) + "-"
				+ (c.get(Calendar.MONTH) + 1) + "-"
				+ c.get(Calendar.DAY_OF_MONTH));
		tv_time_yes = findViewById(R.id.tv_time_yes);

		tv_time_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				EventBus.getDefault().post(
						new UpdataJizhangBean(pager.getCurrentItem() == 1));
			}
		});

		findViewById(R.id.ib_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		HorizontalScrollView hsv_view = findViewById(R.id.hsv_view);
		LinearLayout hsv_content = findViewById(R.id.hsv_content);
		ImageView img1 = findViewById(R.id.img1);
		pager = findViewById(R.id.pager);

		pager.setPageDate(this, getList(), hsv_view, img1, hsv_content, false,
				1);

		if (year > 0) {
			// The month is shown exactly as passed, without the +1 used for the current date
			// above.
			tv_title_time_new.setText(year + "-" + month + "-" + day);
			// A positive "num" selects page 1; zero, negative or missing selects page 0.
			pager.setCurrentItem(getIntent().getFloatExtra("num", 0) > 0 ? 1: 0, true);
		}
	}

	private class CheckTimeDialog extends Dialog {
		private CustomDatePicker dataPicker;
		private ImageButton ib_no, ib_yes;
		/**
		 * These hold the last picked date and start at today; month stays zero-based, as in the
		 * picker callback.
		 */
		private int nian;
		private int month;
		private int day;

		public CheckTimeDialog(Context context) {
			super(context, R.style.timepicker);
			initView();
		}

		private void initView() {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_check_time, null);
			setContentView(view);
			ib_yes = view.findViewById(R.id.ib_yes);
			ib_no = view.findViewById(R.id.ib_no);
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.CheckTimeAnim);
			dialogWindow.setAttributes(lp);
			Calendar calendar = Calendar.getInstance();
			dataPicker = findViewById(R.id.dataPicker);
			dataPicker.setDividerColor(Color.parseColor("#46B8F7"));
			int year = calendar.get(Calendar.YEAR);
			int moth = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			nian = year;
			// zero-based, like the picker callback
			month = moth;
			this.day = day;
			// The listener keeps the three fields in step as the user scrolls the picker.
			dataPicker.init(year, moth, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					nian = year;
					month = monthOfYear;
					CheckTimeDialog.this.day = dayOfMonth;
				}
			});
			Date date = new Date();
			// Caps the picker at the current moment, so future dates cannot be chosen.
			dataPicker.setMaxDate(date.getTime());

			ib_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Subscribers receive the zero-based month while the label adds 1; for
					// example, picking 5 January posts month 0 and shows "-1-5" after the year.
					EventBus.getDefault().post(
							new SettimeBean(nian, month, CheckTimeDialog.this.day));
					tv_title_time_new.setText(nian + "-" + (month + 1) + "-"
							+ CheckTimeDialog.this.day);
					dismiss();
				}
			});
			ib_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
}
