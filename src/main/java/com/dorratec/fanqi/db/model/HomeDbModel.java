/*
 * One product row of a database table, read from a Cursor or written as ContentValues. PROJECTION
 * names the same six columns that the Cursor constructor reads, so a query made with it satisfies
 * that constructor.
 */
package com.dorratec.fanqi.db.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * home_table中的一行：首页列表的一个商品
 */
public class HomeDbModel {
	public static final String[] PROJECTION = { "_id", "num_iid", "title",
			"pic_url", "price", "status" };

	public long _id;
	public String num_iid;
	public String title;
	public String pic_url;
	public String price;
	public int status;

	public HomeDbModel() {
	}

	public HomeDbModel(Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column.
		_id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		num_iid = cursor.getString(cursor.getColumnIndexOrThrow("num_iid"));
		title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		pic_url = cursor.getString(cursor.getColumnIndexOrThrow("pic_url"));
		price = cursor.getString(cursor.getColumnIndexOrThrow("price"));
		status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
	}

	public ContentValues toContentValues() {
		// _id is left out, so writing these values never sets the row key.
		ContentValues values = new ContentValues();
		values.put("num_iid", num_iid);
		values.put("title", title);
		values.put("pic_url", pic_url);
		values.put("price", price);
		values.put("status", status);
		return values;
	}
}
