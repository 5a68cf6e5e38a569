/*
 * Wraps Log with one tag per instance; getLogger makes a new instance on each call, and
 * BuildConfig.DEBUG is checked on every message.
 */
package com.dorratec.fanqi.util;

import android.util.Log;

import com.dorratec.fanqi.BuildConfig;

/**
 * 日志输出，BuildConfig.DEBUG为false时不输出
 */
public class MyLogger {
	private final String tag;

	private MyLogger(String tag) {
		this.tag = tag;
	}

	public static MyLogger getLogger(String tag) {
		return new MyLogger(tag);
	}

	public void d(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public void e(String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
