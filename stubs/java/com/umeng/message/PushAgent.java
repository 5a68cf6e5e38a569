/*
 * Stand-in for the push service's SDK (com.umeng.message), which no package registry serves.
 * It only lets the app's code run: onAppStart() records nothing and sends nothing.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}
}
