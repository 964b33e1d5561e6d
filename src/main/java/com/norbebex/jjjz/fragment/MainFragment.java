/*
 * Shows three totals for a book: income, expense and balance. getInstance stores the page and the
 * book in the arguments. refresh reads MainActivity's current year and month each time, queries
 * YeSqliteUtil and sums the amounts by sign; every UpdateDataBean posted after a save runs it
 * again.
 */
package com.norbebex.jjjz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbebex.jjjz.MainActivity;
import com.norbebex.jjjz.R;
import com.norbebex.jjjz.data.YeSqliteUtil;
import com.norbebex.jjjz.model.AccountModel;
import com.quaverel.util.UpdateDataBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The income, expense and balance of one period of a book: page 0 is MainActivity's month, 1 the
 * month before it and 2 MainActivity's year.
 */
public class MainFragment extends Fragment {
	private TextView tv_in, tv_out, tv_balance;
	private DecimalFormat df = new DecimalFormat("0.00");

	public static MainFragment getInstance(int page, String type) {
		MainFragment fragment = new MainFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("page", page);
		bundle.putString("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		tv_in = view.findViewById(R.id.tv_in);
		tv_out = view.findViewById(R.id.tv_out);
		tv_balance = view.findViewById(R.id.tv_balance);
		refresh();
		return view;
	}

	/**
	 * Posted after a record is saved.
	 */
	public void onEvent(UpdateDataBean bean) {
		// Registered in onCreate, the fragment can receive an event before its view and text views
		// exist.
		if (tv_in != null) {
			refresh();
		}
	}

	private void refresh() {
		int page = getArguments().getInt("page");
		String book = getArguments().getString("type");
		// MainActivity's year and month must hold numeric strings here.
		int year = Integer.parseInt(MainActivity.nian);
		int month = Integer.parseInt(MainActivity.yue);
		// month is decremented only for page 1, and January wraps to December of the year before.
		if (page == 1 && --month < 1) {
			month = 12;
			year--;
		}
		YeSqliteUtil db = YeSqliteUtil.getInstance(getActivity());
		ArrayList<AccountModel> list = page == 2 ? db.getYearShoucang(year, book)
				: db.getAllShoucang(year, month, book);
		float in = 0, out = 0;
		for (AccountModel model : list) {
			if (model.getNum() > 0) {
				in += model.getNum();
			} else {
				// out collects amounts of 0 or less, so it stays negative and the balance is in
				// plus out: 100 and -30 give 70.00.
				out += model.getNum();
			}
		}
		tv_in.setText("收入 " + df.format(in));
		tv_out.setText("支出 " + df.format(out));
		tv_balance.setText("结余 " + df.format(in + out));
	}
}
