/*
 * Shows a grid of bill categories, with a fixed set of built-in names followed by user-added names
 * loaded from MApplication, and hands the tapped name back to the caller as the activity result.
 * The add dialog checks each new name, appends it to the shared addType list, saves that whole
 * list back through MApplication and refreshes the adapter. A long press on a user-added cell
 * offers deletion, which edits, saves and refreshes the same list. The adapter indexes built-ins
 * first, so a position in addType is the grid position minus the built-in count.
 */
package com.norbebex.jjjz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewCheckTypeActivity extends MyBaseActivtiy {
	/**
	 * User-added names. initView replaces this initial list with the one MApplication returns, and
	 * both the add dialog and the delete handler change and save that same list.
	 */
	private List<String> addType = new ArrayList<String>();
	private TypeAdapter typeAdapter;
	private Random random = new Random();

	private AddTypeDialog addTypeDialog;
	/**
	 * getView picks one of these at random on every bind, so a cell's icon can change whenever the
	 * grid redraws.
	 */
	private static final int[] TYPE_RES = {R.drawable.ic_page1,
			R.drawable.ic_page2, R.drawable.ic_page3, R.drawable.ic_page4,
			R.drawable.ic_page5, R.drawable.ic_page6, R.drawable.ic_page7,
			R.drawable.ic_page8, R.drawable.ic_page9, R.drawable.ic_page10,
			R.drawable.ic_page11, R.drawable.ic_page12 };
	private static final String[] TYPE_NAME = { "日常", "户外", "结婚", "节日", "校园",
			"宝宝", "外卖", "家庭", "装修" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_check_type);
		initView();
	}

	private void initView() {
		// This must run before the adapter is attached, because getCount reads addType.size().
		addType = MApplication.getInstence().getOneLevelType();
		findViewById(R.id.ib_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.rl_add_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A fresh dialog is built on every click, so no input carries over from an
						// earlier one.
						addTypeDialog = new AddTypeDialog(
								NewCheckTypeActivity.this);
						addTypeDialog.show();
					}
				});
		((GridView) findViewById(R.id.gv_type))
				.setAdapter(typeAdapter = new TypeAdapter());
	}

	private class AddTypeDialog extends Dialog {
		private EditText et_addtype;
		private ImageButton ib_no, ib_yes;

		public AddTypeDialog(Context context) {
			super(context, R.style.addtype_style_dialog);
			init();
		}

		private void init() {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_add_type, null);
			setContentView(view);
			et_addtype = view.findViewById(R.id.et_addtype);
			ib_no = view.findViewById(R.id.ib_no);
			ib_yes = view.findViewById(R.id.ib_yes);
			ib_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			ib_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String content = et_addtype.getText().toString();
					// The checks run in order: empty input, more than three chars (String.length
					// counts UTF-16 units), then a name already present among built-in or added
					// types; each failure keeps the dialog open.
					if (TextUtils.isEmpty(content)) {
						Toast.makeText(NewCheckTypeActivity.this, "输入不能为空",
								1000).show();
						return;
					} else {
						if (content.length() > 3) {
							Toast.makeText(NewCheckTypeActivity.this,
									"分类名不能超过3个字", 1000).show();
							return;
						}
						if (typeAdapter.isExistType(content)) {
							Toast.makeText(NewCheckTypeActivity.this,
									"已经存在该分类", 1000).show();
							return;
						}
						// Appends, saves the whole list, then notifies, so that getCount sees the
						// new size when the grid redraws.
						addType.add(content);
						MApplication.getInstence().saveOneLevelType(addType);
						typeAdapter.notifyDataSetChanged();
						dismiss();
					}
				}
			});
			setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Clears the input on every close, whether by cancel or after a successful
					// add.
					et_addtype.setText("");
				}
			});
		}

	}

	private class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// For example, 9 built-in names plus 2 added ones gives 11 cells.
			return TYPE_NAME.length + addType.size();
		}

		@Override
		public String getItem(int position) {
			// built-in types come first, then the user-added ones
			if (position + 1 <= TYPE_NAME.length) {
				// With 9 built-ins, position 8 is the last built-in and position 10 maps to
				// addType.get(1).
				return TYPE_NAME[position];
			} else {
				return addType.get(position - TYPE_NAME.length);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns true for any name that is not built-in, including names that are in neither
		 * list; only the long-press delete uses it.
		 */
		public boolean isAddType(String type) {
			for (int i = 0; i < TYPE_NAME.length; i++) {
				if (TextUtils.equals(type, TYPE_NAME[i])) {
					return false;
				}
			}
			return true;
		}

		public boolean isExistType(String type) {
			// Linear scan over every cell using exact, case-sensitive TextUtils.equals.
			for (int i = 0; i < getCount(); i++) {
				if (TextUtils.equals(type, getItem(i))) {
					return true;
				}
			}
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused, but the listeners below are set again on each bind so
			// they capture this position's name.
			if (convertView == null) {
				convertView = LayoutInflater.from(NewCheckTypeActivity.this)
						.inflate(R.layout.item_add_type, null);
			}
			TextView tv = convertView.findViewById(R.id.ib_add_type);
			ImageView iv = convertView
					.findViewById(R.id.iv_add_type);

			final String typeName = getItem(position);
			tv.setText(typeName);
			int type = random.nextInt(TYPE_RES.length);
			iv.setImageResource(TYPE_RES[type]);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewCheckTypeActivity.this,
							MainActivity.class);
					intent.putExtra("type", typeName);
					// The caller receives result code 110 with the chosen name under "type".
					setResult(110, intent);
					finish();
				}
			});
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (!isAddType(typeName)) {
						// Returning false leaves the long press unconsumed, so built-in types can
						// never be deleted.
						return false;
					}
					new AlertDialog.Builder(NewCheckTypeActivity.this)
							.setTitle("操作提示")
							.setMessage("你要删除该分类")
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// remove(Object) drops only the first match.
											// Duplicates cannot be added because of the isExistType
											// check.
											if (addType.contains(typeName)) {
												addType.remove(typeName);
											}
											// Saves and refreshes even when the name was already
											// gone.
											MApplication.getInstence()
													.saveOneLevelType(addType);
											notifyDataSetChanged();
										}
									}).setNegativeButton("否", null).create()
							.show();
					return true;
				}
			});
			return convertView;
		}
	}

}
