/*
 * Drives the game screen under Robolectric by tapping its views, then checks the shared Global
 * state and the images each scene shows. Global holds the item slots, the puzzle flags and the fan
 * switch. A game is opened the way the title's Start button opens it, so the title's reset of
 * Global runs first. The helpers tap views by id, build keypad and inventory ids from their names,
 * and read which drawable resource an image or background came from. The first test walks the
 * whole solution in order; the others set Global fields directly to reach one puzzle or rule at a
 * time.
 */
package biz.gardavan.onescene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Application object shared by every screen; tests read its fields to check progress and write
	 * them to skip ahead.
	 */
	private Global global;
	/**
	 * Current game screen, replaced whenever a test sets up a new one, so the helpers act on the
	 * latest screen.
	 */
	private GameActivity game;

	@Before
	public void loadSounds() {
		global = (Global) RuntimeEnvironment.getApplication();
		global.loadSE(global);
	}

	/** Opens the game as the title's Start button does. */
	private void startGame() {
		// Setting up the title runs its reset of Global; the Start click then yields the intent
		// the game is built from.
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		title.findViewById(R.id.startBtn).performClick();
		Intent intent = shadowOf(title).getNextStartedActivity();
		game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	/**
	 * A view outside the current scene is not found, so tapping it throws and fails the test
	 * rather than being skipped.
	 */
	private void tap(int... ids) {
		for (int id : ids) {
			game.findViewById(id).performClick();
		}
	}

	private void select(int slot) {
		// Slots are looked up by name, so slot 3 resolves to the view id icon_btn3.
		tap(game.getResources().getIdentifier("icon_btn" + slot, "id", game.getPackageName()));
	}

	private void type(String keys) {
		for (char c : keys.toCharArray()) {
			// Each character names one key: '2' taps num2, 'C' taps numC and 'E' taps numE. So
			// "245814E" enters six digits and then Enter.
			tap(game.getResources().getIdentifier("num" + c, "id", game.getPackageName()));
		}
	}

	private boolean onScene(int viewId) {
		// Scenes add and remove their own views, so whether an id resolves tells which scene is on
		// screen.
		return game.findViewById(viewId) != null;
	}

	private int image(int id) {
		// Reads the resource the ImageView's drawable was created from, so images compare as
		// R.drawable ints.
		return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void wholeGameFromTitleToEndScreen() {
		startGame();
		assertTrue(onScene(R.id.main_cp_desk));
		// Desk: the cube and the paper, then the cube lock gives the key.
		tap(R.id.main_cp_desk);
		assertEquals(R.drawable.desk2, image(R.id.main));
		tap(R.id.desk_drawercube);
		// Slots hold "" before an item is found, "get" once it is taken and "used" once it is
		// spent. Slot 1 is the cube from desk_drawercube.
		assertEquals("get", global.items[1]);
		assertEquals(R.drawable.desk1, image(R.id.main));
		tap(R.id.desk_drawer, R.id.drawer_paper);
		assertEquals(R.drawable.drawer4, image(R.id.main));
		tap(R.id.backbtn, R.id.desk_cubelock);
		select(1);
		// The cube is tapped into the lock twice before the key can be taken. The cube's slot then
		// reads used and slot 3, the key, reads get.
		tap(R.id.cubelock_cube, R.id.cubelock_cube, R.id.cubelock_key);
		assertEquals("used", global.items[1]);
		assertEquals("get", global.items[3]);
		assertEquals(R.drawable.cubelock3, image(R.id.main));
		// Shelf 3 opens with the key; the water wets the paper in its pane.
		tap(R.id.backbtn, R.id.backbtn, R.id.main_cp_tana3);
		select(3);
		// Slot 2 is selected here and its detail pane is opened.
		tap(R.id.tana3_door, R.id.tana3Open_water);
		select(2);
		tap(R.id.aboutbtn);
		// The paper, slot 4, is selected and tapped into the water's pane, which spends the paper.
		// The rules test shows that the same tap with slot 1 selected does nothing.
		select(4);
		tap(R.id.item2_cp, R.id.about_closebtn);
		assertEquals("used", global.items[4]);
		// The water box's code gives the locker key.
		tap(R.id.backbtn, R.id.main_cp_desk, R.id.desk_waterbox);
		// Six digits and then Enter. The keypad test shows the same code does nothing while the
		// paper is unused.
		type("245814E");
		tap(R.id.waterbox_key);
		assertEquals("used", global.items[2]);
		assertEquals("get", global.items[7]);
		assertEquals(R.drawable.waterbox3, image(R.id.main));
		// The drawer's button box gives the candle.
		tap(R.id.backbtn, R.id.desk_drawer, R.id.drawer_btnbox, R.id.A3, R.id.B2, R.id.C1, R.id.D5, R.id.E4);
		assertTrue(global.btnbox);
		tap(R.id.btnboxopen_candle);
		assertEquals(R.drawable.btnbox3, image(R.id.main));
		// The inner door of shelf 3 gives the lighter.
		tap(R.id.backbtn, R.id.backbtn, R.id.backbtn, R.id.main_cp_tana3, R.id.tana3_door,
				R.id.tana3Open_door);
		// Nine arrow taps, R L R R L R L R L, then Enter, which sets indoor and shows the lighter.
		tap(R.id.tana3IndoorInput_btnR, R.id.tana3IndoorInput_btnL, R.id.tana3IndoorInput_btnR,
				R.id.tana3IndoorInput_btnR, R.id.tana3IndoorInput_btnL, R.id.tana3IndoorInput_btnR,
				R.id.tana3IndoorInput_btnL, R.id.tana3IndoorInput_btnR, R.id.tana3IndoorInput_btnL,
				R.id.tana3IndoorInput_btnEnter, R.id.tana3indooropen_lighter);
		assertTrue(global.indoor);
		assertEquals(R.drawable.tana3_8, image(R.id.main));
		// Candle, then lighter, on shelf 1.
		tap(R.id.backbtn, R.id.main_cp_tana1);
		// The candle, slot 5, goes on first and the lighter, slot 6, second. The reverse order is
		// refused in the rules test.
		select(5);
		tap(R.id.tana1_candle);
		select(6);
		tap(R.id.tana1_candle);
		assertEquals(R.drawable.tana1_3, image(R.id.main));
		// Shelf 2's code gives the screwdriver.
		tap(R.id.backbtn, R.id.main_cp_tana2, R.id.tana2_box);
		// "683E" takes effect only once slot 6 is used, as the keypad test shows.
		type("683E");
		tap(R.id.tana2_getScrewdriver);
		assertTrue(global.firebox);
		assertEquals("get", global.items[8]);
		// The locker key, the switch turns the fan off, the screwdriver takes the fan.
		tap(R.id.backbtn, R.id.main_cp_locker);
		select(7);
		// Before the fan is placed in the locker, the switch moves fanSwitch from room to off.
		tap(R.id.locker_door, R.id.lockeropen_switch, R.id.lockeropenswitch_switch);
		assertEquals("off", global.fanSwitch);
		tap(R.id.backbtn, R.id.backbtn, R.id.main_fan_img);
		select(8);
		tap(R.id.fan_fan);
		assertEquals("get", global.items[9]);
		// The fan goes in the locker; the switch, on and again, starts the ending.
		tap(R.id.backbtn, R.id.main_cp_locker);
		select(9);
		tap(R.id.lockeropen_fan);
		assertEquals(R.drawable.locker_open6, image(R.id.main));
		// With slot 9 used, the same switch gives room and then locker. Locker brings up the
		// ending scene end_main2.
		tap(R.id.lockeropen_switch, R.id.lockeropenswitch_switch);
		assertEquals("room", global.fanSwitch);
		assertEquals(R.drawable.locker_switch2, image(R.id.main));
		tap(R.id.lockeropenswitch_switch);
		assertEquals("locker", global.fanSwitch);
		assertTrue(onScene(R.id.end_main2));

		// Idling the main looper runs the ending's queued steps; only after that is the end screen
		// started and this screen finishing.
		shadowOf(Looper.getMainLooper()).idle();
		Intent end = shadowOf(game).getNextStartedActivity();
		assertEquals(EndActivity.class.getName(), end.getComponent().getClassName());
		assertEquals(R.drawable.ending13, image(R.id.end_main1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void everyHotspotOpensItsSceneAndBackReturns() {
		startGame();
		// Each pair is a room hotspot and a view that exists only in the scene it opens. Back must
		// then return to the room, where main_cp_desk exists.
		int[][] fromMain = {{R.id.main_fan_img, R.id.fan_fan}, {R.id.main_cp_locker, R.id.locker_door},
				{R.id.main_cp_tana1, R.id.tana1_candle}, {R.id.main_cp_tana2, R.id.tana2_box},
				{R.id.main_cp_tana3, R.id.tana3_door}};
		for (int[] hop : fromMain) {
			tap(hop[0]);
			assertTrue(onScene(hop[1]));
			tap(R.id.backbtn);
			assertTrue(onScene(R.id.main_cp_desk));
		}
		tap(R.id.main_cp_desk);
		// A 0 target marks a scene with no view to check. desk_book being absent shows that the
		// desk scene was left.
		int[][] fromDesk = {{R.id.desk_picture, 0}, {R.id.desk_book, 0}, {R.id.desk_drawer, R.id.drawer_paper},
				{R.id.desk_cubelock, R.id.cubelock_cube}, {R.id.desk_waterbox, R.id.num_txt}};
		for (int[] hop : fromDesk) {
			tap(hop[0]);
			assertFalse(onScene(R.id.desk_book));
			assertTrue(hop[1] == 0 || onScene(hop[1]));
			tap(R.id.backbtn);
			assertTrue(onScene(R.id.desk_book));
		}
		// Back from the button box returns to the drawer, not to the desk, so drawer_btnbox is
		// found again.
		tap(R.id.desk_drawer, R.id.drawer_btnbox, R.id.backbtn);
		assertTrue(onScene(R.id.drawer_btnbox));
		tap(R.id.backbtn, R.id.backbtn, R.id.main_cp_tana2, R.id.tana2_box, R.id.backbtn);
		assertTrue(onScene(R.id.main_cp_desk));

		// With the key's slot set to used, the shelf 3 door opens without selecting the key. Back
		// from the arrow pad returns to the open shelf.
		global.items[3] = "used";
		tap(R.id.main_cp_tana3, R.id.tana3_door, R.id.tana3Open_door);
		assertTrue(onScene(R.id.tana3IndoorInput_btnL));
		tap(R.id.backbtn);
		assertTrue(onScene(R.id.tana3Open_door));
	}

	@Test
	public void roomImageFollowsTheItems() {
		// Each row sets slots 1, 5 and 6, and the entry at the same index in images is the room
		// picture expected. For example, row 3 has the cube as get and the candle and lighter as
		// used, and expects main4.
		String[][] states = {{"", "", ""}, {"", "used", ""}, {"get", "used", "used"}, {"get", "used", "get"},
				{"used", "get", ""}};
		int[] images = {R.drawable.main1, R.drawable.main2, R.drawable.main4, R.drawable.main3, R.drawable.main5};
		for (int i = 0; i < states.length; i++) {
			// onGlobalClear resets Global so each row starts from the same base rather than from
			// the previous row's values.
			global.onGlobalClear();
			global.items[1] = states[i][0];
			global.items[5] = states[i][1];
			global.items[6] = states[i][2];
			game = Robolectric.setupActivity(GameActivity.class);
			assertEquals(images[i], image(R.id.main));
		}
		// The fan spins while it is on and in the room, and shows still once off or taken.
		assertTrue(((ImageView) game.findViewById(R.id.main_fan_img)).getDrawable()
				instanceof android.graphics.drawable.AnimationDrawable);
		// Switched off, the fan shows main_fan2 instead of the animation.
		global.fanSwitch = "off";
		game = Robolectric.setupActivity(GameActivity.class);
		assertEquals(R.drawable.main_fan2, image(R.id.main_fan_img));
		// Back on, but with slot 9 used, the fan shows main_fan1.
		global.fanSwitch = "room";
		global.items[9] = "used";
		game = Robolectric.setupActivity(GameActivity.class);
		assertEquals(R.drawable.main_fan1, image(R.id.main_fan_img));
	}

	private int background(int id) {
		// Source resource of a view's background, used to tell the selected slot frame,
		// icon_select, from the plain icon_bg.
		return shadowOf(game.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private boolean shown(int id) {
		return game.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void inventoryTakesSelectsShowsAndRebuilds() {
		startGame();
		tap(R.id.main_cp_desk, R.id.desk_drawercube);
		assertEquals(R.drawable.icon1, image(R.id.icon_btn1));
		// Taking an item opens its detail pane at once, with the item's name filled in.
		assertTrue(shown(R.id.about1) && shown(R.id.about_closebtn));
		assertEquals("小方块", ((TextView) game.findViewById(R.id.itemname)).getText().toString());
		tap(R.id.about_closebtn);
		// Closing hides the pane, the name and dammy_btn, and resets viewAbout to 0.
		assertFalse(shown(R.id.about1) || shown(R.id.itemname) || shown(R.id.dammy_btn));
		assertEquals(0, global.viewAbout);

		// With eng set, names come from the other text set, so the paper's name reads Paper.
		global.eng = true;
		tap(R.id.desk_drawer, R.id.drawer_paper);
		assertEquals("Paper", ((TextView) game.findViewById(R.id.itemname)).getText().toString());
		tap(R.id.about_closebtn);
		select(1);
		assertEquals(R.drawable.icon_select, background(R.id.icon_btn1));
		select(2);
		assertEquals(R.drawable.icon_bg, background(R.id.icon_btn1));
		assertEquals(R.drawable.icon_select, background(R.id.icon_btn2));
		tap(R.id.aboutbtn);
		assertTrue(shown(R.id.about2));
		select(1);
		tap(R.id.aboutbtn);
		assertTrue(shown(R.id.about1));
		assertFalse(shown(R.id.about2));
		tap(R.id.about_closebtn);
		// Selecting the already selected slot clears the choice, making selectIcon 0. The about
		// button then opens no pane.
		select(1);
		assertEquals(0, global.selectIcon);
		assertEquals(R.drawable.icon_bg, background(R.id.icon_btn1));
		tap(R.id.aboutbtn);
		assertFalse(shown(R.id.about1));

		// A used item stays faded and can't be selected; the bar is rebuilt in a new game screen.
		tap(R.id.backbtn, R.id.desk_cubelock);
		select(1);
		tap(R.id.cubelock_cube);
		// A used slot is drawn at alpha 0.2.
		assertEquals(0.2f, game.findViewById(R.id.icon_btn1).getAlpha(), 0f);
		select(2);
		// A new screen rebuilds the bar from Global. Slot 1 stays faded, slot 2 shows icon2 and
		// keeps its select frame, and unfilled slot 3 has no drawable.
		game = Robolectric.setupActivity(GameActivity.class);
		assertEquals(0.2f, game.findViewById(R.id.icon_btn1).getAlpha(), 0f);
		assertEquals(R.drawable.icon2, image(R.id.icon_btn2));
		assertEquals(R.drawable.icon_select, background(R.id.icon_btn2));
		assertNull(((ImageView) game.findViewById(R.id.icon_btn3)).getDrawable());
		// Tapping the faded slot changes nothing, so selectIcon stays 2.
		select(1);
		assertEquals(2, global.selectIcon);
	}

	private String hint() {
		tap(R.id.hintbtn);
		// The hint appears as a custom Toast, and its text is read from hint_text inside the
		// toast's view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.hint_text)).getText().toString();
	}

	@Test
	public void hintFollowsProgressAndLanguage() {
		startGame();
		// Each step sets the next progress condition, or flips eng, and expects a different text
		// from the same button.
		assertEquals("去拉抽屉的把手！", hint());
		global.eng = true;
		assertEquals("获得一个小方块。", hint());
		global.items[1] = "get";
		assertEquals("在桌上嵌下小方块并按按下去。", hint());
		global.items[3] = "get";
		assertEquals("使用钥匙", hint());
		global.items[3] = "used";
		assertEquals("弄湿纸巾", hint());
		global.items[4] = "used";
		global.btnbox = true;
		global.items[2] = "used";
		assertEquals("花 = 左和右", hint());
		global.eng = false;
		assertEquals("挺直的花", hint());
		global.indoor = true;
		global.firebox = true;
		assertEquals("关掉风扇", hint());
		global.items[9] = "get";
		assertEquals("这个衣柜是不是有点臭臭的？", hint());
		global.items[9] = "used";
		assertEquals("然后打开开关！非常感谢您参与此款游戏！", hint());
	}

	private void back() {
		// Only the key-down event is dispatched, and it alone opens the overlay.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyOverlayContinuesSavesGoesHomeAndFinishes() {
		startGame();
		assertFalse(shown(R.id.backkey_frame));
		back();
		assertTrue(shown(R.id.backkey_frame));
		tap(R.id.backkey_continue_btn);
		assertFalse(shown(R.id.backkey_frame));
		assertFalse(game.isFinishing());

		// Save writes each slot under its number as the key, in preferences named after app_name,
		// so slot 4 is stored under "4".
		global.items[4] = "get";
		back();
		tap(R.id.backkey_save_btn);
		assertEquals("Save Success", ShadowToast.getTextOfLatestToast());
		assertEquals("get", game.getSharedPreferences(game.getString(R.string.app_name), 0).getString("4", null));

		// Home starts the title and finishes the game.
		tap(R.id.backkey_home_btn);
		assertEquals(TitleActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		startGame();
		back();
		// Finish closes the game without starting any screen, so no intent is queued.
		tap(R.id.backkey_finish_btn);
		assertTrue(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	private String entry() {
		return ((TextView) game.findViewById(R.id.num_txt)).getText().toString();
	}

	@Test
	public void keypadsClearDigitsAndRejectWrongOrEarlyCodes() {
		startGame();
		tap(R.id.main_cp_tana2, R.id.tana2_box);
		// C removes one digit. The leading C leaves the empty entry empty, 6894 is entered, and
		// the final C leaves 689. E with a wrong code then empties the entry.
		type("C6894C");
		assertEquals("689", entry());
		type("E");
		assertEquals("", entry());
		// The right code before the candle and lighter are used only empties the entry.
		type("683E");
		assertEquals("", entry());
		assertFalse(global.firebox);
		// With the lighter's slot used, the same "683E" now sets firebox and reveals the
		// screwdriver.
		global.items[6] = "used";
		type("683E");
		assertTrue(global.firebox);
		assertTrue(onScene(R.id.tana2_getScrewdriver));

		// Without the paper used, the water box code is refused: the keypad stays on screen and
		// slot 2 stays empty.
		tap(R.id.backbtn, R.id.main_cp_desk, R.id.desk_waterbox);
		type("245814E");
		assertTrue(onScene(R.id.num_txt));
		assertEquals("", global.items[2]);
	}

	@Test
	public void arrowPadFindsTheSequenceAmongExtraTaps() {
		startGame();
		global.items[3] = "used";
		tap(R.id.main_cp_tana3, R.id.tana3_door, R.id.tana3Open_door);
		// Two taps and Enter do not open the door. The later run of eleven taps ends with the
		// nine-tap code R L R R L R L R L, so extra taps before the code are allowed.
		tap(R.id.tana3IndoorInput_btnR, R.id.tana3IndoorInput_btnL, R.id.tana3IndoorInput_btnEnter);
		assertFalse(global.indoor);
		String taps = "LLRLRRLRLRL";
		for (char c : taps.toCharArray()) {
			tap(c == 'L' ? R.id.tana3IndoorInput_btnL : R.id.tana3IndoorInput_btnR);
		}
		tap(R.id.tana3IndoorInput_btnEnter);
		assertTrue(global.indoor);
		assertTrue(onScene(R.id.tana3indooropen_lighter));
	}

	@Test
	public void buttonBoxKeepsOnePressPerRow() {
		startGame();
		// The first press in a row shows btnbox_press.
		tap(R.id.main_cp_desk, R.id.desk_drawer, R.id.drawer_btnbox, R.id.A1);
		assertEquals(R.drawable.btnbox_press, image(R.id.A1));
		// A3 resets A1 to normal, so each row keeps only its latest press. E3 is wrong, so btnbox
		// stays false.
		tap(R.id.A3, R.id.B2, R.id.C1, R.id.D5, R.id.E3);
		assertEquals(R.drawable.btnbox_normal, image(R.id.A1));
		assertEquals(R.drawable.btnbox_press, image(R.id.A3));
		assertFalse(global.btnbox);
		// Changing only row E to E4 completes the code without pressing the other rows again.
		tap(R.id.E4);
		assertTrue(global.btnbox);
		assertTrue(onScene(R.id.btnboxopen_candle));
	}

	@Test
	public void itemsWorkOnlyWhereAndWhenTheRulesSay() {
		startGame();
		// Slot 3, the key, and slot 9, the fan, stay empty.
		for (int i : new int[] {1, 2, 4, 5, 6, 7, 8}) {
			global.items[i] = "get";
		}
		// A new screen is set up so the bar shows the slots filled directly above.
		game = Robolectric.setupActivity(GameActivity.class);
		// The paper is wetted only with the water selected.
		select(2);
		tap(R.id.aboutbtn);
		select(1);
		tap(R.id.item2_cp, R.id.about_closebtn);
		assertEquals("get", global.items[4]);
		// The lighter needs the candle first.
		tap(R.id.main_cp_tana1);
		// Lighter before candle leaves slot 6 as get.
		select(6);
		tap(R.id.tana1_candle);
		assertEquals("get", global.items[6]);
		// Doors stay shut without their key selected.
		tap(R.id.backbtn, R.id.main_cp_tana3, R.id.tana3_door);
		// The door view still resolving shows that the scene did not change.
		assertTrue(onScene(R.id.tana3_door));
		tap(R.id.backbtn, R.id.main_cp_locker, R.id.locker_door);
		assertTrue(onScene(R.id.locker_door));
		// The spinning fan can't be taken; once off it needs the screwdriver.
		tap(R.id.backbtn, R.id.main_fan_img);
		// While fanSwitch is room, the fan scene keeps fan_fan hidden.
		assertFalse(shown(R.id.fan_fan));
		global.fanSwitch = "off";
		tap(R.id.backbtn, R.id.main_fan_img);
		// Once the fan is off, the wrong item, slot 7, leaves slot 9 empty.
		select(7);
		tap(R.id.fan_fan);
		assertEquals("", global.items[9]);
		// The cube lock needs the cube selected.
		tap(R.id.backbtn, R.id.main_cp_desk, R.id.desk_cubelock, R.id.cubelock_cube);
		// The cube is not spent and the key stays hidden.
		assertEquals("get", global.items[1]);
		assertFalse(shown(R.id.cubelock_key));
		// Without the fan in the locker the switch only turns the fan off and on.
		global.items[7] = "used";
		tap(R.id.backbtn, R.id.backbtn, R.id.main_cp_locker, R.id.lockeropen_switch);
		// Starting from off, two taps go to room and back to off. With no fan in the locker, the
		// switch scene stays instead of the ending.
		tap(R.id.lockeropenswitch_switch, R.id.lockeropenswitch_switch);
		assertEquals("off", global.fanSwitch);
		assertTrue(onScene(R.id.lockeropenswitch_switch));
	}
}
