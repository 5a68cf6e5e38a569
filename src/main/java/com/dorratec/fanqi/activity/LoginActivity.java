/*
 * Logs a user in. login() checks the two fields, then accessServer(1) starts a LoadDataTask. The
 * task calls getResponse(1) off the main thread, where JsonFactory sends the request. The result
 * comes back to onReceiveData, or to overTime, on the main thread. A LoginResponse saves its uid
 * through UserInfoUtil and closes the screen, while a rejected login shows the server's msg.
 */
package com.dorratec.fanqi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.dorratec.fanqi.R;
import com.dorratec.fanqi.appconst.AppConst;
import com.dorratec.fanqi.impl.AccessServerInterface;
import com.dorratec.fanqi.json.Request.LoginRequest;
import com.dorratec.fanqi.json.response.BaseResponse;
import com.dorratec.fanqi.json.response.LoginResponse;
import com.dorratec.fanqi.task.LoadDataTask;
import com.dorratec.fanqi.util.StringUtil;
import com.dorratec.fanqi.util.ToastUtil;
import com.dorratec.fanqi.util.UserInfoUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements OnClickListener, AccessServerInterface {
	private EditText mAccount;
	private EditText mPassword;
	/**
	 * Kept in fields because getResponse reads them later on the background thread, after login()
	 * has returned.
	 */
	public String account;
	public String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitleAndBackListener("登录", this);
		mAccount = (EditText) findViewById(R.id.login_account);
		mPassword = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// title_back clicks arrive here because this activity is passed to
		// setTitleAndBackListener.
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.login_commit:
			login();
			break;
		}
	}

	public void login() {
		account = mAccount.getText().toString();
		password = mPassword.getText().toString();
		// isEmpty trims, so input of only spaces counts as empty; when both fields are empty, both
		// toasts are shown.
		if (StringUtil.isEmpty(account) || StringUtil.isEmpty(password)) {
			if (StringUtil.isEmpty(account)) {
				ToastUtil.show(this, "请输入您的账号");
			}
			if (StringUtil.isEmpty(password)) {
				ToastUtil.show(this, "请输入您的密码");
			}
			return;
		}
		showPd("正在登录...");
		// JsonFactory maps what 1 to LoginResponse.
		accessServer(1);
	}

	@Override
	public void accessServer(int what) {
		LoadDataTask task = new LoadDataTask();
		task.execute(what, this, this);
	}

	@Override
	public Object getResponse(int what) {
		LoginRequest request = new LoginRequest(account, password);
		return mJsonFactory.getData(AppConst.URL_LOGIN, request, what);
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		// LoginResponse extends BaseResponse, so it must be tested first, or a successful login
		// would fall into the message branch.
		if (obj instanceof LoginResponse) {
			UserInfoUtil.saveId(((LoginResponse) obj).uid);
			finish();
		} else if (obj instanceof BaseResponse) {
			String msg = ((BaseResponse) obj).msg;
			if (StringUtil.isNotEmpty(msg)) {
				ToastUtil.show(this, msg);
			}
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
