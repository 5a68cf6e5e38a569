/*
 * A vertical layout that wraps an AdapterView with a header above it and a footer below, for
 * pull-down refresh and pull-up loading. All movement goes through the header's top margin:
 * -mHeaderHeight hides the header, 0 shows it in full, and values down to -mHeaderHeight -
 * mFooterHeight push the content up to reveal the footer. onInterceptTouchEvent decides from the
 * drag whether to take the gesture. onTouchEvent moves the margin and, on release, starts a
 * refresh through a listener. The caller ends the refresh with onHeaderRefreshComplete or
 * onFooterRefreshComplete.
 */
package com.dorratec.fanqi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器，内含一个AdapterView（如ListView）
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * States shared by header and footer; PULL_UP and PULL_DOWN are the drag direction held in
	 * mPullState.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int PULL_UP = 0;
	private static final int PULL_DOWN = 1;

	private TextView mHeaderView;
	private TextView mFooterView;
	private int mHeaderHeight;
	private int mFooterHeight;
	private AdapterView<?> mAdapterView;
	private int mLastMotionY;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState;
	private String mLastUpdated;
	private final int mTouchSlop;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Drags shorter than the system touch slop are left to the AdapterView.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = newStateView("下拉刷新");
		// Measured in newStateView, so the height is known before layout and can serve as the
		// hiding margin.
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		params.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, params);
	}

	private TextView newStateView(String text) {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		// 12dp of padding above and below, converted to pixels.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		// Two lines leave room for the state text plus the last-updated line.
		view.setLines(2);
		view.setText(text);
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				// If there are several AdapterView children, the last one wins; with none,
				// mAdapterView stays null and no drag is ever taken.
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		mFooterView = newStateView("上拉加载更多");
		mFooterHeight = mFooterView.getMeasuredHeight();
		// Added after the inflated children, so it sits below the AdapterView.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Not updated on MOVE here, so the distance checked against the slop grows from the
			// down point until a gesture is taken.
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true sends the rest of the gesture to onTouchEvent, whose first delta
			// still counts from the down point.
			return isRefreshViewScroll(y - mLastMotionY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			// With mHeaderHeight 100, a pull that left the margin at -20 springs back to -100,
			// while one that reached 0 starts a refresh.
			if (mPullState == PULL_DOWN && topMargin >= 0) {
				headerRefreshing();
			} else if (mPullState == PULL_UP
					&& -topMargin >= mHeaderHeight + mFooterHeight) {
				footerRefreshing();
			} else {
				setHeaderTopMargin(-mHeaderHeight);
			}
			break;
		}
		// Always consumes the event, so later moves keep arriving here once the gesture is taken.
		return true;
	}

	/** 是否由本容器处理这次拖动 */
	private boolean isRefreshViewScroll(int deltaY) {
		// No new drag is taken while either end is refreshing.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING
				|| mAdapterView == null || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		View first = mAdapterView.getChildAt(0);
		// Pull-down needs a header listener and a list scrolled to its very top, or a list with no
		// child views.
		if (deltaY > 0 && mOnHeaderRefreshListener != null && (first == null
				|| (mAdapterView.getFirstVisiblePosition() == 0
				&& first.getTop() >= mAdapterView.getPaddingTop()))) {
			mPullState = PULL_DOWN;
			return true;
		}
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		// Pull-up needs a footer listener and the last item fully visible at the bottom.
		if (deltaY < 0 && mOnFooterRefreshListener != null && last != null
				&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight()) {
			mPullState = PULL_UP;
			return true;
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The state checks change the text only when the margin crosses 0, not on every move.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			setHeaderText("松开后刷新");
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			setHeaderText("下拉刷新");
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The footer is fully shown once the margin reaches -(mHeaderHeight + mFooterHeight).
		if (-newTopMargin >= mHeaderHeight + mFooterHeight) {
			mFooterView.setText("松开后加载");
			mFooterState = RELEASE_TO_REFRESH;
		} else {
			mFooterView.setText("上拉加载更多");
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/** 按拖动距离的一半移动头部，返回新的topMargin */
	private int changingHeaderViewTopMargin(int deltaY) {
		// The margin moves by half the drag, so a 30px move shifts it 15px; a 1px move shifts it
		// 0, because integer division drops the rest.
		int topMargin = getHeaderTopMargin() + deltaY / 2;
		if (mPullState == PULL_UP) {
			// During pull-up the margin stays between a hidden header and a fully shown footer:
			// with heights 100 and 80 that is -180 to -100. Pull-down has only the lower bound.
			topMargin = Math.max(Math.min(topMargin, -mHeaderHeight),
					-mHeaderHeight - mFooterHeight);
		} else {
			topMargin = Math.max(topMargin, -mHeaderHeight);
		}
		setHeaderTopMargin(topMargin);
		return topMargin;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		setHeaderText("正在刷新...");
		// Never null here, because isRefreshViewScroll takes PULL_DOWN only when this listener is
		// set.
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Keeps the footer in view while loading.
		setHeaderTopMargin(-mHeaderHeight - mFooterHeight);
		mFooterView.setText("正在加载...");
		mOnFooterRefreshListener.onFooterRefresh(this);
	}

	/**
	 * 刷新完成，收起头部；下次下拉时显示更新时间
	 */
	public void onHeaderRefreshComplete(String lastUpdated) {
		// setHeaderText appends this time to the header text from now on.
		mLastUpdated = lastUpdated;
		setHeaderTopMargin(-mHeaderHeight);
		setHeaderText("下拉刷新");
		mHeaderState = PULL_TO_REFRESH;
	}

	/**
	 * 加载完成，收起底部
	 */
	public void onFooterRefreshComplete() {
		// Returning to the hidden-header margin also hides the footer again.
		setHeaderTopMargin(-mHeaderHeight);
		mFooterView.setText("上拉加载更多");
		mFooterState = PULL_TO_REFRESH;
	}

	private void setHeaderText(String state) {
		mHeaderView.setText(mLastUpdated == null ? state : state + "\n最近更新："
				+ mLastUpdated);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}
}
