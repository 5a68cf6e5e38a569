/*
 * Stores and reads the home list's rows in home_table on top of a DBController. Each method opens
 * the controller before its work and closes it afterwards, so no connection stays open between
 * calls.
 */
package com.dorratec.fanqi.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorratec.fanqi.db.model.HomeDbModel;

import java.util.ArrayList;
import java.util.List;

public class DataSourceManager {

	DBController mDbController;
	Cursor mCursor;

	private static DataSourceManager mManager;

	/**
	 * The first call's controller is kept; later calls return the same manager and ignore their
	 * argument.
	 */
	public static DataSourceManager getDbManager(DBController dbController) {
		if (mManager == null)
			mManager = new DataSourceManager(dbController);
		return mManager;
	}

	public DataSourceManager(DBController dbController) {
		mDbController = dbController;
	}

	/**
	 * 删除
	 */
	public void deleteHomeList() {
		mDbController.open();
		// A null criteria clears every row of home_table.
		mDbController.delete("home_table", null);
		mDbController.close();
	}

	/**
	 * 得到首页商品列表
	 */
	public List<HomeDbModel> getHomeList() {
		List<HomeDbModel> modelList = new ArrayList<HomeDbModel>();
		mDbController.open();
		Cursor cursor = mDbController.queryAll("home_table",
				HomeDbModel.PROJECTION);
		// An empty table yields an empty list.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				HomeDbModel info = new HomeDbModel(cursor);
				modelList.add(info);
			}
		}
		cursor.close();
		mDbController.close();
		return modelList;
	}

	/**
	 * 保存首页商品
	 */
	public void saveHome(HomeDbModel homeDbModel) {
		ContentValues values = homeDbModel.toContentValues();
		mDbController.open();
		mDbController.save("home_table", values);
		mDbController.close();
	}

}
