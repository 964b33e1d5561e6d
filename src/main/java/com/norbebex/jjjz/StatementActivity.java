/*
 * Loads one book's records for the period from YeSqliteUtil into listAccount and embeds a
 * MainFragment for the totals. It then sums the records by category in two passes, income first,
 * so income categories are listed before expense ones. Row positions match the names list, and a
 * tap sends the tapped name on as the "type" extra.
 */
package com.norbebex.jjjz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norbebex.jjjz.data.YeSqliteUtil;
import com.norbebex.jjjz.fragment.MainFragment;
import com.norbebex.jjjz.model.AccountModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The statement of MainActivity's month (state 100) or year (state 101) for the book in "type":
 * the totals, then each category's total, the income ones before the expense ones. A tap on a
 * category lists its records in ChangXunActivity.
 */
public class StatementActivity extends MyBaseActivtiy {
	/**
	 * The records of the period shown.
	 */
	public static ArrayList<AccountModel> listAccount;
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement);
		// Any state other than 101, including a missing extra, shows the month.
		boolean year = getIntent().getIntExtra("state", 100) == 101;
		String type = getIntent().getStringExtra("type");
		// MainActivity's year and month must hold numeric strings here, or parseInt throws.
		int nian = Integer.parseInt(MainActivity.nian);
		int yue = Integer.parseInt(MainActivity.yue);
		YeSqliteUtil db = YeSqliteUtil.getInstance(this);
		listAccount = year ? db.getYearShoucang(nian, type) : db.getAllShoucang(nian, yue, type);
		setTitle(year ? nian + "年报表" : nian + "年" + yue + "月报表");
		// On recreation the fragment manager restores the fragment itself; adding it again would
		// stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.statement_total, MainFragment.getInstance(year ? 2 : 0, type)).commit();
		}
		Map<String, Float> sums = new LinkedHashMap<String, Float>();
		for (int pass = 0; pass < 2; pass++) {
			for (AccountModel model : listAccount) {
				// Skips a record whose sign does not match the pass: pass 0 keeps num above 0,
				// pass 1 keeps the rest.
				if (model.getNum() > 0 != (pass == 0)) {
					continue;
				}
				// "类型：餐饮  备注：x" splits at the two spaces and loses the prefix, leaving "餐饮".
				String name = model.getType().split("  ")[0].replace("类型：", "");
				if (name.equals("其它")) {
					// 其它 occurs with both signs, so it is split into two rows instead of netting
					// income against expense.
					name = model.getNum() > 0 ? "其它收入" : "其它支出";
				}
				Float sum = sums.get(name);
				sums.put(name, (sum == null ? 0 : sum) + model.getNum());
			}
		}
		// LinkedHashMap keeps first-seen order. With +100 工资, -20 餐饮 and -30 餐饮, the rows read "工资
		// 100.00" then "餐饮  -50.00".
		final List<String> names = new ArrayList<String>(sums.keySet());
		List<String> rows = new ArrayList<String>();
		for (String name : names) {
			rows.add(name + "  " + df.format(sums.get(name)));
		}
		ListView lv_statement = findViewById(R.id.lv_statement);
		lv_statement.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		lv_statement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(StatementActivity.this, ChangXunActivity.class);
				intent.putExtra("type", names.get(position));
				startActivity(intent);
			}
		});
	}
}
