/*
 * Static access to the user_info preferences. init must run before any other method, because every
 * getter and saver uses the fields it sets. Each save uses commit, which writes before returning.
 */
package com.dorratec.fanqi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户数据（SharedPreferences）
 */
public class UserInfoUtil {
	private static final String PREFS_NAME = "user_info";
	private static Context mContext;
	private static SharedPreferences mPrefs;

	public static void init(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getMusicFlag() {
		return mPrefs.getInt("music_flag", 0);
	}

	public static void saveMusicFlag(int flag) {
		mPrefs.edit().putInt("music_flag", flag).commit();
	}

	public static int getNotifyFlag() {
		return mPrefs.getInt("notify_flag", 0);
	}

	public static void saveNotifyFlag(int flag) {
		mPrefs.edit().putInt("notify_flag", flag).commit();
	}

	/** 登录用户的ID，未登录为0 */
	public static int getId() {
		// JsonFactory sends this value as uid in every request form; LoginActivity stores it after
		// a successful login.
		return mPrefs.getInt("id", 0);
	}

	public static void saveId(int id) {
		mPrefs.edit().putInt("id", id).commit();
	}

	/** 屏幕宽度（像素） */
	public static int getWidth() {
		// Uses the context given to init.
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}
}
