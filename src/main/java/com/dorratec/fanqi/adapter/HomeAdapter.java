/*
 * Lays out a product list as one header row followed by rows of two products each. It reports to
 * onBottomTopListener which rows come into view, whether the header has scrolled away, and which
 * product was tapped. In each row the left and right cells show list indexes (position - 1) * 2
 * and that plus one. The scroll listener set in the constructor replaces any listener the ListView
 * already had.
 */
package com.dorratec.fanqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.fanqi.R;
import com.dorratec.fanqi.app.MyApplication;
import com.dorratec.fanqi.json.model.HomeModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品列表：第一行为头部，其后每行两个商品
 */
public class HomeAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context mContext;
	private final List<HomeModel> mList;
	private final onBottomTopListener mListener;
	private final View mHeader;

	public interface onBottomTopListener {
		/** 显示了第position行 */
		public void backBottom(int position);

		/** 第一行是否已滑出屏幕 */
		public void onVisibility(boolean isShow);

		/** 点击了第position个商品 */
		public void onItemClick(int position);
	}

	public HomeAdapter(Context context, List<HomeModel> list,
			onBottomTopListener listener, View header, ListView listView) {
		mContext = context;
		mList = list;
		mListener = listener;
		mHeader = header;
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// firstVisibleItem stays 0 while any part of the header row shows, so true means
				// the header has scrolled off.
				mListener.onVisibility(firstVisibleItem > 0);
			}
		});
	}

	@Override
	public int getCount() {
		// The header plus the products rounded up to pairs: 5 products give 1 + 3 = 4 rows, and an
		// empty list gives only the header.
		return 1 + (mList.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A view type of its own keeps the header out of the recycled views, so the convertView
		// passed in for a product row is never the header.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return mHeader;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_row, parent, false);
		}
		// 只报告新显示的行；同一行重新绑定（如刷新数据后）不再报告
		if (!Integer.valueOf(position).equals(convertView.getTag())) {
			convertView.setTag(position);
			mListener.backBottom(position);
		}
		// For example, row 3 shows products 4 and 5.
		showCell(convertView.findViewById(R.id.home_item_left), (position - 1) * 2);
		showCell(convertView.findViewById(R.id.home_item_right), (position - 1) * 2 + 1);
		return convertView;
	}

	private void showCell(View cell, int index) {
		if (index >= mList.size()) {
			// INVISIBLE keeps the empty cell's space in the row, so a lone last product keeps its
			// place on the left.
			cell.setVisibility(View.INVISIBLE);
			return;
		}
		HomeModel model = mList.get(index);
		cell.setVisibility(View.VISIBLE);
		// onClick hands this list index to onItemClick.
		cell.setTag(index);
		cell.setOnClickListener(this);
		((TextView) cell.findViewById(R.id.home_item_title)).setText(model.title);
		((TextView) cell.findViewById(R.id.home_item_price)).setText("¥" + model.price);
		ImageLoader.getInstance().displayImage(model.pic_url,
				(ImageView) cell.findViewById(R.id.home_item_image), MyApplication.options);
	}

	@Override
	public void onClick(View v) {
		mListener.onItemClick((Integer) v.getTag());
	}
}
