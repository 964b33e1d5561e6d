/*
 * Holds one record as plain fields with getters and passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, since parcel values
 * carry no names.
 */
package com.norbebex.jjjz.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One record. num above 0 is income, else expense. type reads "类型：<category>  备注：<note>", and
 * time, the epoch milliseconds of the record's date as a numeric string, is its key.
 */
public class AccountModel implements Parcelable {

	private int year;
	private int month;// 1 to 12
	private int day;
	private float num;
	private String type;
	private String time;

	public AccountModel(int year, int month, int day, float num, String type, String time) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.num = num;
		this.type = type;
		this.time = time;
	}

	protected AccountModel(Parcel in) {
		// Java evaluates arguments left to right, so the reads run in the written order: year,
		// month, day, num, type, time.
		this(in.readInt(), in.readInt(), in.readInt(), in.readFloat(), in.readString(), in.readString());
	}

	public static final Creator<AccountModel> CREATOR = new Creator<AccountModel>() {
		@Override
		public AccountModel createFromParcel(Parcel in) {
			return new AccountModel(in);
		}

		@Override
		public AccountModel[] newArray(int size) {
			return new AccountModel[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(year);
		dest.writeInt(month);
		dest.writeInt(day);
		dest.writeFloat(num);
		dest.writeString(type);
		dest.writeString(time);
	}

	@Override
	public int describeContents() {
		// No file descriptors are among the fields, hence 0.
		return 0;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public float getNum() {
		return num;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}
}
