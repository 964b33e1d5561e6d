/*
 * Builds one fragment page and one clickable text tab per model, then keeps the tab colours, the
 * indicator position and the scroll view in step with the pager. setPageDate creates each fragment
 * by reflection, passes the model's strings as fragment arguments and gives the list to
 * FragmentAdapter. Every tab is the screen width divided by the page count. Scrolling the pager
 * slides the indicator, and selecting a page recolours the tabs and scrolls the strip to the
 * chosen tab.
 */
package com.zalnovel.btviewpager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbebex.jjjz.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager with a row of equally wide text tabs and a sliding indicator image under them.
 */
public class BtViewPager extends ViewPager {

	private static final int COLOR_SELECTED = 0xff1d314c;
	private static final int COLOR_NORMAL = 0xff999999;

	public BtViewPager(Context context) {
		super(context);
	}

	public BtViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageDate(FragmentActivity activity, List<BtViewPagerModel> models,
			final HorizontalScrollView hsv, final ImageView indicator, final LinearLayout tabs,
			final boolean smoothScroll, int offscreenPageLimit) {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		for (BtViewPagerModel model : models) {
			Fragment fragment;
			try {
				// newInstance needs a public no-argument constructor. Any failure, including a
				// class that is not a Fragment, is rethrown unchecked with the class named in the
				// message.
				fragment = (Fragment) model.getNowClass().newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Cannot create page " + model.getNowClass(), e);
			}
			Bundle args = new Bundle();
			args.putString("oneType", model.getOneType());
			args.putString("title", model.getTitle());
			args.putString("pageID", model.getPageID());
			fragment.setArguments(args);
			fragments.add(fragment);
		}
		setAdapter(new FragmentAdapter(activity.getSupportFragmentManager(), fragments));
		setOffscreenPageLimit(offscreenPageLimit);

		// This is integer division: a 1080-pixel screen with 4 pages gives 270-pixel tabs, and any
		// remainder pixels are left unused.
		final int tabWidth = activity.getResources().getDisplayMetrics().widthPixels / models.size();
		for (int i = 0; i < models.size(); i++) {
			TextView tab = new TextView(activity);
			tab.setText(models.get(i).getTitle());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(10, 10, 10, 10);
			// The first tab starts highlighted because the pager opens on page 0.
			tab.setTextColor(i == 0 ? COLOR_SELECTED : COLOR_NORMAL);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index, smoothScroll);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(tabWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		indicator.getLayoutParams().width = tabWidth;
		indicator.requestLayout();

		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// Position plus the scrolled fraction is a fractional page index. Halfway from
				// page 1 to page 2 with 270-pixel tabs puts the indicator at 405 pixels.
				indicator.setTranslationX((position + offset) * tabWidth);
			}

			@Override
			public void onPageSelected(int position) {
				// Child i of tabs is recoloured as page i, which relies on tabs holding exactly
				// the views added above, in page order.
				for (int i = 0; i < tabs.getChildCount(); i++) {
					((TextView) tabs.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
				}
				// Scrolls so that the selected tab's left edge sits at the start of the scroll
				// view.
				hsv.smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
			}
		});
	}
}
