/*
 * A dialog built from a layout with a message label; show(String) sets the label, falling back to
 * a default loading text for null, then shows the dialog.
 */
package com.dorratec.fanqi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorratec.fanqi.R;

/**
 * 进度条对话框：转圈加提示文字
 */
public class CustomProgressDialog extends Dialog {
	private TextView mMessage;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_progress);
		// A touch outside the dialog does not dismiss it.
		setCanceledOnTouchOutside(false);
		mMessage = (TextView) findViewById(R.id.progress_message);
	}

	/**
	 * @param message 提示文字，为null时显示默认文字
	 */
	public void show(String message) {
		mMessage.setText(message == null ? "正在加载..." : message);
		show();
	}
}
