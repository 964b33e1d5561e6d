/*
 * Lists the records from StatementActivity's shared listAccount whose type text matches the "type"
 * extra. onCreate takes the list reference and filters it once in setData into myList. Only after
 * that does viewInit build the adapter, so the list is complete before it is shown. A horizontal
 * entry animation plays once, on the first window focus change.
 */
package com.norbebex.jjjz;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import com.dk.animation.SwitchAnimationUtil;
import com.norbebex.jjjz.adapter.AccountListAdapter;
import com.norbebex.jjjz.model.AccountModel;

import java.util.ArrayList;

public class ChangXunActivity extends MyBaseActivtiy {

	private ListView listView;
	private String type;
	private Context context;
	private SwitchAnimationUtil mSwitchAnimationUtil;
	private ArrayList<AccountModel> listAccount, myList;
	AccountListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chaxun);
		context = this;
		type = getIntent().getStringExtra("type");
		// The static list reference is taken as it is; no copy is made.
		listAccount = StatementActivity.listAccount;
		myList=new ArrayList<AccountModel>();
		getSupportActionBar().setIcon(R.drawable.ic_launcher_title);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xff1d314c));// 设置背景颜色
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		setData();
		viewInit();

	}

	/**
	 * Matching uses the part of each record's type before the first "备注", or the whole text when
	 * that marker is absent. The two "其它" types compare only their shared first two characters and
	 * filter by sign: a positive getNum() for "其它收入", a negative one for "其它支出", and zero for
	 * neither. Any other type matches when it appears in full. Entries are appended without
	 * clearing, since this runs once.
	 */
	public void setData() {
		// With no shared list, myList stays empty and the screen shows no rows.
		if(listAccount==null)return;
		for (int i = 0; i < listAccount.size(); i++) {
			if(type.equals("其它收入")){
				if(listAccount.get(i).getType().split("备注")[0].contains(type.substring(0,2))&&listAccount.get(i).getNum()>0){
					myList.add(listAccount.get(i));					
				}
			}else if(type.equals("其它支出")){
				if(listAccount.get(i).getType().split("备注")[0].contains(type.substring(0,2))&&listAccount.get(i).getNum()<0){
					myList.add(listAccount.get(i));					
				}
			}else if(listAccount.get(i).getType().split("备注")[0].contains(type)){
				myList.add(listAccount.get(i));
			}			
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The field is null only before the first focus change, so the animation runs once per
		// activity instance.
		if (mSwitchAnimationUtil == null) {
			mSwitchAnimationUtil = new SwitchAnimationUtil(
					30,
					300, false);
			mSwitchAnimationUtil.startAnimation(getWindow().getDecorView(),
					SwitchAnimationUtil.AnimationType.HORIZON_CROSS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The adapter is built after setData has filled myList, so no change notification is needed.
	 */
	public void viewInit() {
		listView = findViewById(R.id.accountfragment_listview);
		adapter = new AccountListAdapter(this, myList);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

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
