/*
 * Implements DBController on SQLite and also exposes the same tables through a ContentProvider.
 * init stores the context and raw script ID and builds a DatabaseHelper. open then fetches a
 * writable database into sqliteDB, and the table methods use it until close shuts the helper. The
 * helper builds the schema by running the raw SQL script when the database is created, and drops
 * every table and rebuilds on a version change. Provider write calls turn the URI path into a
 * table name and call open and close around each change.
 */
package com.dorratec.fanqi.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.dorratec.fanqi.util.MyLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DBControllerImpl extends ContentProvider implements DBController {
	
	public static final String AUTHORITY = "com.dorratec.fanqi.datashare";
	/**
	 * Static, so every instance of this class uses the helper built by the most recent init call.
	 */
	private static DatabaseHelper DBHelper;
	private SQLiteDatabase sqliteDB;
	private static MyLogger logger = MyLogger.getLogger("DBControllerImpl");
	private Context mContext;

	private int dataScriptId;
	
	/*
	 * ------------------------------私有类---------------------------
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Table names gathered from the script's '=' lines and, during onUpgrade, from
		 * sqlite_master. The list is cleared once the upgrade has dropped those tables.
		 */
		private List<String> tables = new ArrayList<String>();

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Skips '#' and empty lines and joins the other lines with no separator until a statement
		 * ends. For example, 'CREATE TABLE t (' followed by 'id INTEGER);' runs 'CREATE TABLE t
		 * (id INTEGER)', and any text after the first ';' is dropped. An SQLException or
		 * IOException stops the rest of the script and is printed.
		 */
		private void executeSqlScript(SQLiteDatabase db,
				BufferedReader bufReader) {
			String line;
			StringBuilder sb = new StringBuilder();
			try {
				while (true) {
					line = bufReader.readLine();
					if (line == null) {
						break;
					}

					// 忽略注解
					if (line.startsWith("#")) {
						continue;
					}

					// 忽略空行
					if (line.equals("")) {
						continue;
					}

					// =表时定义表名
					if (line.startsWith("=")) {
						// Every '=' character is removed, so '=home_table' records 'home_table'.
						String tableName = line.replaceAll("=", "");
						tables.add(tableName);
						continue;
					}

					int idx = line.indexOf(";");

					// Only idx > 0 ends a statement; a line that starts with ';' is appended
					// whole.
					if (idx > 0) {
						sb.append(line.substring(0, idx));
						db.execSQL(sb.toString());
						sb = new StringBuilder();
					} else {
						sb.append(line);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Reads the outer instance's mContext and dataScriptId, so init must run before the
			// database is first opened.
			InputStream is = mContext.getResources().openRawResource(
					dataScriptId);

			InputStreamReader reader = new InputStreamReader(is);
			BufferedReader bufReader = new BufferedReader(reader);
			executeSqlScript(db, bufReader);
			try {
				bufReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Collects every table except Android's metadata table and SQLite's internal ones. A
			// name already listed from the script may be added twice, which IF EXISTS makes
			// harmless. All rows are lost, and onCreate then rebuilds the schema from the script.
			Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
					+ " AND name != 'android_metadata' AND name NOT LIKE 'sqlite%'", null);
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
			cursor.close();
			Iterator<String> ite = tables.iterator();
			String tableName;
			while (ite.hasNext()) {
				tableName = ite.next();
				db.execSQL("DROP TABLE IF EXISTS  " + tableName);
			}
			// Cleared before onCreate so that rerunning the script fills the list again.
			tables.clear();
			onCreate(db);
		}
	}

	// ---------------私有类结束------------------

	@Override
	public void close() {
		// Closes the shared helper, which leaves sqliteDB unusable until open is called again.
		DBHelper.close();
	}

	@Override
	public boolean delete(String tableName, String criteria) {
		// Returns true when at least one row was removed; a null criteria deletes every row.
		return sqliteDB.delete(tableName, criteria, null) > 0;
	}

	@Override
	public void dropTable(String tableName) throws SQLException {
		sqliteDB.execSQL("DROP TABLE IF EXISTS  " + tableName);
	}

	@Override
	public void init(Context context, String dbName, int dbVersion, int dataScriptId) {
		mContext = context;
		this.dataScriptId = dataScriptId;
		DBHelper = new DatabaseHelper(context, dbName, null, dbVersion);
	}

	@Override
	public DBControllerImpl open() throws SQLException {
		// Each call fetches the database again from the helper; the table methods need a prior
		// open.
		sqliteDB = DBHelper.getWritableDatabase();
		return this;
	}

	@Override
	public Cursor query(String tableName, String[] projection, String criteria) {
		// distinct is true, so identical projected rows are returned once.
		return sqliteDB.query(true, tableName, projection, criteria, null,
				null, null, null, null);
	}

	@Override
	public Cursor queryAll(String tableName, String[] projection) {
		return sqliteDB.query(true, tableName, projection, null, null, null,
				null, null, null);
	}

	@Override
	public long save(String tableName, ContentValues values) {
		// Returns the new row ID, or -1 when SQLite rejects the insert.
		return sqliteDB.insert(tableName, null, values);
	}

	@Override
	public boolean update(String tableName, String criteria,
			ContentValues values) {
		return sqliteDB.update(tableName, values, criteria, null) > 0;
	}

	/* ---------------------------/Database method--------------------------- */


	
	/*----------------ContentProvider-----------------------------*/

	@Override
	public boolean onCreate() {
		logger.e("--------------provider onCreate-------");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		logger.e("--------------------provider insert---------------");
		// Only this authority is accepted. The path after the leading '/' names the table, so a
		// URI whose path is /home_table writes to home_table.
		if (!AUTHORITY.equals(uri.getAuthority())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		open();
		String path = uri.getPath().substring(1);
		save(path, values);
		close();
		// Observers of uri are told of the change, including cursors from query that set it as
		// their notification URI.
		getContext().getContentResolver().notifyChange(uri, null);
		// Returns the request URI itself rather than a URI for the new row.
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		logger.e("--------------------provider delete---------------");
		if (!AUTHORITY.equals(uri.getAuthority())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		open();
		String path = uri.getPath().substring(1);
		int count = sqliteDB.delete(path, selection, selectionArgs);
		close();
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		logger.e("--------------------provider update---------------");
		if (!AUTHORITY.equals(uri.getAuthority())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		open();
		String path = uri.getPath().substring(1);
		int count = sqliteDB.update(path, values, selection, selectionArgs);
		close();
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		logger.e("--------------------provider query---------------");
		if (!AUTHORITY.equals(uri.getAuthority())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(uri.getPath().substring(1));
		// Unlike the write methods, this neither opens nor closes; the readable database stays
		// open behind the returned cursor.
		Cursor cursor = builder.query(DBHelper.getReadableDatabase(),
				projection, selection, selectionArgs, null, null, null);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		logger.e("--------------------provider getType---------------");
		// No MIME type is reported for any URI.
		return null;
	}
}
