/*
 * Checks the settings screen opened without a caller name, so the save controls are shown. The
 * tests cover the sound switch, the language choice and its walkthrough link, close, and saving
 * and clearing preferences. Each test starts from cleared Global state with sounds loaded.
 * Visibility and image source show which toggle is up.
 */
package biz.gardavan.onescene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemActivityTest {

	private Global global;
	private SystemActivity settings;

	@Before
	public void openFromTheGame() {
		global = (Global) RuntimeEnvironment.getApplication();
		global.loadSE(global);
		// Cleared before setup, because the screen reads se_flag, eng and the slots from Global
		// when it is created.
		global.onGlobalClear();
		settings = Robolectric.setupActivity(SystemActivity.class);
	}

	private void click(int id) {
		settings.findViewById(id).performClick();
	}

	private boolean shown(int id) {
		return settings.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private int image(int id) {
		return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void soundEffectsSwitchOffAndOn() {
		// The SoundPool comes from Global's private soundpool field, so its shadow can report
		// which raw resources were played.
		ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(global, "soundpool"));
		assertTrue(global.se_flag);
		assertEquals(R.drawable.system_sebtn_on, image(R.id.se_bace));
		assertFalse(shown(R.id.se_on));

		// Only the opposite button is visible: turning sound off hides se_off and shows se_on.
		click(R.id.se_off);
		assertFalse(global.se_flag);
		assertEquals(R.drawable.system_sebtn_off, image(R.id.se_bace));
		assertTrue(shown(R.id.se_on));
		assertFalse(shown(R.id.se_off));
		click(R.id.engbtn);
		// With sound off, a button press does not play sysbtn.
		assertFalse(sounds.wasResourcePlayed(R.raw.sysbtn));

		// Turning sound back on plays get at once.
		click(R.id.se_on);
		assertTrue(global.se_flag);
		assertTrue(sounds.wasResourcePlayed(R.raw.get));
		assertEquals(R.drawable.system_sebtn_on, image(R.id.se_bace));
		assertTrue(shown(R.id.se_off));
		assertFalse(shown(R.id.se_on));
	}

	@Test
	public void languageWalkthroughAndClose() {
		assertEquals(R.drawable.system_lang_jpn, image(R.id.lang_bace));
		assertTrue(shown(R.id.wtbtn));
		click(R.id.engbtn);
		assertTrue(global.eng);
		assertEquals(R.drawable.system_lang_eng, image(R.id.lang_bace));
		assertFalse(shown(R.id.wtbtn));
		assertTrue(shown(R.id.jpnbtn));
		// The choice holds when the settings open again.
		SystemActivity again = Robolectric.setupActivity(SystemActivity.class);
		// A new settings screen reads eng from Global, so the walkthrough button stays hidden.
		assertFalse(again.findViewById(R.id.wtbtn).getVisibility() == View.VISIBLE);

		click(R.id.jpnbtn);
		assertFalse(global.eng);
		assertEquals(R.drawable.system_lang_jpn, image(R.id.lang_bace));
		assertTrue(shown(R.id.wtbtn));
		// The walkthrough button, shown only in the jpn state, opens a VIEW intent for its page.
		click(R.id.wtbtn);
		Intent page = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Uri.parse("http://maker.example/games/oneScene/oneScene_wt.php"), page.getData());

		click(R.id.closebtn);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void saveWritesEverySlotAndClearEmptiesThem() {
		assertTrue(shown(R.id.savebtn) && shown(R.id.clearbtn) && shown(R.id.save_bace));
		// Odd slots get "get" and even slots get "used", so each of slots 1 to 9 is checked under
		// its own number key.
		for (int i = 1; i < 10; i++) {
			global.items[i] = i % 2 == 0 ? "used" : "get";
		}
		global.fanSwitch = "off";
		global.indoor = true;
		click(R.id.savebtn);
		assertEquals("Save Success", ShadowToast.getTextOfLatestToast());
		SharedPreferences pref = global.getSharedPreferences(
				global.getString(R.string.app_name), Context.MODE_PRIVATE);
		for (int i = 1; i < 10; i++) {
			assertEquals(global.items[i], pref.getString(String.valueOf(i), null));
		}
		assertEquals("off", pref.getString("fanSwitch", null));
		assertTrue(pref.getBoolean("indoor", false));
		// firebox and btnbox are read with true as the default, so false proves they were written
		// as false.
		assertFalse(pref.getBoolean("firebox", true));
		assertFalse(pref.getBoolean("btnbox", true));

		// Clear empties the whole preference file.
		click(R.id.clearbtn);
		assertEquals("Delete data", ShadowToast.getTextOfLatestToast());
		assertTrue(pref.getAll().isEmpty());
		// Continue on the title then loads defaults for missing keys: empty slots, room and indoor
		// false.
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		title.findViewById(R.id.continueBtn).performClick();
		assertEquals("", global.items[2]);
		assertEquals("room", global.fanSwitch);
		assertFalse(global.indoor);
	}
}
