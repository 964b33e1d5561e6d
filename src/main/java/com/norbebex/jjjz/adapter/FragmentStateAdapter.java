package com.norbebex.jjjz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages with tab titles. notifyDataSetChanged makes each page again, so it shows its list as
 * refilled.
 */
public class FragmentStateAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Fragment> list;
	private ArrayList<String> titles;

	public FragmentStateAdapter(FragmentManager fm, ArrayList<Fragment> list, ArrayList<String> titles) {
		super(fm);
		this.list = list;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
