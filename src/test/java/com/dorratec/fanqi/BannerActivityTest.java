/*
 * Runs BannerActivity for a given topic id and checks the title, the product list laid out two per
 * row, paging when the last row is shown, pull-down refresh, and what a product tap does for a
 * visitor and for a saved user. The helpers wrap the view lookups. showLastRow and tapProduct call
 * idle() after acting, so queued main-looper work such as page loads and started intents has run
 * before anything is asserted. The login test shows how a correct password stores the user id that
 * the later product taps depend on.
 */
package com.dorratec.fanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.fanqi.activity.BannerActivity;
import com.dorratec.fanqi.activity.LoginActivity;
import com.dorratec.fanqi.activity.WebActivity;
import com.dorratec.fanqi.util.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class BannerActivityTest extends AppTestCase {

	/**
	 * The topic id travels as the "topic_id" extra; these tests expect ids 0, 1 and 99 to get
	 * different answers: a paged list, three products, and a refusal.
	 */
	private static BannerActivity topic(int topicId) {
		Intent intent = new Intent().putExtra("topic_id", topicId);
		return start(BannerActivity.class, intent);
	}

	private static ListView list(BannerActivity banner) {
		return (ListView) banner.findViewById(R.id.topic_product_list);
	}

	/** Scrolls the list to its last row, which shows it. */
	private static void showLastRow(BannerActivity banner) {
		// Three products give an adapter count of 1 + 2, so ten give 1 + 5 = 6 and the selection
		// lands on position 5, the last row.
		list(banner).setSelection(list(banner).getCount() - 1);
		idle();
	}

	private static void tapProduct(BannerActivity banner, int row, int cell) {
		// getChildAt counts only the visible children, so the adapter position is shifted by the
		// first visible one; for example row 1 with position 0 first visible is child 1.
		View view = list(banner).getChildAt(row - list(banner).getFirstVisiblePosition());
		view.findViewById(cell).performClick();
		idle();
	}

	@Test
	public void showsTopicTitleAndProductsInRowsOfTwo() {
		BannerActivity banner = topic(1);
		assertEquals("数码专场", text(banner, R.id.title_text));
		assertEquals(3, banner.mList.size());
		// The count is one leading row plus ceil(3 / 2) = 2 product rows.
		assertEquals(1 + 2, list(banner).getAdapter().getCount());
		// Position 2 is the second product row; it holds the third product on the left, and the
		// right cell is hidden because there is no fourth.
		View row = list(banner).getAdapter().getView(2, null, list(banner));
		TextView title = (TextView) row.findViewById(R.id.home_item_left).findViewById(R.id.home_item_title);
		assertEquals("智能手环", title.getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.home_item_right).getVisibility());
	}

	@Test
	public void showingLastRowsLoadsTheNextPageUntilNoneIsLeft() {
		BannerActivity banner = topic(0);
		assertEquals(10, banner.mList.size());
		showLastRow(banner);
		// The second page adds 4 products to the first 10; showing the last row again finds
		// nothing more, so the size stays 14 and a toast says so.
		assertEquals(14, banner.mList.size());
		showLastRow(banner);
		assertEquals(14, banner.mList.size());
		assertEquals("没有数据了", toast());
	}

	@Test
	public void pullingDownReloadsPageOneWithSound() throws Exception {
		BannerActivity banner = topic(0);
		showLastRow(banner);
		// Back at the first row with 14 products loaded, the drag below can only bring mList back
		// to 10 if page one replaced the loaded items.
		list(banner).setSelection(0);
		idle();
		View pullToRefreshView = banner.findViewById(R.id.nine_la);
		long t = SystemClock.uptimeMillis();
		pullToRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Sends 25 move events from y 120 to 600 in 20-pixel steps, a 500-pixel pull from the down
		// point.
		for (int y = 120; y <= 600; y += 20) {
			pullToRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pullToRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
		// Advancing the main looper clock by a second lets delayed refresh work run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, banner.page);
		assertEquals(10, banner.mList.size());
		// soundPool is private, so it is read by reflection and handed to the Robolectric shadow,
		// which records which sounds were played.
		java.lang.reflect.Field field = BannerActivity.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		assertTrue(shadowOf((SoundPool) field.get(banner)).wasResourcePlayed(R.raw.pull_newdate));
	}

	@Test
	public void unknownTopicShowsServerMessage() {
		topic(99);
		assertEquals("专题不存在", toast());
	}

	@Test
	public void visitorTapOpensLogin() {
		BannerActivity banner = topic(0);
		// No user id is saved in this test, so a tap on the left product of row 1 is expected to
		// start LoginActivity.
		tapProduct(banner, 1, R.id.home_item_left);
		assertEquals(LoginActivity.class.getName(), nextStarted(banner).getComponent().getClassName());
	}

	@Test
	public void loginSavesUserOrShowsWhyNot() {
		// Checks three cases in order: no password gives a prompt, a wrong one keeps the screen
		// open, and demo123 finishes it with uid 1 saved.
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_account, "demo");
		click(login, R.id.login_commit);
		assertEquals("请输入您的密码", toast());
		type(login, R.id.login_password, "wrong");
		click(login, R.id.login_commit);
		assertEquals("账号或密码错误", toast());
		assertFalse(login.isFinishing());
		type(login, R.id.login_password, "demo123");
		click(login, R.id.login_commit);
		assertTrue(login.isFinishing());
		assertEquals(1, UserInfoUtil.getId());
	}

	@Test
	public void userTapShowsOverTipOrOpensProductPage() {
		UserInfoUtil.saveId(1);
		BannerActivity banner = topic(0);
		// With user 1 saved, the right product of row 1 only shows the over tip and starts
		// nothing, while the left one starts a screen carrying numIid 10001.
		tapProduct(banner, 1, R.id.home_item_right);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.newt_product_over_tip), toast());
		assertNull(nextStarted(banner));
		tapProduct(banner, 1, R.id.home_item_left);
		Intent intent = nextStarted(banner);
		assertEquals("10001", intent.getStringExtra("numIid"));
		WebActivity web = start(WebActivity.class, intent);
		String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The URL doubles as the failure message, so a mismatch shows what was actually loaded.
		assertTrue(url, url.endsWith("m=ConvertTaobao&a=danpin&num_iid=10001&tc_from=220"));
	}
}
