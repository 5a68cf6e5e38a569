package com.dorratec.fanqi.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dorratec.fanqi.impl.AccessServerInterface;

/**
 * 后台访问服务器：execute(what, AccessServerInterface, Context)
 */
public class LoadDataTask extends AsyncTask<Object, Void, Object> {
	private AccessServerInterface mInterface;
	protected Context mContext;

	@Override
	protected Object doInBackground(Object... params) {
		int what = (Integer) params[0];
		mInterface = (AccessServerInterface) params[1];
		mContext = (Context) params[2];
		return mInterface.getResponse(what);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result == null) {
			mInterface.overTime();
		} else {
			mInterface.onReceiveData(result);
		}
	}
}
