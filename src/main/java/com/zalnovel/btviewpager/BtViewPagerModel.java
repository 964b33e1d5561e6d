/*
 * Holds one page's settings. BtViewPager uses the title as the tab text, passes oneType, title and
 * pageID as fragment arguments, and instantiates nowClass.
 */
package com.zalnovel.btviewpager;

/**
 * One page of a BtViewPager: the tab title and the fragment class, plus values passed to the
 * fragment as arguments.
 */
public class BtViewPagerModel {

	private String oneType;
	private String title;
	private String pageID;
	/**
	 * Must name a Fragment subclass with a public no-argument constructor, because BtViewPager
	 * creates it by reflection.
	 */
	private Class<?> nowClass;

	public String getOneType() {
		return oneType;
	}

	public void setOneType(String oneType) {
		this.oneType = oneType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPageID() {
		return pageID;
	}

	public void setPageID(String pageID) {
		this.pageID = pageID;
	}

	public Class<?> getNowClass() {
		return nowClass;
	}

	public void setNowClass(Class<?> nowClass) {
		this.nowClass = nowClass;
	}
}
