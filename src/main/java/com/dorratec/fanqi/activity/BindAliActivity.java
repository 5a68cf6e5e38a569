/*
 * Binds a payout account. The user enters an account, a name and an SMS code. The send button
 * fetches a code (request 20) and stays disabled through a 60-second countdown. Submit validates
 * the input and posts it (request 21). A successful commit opens BindSuccessActivity with the
 * returned account and closes this screen. A "type" extra of 0 hides one section and makes submit
 * do nothing.
 */
package com.dorratec.fanqi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratec.fanqi.R;
import com.dorratec.fanqi.impl.AccessServerInterface;
import com.dorratec.fanqi.json.Request.CommitAlipayRequest;
import com.dorratec.fanqi.json.Request.PhoneCodeRequest;
import com.dorratec.fanqi.json.response.BaseResponse;
import com.dorratec.fanqi.json.response.CommitAlipayResponse;
import com.dorratec.fanqi.json.response.PhoneCodeResponse;
import com.dorratec.fanqi.task.LoadDataTask;
import com.dorratec.fanqi.util.ImageUtil;
import com.dorratec.fanqi.util.StringUtil;
import com.dorratec.fanqi.util.ToastUtil;
import com.dorratec.fanqi.util.UserInfoUtil;

/**
 * 绑定支付宝
 */
public class BindAliActivity extends BaseActivity implements OnClickListener ,AccessServerInterface{
	private EditText mAccount;
	private EditText mName;
	private EditText mCode;
	private TextView mSend;
	private TimeCount time;
	private LinearLayout mLin;
	public String account;
	public String name;
	public String code;
	public int type = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_ali);
		setTitleAndBackListener("收款支付宝绑定", this);
		initviews();
		// The extra falls back to the field's initial 1 when absent.
		type = getIntent().getIntExtra("type", type);
		if (type == 0) {
			mLin.setVisibility(View.GONE);
		}
		// 60000 ms total with 1000 ms ticks; cancelled in onDestroy so it cannot touch views after
		// the screen is gone.
		time = new TimeCount(60000, 1000);
	}

	@Override
	public void accessServer(int what) {
		LoadDataTask task = new LoadDataTask();
		task.execute(new Object[]{what, this, BindAliActivity.this});
	}

	@Override
	public Object getResponse(int what) {
		Object data = null;
		String url = null;
		switch (what) {
		case 21:
			// Uses the values sendInfo captured just before calling accessServer(21).
			CommitAlipayRequest commitRequest = new CommitAlipayRequest(account, code, name);
			url = "https://www.shop.example/mobile/api.php?m=User&a=bindAlipay";
			data = mJsonFactory.getData(url, commitRequest, what);
			break;
		case 20:
			PhoneCodeRequest codeRequest = new PhoneCodeRequest();
			url = "https://www.shop.example/mobile/api.php?m=Passport&a=sendMobileAuthCode";
			data = mJsonFactory.getData(url, codeRequest, what);
			break;
		}
		return data;
	}

	@Override
	public void onReceiveData(Object obj) {
		// The dialog is closed first; the instanceof checks run independently, so one object can
		// trigger more than one branch.
		closePd();
		if (obj instanceof CommitAlipayResponse) {
			CommitAlipayResponse response = (CommitAlipayResponse) obj;
			Intent intent = new Intent(BindAliActivity.this,
					BindSuccessActivity.class);
			intent.putExtra("ali", response.alipay_account);
			startActivity(intent);
			// Closing this screen after launching the success screen means back does not return to
			// the form.
			onBackPressed();
		}
		if (obj instanceof PhoneCodeResponse) {
			ToastUtil.show(BindAliActivity.this, "短信已发送");
		}
		if (obj instanceof BaseResponse) {
			BaseResponse response = (BaseResponse) obj;
			if (StringUtil.isNotEmpty(response.msg))
				ToastUtil.show(BindAliActivity.this, response.msg);
		}
	}

	public void initviews() {
		mAccount = (EditText) findViewById(R.id.bind_ali_account);
		mName = (EditText) findViewById(R.id.bind_ali_name);
		TextView mWeb = (TextView) findViewById(R.id.bind_ali_web);
		mSend = (TextView) findViewById(R.id.bind_ali_send);
		TextView mCommit = (TextView) findViewById(R.id.bind_ali_commit);
		mCode = (EditText) findViewById(R.id.bind_ali_code);
		mLin = (LinearLayout) findViewById(R.id.bind_ali_mlin);

		mWeb.setOnClickListener(this);
		mCommit.setOnClickListener(this);
		mSend.setOnClickListener(this);

		ViewGroup.LayoutParams lpt = mCommit.getLayoutParams();
		// Sizes the commit button at 100/676 of the usable width. Example: 720 px wide with 20 dp
		// equal to 40 px gives (720 - 40) * 100 / 676 ≈ 100.6, truncated to 100 px.
		lpt.height = (int) (100.0F * (UserInfoUtil.getWidth() - ImageUtil
				.dip2px(BindAliActivity.this, 20.0F)) / 676.0F);
		mCommit.setLayoutParams(lpt);

		// UNSPECIFIED lets the code field report its natural height, which the send button then
		// copies.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mCode.measure(w, h);
		ViewGroup.LayoutParams lp = mSend.getLayoutParams();
		lp.height = mCode.getMeasuredHeight();
		mSend.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.bind_ali_web:
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://member1.taobao.com/member/fresh/account_management.htm?spm=a1z08.2.0.0.U0WAvu"));
			startActivity(intent);
			break;
		case R.id.bind_ali_send:
			accessServer(20);
			// The button stays unclickable until TimeCount.onFinish re-enables it.
			mSend.setClickable(false);
			time.start();
			break;
		case R.id.bind_ali_commit:
			sendInfo();
			break;
		}
	}

	@Override
	public void overTime() {
		closePd();
	}

	@Override
	protected void onDestroy() {
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 绑定支付宝
	 */
	public void sendInfo() {
		account = mAccount.getText().toString();
		name = mName.getText().toString();
		code = mCode.getText().toString();

		if (type == 1) {
			// When both fields are empty, both toasts are shown before returning.
			if (StringUtil.isEmpty(account) || StringUtil.isEmpty(name)) {
				if (StringUtil.isEmpty(account)) {
					ToastUtil.show(BindAliActivity.this, "请输入您的支付宝账号");
				}
				if (StringUtil.isEmpty(name)) {
					ToastUtil.show(BindAliActivity.this, "请输入收款人姓名");
				}
				return;
			}
			// The code must be exactly six characters; anything else stops the submit.
			if (StringUtil.isEmpty(code) || code.length() != 6) {
				ToastUtil.show(BindAliActivity.this, "验证码长度为六位");
				return;
			}
			showPd("正在发送...");
			accessServer(21);
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mSend.setText("重新获取验证码");
			mSend.setClickable(true);
			mSend.setTextColor(Color.parseColor("#ffffff"));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 59500 ms remaining shows as 59 seconds.
			mSend.setText("等待获取（" + millisUntilFinished / 1000 + "秒）");
		}
	}
}
