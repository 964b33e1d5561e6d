package com.norbebex.jjjz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbebex.jjjz.model.AccountModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists records: the type line, then the date and the amount, green for income, red otherwise.
 */
public class AccountListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AccountModel> list;
	private DecimalFormat df = new DecimalFormat("0.00");

	public AccountListAdapter(Context context, ArrayList<AccountModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AccountModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		AccountModel model = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(model.getType());
		TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
		text2.setText(model.getYear() + "/" + model.getMonth() + "/" + model.getDay() + "  "
				+ df.format(model.getNum()));
		text2.setTextColor(model.getNum() > 0 ? 0xff3eaf3e : 0xffd43333);
		return convertView;
	}
}
