/*
 * Checks the splash screen. On resume it logs an analytics init whose channel contains the package
 * name. It opens the title only after at least six seconds of looper time, and only once even if
 * the screen is left and resumed during the fade.
 */
package biz.gardavan.onescene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void splashReportsInstallAndOpensTitleAfterFade() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().start().resume().get();
		// The clock is read after resume, so the measured wait covers the fade alone.
		long start = SystemClock.uptimeMillis();
		assertTrue(ShadowLog.getLogsForTag("LYPlatformAnalytics").stream().anyMatch(
				l -> l.msg.contains("channel=st_1010biz.gardavan.onescene_st")));
		// No screen is started before the looper runs.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Robolectric runs the clock through the running fade.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric's paused clock advances only when idle runs queued delayed work, so the 6000
		// ms check measures simulated time.
		assertTrue(SystemClock.uptimeMillis() - start >= 6000);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TitleActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingAndReturningDuringTheFadeOpensTitleOnce() {
		// The screen is stopped and restarted while the fade is still pending.
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().start().resume()
				.pause().stop().restart().start().resume().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TitleActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// After idling there is exactly one title intent; a second query returns null.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
