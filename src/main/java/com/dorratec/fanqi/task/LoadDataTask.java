/*
 * Runs getResponse(what) on a background thread and passes the result to onReceiveData on the main
 * thread, or calls overTime when the result is null. params[0] must be an Integer and params[1]
 * the AccessServerInterface; AsyncTask makes the field set in the background visible in
 * onPostExecute.
 */
package com.dorratec.fanqi.task;

import android.os.AsyncTask;

import com.dorratec.fanqi.impl.AccessServerInterface;

/**
 * 后台访问服务器：execute(what, AccessServerInterface, Context)，
 * 后台调用getResponse(what)，结果交给onReceiveData，没有应答时调用overTime
 */
public class LoadDataTask extends AsyncTask<Object, Void, Object> {
	private AccessServerInterface mInterface;

	@Override
	protected Object doInBackground(Object... params) {
		int what = (Integer) params[0];
		mInterface = (AccessServerInterface) params[1];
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
