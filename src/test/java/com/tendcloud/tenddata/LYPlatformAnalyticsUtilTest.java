/*
 * Checks that initLy logs an install-check event: notinstalled_yyh while the market package is
 * absent, then installed_yyh once it is added to Robolectric's package manager.
 */
package com.tendcloud.tenddata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LYPlatformAnalyticsUtilTest {

	/**
	 * Scans every log line under the tag, so the first call's lines remain and a later match is
	 * found among them.
	 */
	private static boolean logged(String text) {
		return ShadowLog.getLogsForTag("LYPlatformAnalytics").stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void reportsWhetherTheMarketIsInstalled() {
		Context context = RuntimeEnvironment.getApplication();
		LYPlatformAnalyticsUtil.initLy(context);
		assertTrue(logged("onEvent YYH_INSTALLED {YYH_INSTALLED=notinstalled_yyh}"));

		PackageInfo market = new PackageInfo();
		market.packageName = "com.yingyonghui.market";
		// Robolectric's package manager knows only the packages added to it, so this makes the
		// next check find the market package.
		shadowOf(context.getPackageManager()).installPackage(market);
		LYPlatformAnalyticsUtil.initLy(context);
		assertTrue(logged("onEvent YYH_INSTALLED {YYH_INSTALLED=installed_yyh}"));
	}
}
