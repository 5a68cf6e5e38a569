/*
 * Checks the local home product table in two ways. One goes through DataSourceManager, which
 * saves, reads and deletes; the other goes through the content provider's home_table URI with
 * ContentResolver insert, update, query and delete. product() builds a HomeDbModel whose picture
 * URL ends with its numIid plus ".png".
 */
package com.dorratec.fanqi;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dorratec.fanqi.app.MyApplication;
import com.dorratec.fanqi.db.DataSourceManager;
import com.dorratec.fanqi.db.model.HomeDbModel;

import org.junit.Test;

import java.util.List;

public class StoreTest extends AppTestCase {

	private static HomeDbModel product(String numIid, String title, int status) {
		HomeDbModel model = new HomeDbModel();
		model.num_iid = numIid;
		model.title = title;
		model.pic_url = "http://img.shop.example/" + numIid + ".png";
		model.price = "9.90";
		model.status = status;
		return model;
	}

	@Test
	public void dataSourceManagerSavesReadsAndDeletes() {
		DataSourceManager manager = MyApplication.instance.getDbSourceManager();
		manager.saveHome(product("1", "雨伞", 1));
		// Saving the same numIid twice gives two rows, so three saves give a count of 3.
		manager.saveHome(product("1", "雨伞", 1));
		manager.saveHome(product("2", "台灯", 2));
		List<HomeDbModel> rows = manager.getHomeList();
		assertEquals(3, rows.size());
		// Rows come back in save order here: index 1 is the second umbrella and index 2 the lamp
		// with status 2.
		assertEquals("雨伞", rows.get(1).title);
		assertEquals("http://img.shop.example/2.png", rows.get(2).pic_url);
		assertEquals(2, rows.get(2).status);
		manager.deleteHomeList();
		assertEquals(0, manager.getHomeList().size());
	}

	@Test
	public void providerServesHomeTableToOtherApps() {
		ContentResolver resolver = MyApplication.instance.getContentResolver();
		Uri uri = Uri.parse("content://com.dorratec.fanqi.datashare/home_table");
		resolver.insert(uri, product("7", "毛巾", 1).toContentValues());
		ContentValues values = new ContentValues();
		values.put("price", "5.00");
		// The update selects by num_iid through a selection argument and reports one changed row.
		assertEquals(1, resolver.update(uri, values, "num_iid=?", new String[] {"7"}));
		Cursor cursor = resolver.query(uri, HomeDbModel.PROJECTION, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		// HomeDbModel(cursor) reads the first row with the PROJECTION columns, so the title from
		// the insert and the updated price can both be checked.
		HomeDbModel row = new HomeDbModel(cursor);
		cursor.close();
		assertEquals("毛巾", row.title);
		assertEquals("5.00", row.price);
		// The delete removes the one row, and the query after it returns none.
		assertEquals(1, resolver.delete(uri, "num_iid=?", new String[] {"7"}));
		cursor = resolver.query(uri, HomeDbModel.PROJECTION, null, null, null);
		assertEquals(0, cursor.getCount());
		cursor.close();
	}
}
