/*
 * Adds tab titles to FragmentAdapter, taken by position from a list that must hold an entry for
 * every fragment.
 */
package com.norbebex.jjjz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pages with tab titles. notifyDataSetChanged makes each page's view again, so it shows its list
 * as refilled.
 */
public class FragmentStateAdapter extends FragmentAdapter {
	private ArrayList<String> titles;

	public FragmentStateAdapter(FragmentManager fm, ArrayList<Fragment> list, ArrayList<String> titles) {
		super(fm, list);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// The cost is a rebuild of every page's view on each change, not only of the changed ones.
		return POSITION_NONE;
	}
}
