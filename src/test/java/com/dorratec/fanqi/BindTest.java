/*
 * Runs the three binding screens for phone, email and Alipay. On each, a code is sent, commit()
 * enters a wrong code and then the one lastCode() reports for that address, and the success screen
 * text is checked. Another test checks that bad fields are rejected with a toast and start
 * nothing. The last test covers the Alipay screen's browser link and its "type" extra.
 */
package com.dorratec.fanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorratec.fanqi.activity.BindAliActivity;
import com.dorratec.fanqi.activity.BindEmailActivity;
import com.dorratec.fanqi.activity.BindPhoneActivity;
import com.dorratec.fanqi.activity.BindSuccessActivity;
import com.dorratec.fanqi.util.UserInfoUtil;

import org.junit.Test;

public class BindTest extends AppTestCase {

	/** Commits a wrong code, then the one that was sent, and returns the success screen. */
	private static BindSuccessActivity commit(Activity screen, int codeId, int commitId, String code) {
		// The wrong code is chosen to differ from the sent one: "111111" if the sent code is
		// "000000", otherwise "000000". The first commit therefore always fails with the code
		// error.
		type(screen, codeId, code.equals("000000") ? "111111" : "000000");
		click(screen, commitId);
		assertEquals("验证码错误", toast());
		// A refused code must not start any screen before the right code is tried.
		assertNull(nextStarted(screen));
		type(screen, codeId, code);
		click(screen, commitId);
		Intent success = nextStarted(screen);
		assertEquals(BindSuccessActivity.class.getName(), success.getComponent().getClassName());
		// The success screen is started with the intent the binding screen built, so its extras
		// decide the info text checked afterwards.
		return start(BindSuccessActivity.class, success);
	}

	@Test
	public void bindsPhoneWithTheSentCode() throws Exception {
		BindPhoneActivity screen = start(BindPhoneActivity.class, null);
		type(screen, R.id.bind_phone_num, "13812345678");
		click(screen, R.id.bind_phone_send);
		BindSuccessActivity success = commit(screen, R.id.bind_phones_code,
				R.id.bind_phone_commit, lastCode("13812345678"));
		assertEquals("你已经绑定手机13812345678", text(success, R.id.bind_success_info));
	}

	@Test
	public void bindsEmailWithTheSentCode() throws Exception {
		BindEmailActivity screen = start(BindEmailActivity.class, null);
		type(screen, R.id.bind_email_num, "lily@mail.example");
		click(screen, R.id.bind_email_send);
		BindSuccessActivity success = commit(screen, R.id.bind_email_code,
				R.id.bind_email_commit, lastCode("lily@mail.example"));
		assertEquals("你已绑定收款邮箱：lily@mail.example", text(success, R.id.bind_success_info));
	}

	@Test
	public void bindsAlipayWithTheCodeSentToTheHoldersPhone() throws Exception {
		// User id 2 is saved because the Alipay code goes to the account holder's phone, which
		// this test expects to be 13900000002.
		UserInfoUtil.saveId(2);
		BindAliActivity screen = start(BindAliActivity.class, null);
		type(screen, R.id.bind_ali_account, "lily@alipay.example");
		type(screen, R.id.bind_ali_name, "李丽");
		click(screen, R.id.bind_ali_send);
		assertEquals("短信已发送", toast());
		BindSuccessActivity success = commit(screen, R.id.bind_ali_code,
				R.id.bind_ali_commit, lastCode("13900000002"));
		assertEquals("你已绑定收款支付宝：lily@alipay.example", text(success, R.id.bind_success_info));
	}

	@Test
	public void screensCheckTheirFieldsBeforeAsking() {
		BindPhoneActivity phone = start(BindPhoneActivity.class, null);
		// Seven digits fail the format check. The eleven-digit number that follows is sent, and a
		// three-character code then fails the six-digit length check.
		type(phone, R.id.bind_phone_num, "1381234");
		click(phone, R.id.bind_phone_send);
		assertEquals("手机号码格式不正确", toast());
		type(phone, R.id.bind_phone_num, "13812345670");
		click(phone, R.id.bind_phone_send);
		type(phone, R.id.bind_phones_code, "123");
		click(phone, R.id.bind_phone_commit);
		assertEquals("验证码长度为六位", toast());

		BindEmailActivity email = start(BindEmailActivity.class, null);
		type(email, R.id.bind_email_num, "lily.mail.example");
		click(email, R.id.bind_email_send);
		assertEquals("邮箱格式不正确", toast());
		type(email, R.id.bind_email_num, "lily@mail.example");
		click(email, R.id.bind_email_send);
		// The email field is changed after the code was sent, and the commit is refused with a
		// request to confirm the email.
		type(email, R.id.bind_email_num, "lucy@mail.example");
		type(email, R.id.bind_email_code, "123456");
		click(email, R.id.bind_email_commit);
		assertEquals("请确认您的邮箱", toast());

		BindAliActivity ali = start(BindAliActivity.class, null);
		type(ali, R.id.bind_ali_account, "lily@alipay.example");
		// An account with no name asks for the name; clearing the account and typing a name then
		// asks for the account.
		click(ali, R.id.bind_ali_commit);
		assertEquals("请输入收款人姓名", toast());
		type(ali, R.id.bind_ali_account, "");
		type(ali, R.id.bind_ali_name, "李丽");
		click(ali, R.id.bind_ali_commit);
		assertEquals("请输入您的支付宝账号", toast());
		// None of the rejected inputs on any of the three screens started another screen.
		assertNull(nextStarted(phone));
		assertNull(nextStarted(email));
		assertNull(nextStarted(ali));
	}

	@Test
	public void alipayLinkOpensBrowserAndTypeZeroHidesCodeRow() {
		BindAliActivity ali = start(BindAliActivity.class, null);
		click(ali, R.id.bind_ali_web);
		Intent browser = nextStarted(ali);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("member1.taobao.com", browser.getData().getHost());
		assertEquals(View.VISIBLE, ali.findViewById(R.id.bind_ali_mlin).getVisibility());
		// A "type" extra of 0 hides the code row with GONE; without the extra the row stays
		// visible.
		BindAliActivity noCode = start(BindAliActivity.class, new Intent().putExtra("type", 0));
		assertEquals(View.GONE, noCode.findViewById(R.id.bind_ali_mlin).getVisibility());
	}
}
