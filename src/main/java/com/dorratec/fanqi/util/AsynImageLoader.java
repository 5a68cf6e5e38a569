/*
 * Shows the image at url, with resId as the picture while loading, for an empty url and on
 * failure. It builds on a copy of MyApplication.options, so the shared options stay as they are.
 */
package com.dorratec.fanqi.util;

import android.widget.ImageView;

import com.dorratec.fanqi.app.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 异步加载图片：先显示占位图，再显示后台加载的图片
 */
public class AsynImageLoader {

	public void showImageAsyn(ImageView imageView, String url, int resId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cloneFrom(MyApplication.options).showImageOnLoading(resId)
				.showImageForEmptyUri(resId).showImageOnFail(resId).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
