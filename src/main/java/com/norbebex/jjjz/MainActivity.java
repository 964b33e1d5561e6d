/*
 * Runs the main bookkeeping screen: it shows the income, spending and balance of one month and one
 * record type, lists that month's records, and hosts three MainFragment pages in a ViewPager kept
 * in step with a radio group. The selected year and month live in the static strings nian and yue
 * and the type in typeName; setTopInfo and setCenterInfo read all three to query YeSqliteUtil, and
 * are rerun after a delete, a date pick, a type change or a restart. Most clicks go through the
 * shared onClick listener, which opens other screens with the current type. A weak-reference
 * handler shows or hides an ad panel according to two stored preferences.
 */
package com.norbebex.jjjz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.administration.library.UpdateUtils;
import com.dk.animation.SwitchAnimationUtil;
import com.norbebex.jjjz.adapter.FragmentAdapter;
import com.norbebex.jjjz.data.YeSqliteUtil;
import com.norbebex.jjjz.fragment.MainFragment;
import com.norbebex.jjjz.model.AccountModel;
import com.quaverel.util.MenuTool;
import com.quaverel.util.SPHelper;
import com.quaverel.util.ShowDialog;
import com.quaverel.util.Utils;
import com.zalnovel.adcommon.AdHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends MyBaseActivtiy{


	private Context context;
	private DrawerLayout mDrawerLayout = null;
	private LinearLayout leftLinear = null;
	private ActionBarDrawerToggle mDrawerToggle = null;
	private RadioButton jinnian_ib,shangyue_ib,benyue_ib;//年报，上月，本月的ImageButton
	private ImageButton jiekuan_ib,gupiao_ib,renqing_ib,cunkuan_ib,gengduo_ib;//借款，股票买卖，人情，存款，更多的ImageButton
	private FragmentAdapter fragmentAdapter;
	private ArrayList<Fragment> listFragment;
	private ViewPager viewPager;
	private String url_string = "";
	private TextView main_time_tv,main_time_tv_new,qqText;
	
	private RadioGroup rg;
	/**
	 * Records listed for the selected month and type; setCenterInfo swaps in a new list, and
	 * ContentAdapter reads this field on every call, so it sees the new list once notified.
	 */
	private ArrayList<AccountModel> listAll = new ArrayList<AccountModel>();
	private ListView lv_content;
	ContentAdapter mContentAdapter;
	private TextView main_surplus_tv_new;//当月总结余
	private TextView tv_in_pay;//收入
	private TextView tv_out_pay;//开支
	private TextView ib_jiyibi;
	private AlertDialog dateDialog;
	Intent intent;
	private PickerView dialog_nian,dialog_yue;
	private ImageView iv_close,tiantianImg;
	 /**
	  * Selected year and month as unpadded decimal strings, the month from "1" to "12"; being
	  * static, they are shared by every instance and outlive the activity, and both are parsed
	  * with Integer.parseInt, so they must hold digits.
	  */
	 public static String nian,yue;
	private SwitchAnimationUtil mSwitchAnimationUtil;
	
	/**
	 * Page last selected in the ViewPager; restored after each adapter reset, since setting an
	 * adapter returns the pager to its first page.
	 */
	private int pageIndex;
	/**
	 * Record type used as the filter in every query and passed as the type extra to the screens
	 * opened from here; only onActivityResult changes it.
	 */
	private String typeName= "日常";
	private TextView tv_type;
	
	/**
	 * Two decimal places for every amount, e.g. 12.5f formats as "12.50".
	 */
	DecimalFormat df= new DecimalFormat("0.00");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		context = this;
		// dataInit must run before viewInit, because viewInit hands fragmentAdapter to the
		// ViewPager; viewInit also sets nian and yue, which the next lines read.
		dataInit();
		viewInit();
		
		main_time_tv_new = findViewById(R.id.main_time_tv_new);
		main_time_tv_new.setText(nian+"年"+yue+"月");
		main_time_tv_new.setOnClickListener(onClick);
		
		main_surplus_tv_new = findViewById(R.id.main_surplus_tv_new);
		
		tv_out_pay = findViewById(R.id.tv_out_pay);
		// The spending and income labels open AccountActivity alike, differing only in the key
		// extra: 20 here, 10 for income.
		tv_out_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(context,AccountActivity.class);
				intent2.putExtra("key", 20);
				intent2.putExtra("page", 0);
				intent2.putExtra("type", typeName);
				startActivity(intent2);
			}
		});
		tv_in_pay = findViewById(R.id.tv_in_pay);
		tv_in_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(context,AccountActivity.class);
				intent2.putExtra("key", 10);
				intent2.putExtra("page", 0);
				intent2.putExtra("type", typeName);
				startActivity(intent2);
			}
		});
		
		ib_jiyibi = findViewById(R.id.ib_jiyibi);
		ib_jiyibi.setOnClickListener(onClick);
		
		lv_content = findViewById(R.id.lv_content);
		mContentAdapter = new ContentAdapter();
		lv_content.setAdapter(mContentAdapter);
		// Tapping a record offers delete or edit; the positive button deletes after a second
		// confirmation and the negative button edits.
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				new AlertDialog.Builder(MainActivity.this).setTitle("操作提示").setMessage("更改还是删除")
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								new AlertDialog.Builder(MainActivity.this).setTitle("操作提示").setMessage("你要删除这条记录吗")
										.setPositiveButton("是", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// The list may have been reloaded while the
												// confirmation was open, so a position past its end
												// is ignored rather than read.
												if(listAll.size()<position+1){
													return;
												}
												AccountModel model = listAll.get(position);
												// The database row is addressed by the record's time
												// string, the same value the adapter parses as the
												// record's timestamp.
												YeSqliteUtil.getInstance(MainActivity.this).deleteShoucang(model.getTime());
												listAll.remove(position);
												// After the removal both summaries are recomputed
												// from the database, and the adapter is set again so
												// the pager rebuilds its pages before returning to
												// the page that was shown.
												setTopInfo();
												setCenterInfo();
												viewPager.setAdapter(fragmentAdapter);
												viewPager.setCurrentItem(pageIndex);
											}
										}).setNegativeButton("否", null).create().show();
							}
						}).setNegativeButton("更改", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							// The edit screen gets every field of the record plus its list
							// position; it is started without a result, so onRestart reloads the
							// list on return.
							AccountModel model = listAll.get(position);
							int nian_i = model.getYear();
							int yue_i = model.getMonth();
							int ri_i = model.getDay();
							float num = model.getNum();
							String type_string = model.getType();
							String time_string = model.getTime();
							setCenterInfo();
						Intent intent = new Intent();
						intent.putExtra("position", position);
						intent.putExtra("year", nian_i);
						intent.putExtra("month", yue_i);
						intent.putExtra("day", ri_i);
						intent.putExtra("num", num);
						intent.putExtra("type", type_string);
						intent.putExtra("time", time_string);
						startActivity(intent.setClass(MainActivity.this,NewJiyibiActivity.class));
					}
				}).create().show();
			}
		});
		// Runs last, since both methods write to views found above and setCenterInfo notifies
		// mContentAdapter.
		setTopInfo();
		setCenterInfo();
		// Any non-zero message asks handleMessage to show the ad panel if the stored preferences
		// allow it.
		adHandler.sendEmptyMessage(1);
	}
	
	/**
	 * what 0 always hides the ad panel. Any other value shows it only when the always-close flag
	 * is unset and the last dismissal time is not today; otherwise the panel keeps its current
	 * visibility.
	 */
	public void handleMessage(Message msg) {
		if(msg.what==0){
			findViewById(R.id.rl_ad).setVisibility(View.GONE);
		}else{
			if(SPHelper.getBoolean(context,SPHelper.IS_ALWAYS_CLOSE))
				return;
			boolean toDay = Utils.isToday(SPHelper.getLong(context, SPHelper.SHOW_AD_TIME));
			if(!toDay){
				findViewById(R.id.rl_ad).setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Holds the activity weakly so a queued message does not keep a finished activity alive; if
	 * the activity is already collected, the message is dropped.
	 */
	private  static class MyHandler extends  Handler{
		private final WeakReference<MainActivity> mActivity;
		public MyHandler(MainActivity activity){
			mActivity = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			MainActivity activity = mActivity.get();
			if(null != activity){
				activity.handleMessage(msg);
			}
		}
	}
	private MyHandler adHandler = new MyHandler(this);
	/**
	 * Builds the three pages with indices 0, 1 and 2, matching the three radio buttons, each
	 * created with the current type.
	 */
	public void dataInit(){
		listFragment = new ArrayList<Fragment>();
		listFragment.add(MainFragment.getInstance(0,typeName));
		listFragment.add(MainFragment.getInstance(1,typeName));
		listFragment.add(MainFragment.getInstance(2,typeName));
		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), listFragment);
	}
	public void viewInit(){
		tv_type = findViewById(R.id.tv_type);
		tv_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Picks a record type; the answer arrives in onActivityResult with result code
				// 110.
				intent = new Intent(context,NewCheckTypeActivity.class);
				intent.putExtra("state", 100);
				startActivityForResult(intent,101);
			}
		});
		findViewById(R.id.ib_tongji).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(context,StatementActivity.class);
				intent.putExtra("state", 100);
				intent.putExtra("type", typeName);
				startActivity(intent);
			}
		});
		findViewById(R.id.ib_drawer).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mDrawerLayout.isDrawerVisible(leftLinear)){
					mDrawerLayout.closeDrawer(leftLinear);
				}else{
					mDrawerLayout.openDrawer(leftLinear);
				}
			}
		});
		qqText = findViewById(R.id.qqText);
		qqText.setOnClickListener(onClick);
		// Calendar.MONTH counts from 0, hence the +1: in March MONTH is 2 and yue becomes "3".
		Calendar calendar = Calendar.getInstance();
		nian =calendar.get(Calendar.YEAR)+"";
		yue = (calendar.get(Calendar.MONTH)+1)+"";
		mDrawerLayout = findViewById(R.id.drawer_layout); 
		   
    	// 设置滑动菜单的阴影
		mDrawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
		
		leftLinear = findViewById(R.id.left_drawer);
    	
		// Invalidating the options menu on each open and close lets it be rebuilt for the new
		// drawer state; syncState in onPostCreate aligns the drawer icon.
		mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.drawable.ic_drawer,R.string.app_name,R.string.app_name){    
    		
    		@Override
    		public void onDrawerClosed(View drawerView) {
    			invalidateOptionsMenu();
    		}
    		@Override
    		public void onDrawerOpened(View drawerView) {
    			invalidateOptionsMenu();
    		}
    	};
    	
    	mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		findViewById(R.id.main_btn_ji).setOnClickListener(onClick);
		findViewById(R.id.main_menu_exit).setOnClickListener(onClick);
		findViewById(R.id.main_menu_share).setOnClickListener(onClick);
		findViewById(R.id.main_menu_shezhimima).setOnClickListener(onClick);
		findViewById(R.id.main_menu_about).setOnClickListener(onClick);
		findViewById(R.id.main_menu_privacy).setOnClickListener(onClick);
		findViewById(R.id.main_menu_deposi).setOnClickListener(onClick);
		findViewById(R.id.main_menu_account).setOnClickListener(onClick);
		findViewById(R.id.main_menu_haoping).setOnClickListener(onClick);
		findViewById(R.id.main_menu_yearstatement).setOnClickListener(onClick);
		findViewById(R.id.main_menu_mothstatement).setOnClickListener(onClick);
		
		
		viewPager = findViewById(R.id.main_viewpager);
		viewPager.setAdapter(fragmentAdapter);
		// Selecting a page clicks the matching radio button and the radio group listener below
		// moves the pager, so each control follows the other: page 0 pairs with benyue_ib, 1 with
		// shangyue_ib, 2 with jinnian_ib. The buttons are looked up after this point, which works
		// because the listener only fires once viewInit has returned.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				pageIndex = position;
				if(pageIndex==0)
					benyue_ib.performClick();
				else if(pageIndex==1)
					shangyue_ib.performClick();
				else if(pageIndex==2)
					jinnian_ib.performClick();
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		benyue_ib = findViewById(R.id.benyue_ib);
		shangyue_ib = findViewById(R.id.shangyue_ib);
		jinnian_ib = findViewById(R.id.jinnian_ib);
		jiekuan_ib = findViewById(R.id.jiekuan_ib);
		gupiao_ib = findViewById(R.id.gupiao_ib);
		renqing_ib = findViewById(R.id.renqing_ib);
		cunkuan_ib = findViewById(R.id.cunkuan_ib);
		gengduo_ib = findViewById(R.id.gengduo_ib);
		
		jiekuan_ib.setOnClickListener(onClick);
		gupiao_ib.setOnClickListener(onClick);
		renqing_ib.setOnClickListener(onClick);
		cunkuan_ib.setOnClickListener(onClick);
		gengduo_ib.setOnClickListener(onClick);
		
		rg = findViewById(R.id.rg);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
					case  R.id.benyue_ib:
						viewPager.setCurrentItem(0);
						break;
					case R.id.shangyue_ib:
						viewPager.setCurrentItem(1);
						break;
					case R.id.jinnian_ib:
						viewPager.setCurrentItem(2);
						break;
				}
			}
		});
		main_time_tv =  findViewById(R.id.main_time_tv);
		 
		main_time_tv.setText(nian+"-"+yue);
		main_time_tv.setOnClickListener(onClick);
		tiantianImg  = findViewById(R.id.tiantianImg);
		tiantianImg.setOnClickListener(onClick);
		iv_close = findViewById(R.id.iv_close);
		iv_close.setOnClickListener(onClick);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==110){
			typeName =  data.getStringExtra("type");
			tv_type.setText(typeName);
			setTopInfo();
			setCenterInfo();
			for(Fragment fragment : listFragment)
				fragment.getArguments().putString("type", typeName);
			viewPager.setAdapter(fragmentAdapter);
			viewPager.setCurrentItem(pageIndex);
		}
	}
	/**
	 * Shared click listener for the screen's buttons, the drawer menu items and the date dialog's
	 * confirm button; it dispatches on the view id.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.jiekuan_ib:
				intent = new Intent(MainActivity.this, NewWindow.class);
				startActivity(intent);
				break;

			case R.id.main_menu_exit:
				finish();
				
				break;
			case R.id.main_btn_ji:
				intent = new Intent(context, NewJiyibiActivity.class);
				intent.putExtra("type", typeName);
				startActivity(intent);
				break;
			case R.id.main_time_tv:
				alertInit();
				break;
			case R.id.main_menu_shezhimima:
				
				// The string "null" is the default when no password is saved, so a missing
				// password leads to the create screen and a stored one to the change screen.
				if (getSharedPreferences("jizhang", MODE_PRIVATE).getString("password",
						"null").equals("null")) {// 没有设置密码
					startActivity(new Intent(context, CreatePasswordActivity.class));
				} else {// 重置密码
					startActivity(new Intent(context, ChangePasswordActivity.class));
				}
				break;

			case R.id.main_menu_share:
				MenuTool.shareMsg(context, "分享一下", getString(R.string.app_sharetitle),getString(R.string.app_sharecontent),null);
				break;
			case R.id.main_menu_haoping:
				MenuTool.goAppPlay(context);
				break;

			case R.id.qqText: 
				intent = new Intent(MainActivity.this,NewWindow.class);
				startActivity(intent);
				break;
				
			case R.id.main_time_tv_new:
				alertInit();
				break;

			case R.id.ib_jiyibi:
				intent = new Intent(context,NewJiyibiActivity.class);
				intent.putExtra("type", typeName);
				startActivity(intent);
				break;
			case R.id.main_menu_yearstatement: {
				Intent intent2 = new Intent(context,StatementActivity.class);
				intent2.putExtra("state", 101);
				intent2.putExtra("type", typeName);
				startActivity(intent2);
				break;
			}
			case R.id.main_menu_mothstatement: {
				Intent intent2 = new Intent(context,StatementActivity.class);
				intent2.putExtra("state", 100);
				intent2.putExtra("type", typeName);
				startActivity(intent2);
				break;
			}
				
			case R.id.main_menu_account: {
				Intent intent2 = new Intent(context,AccountActivity.class);
				intent2.putExtra("type", typeName);
				startActivity(intent2);
				break;
			}
				
			case R.id.main_menu_deposi:
				startActivity(new Intent(context,NewWindow.class));
				break;
				
			case R.id.main_menu_about:
			startActivity(new Intent(context, AboutActivity.class));
				break;
				
			case R.id.main_menu_privacy: {
			Intent intent2 = new Intent(MainActivity.this,NewWindow.class);
			intent2.putExtra("url", "file:///android_asset/privacy.html");
			startActivity(intent2);
			break;
			}
			case R.id.tiantianImg:
				// Storing the current time makes the isToday check in handleMessage keep the panel
				// hidden for the rest of the day, and message 0 hides it at once.
				SPHelper.putLong(context, SPHelper.SHOW_AD_TIME,System.currentTimeMillis());
				adHandler.sendEmptyMessage(0);
				intent = new Intent();
				intent.putExtra("url", url_string);
				intent.putExtra("titleHide", true);
				startActivity(intent.setClass(context,NewWindow.class));
				break;
			case R.id.dialog_btn_enter:
				// nian and yue already hold the picked values, set by the picker listeners, so
				// confirming only reloads the data and labels and closes the dialog.
				setTopInfo();
				setCenterInfo();
				main_time_tv.setText(nian+"-"+yue);
				viewPager.setAdapter(fragmentAdapter);
				viewPager.setCurrentItem(pageIndex);
				dateDialog.dismiss();
				break;
			case R.id.iv_close:
				showCloseAdDialog();
			default:
				break;
			}
		}
	};

	/**
	 * Splits the month's records by sign: amounts above zero add to income, the rest to spending,
	 * which therefore stays zero or negative. Example: 100, -30.5 and -20 give income 100.00,
	 * spending -50.50 and a balance of 100 - 50.5 = 49.50.
	 */
	private void setTopInfo() {
		main_time_tv_new.setText(nian+"年"+yue+"月");
		int nian_int= Integer.parseInt(nian);
		int yue_int = Integer.parseInt(yue);
		ArrayList<AccountModel> listAll_s = YeSqliteUtil.getInstance(getApplicationContext()).getAllShoucang(nian_int, yue_int,typeName);
		float s_num = 0;
		float y_num = 0;
		for(int i=0;i<listAll_s.size();i++){
			AccountModel model = listAll_s.get(i);
			if(model.getNum()>0){
				s_num+=model.getNum();
			}else{
				y_num+=model.getNum();
			}
		}
		main_surplus_tv_new.setText("本月结余\t"+df.format(s_num-Math.abs(y_num))+"元");
		tv_in_pay.setText(""+df.format(s_num));
		tv_out_pay.setText(""+df.format(y_num));
		
	}

	/**
	 * Replaces listAll with a fresh query result instead of clearing it, then tells the adapter,
	 * which reads listAll anew.
	 */
	private void setCenterInfo() {
		listAll = new ArrayList<AccountModel>();
		int nian_int= Integer.parseInt(nian);
		int yue_int = Integer.parseInt(yue);
		listAll.addAll(YeSqliteUtil.getInstance(context).getAllShoucang(nian_int, yue_int,typeName));
		mContentAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		setTopInfo();
		setCenterInfo();
	}
	public void showCloseAdDialog() {

		// The handler receives the id of the tapped button: tv_yes records the time to hide the ad
		// for today, any other id sets the always-close flag. Both cases hide the panel now.
		ShowDialog showDialog = new ShowDialog(this, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what!=R.id.tv_yes){
					SPHelper.putBoolean(context,SPHelper.IS_ALWAYS_CLOSE,true);
					adHandler.sendEmptyMessage(0);
				}else{
					SPHelper.putLong(context, SPHelper.SHOW_AD_TIME,System.currentTimeMillis());
					adHandler.sendEmptyMessage(0);
				}
			}
		});
		View view =View.inflate(this, R.layout.dialog_yima_sol, null);
		TextView tv_message = view.findViewById(R.id.tv_message);
		TextView tv_title = view.findViewById(R.id.tv_title);
		// The title, message and content views are hidden, leaving the two buttons as the visible
		// content.
		tv_message.setVisibility(View.GONE);
		tv_title.setVisibility(View.GONE);
		view.findViewById(R.id.tv_content).setVisibility(View.GONE);
		((LinearLayout)tv_title.getParent()).setBackgroundColor(Color.TRANSPARENT);
		TextView tv_no = view.findViewById(R.id.tv_no);
		TextView tv_yes = view.findViewById(R.id.tv_yes);
		tv_no.setBackgroundResource(R.drawable.save_s_gray);
		tv_no.setText("永久关闭");
		tv_yes.setText("关闭一天");
		tv_title.setText("提示");
		tv_message.setText("设置后重新计算，之前记录的月经期时间都清零。月经分析也重新统计");
		showDialog.createDialog(view,new int[]{R.id.tv_yes,R.id.tv_no},3);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The null check makes this block run on the first focus gain only: the scale animation of
		// the whole window plays once, and the banner loads 300 ms later.
		if (mSwitchAnimationUtil == null) {
			mSwitchAnimationUtil = new SwitchAnimationUtil(30, 300, false);
			mSwitchAnimationUtil.startAnimation(getWindow().getDecorView(), SwitchAnimationUtil.AnimationType.SCALE);
			MApplication.runOnUiThreadDelay(() -> AdHelper.getInstance().showBanner(findViewById(R.id.ad)), 300L);
		}
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		// If super.onResume throws, callUpActivity marks the super call as made so the activity
		// can go on; the update check then runs on every resume.
		try {
			super.onResume();
		} catch (Exception e) {
			callUpActivity();//解决onResume的bug
			e.printStackTrace();
		}
		UpdateUtils util = UpdateUtils.getInstance(MainActivity.this);
		util.update();
	}
	
	private void callUpActivity(){
		try {
			// Sets Activity's private mCalled flag through reflection; the framework checks this
			// flag to see whether super.onResume was called. If the field is missing or
			// inaccessible, the error is only printed.
			Field field = Activity.class.getDeclaredField("mCalled");
			field.setAccessible(true);
			field.setBoolean(this, true);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Time of the last back press that showed the hint; starting at 0, the first press always
	 * shows it.
	 */
	private long mExitTime;
	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms close the screen. Example: a press at t shows the hint; one
		// at t+1500 finishes, while one at t+2500 shows the hint again and restarts the window.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			Toast.makeText(context, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	     // The menu key toggles the drawer and is consumed; other keys get the default handling.
	     if(keyCode == KeyEvent.KEYCODE_MENU ) {
	         if(!mDrawerLayout.isDrawerVisible(leftLinear)) {
	             mDrawerLayout.openDrawer(leftLinear);
	         } else {
	             mDrawerLayout.closeDrawer(leftLinear);
	         }
	         return true;
	     }
	     return super.onKeyDown(keyCode, event);
	 }
	
	/**
	 * nian and yue are reset to the current month before the dialog opens. Each pick changes them
	 * at once, but only dialog_btn_enter reloads the screen; cancelling the dialog restores them.
	 */
	public void alertInit() {
		Calendar calendar = Calendar.getInstance();
		// The values shown before the dialog are kept so the cancel listener can put them back.
		final String shownNian = nian, shownYue = yue;
		   nian =calendar.get(Calendar.YEAR)+"";
			yue = (calendar.get(Calendar.MONTH)+1)+"";
			
			dateDialog = new AlertDialog.Builder(context).create();
			dateDialog.setOnCancelListener(dialog -> { nian = shownNian; yue = shownYue; });
			View view  =  getLayoutInflater().inflate(R.layout.datedialogview, null);
			dialog_nian = view.findViewById(R.id.dialog_nian);
			dialog_yue = view.findViewById(R.id.dialog_yue);
			view.findViewById(R.id.dialog_btn_enter).setOnClickListener(onClick);
			
			List<String> nianData = new ArrayList<String>();
			List<String> yueData = new ArrayList<String>();
			// Years from 2000 to 2099, as unpadded strings in the same form as nian.
			for(int i=2000;i<2100;i++){
				nianData.add(i+"");
			}
			dialog_nian.setData(nianData);
			dialog_nian.setSelected(calendar.get(Calendar.YEAR)+"");
			dialog_nian.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					nian= text;
				}
			});
			
			// Months "1" to "12" without a leading zero, the same form viewInit gives yue.
			for(int i=0;i<12;i++){
				yueData.add((i+1)+"");
			}
			dialog_yue.setData(yueData);
			dialog_yue.setSelected((calendar.get(Calendar.MONTH)+1)+"");
			dialog_yue.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					yue= text;
				}
			});
			dateDialog.setView(view);
			dateDialog.show();
			
	}

	/**
	 * Renders listAll rows; each record's time is a string of epoch milliseconds, read once for
	 * the day and once for the full date.
	 */
	private class ContentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listAll.size();
		}

		@Override
		public AccountModel getItem(int position) {
			return listAll.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view in the row is set again below, colour and icon
			// included.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_content_view, null);
			}
			TextView tv_index = convertView.findViewById(R.id.tv_index);
			TextView tv_title = convertView.findViewById(R.id.tv_title);
			TextView tv_content = convertView.findViewById(R.id.tv_content);
			TextView tv_pay = convertView.findViewById(R.id.tv_pay);
			ImageView ivImgTitle = convertView.findViewById(R.id.iv_title);
			AccountModel item = getItem(position);
			long time = Long.parseLong(item.getTime());
			tv_index.setText(new SimpleDateFormat("dd").format(new Date(time))+"");
			// The type string holds a type part and a note part joined by two spaces, each with
			// its label. Example: "类型：餐饮  备注：午饭" gives title 餐饮 and note 午饭; with no second part
			// split[1] throws and the catch shows 无, as does an empty note.
			String[] split = item.getType().split("  ");
			tv_title.setText(split[0].replace("类型：", ""));
			try {
				String sub = split[1].replace("备注：", "").isEmpty()?"无":split[1].replace("备注：","");
				tv_content.setText(sub);
			}catch (Exception e){
				tv_content.setText("无");
			}
			tv_pay.setText(df.format(item.getNum()));
			// Positive amounts take one text colour and every other amount another; the icon is
			// looked up by title and amount in both cases.
			if(item.getNum()>0){
				tv_pay.setTextColor(Color.parseColor("#3EAF3E"));
				ivImgTitle.setImageResource(MApplication.getInstence().getIconResouce(tv_title.getText().toString(),item.getNum()));
			}else{
				tv_pay.setTextColor(Color.parseColor("#D43333"));
				ivImgTitle.setImageResource(MApplication.getInstence().getIconResouce(tv_title.getText().toString(),item.getNum()));
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			((TextView) convertView.findViewById(R.id.tv_time)).setText(format.format(new Date(time)));
			return convertView;
		}
	}
	
}
