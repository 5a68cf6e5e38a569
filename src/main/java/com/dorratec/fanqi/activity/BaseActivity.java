/*
 * Shared base for the app's screens. onCreate registers the activity with MyApplication and
 * registers a receiver for the "ExitApp" broadcast, and onDestroy undoes both, so one broadcast
 * finishes every live screen. onCreate also creates the progress dialog, so showPd and closePd
 * work only after super.onCreate has run. It also offers title and back wiring, and a handler that
 * turns posted messages into toasts.
 */
package com.dorratec.fanqi.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.dorratec.fanqi.R;
import com.dorratec.fanqi.app.MyApplication;
import com.dorratec.fanqi.db.DBControllerImpl;
import com.dorratec.fanqi.db.DataSourceManager;
import com.dorratec.fanqi.json.JsonFactory;
import com.dorratec.fanqi.ui.dialog.CustomProgressDialog;
import com.dorratec.fanqi.util.MyLogger;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity {
	/**
	 * Field initializers run at construction, before onCreate. MyApplication.instance must already
	 * be set, or these lines throw.
	 */
	public JsonFactory mJsonFactory = JsonFactory.getNewFactory(this);
	public DBControllerImpl mDbController = MyApplication.instance
			.getDbController();
	public DataSourceManager mDbSourceManager = MyApplication.instance
			.getDbSourceManager();
	protected ImageView backImageView;
	protected TextView titleTextView;
	protected RelativeLayout titleLayout;
	private MyLogger logger = MyLogger.getLogger("BaseActivity");
	protected CustomProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);

		PushAgent.getInstance(this).onAppStart();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitApp");
		// Paired with unregisterReceiver in onDestroy; subclasses must call through to both super
		// methods.
		registerReceiver(broadcastReceiver, filter);
		getProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
		unregisterReceiver(broadcastReceiver);
	}

	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("ExitApp")) {
				finish();
			}
		}
	};
	/**
	 * --------------------------------------------以下为各baseactivity通用方法----
	 * ----------------------------------
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Object obj = msg.obj;
			logger.d("---------> what: " + what);
			logger.d("---------> obj: " + obj);
			logger.d("---------->responseCode: "
					+ mJsonFactory.getBaseResponse().getResponseCode());
			// Logs the factory's last response code, then shows obj as a long toast; a null obj
			// would throw here.
			showToast(obj.toString());
		}
	};

	/**
	 * 设置backlisticener
	 * 
	 * @param l
	 */
	protected void setBackListener(OnClickListener l) {
		backImageView = (ImageView) findViewById(R.id.title_back);
		if (backImageView != null) {
			backImageView.setOnClickListener(l);
		}
	}

	/**
	 * 设置title 与 backlistener
	 * 
	 * @param title
	 * @param l
	 */
	protected void setTitleAndBackListener(String title, OnClickListener l) {
		// Any view can be missing on layouts without a title bar; missing views are skipped, and
		// titleLayout is only stored.
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		backImageView = (ImageView) findViewById(R.id.title_back);
		titleTextView = (TextView) findViewById(R.id.title_text);

		if (titleTextView != null) {
			titleTextView.setText(title);
		}
		if (backImageView != null) {
			backImageView.setOnClickListener(l);
		}
	}

	@Override
	public void onBackPressed() {
		// finish is called explicitly after the default back handling, then the slide transition
		// is applied.
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_right_out);
	}

	/**
	 * 获取进度条对象
	 */
	public void getProgress() {
		pd = new CustomProgressDialog(this, R.style.MyDialog);
	}

	/**
	 * 弹出进度条方法
	 */
	public void showPd() {
		// Passing null shows the dialog without a message.
		pd.show(null);
	}

	/**
	 * 弹出进度条方法
	 * 
	 * @message:进度条提示消息
	 */
	public void showPd(String message) {
		pd.show(message);
	}

	/**
	 * 关闭进度条
	 */
	public void closePd() {
		pd.dismiss();
	}

	/**
	 * 弹出Toast提示方法
	 * 
	 * @content:信息内容
	 */
	public void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}

	/**
	 * 发送handler
	 */
	public void sendBackMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		// Message.obtain copies what and obj into a pooled message, which mHandler turns into a
		// toast on the thread it was created on.
		mHandler.sendMessage(Message.obtain(msg));
	}

}
