/*
 * Wraps one SQLite table, account, keyed by each record's time string and tagged with a book name.
 * Reads filter by year, month and book and rebuild AccountModel objects. Writes either insert a
 * new row or update the row found by an old time. The year query is twelve month queries in a row.
 */
package com.norbebex.jjjz.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norbebex.jjjz.model.AccountModel;

import java.util.ArrayList;

/**
 * The record store. Each record keeps the account book it was written in.
 */
public class YeSqliteUtil extends SQLiteOpenHelper {
	private static YeSqliteUtil instance;
	private final Context app;

	private YeSqliteUtil(Context app) {
		super(app, "jizhang.db", null, 1);
		this.app = app;
	}

	/**
	 * One store per application context.
	 */
	public static synchronized YeSqliteUtil getInstance(Context context) {
		// Holding only the application context keeps the static field from pinning an activity; a
		// different application context replaces the instance.
		if (instance == null || instance.app != context.getApplicationContext()) {
			instance = new YeSqliteUtil(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// time is the primary key, so a second insert with the same time adds no row.
		db.execSQL("CREATE TABLE account (time TEXT PRIMARY KEY, year INTEGER, month INTEGER,"
				+ " day INTEGER, num REAL, type TEXT, book TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The records of one month (1 to 12) of one book, the latest day first.
	 */
	public ArrayList<AccountModel> getAllShoucang(int year, int month, String book) {
		ArrayList<AccountModel> list = new ArrayList<AccountModel>();
		// The projection order fixes the indices read below, 0 year to 5 time, matching the
		// AccountModel constructor. book is filtered on but not read back.
		Cursor cursor = getReadableDatabase().query("account",
				new String[] { "year", "month", "day", "num", "type", "time" },
				"year=? AND month=? AND book=?", new String[] { year + "", month + "", book },
				null, null, "day DESC, time DESC");
		while (cursor.moveToNext()) {
			list.add(new AccountModel(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
					cursor.getFloat(3), cursor.getString(4), cursor.getString(5)));
		}
		cursor.close();
		return list;
	}

	/**
	 * The records of one year of one book.
	 */
	public ArrayList<AccountModel> getYearShoucang(int year, String book) {
		ArrayList<AccountModel> list = new ArrayList<AccountModel>();
		// Months run 1 to 12, so the year list starts with January, and each month lists its
		// newest day first.
		for (int month = 1; month <= 12; month++) {
			list.addAll(getAllShoucang(year, month, book));
		}
		return list;
	}

	/**
	 * Adds the record to the book, or with an oldTime replaces that record in its own book.
	 */
	public void saveShoucang(AccountModel model, String book, String oldTime) {
		ContentValues values = new ContentValues();
		values.put("time", model.getTime());
		values.put("year", model.getYear());
		values.put("month", model.getMonth());
		values.put("day", model.getDay());
		values.put("num", model.getNum());
		values.put("type", model.getType());
		if (oldTime == null) {
			values.put("book", book);
			getWritableDatabase().insert("account", null, values);
		} else {
			// book is left out of the values, so the row keeps its book, while its time changes to
			// the model's new time.
			getWritableDatabase().update("account", values, "time=?", new String[] { oldTime });
		}
	}

	public void deleteShoucang(String time) {
		getWritableDatabase().delete("account", "time=?", new String[] { time });
	}
}
