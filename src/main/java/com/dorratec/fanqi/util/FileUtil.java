/*
 * Returns a folder named after the app package in external storage, creating it first if absent;
 * the File is returned whatever mkdirs reports.
 */
package com.dorratec.fanqi.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

	/**
	 * 创建应用自己的文件夹
	 */
	public static File createMyFolder(Context context) {
		File folder = new File(Environment.getExternalStorageDirectory(),
				context.getPackageName());
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}
}
