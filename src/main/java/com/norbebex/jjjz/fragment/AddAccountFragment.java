/*
 * Each instance is one page of the entry screen, expense or income by its pageID argument, with a
 * category grid and amount and note fields. It stays registered with EventBus for its whole life.
 * A date event updates the date to write. A save event makes the page whose sign matches build the
 * record, write it to YeSqliteUtil in the book named by "oneType", post UpdateDataBean and finish
 * the activity.
 */
package com.norbebex.jjjz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.norbebex.jjjz.MApplication;
import com.norbebex.jjjz.R;
import com.norbebex.jjjz.data.YeSqliteUtil;
import com.norbebex.jjjz.model.AccountModel;
import com.quaverel.util.SettimeBean;
import com.quaverel.util.UpdataJizhangBean;
import com.quaverel.util.UpdateDataBean;

import java.util.Arrays;
import java.util.Calendar;

import de.greenrobot.event.EventBus;

/**
 * One page of the entry screen: pageID 101 writes an expense, 102 an income. When the activity
 * carries a record's "time", the page of its sign starts with that record and saving replaces it.
 */
public class AddAccountFragment extends Fragment {
	private static final String[] OUT_TYPES = { "餐饮", "购物", "交通", "娱乐", "住房", "其它" };
	private static final String[] IN_TYPES = { "工资", "奖金", "理财", "其它" };
	/**
	 * True on the income page; it picks the category list, the icon variant for 其它 and which save
	 * events apply.
	 */
	private boolean isIn;
	private String[] types;
	/**
	 * Index into types of the highlighted category; it stays 0 unless an edited record names
	 * another one.
	 */
	private int selected;
	private EditText et_num, et_note;
	private int year, month, day;// month 1 to 12
	private String oldTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus delivers each posted object to the public onEvent method that takes its type.
		EventBus.getDefault().register(this);
		isIn = "102".equals(getArguments().getString("pageID"));
		types = isIn ? IN_TYPES : OUT_TYPES;
		Intent intent = getActivity().getIntent();
		Calendar c = Calendar.getInstance();
		year = intent.getIntExtra("year", c.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so 1 is added to keep month in the range 1 to 12.
		month = intent.getIntExtra("month", c.get(Calendar.MONTH) + 1);
		day = intent.getIntExtra("day", c.get(Calendar.DAY_OF_MONTH));
		oldTime = intent.getStringExtra("time");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_account, container, false);
		et_num = view.findViewById(R.id.et_num);
		et_note = view.findViewById(R.id.et_note);
		Intent intent = getActivity().getIntent();
		float num = intent.getFloatExtra("num", 0);
		// Only the page whose sign matches the edited record is prefilled: a num of -25 fills the
		// expense page with "25.0".
		if (oldTime != null && num > 0 == isIn) {
			String[] split = intent.getStringExtra("type").split("  ");
			// A category not in this page's list gives -1, which falls back to the first one.
			selected = Math.max(0, Arrays.asList(types).indexOf(split[0].replace("类型：", "")));
			et_num.setText(Math.abs(num) + "");
			et_note.setText(split.length > 1 ? split[1].replace("备注：", "") : "");
		}
		final GridView gv_category = view.findViewById(R.id.gv_category);
		gv_category.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_add_type, R.id.ib_add_type, types) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((ImageView) view.findViewById(R.id.iv_add_type)).setImageResource(
						MApplication.getInstence().getIconResouce(types[position], isIn ? 1 : -1));
				view.setBackgroundColor(position == selected ? 0xffcfe8fc : 0);
				return view;
			}
		});
		gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = position;
				((BaseAdapter) gv_category.getAdapter()).notifyDataSetChanged();
			}
		});
		return view;
	}

	/**
	 * The date picked on the entry screen; its month is zero-based.
	 */
	public void onEvent(SettimeBean bean) {
		year = bean.getNian();
		month = bean.getMonth() + 1;
		day = bean.getDay();
	}

	/**
	 * The entry screen's save, for the page in view.
	 */
	public void onEvent(UpdataJizhangBean bean) {
		// Both pages receive every save event; only the one of the event's sign acts.
		if (bean.isIn() != isIn) {
			return;
		}
		String text = et_num.getText().toString();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
			return;
		}
		// The typed amount is made positive, then negated for expense: "25" becomes -25 on the
		// expense page.
		float num = Math.abs(Float.parseFloat(text));
		if (!isIn) {
			num = -num;
		}
		Calendar c = Calendar.getInstance();
		// set leaves the time of day at the current moment, so saves on the same date get
		// different millisecond keys.
		c.set(year, month - 1, day);
		String type = "类型：" + types[selected] + "  备注：" + et_note.getText();
		YeSqliteUtil.getInstance(getActivity()).saveShoucang(new AccountModel(year, month, day, num,
				type, c.getTimeInMillis() + ""), getArguments().getString("oneType"), oldTime);
		EventBus.getDefault().post(new UpdateDataBean(year, month, day, num, type));
		getActivity().finish();
	}
}
