/*
 * Checks the title screen. Setting it up resets Global. Start and Continue open the game and
 * finish the title, and Continue loads the saved state or, with nothing saved, a fresh game.
 * System opens settings with the caller name TitleActivity, which hides the save controls.
 */
package biz.gardavan.onescene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

	private Global global;

	@Before
	public void loadSounds() {
		global = (Global) RuntimeEnvironment.getApplication();
		global.loadSE(global);
	}

	private static String startedClass(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startClearsTheStateAndOpensTheGame() {
		// These values are set before the title is created to show that creating it resets each of
		// them, including selectIcon to 0.
		global.items[3] = "get";
		global.fanSwitch = "off";
		global.firebox = true;
		global.selectIcon = 3;
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		assertEquals("", global.items[3]);
		assertEquals("room", global.fanSwitch);
		assertFalse(global.firebox);
		assertEquals(0, global.selectIcon);

		title.findViewById(R.id.startBtn).performClick();
		assertEquals(GameActivity.class.getName(), startedClass(title));
		assertTrue(title.isFinishing());
	}

	@Test
	public void continueLoadsTheSaveOrAFreshGame() {
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		global.items[1] = "used";
		global.items[9] = "get";
		global.fanSwitch = "off";
		global.indoor = true;
		title.findViewById(R.id.continueBtn).performClick();
		// Nothing saved: every slot empty and the fan on.
		assertArrayEquals(new String[] {null, "", "", "", "", "", "", "", "", ""}, global.items);
		assertEquals("room", global.fanSwitch);
		assertFalse(global.indoor);
		assertEquals(GameActivity.class.getName(), startedClass(title));
		assertTrue(title.isFinishing());

		global.items[1] = "used";
		global.items[9] = "get";
		global.fanSwitch = "off";
		global.firebox = true;
		global.indoor = true;
		global.btnbox = true;
		// The values are saved to preferences. The new title then resets Global, so whatever
		// appears after Continue came from the save.
		new Save(title).onSave();
		title = Robolectric.setupActivity(TitleActivity.class);
		title.findViewById(R.id.continueBtn).performClick();
		assertEquals("used", global.items[1]);
		assertEquals("get", global.items[9]);
		// Slot 2 was empty when saved, so it loads back as empty.
		assertEquals("", global.items[2]);
		assertEquals("off", global.fanSwitch);
		assertTrue(global.firebox && global.indoor && global.btnbox);
	}

	@Test
	public void systemOpensTheSettingsWithoutSave() {
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		title.findViewById(R.id.systemBtn).performClick();
		Intent intent = shadowOf(title).getNextStartedActivity();
		assertEquals(SystemActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("TitleActivity", intent.getStringExtra("name"));
		assertFalse(title.isFinishing());

		// The intent carrying the caller name is passed on so the settings screen sees it.
		SystemActivity settings = Robolectric.buildActivity(SystemActivity.class, intent).setup().get();
		for (int id : new int[] {R.id.save_bace, R.id.savebtn, R.id.clearbtn}) {
			// With name TitleActivity, the save frame and both buttons are INVISIBLE rather than
			// GONE.
			assertEquals(View.INVISIBLE, settings.findViewById(id).getVisibility());
		}
	}
}
