/*
 * Sets up process-wide state when the app starts: onCreate publishes the instance and context in
 * static fields, then initialize prepares user settings, the app folder and the SQLite database,
 * and initImageLoader configures the shared image loader and its display options. Other code
 * reaches the database through getDbController and getDbSourceManager. Open activities are tracked
 * in a static stack that callers push to with addActivity and pop with removeActivity.
 */
package com.dorratec.fanqi.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dorratec.fanqi.R;
import com.dorratec.fanqi.db.DBController;
import com.dorratec.fanqi.db.DBControllerImpl;
import com.dorratec.fanqi.db.DataSourceManager;
import com.dorratec.fanqi.util.FileUtil;
import com.dorratec.fanqi.util.MyLogger;
import com.dorratec.fanqi.util.UserInfoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;

/**
 * Title: MyApplication
 * Description: Application类实现
 */
public class MyApplication extends Application {
	/**
	 * Shared by every caller; the last activity added and not yet removed is the top, which
	 * currentActivity returns.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	public static MyApplication instance = null;
	public static Context applicationContext;
	public static DisplayImageOptions options;

	// log输出
	private MyLogger logger = MyLogger.getLogger("BaseActivity");

	private DBControllerImpl mDbController;
	private DataSourceManager mDbSourceManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both static fields are set before initialize runs, because initialize passes instance to
		// UserInfoUtil and FileUtil.
		instance = this;
		applicationContext = this;
		/** 初始化 */
		initialize();
		initImageLoader(getApplicationContext());
	}

	/**
	 * 初始化
	 */
	public void initialize() {
		// Any exception from these steps is logged with its stack trace and start-up goes on. If
		// the database setup throws, mDbController or mDbSourceManager may be left null.
		try {
			/** 用户数据初始化 */
			UserInfoUtil.init(instance);

			/** 创建文件夹 */
			FileUtil.createMyFolder(instance);

			/** 数据库 **/
			mDbController = new DBControllerImpl();
			mDbController.init(this, DBController.DB_NAME,
					DBController.DB_VERSION, R.raw.database);
			mDbSourceManager = DataSourceManager.getDbManager(mDbController);

			// A stored 0 is replaced with 1, so the music flag starts out as 1.
			if (UserInfoUtil.getMusicFlag() == 0) {
				UserInfoUtil.saveMusicFlag(1);
			}

			// 消息推送默认值为1
			if (UserInfoUtil.getNotifyFlag() == 0) {
				UserInfoUtil.saveNotifyFlag(1);
			}
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			e.printStackTrace(pw);
			logger.e("---------> error: " + sw);
		}
	}

	/**
	 * @Description: 初始化ImageLoader的配置
	 */
	public static void initImageLoader(Context context) {
		// Priority NORM_PRIORITY - 2 is 3, and the disk cache holds 50 * 1024 * 1024 = 52,428,800
		// bytes in files named by MD5. LIFO means the most recently queued request loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 MiB
				.threadPoolSize(5)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();

		// The static options are built after init. One placeholder drawable serves the loading,
		// empty-URI and failure cases, and RGB_565 uses 2 bytes per pixel where ARGB_8888 uses 4.
		ImageLoader.getInstance().init(config);
		// 初始化UIL图片加载的配置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_image_load_bg)
				.showImageForEmptyUri(R.drawable.img_image_load_bg)
				.showImageOnFail(R.drawable.img_image_load_bg)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

	static public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	static public void removeActivity(Activity activity) {
		// Removes the first matching entry and does nothing if the activity is not in the stack.
		activityStack.remove(activity);
	}

	static public Activity currentActivity() {
		// Throws NoSuchElementException when the stack is empty.
		return activityStack.lastElement();
	}

	/**
	 * Both getters return null until initialize has completed without an exception.
	 */
	public DBControllerImpl getDbController() {
		return mDbController;
	}

	public DataSourceManager getDbSourceManager() {
		return mDbSourceManager;
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}
}
