/*
 * Calls the JsonFactory held by LoginActivity directly to check how login replies are turned into
 * objects. A refusal comes back as exactly a BaseResponse carrying the server message, the same
 * object getBaseResponse() returns, while success yields a LoginResponse. The second test routes
 * HTTPS through a closed local port, so no reply arrives.
 */
package com.dorratec.fanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dorratec.fanqi.activity.LoginActivity;
import com.dorratec.fanqi.appconst.AppConst;
import com.dorratec.fanqi.json.JsonFactory;
import com.dorratec.fanqi.json.Request.LoginRequest;
import com.dorratec.fanqi.json.response.BaseResponse;
import com.dorratec.fanqi.json.response.LoginResponse;
import com.dorratec.fanqi.util.UserInfoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class ServerLayerTest extends AppTestCase {

	@Test
	public void refusalComesBackAsPlainBaseResponseWithServerMessage() {
		LoginActivity login = start(LoginActivity.class, null);
		JsonFactory factory = login.mJsonFactory;
		Object refused = factory.getData(AppConst.URL_LOGIN, new LoginRequest("demo", "nope"), 1);
		// assertSame on the class requires a plain BaseResponse, not a LoginResponse.
		assertSame(BaseResponse.class, refused.getClass());
		assertEquals("账号或密码错误", ((BaseResponse) refused).msg);
		assertSame(refused, factory.getBaseResponse());
		LoginResponse ok = (LoginResponse) factory.getData(AppConst.URL_LOGIN, new LoginRequest("demo", "demo123"), 1);
		assertEquals(1, ok.uid);
		assertEquals(0, factory.getBaseResponse().getResponseCode());
	}

	@Test
	public void noAnswerEndsInOverTime() throws Exception {
		String port = System.getProperty("https.proxyPort");
		// Binding port 0 gets a free port from the system. The socket is closed before the proxy
		// is pointed at that port, so nothing listens there and no reply comes.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", "" + free.getLocalPort());
		}
		try {
			LoginActivity login = start(LoginActivity.class, null);
			type(login, R.id.login_account, "demo");
			type(login, R.id.login_password, "demo123");
			// With no reply, getData returns null. The click that follows must leave no dialog
			// showing, no toast, no finish and no saved user id.
			assertNull(login.mJsonFactory.getData(AppConst.URL_LOGIN, new LoginRequest("demo", "demo123"), 1));
			click(login, R.id.login_commit);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertFalse(login.isFinishing());
			assertEquals(0, UserInfoUtil.getId());
			assertEquals(0, ShadowToast.shownToastCount());
		} finally {
			System.setProperty("https.proxyPort", port);
		}
	}
}
