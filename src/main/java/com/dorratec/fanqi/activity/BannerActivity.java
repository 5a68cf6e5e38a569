/*
 * Lists the products of one topic banner, page by page. onCreate reads the title and topic_id
 * extras, then passes this activity to LoadDataTask as the AccessServerInterface: getResponse
 * builds and fetches the request, and onReceiveData applies the result. Page 1 replaces the list
 * and loads the banner image into the list header, while later pages append. The adapter's
 * backBottom callback drives paging, with is_load gating it, and a pull-down resets to page 1.
 */
package com.dorratec.fanqi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;

import com.dorratec.fanqi.R;
import com.dorratec.fanqi.adapter.HomeAdapter;
import com.dorratec.fanqi.impl.AccessServerInterface;
import com.dorratec.fanqi.json.Request.BannerRequest;
import com.dorratec.fanqi.json.model.HomeModel;
import com.dorratec.fanqi.json.response.BannerResponse;
import com.dorratec.fanqi.json.response.BaseResponse;
import com.dorratec.fanqi.task.LoadDataTask;
import com.dorratec.fanqi.ui.view.PullToRefreshView;
import com.dorratec.fanqi.ui.view.PullToRefreshView.OnFooterRefreshListener;
import com.dorratec.fanqi.ui.view.PullToRefreshView.OnHeaderRefreshListener;
import com.dorratec.fanqi.util.AsynImageLoader;
import com.dorratec.fanqi.util.StringUtil;
import com.dorratec.fanqi.util.SystemUtil;
import com.dorratec.fanqi.util.ToastUtil;
import com.dorratec.fanqi.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BannerActivity extends BaseActivity implements OnClickListener,
		AccessServerInterface, OnHeaderRefreshListener,
		OnFooterRefreshListener {
	private ListView mListView;
	private PullToRefreshView pullToRefreshView;
	private ImageView top;
	private HomeAdapter adapter;
	/**
	 * 1-based page sent with each request; reset to 1 by any click or pull-down refresh, and
	 * incremented only in backBottom.
	 */
	public int page = 1;
	public boolean is_down;
	/**
	 * Starts false, so no next page is requested until the first response sets it true; backBottom
	 * clears it again each time it asks for a page.
	 */
	private boolean is_load;
	/**
	 * Sound id returned by soundPool.load in onStart and played when a header refresh completes.
	 */
	private int music;
	public int category;
	public int big_category;
	public int order_type;
	public int network;
	private SoundPool soundPool;
	public List<HomeModel> mList;
	private View viewHeader;// 专题头部
	/**
	 * Taken from the "topic_id" extra, stays 0 when the extra is absent, and is sent with every
	 * request.
	 */
	public int topic_id = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_banner);
		String title = "";
		Bundle bd = getIntent().getExtras();
		if (bd != null && bd.containsKey("title")) {
			title = bd.getString("title");
		}
		if (bd != null && bd.containsKey("topic_id")) {
			topic_id = bd.getInt("topic_id");
		}
		setTitleAndBackListener(title, this);
		initviews();
		showPd();
		// 43 is the request code that getResponse switches on; the dialog shown above is closed in
		// onReceiveData or overTime.
		accessServer(43);
	}

	@Override
	public void onClick(View v) {
		// Every click resets the page and shows the dialog before the id is checked, so each case
		// must close the dialog again.
		page = 1;
		showPd();
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			closePd();
			break;
		case R.id.nine_to_top:
			closePd();
			break;
		}
	}

	@Override
	public void overTime() {
		closePd();
	}

	@Override
	public void accessServer(int what) {
		LoadDataTask load = new LoadDataTask();
		load.execute(new Object[] { what, this, this });
	}

	@Override
	public Object getResponse(int what) {
		Object data = null;
		String url = null;
		switch (what) {
		case 43:
			BannerRequest request = new BannerRequest(page, 1, topic_id);
			url = "https://www.shop.example/mobile/api.php?m=Tao&a=getBannerList";
			// Other request codes fall through and return null.
			data = mJsonFactory.getData(url, request, 43);
			break;
		}
		return data;
	}

	@Override
	public void onReceiveData(Object obj) {
		if (obj instanceof BannerResponse) {
			BannerResponse response = (BannerResponse) obj;
			// Clearing on the first page makes a refresh replace the items instead of appending to
			// them; the title and header image are also refreshed from the response here.
			if (page == 1) {
				mList.clear();
				setTitleAndBackListener(response.title, this);
				AsynImageLoader loader = new AsynImageLoader();
				ImageView iv = (ImageView) viewHeader
						.findViewById(R.id.topic_banner_image);
				iv.setScaleType(ScaleType.FIT_XY);
				loader.showImageAsyn(iv, response.banner,
						R.drawable.home_banner_zhanwei);
			}
			if (response.list != null) {
				mList.addAll(response.list);
			}
			adapter.notifyDataSetChanged();
			// An empty result still sets is_load true, so scrolling near the end can ask for the
			// following page again.
			if (response.list == null || response.list.size() == 0) {
				ToastUtil.show(this, "没有数据了");
			}
			is_load = true;
		}
		// The dialog is closed for any result, including null or an unexpected type.
		closePd();
		if (obj instanceof BaseResponse) {
			String msg = ((BaseResponse) obj).msg;
			if (StringUtil.isNotEmpty(msg)) {
				ToastUtil.show(this, msg);
			}
		}
	}

	private void initviews() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.nine_la);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		top = (ImageView) findViewById(R.id.nine_to_top);
		// The int setAlpha takes 0–255, so 200 leaves the button partly transparent.
		top.setAlpha(200);
		mListView = (ListView) findViewById(R.id.topic_product_list);
		mList = new ArrayList<HomeModel>();
		viewHeader = View.inflate(BannerActivity.this,
				R.layout.layout_topic_banner_title, null);
		// The header view goes into the adapter; onReceiveData later finds topic_banner_image
		// inside it.
		adapter = new HomeAdapter(BannerActivity.this, mList,
				bottomTopListener, viewHeader, mListView);
		mListView.setAdapter(adapter);
	}

	HomeAdapter.onBottomTopListener bottomTopListener = new HomeAdapter.onBottomTopListener() {
		@Override
		public void backBottom(int position) {
			// Example: with 10 items, size - 3 is 7, so positions 4 and above (4 * 2 = 8 > 7)
			// request the next page. Lists of 3 items or fewer never page.
			int size = mList.size();
			if (size <= 3) {
				return;
			}
			if (position * 2 > size - 3 && is_load) {
				page++;
				accessServer(43);
				is_load = false;
			}
		}

		@Override
		public void onVisibility(boolean isShow) {
		}

		@Override
		public void onItemClick(int position) {
			if (position < mList.size()) {
				// An id of 0 sends the user to login. An item with status 2 shows a tip instead of
				// opening WebActivity.
				if (UserInfoUtil.getId() == 0) {
					Intent mIntent = new Intent(getBaseContext(),
							LoginActivity.class);
					startActivity(mIntent);
				} else {
					if (mList.get(position).status == 2) {
						ToastUtil.show(getBaseContext(),
								R.string.newt_product_over_tip);
					} else {
						Intent intent = new Intent();
						Bundle bd = new Bundle();
						intent.setClass(BannerActivity.this, WebActivity.class);
						bd.putString("numIid", mList.get(position).num_iid);
						bd.putString("tcFrom", "220");
						intent.putExtras(bd);
						startActivity(intent);
					}
				}
			}
		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull only ends its animation after one second and loads nothing; paging comes
		// from backBottom.
		pullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				SetState(1);
			}

		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After one second the page resets to 1, the header finishes (with sound if enabled) and
		// page 1 is fetched again.
		pullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				SetState(0);
				showPd();
				accessServer(43);
			}
		}, 1000);
	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		super.onPause();
	}

	public void SetState(int is_up) {
		if (is_up == 0) {
			if (UserInfoUtil.getMusicFlag() == 1) {
				soundPool.play(music, 1, 1, 0, 0, 1);
			}
			// Shows the last 8 characters of the time string; a string shorter than 8 would make
			// substring throw.
			final String date = SystemUtil.getSystemTime().toString();
			pullToRefreshView.onHeaderRefreshComplete("今天  "
					+ date.substring(date.length() - 8, date.length()));
		} else {
			pullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The pool is created here and released in onStop, so SetState(0) only works between
		// onStart and onStop.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = soundPool.load(this, R.raw.pull_newdate, 1);
	}

	@Override
	protected void onStop() {
		soundPool.release();
		super.onStop();
	}
}
