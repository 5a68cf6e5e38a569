/*
 * Starts screens under Robolectric and checks app-wide behaviour. It covers the launch target and
 * its title, the ExitApp broadcast, the about screen's texts and version, and
 * MyApplication.currentActivity following the screen in front.
 */
package com.dorratec.fanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;


import com.dorratec.fanqi.activity.AboutUsActivity;
import com.dorratec.fanqi.activity.BannerActivity;
import com.dorratec.fanqi.activity.BindSuccessActivity;
import com.dorratec.fanqi.app.MyApplication;
import com.dorratec.fanqi.util.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppTest extends AppTestCase {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void appStartsOnTheLauncherScreenOfTopicZero() {
		// Both flags must read 1 before any screen starts, although UserInfoUtil falls back to 0
		// for an unset key.
		assertEquals(1, UserInfoUtil.getMusicFlag());
		assertEquals(1, UserInfoUtil.getNotifyFlag());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(BannerActivity.class.getName(), launch.getComponent().getClassName());
		BannerActivity banner = start(BannerActivity.class, launch);
		assertEquals("夏日特惠", text(banner, R.id.title_text));
	}

	@Test
	public void exitAppClosesOpenScreens() {
		AboutUsActivity about = start(AboutUsActivity.class, null);
		context.sendBroadcast(new Intent("ExitApp"));
		// Delivers the broadcast before the finishing check.
		idle();
		assertTrue(about.isFinishing());
	}

	@Test
	public void aboutScreenShowsManifestVersionAndTexts() {
		AboutUsActivity about = start(AboutUsActivity.class, null);
		assertEquals("关于我们", text(about, R.id.title_text));
		assertEquals("返奇网：V1.0.0", text(about, R.id.about_us_version));
		assertTrue(text(about, R.id.about_us_text1).contains("版权所有"));
		assertTrue(text(about, R.id.about_us_text2).contains("客服QQ"));
	}

	@Test
	public void currentActivityIsTheScreenInFront() {
		AboutUsActivity about = start(AboutUsActivity.class, null);
		// setup drives this second screen to resumed, which puts it in front of the about screen.
		ActivityController<BindSuccessActivity> front = Robolectric.buildActivity(BindSuccessActivity.class).setup();
		assertSame(front.get(), MyApplication.currentActivity());
		// Once the front screen is destroyed, the about screen must be current again.
		front.pause().stop().destroy();
		assertSame(about, MyApplication.currentActivity());
	}
}
