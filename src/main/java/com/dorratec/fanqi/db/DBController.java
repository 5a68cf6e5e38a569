/*
 * Declares the database operations the app uses, together with the name and version of its SQLite
 * file.
 */
package com.dorratec.fanqi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public interface DBController {
	
	public static final String DB_NAME = "duoduofanli.db";
	/**
	 * Passed to the helper by init. Raising this value makes DBControllerImpl drop every table and
	 * rerun the creation script.
	 */
	public static final int DB_VERSION = 1;

	/**
	 * 删除记录
	 */
	public boolean delete(String tableName, String criteria);

	/**
	 * 删除表
	 * @throws SQLException
	 */
	public void dropTable(String tableName) throws SQLException;

	/**
	 * 查询记录（根据条件）
	 */
	public Cursor query(String tableName, String[] projection, String criteria);

	/**
	 * 查询所有
	 */
	public Cursor queryAll(String tableName, String[] projection);

	/**
	 * 保存对象
	 * @return gen ID
	 */
	public long save(String tableName, ContentValues values);

	/**
	 * 打开连接数据库
	 * @throws SQLException
	 */
	public DBController open() throws SQLException;

	/**
	 * 修改值
	 */
	public boolean update(String tableName, String criteria, ContentValues values);

	/**
	 * 关闭数据库连接
	 */
	public void close();

	
	/**
	 * 初始化数据库
	 */
	public void init(Context context, String dbName, int dbVersion, int dataScriptId);

}
