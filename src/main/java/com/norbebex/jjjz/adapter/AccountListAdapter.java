/*
 * Binds each AccountModel to the two-line list item. The first line shows its type text; the
 * second shows its year/month/day and the amount with two decimals, coloured by sign.
 */
package com.norbebex.jjjz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norbebex.jjjz.model.AccountModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists records: the type line, then the date and the amount, green for income, red otherwise.
 */
public class AccountListAdapter extends ArrayAdapter<AccountModel> {
	private DecimalFormat df = new DecimalFormat("0.00");

	public AccountListAdapter(Context context, ArrayList<AccountModel> list) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent fills text1 with the item's toString, which is then overwritten with the type
		// text.
		View view = super.getView(position, convertView, parent);
		AccountModel model = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(model.getType());
		TextView text2 = view.findViewById(android.R.id.text2);
		text2.setText(model.getYear() + "/" + model.getMonth() + "/" + model.getDay() + "  "
				+ df.format(model.getNum()));
		// A zero amount counts as expense and shows red; -12.5 reads "-12.50".
		text2.setTextColor(model.getNum() > 0 ? 0xff3eaf3e : 0xffd43333);
		return view;
	}
}
