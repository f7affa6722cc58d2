/*
 * Runs a one-room puzzle game as a single full-screen activity that swaps screens inside one
 * container. onChange clears the stage, inflates the requested layout and calls the matching setup
 * method. Each setup method picks images from the state held in the Global application object and
 * attaches click listeners, most of which call onChange again to move to another screen. Progress
 * lives in Global: the items array, which the code tests as empty, set or "used", plus the
 * selected icon, the fanSwitch string and the firebox, indoor and btnbox flags, so every screen
 * redraws to match whenever it is re-entered. Three input screens share the mSB buffer, and the
 * ending plays a chain of fades before starting another activity.
 */
package biz.gardavan.onescene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class GameActivity extends Activity {
	/**
	 * Application object cast to Global; every screen reads and writes puzzle state through it, so
	 * state survives each onChange.
	 */
	private Global mGlobal;
	/**
	 * Container that holds only the current screen; onChange empties and refills it.
	 */
	private RelativeLayout mStage;
	/**
	 * Used by listeners to take and spend items by index. It is created after the first onChange,
	 * which works because Main neither reads it during setup nor uses it in its listeners.
	 */
	private Item mItem;
	private BackKey mBackkey;
	private IconLoader<Integer> myIconLoader;

	/**
	 * Set only by Fan() to the running fan animation; nothing else in this class reads it.
	 */
	private AnimationDrawable mAnim;
	/**
	 * mEnding1 shows the current ending frame and mEnding2 the next one, which is faded in; both
	 * are set in Ending().
	 */
	private ImageView mEnding1;
	private ImageView mEnding2;
	/**
	 * Index of the ending frame last moved into mEnding1; reset to 0 each time Ending() runs.
	 */
	private int mEngingCounter;
	/**
	 * Typed-input buffer shared by Tana2Input, Tana3IndoorInput and WaterboxInput; each of them
	 * clears it on entry, so input never leaks from one screen to another.
	 */
	private StringBuilder mSB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so these two calls must stay
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_game);

		mGlobal = (Global)getApplication();
		mStage = (RelativeLayout) findViewById(R.id.stage_layout);

		// Shows the first screen; the stage must already be looked up, because onChange inflates
		// into it.
		onChange(R.layout.l_main);

		mItem = new Item(this);
		mBackkey = new BackKey(this);

		if(myIconLoader == null) {
			// The loader is bound to the icon cell found in the current view tree and then given a
			// refresh interval of 60.
			myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", this);
			IconCell iconCell1 = (IconCell)findViewById(R.id.myCell1);
			iconCell1.addToIconLoader(myIconLoader);
			myIconLoader.setRefreshInterval(60);

		}

		// Allocated once here and reused; the input screens reset it with setLength(0) instead of
		// replacing it.
		mSB = new StringBuilder();
	}

	/**
	 * Central screen switch: removes the old screen, inflates resourceID into the stage, then runs
	 * the matching setup method so that its findViewById calls see the new views.
	 */
	private void onChange(int resourceID) {
		// Every layout reuses ids such as backbtn, main and num_txt, so the old views must be gone
		// before inflating; otherwise findViewById could return the previous screen's view.
		mStage.removeAllViews();

		// Passing mStage as root attaches the inflated views to it directly.
		getLayoutInflater().inflate(resourceID, mStage);

		switch(resourceID) {
			case R.layout.l_main:
				Main();
				break;
			case R.layout.l_fan:
				Fan();
				break;
			case R.layout.l_locker:
				Locker();
				break;
			case R.layout.l_locker_open:
				LockerOpen();
				break;
			case R.layout.l_locker_open_switch:
				LockerOpenSwitch();
				break;
			case R.layout.l_desk:
				Desk();
				break;
			case R.layout.l_drawer:
				Drawer();
				break;
			case R.layout.l_cubelock:
				Cubelock();
				break;
			case R.layout.l_waterbox_open:
				WaterboxOpen();
				break;
			case R.layout.l_waterbox_input:
				WaterboxInput();
				break;
			case R.layout.l_tana3:
				Tana3();
				break;
			case R.layout.l_tana3_indoor_open:
				Tana3IndoorOpen();
				break;
			case R.layout.l_tana3_indoor_input:
				Tana3IndoorInput();
				break;
			case R.layout.l_tana3_open:
				Tana3Open();
				break;
			case R.layout.l_tana2:
				Tana2();
				break;
			case R.layout.l_tana2_input:
				Tana2Input();
				break;
			case R.layout.l_tana2_open:
				Tana2Open();
				break;
			case R.layout.l_ending:
				Ending();
				break;
			case R.layout.l_book:
				Book();
				break;
			case R.layout.l_picture:
				Picture();
				break;
			case R.layout.l_btnbox_input:
				BtnboxInput();
				break;
			case R.layout.l_btnbox_open:
				BtnboxOpen();
				break;
			case R.layout.l_tana1:
				Tana1();
				break;
			default:
				// Unknown ids are only logged, which leaves the stage with the inflated layout but
				// no listeners.
				Log.d("GameActivity", "onChange : レイアウトが見つかりません。（" + resourceID + "）");
				break;
		}
	}

	/**
	 *寝室
	 */
	private void Main() {
		final ImageView main = (ImageView)findViewById(R.id.main);
		// Room picture from three items. Item 1 empty gives main2 when item 5 is "used", else
		// main1. Item 1 set with items 5 and 6 "used" gives main4, with only 5 "used" gives main3,
		// and otherwise main5.
		if("".equals(mGlobal.items[1])) {
			if("used".equals(mGlobal.items[5])) {
				main.setImageResource(R.drawable.main2);
			}
			else {
				main.setImageResource(R.drawable.main1);
			}
		}
		else {
			if("used".equals(mGlobal.items[5])) {
				if("used".equals(mGlobal.items[6])) {
					main.setImageResource(R.drawable.main4);
				}
				else {
					main.setImageResource(R.drawable.main3);
				}
			}
			else {
				main.setImageResource(R.drawable.main5);
			}
		}

		final ImageButton fan = (ImageButton)findViewById(R.id.main_fan_img);
		// The fan icon animates only while fanSwitch is "room" and item 9 is still empty. "room"
		// with item 9 set shows a still frame, "off" with item 9 empty shows main_fan2, and every
		// other case keeps the layout's own image.
		if("room".equals(mGlobal.fanSwitch)) {
			if("".equals(mGlobal.items[9])) {
				fan.setImageResource(R.animator.main_fan);
				// The animation drawable exists only after setImageResource, so it is fetched from
				// the button afterwards and started by hand.
				AnimationDrawable anim = (AnimationDrawable)fan.getDrawable();
				anim.start();
			}
			else {
				fan.setImageResource(R.drawable.main_fan1);
			}

		}
		else if("off".equals(mGlobal.fanSwitch)) {
			if("".equals(mGlobal.items[9])) {
				fan.setImageResource(R.drawable.main_fan2);
			}
		}

		fan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_fan);
				// Each navigation listener clears itself after onChange, so a second tap still
				// delivered to the removed view cannot trigger a second transition.
				v.setOnClickListener(null);
			}
		});

		final Button locker = (Button)findViewById(R.id.main_cp_locker);
		locker.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Once item 7 is "used", the locker opens straight away; before that, the closed
				// locker screen is shown.
				if("used".equals(mGlobal.items[7])) {
					mGlobal.playSE(3);
					onChange(R.layout.l_locker_open);
					v.setOnClickListener(null);
				}
				else {
					mGlobal.playSE(6);
					onChange(R.layout.l_locker);
					v.setOnClickListener(null);
				}
			}
		});

		final Button desk = (Button)findViewById(R.id.main_cp_desk);
		desk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_desk);
				v.setOnClickListener(null);
			}
		});

		final Button tana1 = (Button)findViewById(R.id.main_cp_tana1);
		tana1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_tana1);
				v.setOnClickListener(null);
			}
		});

		final Button tana2 = (Button)findViewById(R.id.main_cp_tana2);
		tana2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_tana2);
				v.setOnClickListener(null);
			}
		});

		final Button tana3 = (Button)findViewById(R.id.main_cp_tana3);
		tana3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_tana3);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * 棚１
	 */
	private void Tana1() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		final Button candle = (Button)findViewById(R.id.tana1_candle);
		final ImageView main = (ImageView)findViewById(R.id.main);
		// Redraws the shelf for items 5 and 6. Both "used" shows tana1_3 and hides the button,
		// only 5 "used" shows tana1_2, and otherwise the layout's image stays.
		if("used".equals(mGlobal.items[5])) {
			if("used".equals(mGlobal.items[6])) {
				main.setImageResource(R.drawable.tana1_3);
				candle.setVisibility(View.INVISIBLE);
			}
			else {
				main.setImageResource(R.drawable.tana1_2);
			}
		}

		candle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selected icon 5 spends item 5 and shows tana1_2. Selected icon 6 works only
				// after item 5 is "used"; it spends item 6 and hides the button, so the order 5
				// then 6 is enforced.
				if(mGlobal.selectIcon  == 5) {
					mItem.use(5);
					mGlobal.playSE(1);
					main.setImageResource(R.drawable.tana1_2);
				}
				else if(mGlobal.selectIcon == 6) {
					if("used".equals(mGlobal.items[5])) {
						mItem.use(6);
						mGlobal.playSE(0);
						main.setImageResource(R.drawable.tana1_3);
						v.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

	}

	/**
	 * 棚2
	 */
	private void Tana2() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		Button box = (Button)findViewById(R.id.tana2_box);
		box.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The firebox flag, set by Tana2Input on a correct code, skips the keypad on later
				// visits.
				if(mGlobal.firebox) {
					mGlobal.playSE(3);
					onChange(R.layout.l_tana2_open);
				}
				else {
					mGlobal.playSE(6);
					onChange(R.layout.l_tana2_input);
				}
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * 棚2の入力
	 */
	private void Tana2Input() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		final TextView txt = (TextView)findViewById(R.id.num_txt);

		// Twelve keys: indexes 0 to 9 map to the ids num0 to num9 through getIdentifier, 10 to
		// numC and 11 to numE.
		ImageButton[] numBtns = new ImageButton[12];
		mSB.setLength(0);
		for( int i = 0; i < numBtns.length; i++ ) {
			if( 10 == i ) {
				numBtns[i] = (ImageButton)findViewById(R.id.numC);
			}
			else if( 11 == i ) {
				numBtns[i] = (ImageButton)findViewById(R.id.numE);
			}
			else {
				numBtns[i] = (ImageButton)findViewById( getResources().getIdentifier("num" + i, "id", getPackageName()));
			}
			numBtns[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mGlobal.playSE(1);
					// The resource name ends with the id, for example "…:id/num7", so its last
					// character is the key's label: a digit, "C" or "E".
					String id = v.getResources().getResourceName(v.getId());
					id = id.substring(id.length() - 1);
					if("C".equals(id)) {
						String str = mSB.toString();
						// C on an empty buffer does nothing; otherwise it drops the last
						// character, so "68" becomes "6".
						if(str.length() == 0) {
						} else {
							str = str.substring(0, str.length()-1);
							mSB.setLength(0);
							mSB.append(str);
						}
					}
					else if("E".equals(id)) {
						// Pressing 6, 8, 3 then E with item 6 "used" sets firebox and opens the
						// box. Any other buffer, or item 6 not yet "used", clears the buffer on E.
						if("683".equals(mSB.toString())
								&& "used".equals(mGlobal.items[6])){
							mGlobal.firebox = true;
							mGlobal.playSE(3);
							onChange(R.layout.l_tana2_open);
							v.setOnClickListener(null);
						}
						else {
							mSB.setLength(0);
						}
					}
					else {
						// Digits are appended with no length limit; the display below is refreshed
						// after every key, including C and E.
						mSB.append(id);
					}
					txt.setText(mSB.toString());
				}
			});
		}
	}

	/**
	 * 棚2の開箱
	 */
	private void Tana2Open() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);

		final Button cp = (Button)findViewById(R.id.tana2_getScrewdriver);
		// A set item 8 means it was already taken here, so the taken-state image is shown and the
		// pick-up button hidden without a listener.
		if(!"".equals(mGlobal.items[8])) {
			main.setImageResource(R.drawable.tana2_2);
			cp.setVisibility(View.INVISIBLE);
		}
		else {
			cp.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Takes item 8, then hides and detaches the button so it can be taken only
					// once per visit.
					mItem.get(8);
					main.setImageResource(R.drawable.tana2_2);
					v.setVisibility(View.INVISIBLE);
					v.setOnClickListener(null);
				}
			});
		}
	}

	/**
	 * 棚3
	 */
	private void Tana3() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		Button door = (Button)findViewById(R.id.tana3_door);

		door.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sound plays on every tap, even when the door stays shut.
				mGlobal.playSE(3);
				// A door already opened with item 3 stays open; otherwise it opens only when icon
				// 3 is selected, which spends item 3.
				if("used".equals(mGlobal.items[3])) {
					onChange(R.layout.l_tana3_open);
					v.setOnClickListener(null);
				}
				else if(mGlobal.selectIcon == 3){
					mItem.use(3);
					onChange(R.layout.l_tana3_open);
					v.setOnClickListener(null);
				}
			}
		});
	}

	/**
	 * 棚3の開箱
	 */
	private void Tana3Open() {

		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);

		final Button water = (Button)findViewById(R.id.tana3Open_water);
		// Item 4 set means it has been taken (here or in Tana3IndoorOpen), so the button is
		// hidden.
		if(!"".equals(mGlobal.items[4])) {
			main.setImageResource(R.drawable.tana3_3);
			water.setVisibility(View.INVISIBLE);
		}
		else {
			water.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mItem.get(4);
					main.setImageResource(R.drawable.tana3_3);
					v.setVisibility(View.INVISIBLE);
					v.setOnClickListener(null);
				}
			});
		}

		Button door = (Button)findViewById(R.id.tana3Open_door);
		door.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The indoor flag, set by Tana3IndoorInput, lets later visits skip the L/R input.
				if(mGlobal.indoor) {
					mGlobal.playSE(3);
					onChange(R.layout.l_tana3_indoor_open);
				}
				else {
					mGlobal.playSE(6);
					onChange(R.layout.l_tana3_indoor_input);
				}
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * 棚3の屋内入力
	 */
	private void Tana3IndoorInput() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				// Unlike most screens, back returns to the opened shelf instead of the room.
				onChange(R.layout.l_tana3_open);
				v.setOnClickListener(null);
			}
		});

		// Starts each visit with an empty L/R sequence; nothing shows the sequence on screen.
		mSB.setLength(0);

		ImageButton btnL = (ImageButton)findViewById(R.id.tana3IndoorInput_btnL);
		btnL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(1);
				mSB.append("L");
			}
		});

		ImageButton btnR = (ImageButton)findViewById(R.id.tana3IndoorInput_btnR);
		btnR.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSB.append("R");
				mGlobal.playSE(1);
			}
		});

		ImageButton enter = (ImageButton)findViewById(R.id.tana3IndoorInput_btnEnter);
		enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sequence only has to appear somewhere in the buffer. For example "LL"
				// followed by "RLRRLRLRL" still matches, so extra presses before it are harmless.
				// A miss clears the buffer for a fresh try.
				if(mSB.toString().indexOf("RLRRLRLRL") != -1) {
					mGlobal.indoor = true;
					mGlobal.playSE(3);
					onChange(R.layout.l_tana3_indoor_open);
					v.setOnClickListener(null);
				}
				else {
					mGlobal.playSE(1);
					mSB.setLength(0);
				}
			}
		});

	}

	/**
	 * 棚3の屋内開箱
	 */
	private void Tana3IndoorOpen(){
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);

		final Button lighter = (Button)findViewById(R.id.tana3indooropen_lighter);
		final Button water = (Button)findViewById(R.id.tana3indooropen_water);

		// Four states from items 4 and 6. Both empty shows tana3_7 with both buttons. Only 6 set
		// hides the lighter (tana3_6), only 4 set hides the water (tana3_5), and both set hides
		// both (tana3_8).
		if("".equals(mGlobal.items[4])) {
			if("".equals(mGlobal.items[6])) {
				main.setImageResource(R.drawable.tana3_7);
			}
			else {
				main.setImageResource(R.drawable.tana3_6);
				lighter.setVisibility(View.INVISIBLE);
			}
		}
		else {
			if("".equals(mGlobal.items[6])) {
				main.setImageResource(R.drawable.tana3_5);
				water.setVisibility(View.INVISIBLE);
			}
			else {
				main.setImageResource(R.drawable.tana3_8);
				lighter.setVisibility(View.INVISIBLE);
				water.setVisibility(View.INVISIBLE);
			}
		}

		lighter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes item 6 and picks the image from whether item 4 is still there; the water
				// listener below mirrors this for item 4 against item 6.
				mItem.get(6);
				if("".equals(mGlobal.items[4])) {
					main.setImageResource(R.drawable.tana3_6);
				}
				else {
					main.setImageResource(R.drawable.tana3_8);
				}
				v.setVisibility(View.INVISIBLE);
				v.setOnClickListener(null);
			}
		});

		water.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mItem.get(4);
				if("".equals(mGlobal.items[6])) {
					main.setImageResource(R.drawable.tana3_5);
				}
				else {
					main.setImageResource(R.drawable.tana3_8);
				}
				v.setVisibility(View.INVISIBLE);
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * 机
	 */
	private void Desk() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);

		final Button cube = (Button)findViewById(R.id.desk_drawercube);
		// The cube button starts hidden and is shown only while item 1 is empty. Item 1 "used"
		// shows desk3. A set but unused item 1 keeps the layout image with the cube hidden.
		cube.setVisibility(View.INVISIBLE);
		if("".equals(mGlobal.items[1])) {
			main.setImageResource(R.drawable.desk2);
			cube.setVisibility(View.VISIBLE);

			cube.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mItem.get(1);
					main.setImageResource(R.drawable.desk1);
					v.setVisibility(View.INVISIBLE);
					v.setOnClickListener(null);
				}
			});
		}
		else if ("used".equals(mGlobal.items[1])) {
			main.setImageResource(R.drawable.desk3);
		}

		Button picture = (Button) findViewById(R.id.desk_picture);
		picture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_picture);
				v.setOnClickListener(null);
			}
		});

		Button book = (Button) findViewById(R.id.desk_book);
		book.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_book);
				v.setOnClickListener(null);
			}
		});

		Button drawer = (Button) findViewById(R.id.desk_drawer);
		drawer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(3);
				onChange(R.layout.l_drawer);
				v.setOnClickListener(null);
			}
		});

		Button cubelock = (Button) findViewById(R.id.desk_cubelock);
		cubelock.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                mGlobal.playSE(6);
                onChange(R.layout.l_cubelock);
                v.setOnClickListener(null);
			}
		});

		Button waterbox = (Button)findViewById(R.id.desk_waterbox);
		waterbox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Item 2 "used" is what WaterboxInput sets on a correct code, so the keypad is
				// skipped afterwards.
				if("used".equals(mGlobal.items[2])) {
					mGlobal.playSE(3);
					onChange(R.layout.l_waterbox_open);
				}
				else{
					mGlobal.playSE(6);
					onChange(R.layout.l_waterbox_input);
				}
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * 絵
	 */
	private void Picture() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				// Picture and Book are view-only screens; back returns to the desk, not the room.
				onChange(R.layout.l_desk);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * 書
	 */
	private void Book() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_desk);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * キューブの錠
	 */
	private void Cubelock() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_desk);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);
		// Once item 1 is "used", the lock is drawn with the cube already placed.
		if("used".equals(mGlobal.items[1])) {
			main.setImageResource(R.drawable.cubelock2);
		}

		final Button cube = (Button)findViewById(R.id.cubelock_cube);

		final Button key = (Button)findViewById(R.id.cubelock_key);

		cube.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// After item 1 is placed, a tap opens the lock. If item 3 is still empty, the key
				// button is made visible and gets its pick-up listener here; that is the only
				// place it is enabled. Otherwise the lock is shown open and empty.
				if("used".equals(mGlobal.items[1])) {
					mGlobal.playSE(2);
					if("".equals(mGlobal.items[3])) {
						main.setImageResource(R.drawable.cubelock4);
						v.setVisibility(View.INVISIBLE);
						v.setOnClickListener(null);
						key.setVisibility(View.VISIBLE);

						key.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								mItem.get(3);
								main.setImageResource(R.drawable.cubelock3);
								v.setVisibility(View.INVISIBLE);
								v.setOnClickListener(null);
							}
						});
					}
					else {
						main.setImageResource(R.drawable.cubelock3);
						v.setVisibility(View.INVISIBLE);
						v.setOnClickListener(null);
					}
				}
				else if(mGlobal.selectIcon  == 1) {
					mItem.use(1);
					mGlobal.playSE(2);
					main.setImageResource(R.drawable.cubelock2);
				}
			}
		});
	}

	/**
	 * 水箱の入力
	 */
	private void WaterboxInput() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_desk);
				v.setOnClickListener(null);
			}
		});

		final TextView txt = (TextView)findViewById(R.id.num_txt);

		ImageButton[] numBtns = new ImageButton[12];
		mSB.setLength(0);
		for( int i = 0; i < numBtns.length; i++ ) {
			if( 10 == i ) {
				numBtns[i] = (ImageButton)findViewById(R.id.numC);
			}
			else if( 11 == i ) {
				numBtns[i] = (ImageButton)findViewById(R.id.numE);
			}
			else {
				numBtns[i] = (ImageButton)findViewById( getResources().getIdentifier("num" + i, "id", getPackageName()));
			}
			numBtns[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mGlobal.playSE(1);
					String id = v.getResources().getResourceName(v.getId());
					id = id.substring(id.length() - 1);
					if("C".equals(id)) {
						String str = mSB.toString();
						if(str.length() == 0) {
						} else {
							str = str.substring(0, str.length()-1);
							mSB.setLength(0);
							mSB.append(str);
						}
					}
					else if("E".equals(id)) {
						// The code 245814 opens the box only when item 4 is already "used";
						// success spends item 2, which Desk later checks to skip this keypad.
						if("245814".equals(mSB.toString()) && "used".equals(mGlobal.items[4])) {
							mItem.use(2);
							mGlobal.playSE(3);
							onChange(R.layout.l_waterbox_open);
							v.setOnClickListener(null);
						}
						else {
							mSB.setLength(0);
						}
					}
					else {
						mSB.append(id);
					}
					txt.setText(mSB.toString());
				}
			});
		}
	}

	/**
	 * 水箱の開箱
	 */
	private void WaterboxOpen() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_desk);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);

		final Button key =(Button)findViewById(R.id.waterbox_key);
		// Item 7 empty means the key is still inside. Taking it shows waterbox3 and hides the
		// button; a later visit hides it from the start.
		if("".equals(mGlobal.items[7])) {
			main.setImageResource(R.drawable.waterbox2);
			key.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mItem.get(7);
					main.setImageResource(R.drawable.waterbox3);
					v.setVisibility(View.INVISIBLE);
					v.setOnClickListener(null);
				}
			});
		}
		else {
			key.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 机の引き出し
	 */
	private void Drawer() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_desk);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);

		final Button paper =(Button)findViewById(R.id.drawer_paper);
		final Button cube = (Button)findViewById(R.id.drawer_cube);

		// Four states from item 1 (the cube button) and item 2 (the paper button): drawer1 shows
		// both, drawer2 lacks the paper, drawer3 lacks the cube, and drawer4 lacks both.
		if("".equals(mGlobal.items[1])) {
			if("".equals(mGlobal.items[2])) {
				main.setImageResource(R.drawable.drawer1);
			}
			else {
				main.setImageResource(R.drawable.drawer2);
				paper.setVisibility(View.INVISIBLE);
				paper.setOnClickListener(null);
			}
		}
		else {
			if("".equals(mGlobal.items[2])) {
				main.setImageResource(R.drawable.drawer3);
				cube.setVisibility(View.INVISIBLE);
				cube.setOnClickListener(null);
			}
			else {
				main.setImageResource(R.drawable.drawer4);
				paper.setVisibility(View.INVISIBLE);
				paper.setOnClickListener(null);
				cube.setVisibility(View.INVISIBLE);
				cube.setOnClickListener(null);
			}
		}

		cube.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes item 1, then redraws with or without the paper depending on item 2.
				mItem.get(1);
				if("".equals(mGlobal.items[2])) {
					main.setImageResource(R.drawable.drawer3);
				}
				else {
					main.setImageResource(R.drawable.drawer4);
				}
				v.setVisibility(View.INVISIBLE);
				v.setOnClickListener(null);
			}
		});

		paper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes item 2, then redraws with or without the cube depending on item 1.
				mItem.get(2);
				if("".equals(mGlobal.items[1])) {
					main.setImageResource(R.drawable.drawer2);
				}
				else {
					main.setImageResource(R.drawable.drawer4);
				}
				v.setVisibility(View.INVISIBLE);
				v.setOnClickListener(null);
			}
		});

		Button btnbox = (Button)findViewById(R.id.drawer_btnbox);
		btnbox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The btnbox flag, set by BtnboxInput, makes later visits open the box directly.
				if(mGlobal.btnbox) {
					mGlobal.playSE(3);
					onChange(R.layout.l_btnbox_open);
				}
				else {
					mGlobal.playSE(6);
					onChange(R.layout.l_btnbox_input);
				}

				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * 引き出しボタン箱の入力
	 */
	private void BtnboxInput() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_drawer);
				v.setOnClickListener(null);
			}
		});

		// 添字1～5を使うため要素数6
		final ImageButton[] A = new ImageButton[6];
		final ImageButton[] B = new ImageButton[6];
		final ImageButton[] C = new ImageButton[6];
		final ImageButton[] D = new ImageButton[6];
		final ImageButton[] E = new ImageButton[6];

		// Current pick of rows A to E in that order, starting at 1 in every row. Row C therefore
		// already matches before any press, and the box opens once the rows read 3, 2, 1, 5, 4.
		final int[] ans = {1,1,1,1,1};
		for(int i = 1 ; i <= 5; i++) {
			A[i] = (ImageButton)findViewById( getResources().getIdentifier("A" + i, "id", getPackageName()));
			B[i] = (ImageButton)findViewById( getResources().getIdentifier("B" + i, "id", getPackageName()));
			C[i] = (ImageButton)findViewById( getResources().getIdentifier("C" + i, "id", getPackageName()));
			D[i] = (ImageButton)findViewById( getResources().getIdentifier("D" + i, "id", getPackageName()));
			E[i] = (ImageButton)findViewById( getResources().getIdentifier("E" + i, "id", getPackageName()));

			// Each row acts like a radio group: a press resets all five of that row's images,
			// marks the pressed one, and records its number.
			A[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mGlobal.playSE(1);
					int id;
					for(int i = 1; i <= 5; i++) {
						A[i].setImageResource(R.drawable.btnbox_normal);
					}
					String idstr = v.getResources().getResourceName(v.getId());
					// The id's last character is the button number, so "…/A3" gives 3, which both
					// indexes the array and is stored in ans.
					id = Integer.parseInt(idstr.substring(idstr.length() - 1));
					A[id].setImageResource(R.drawable.btnbox_press);
					ans[0] = id;
					// Checked after every press in every row, so the rows can be set in any order
					// and the box opens on the press that completes the pattern.
					if(ans[0] == 3 && ans[1] == 2 && ans[2] == 1 && ans[3] == 5 && ans[4] == 4) {
						mGlobal.btnbox = true;
						mGlobal.playSE(3);
						onChange(R.layout.l_btnbox_open);
						v.setOnClickListener(null);
					}
						}
				});

			B[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mGlobal.playSE(1);
					int id;
					for(int i = 1; i <= 5; i++) {
						B[i].setImageResource(R.drawable.btnbox_normal);
					}
					String idstr = v.getResources().getResourceName(v.getId());
					id = Integer.parseInt(idstr.substring(idstr.length() - 1));
					B[id].setImageResource(R.drawable.btnbox_press);
					ans[1] = id;
					if(ans[0] == 3 && ans[1] == 2 && ans[2] == 1 && ans[3] == 5 && ans[4] == 4) {
						mGlobal.btnbox = true;
						mGlobal.playSE(3);
						onChange(R.layout.l_btnbox_open);
						v.setOnClickListener(null);
					}
				}
			});

			C[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mGlobal.playSE(1);
					int id;
					for(int i = 1; i <= 5; i++) {
						C[i].setImageResource(R.drawable.btnbox_normal);
					}
					String idstr = v.getResources().getResourceName(v.getId());
					id = Integer.parseInt(idstr.substring(idstr.length() - 1));
					C[id].setImageResource(R.drawable.btnbox_press);
					ans[2] = id;
					if(ans[0] == 3 && ans[1] == 2 && ans[2] == 1 && ans[3] == 5 && ans[4] == 4) {
						mGlobal.btnbox = true;
						mGlobal.playSE(3);
						onChange(R.layout.l_btnbox_open);
						v.setOnClickListener(null);
					}
				}
			});

			D[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mGlobal.playSE(1);
					int id;
					for(int i = 1; i <= 5; i++) {
						D[i].setImageResource(R.drawable.btnbox_normal);
					}
					String idstr = v.getResources().getResourceName(v.getId());
					id = Integer.parseInt(idstr.substring(idstr.length() - 1));
					D[id].setImageResource(R.drawable.btnbox_press);
					ans[3] = id;
					if(ans[0] == 3 && ans[1] == 2 && ans[2] == 1 && ans[3] == 5 && ans[4] == 4) {
						mGlobal.btnbox = true;
						mGlobal.playSE(3);
						onChange(R.layout.l_btnbox_open);
						v.setOnClickListener(null);
					}
				}
			});

			E[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mGlobal.playSE(1);
					int id;
					for(int i = 1; i <= 5; i++) {
						E[i].setImageResource(R.drawable.btnbox_normal);
					}
					String idstr = v.getResources().getResourceName(v.getId());
					id = Integer.parseInt(idstr.substring(idstr.length() - 1));
					E[id].setImageResource(R.drawable.btnbox_press);
					ans[4] = id;
					if(ans[0] == 3 && ans[1] == 2 && ans[2] == 1 && ans[3] == 5 && ans[4] == 4) {
						mGlobal.btnbox = true;
						mGlobal.playSE(3);
						onChange(R.layout.l_btnbox_open);
						v.setOnClickListener(null);
					}
				}
			});
		}

	}

	/**
	 *引き出しボタン箱の開箱
	 */
	private void BtnboxOpen() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_drawer);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);

		final Button candle = (Button)findViewById(R.id.btnboxopen_candle);

		// Item 5 empty means it is still in the box. Taking it shows btnbox3 and hides the button;
		// later visits hide it at once.
		if("".equals(mGlobal.items[5])) {
			main.setImageResource(R.drawable.btnbox2);

			candle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mItem.get(5);
					main.setImageResource(R.drawable.btnbox3);
					v.setVisibility(View.INVISIBLE);
					v.setOnClickListener(null);
				}
			});
		}
		else {
			candle.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 扇風機
	 */
	private void Fan() {

		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);
		final Button fan = (Button)findViewById(R.id.fan_fan);
		// A set item 9 means the part was taken, so the removed-part image is shown and the button
		// hidden.
		if(!"".equals(mGlobal.items[9])) {
			fan.setVisibility(View.INVISIBLE);
			main.setImageResource(R.drawable.fan1);
		}
		else {
			// While fanSwitch is "room" the fan spins and cannot be touched. Only "off" lets
			// selected icon 8 take item 9; any other fanSwitch value leaves the layout unchanged.
			if("room".equals(mGlobal.fanSwitch)) {
				fan.setVisibility(View.INVISIBLE);
				main.setImageResource(R.animator.fan);
				// The drawable is an AnimationDrawable only after setImageResource with the
				// animator resource, so it is read back from the view before starting.
				mAnim = (AnimationDrawable)main.getDrawable();
				mAnim.start();
			}
			else if("off".equals(mGlobal.fanSwitch)){
				main.setImageResource(R.drawable.fan2);
				fan.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mGlobal.selectIcon == 8) {
							mGlobal.playSE(2);
							mItem.get(9);
							main.setImageResource(R.drawable.fan1);
							v.setVisibility(View.INVISIBLE);
							v.setOnClickListener(null);
						}
					}
				});
			}
		}
	}

	/**
	 * 木のロッカー
	 */
	private void Locker() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		Button door = (Button)findViewById(R.id.locker_door);
		door.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(3);
				// Only selected icon 7 opens the door, spending item 7; other taps just play the
				// sound.
				if(mGlobal.selectIcon == 7) {
					mItem.use(7);
					onChange(R.layout.l_locker_open);
					v.setOnClickListener(null);
				}
			}
		});
	}

	/**
	 * 木のロッカーの開箱
	 */
	private void LockerOpen() {
		final ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_main);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);

		Button fan = (Button)findViewById(R.id.lockeropen_fan);
		// Six images, two per fanSwitch value. "room" gives 4 and 3, "off" gives 6 and 5, and any
		// other value gives 2 and 1, the first of each pair once item 9 is "used".
		if("used".equals(mGlobal.items[9])) {
			fan.setVisibility(View.INVISIBLE);
			if("room".equals(mGlobal.fanSwitch)) {
				main.setImageResource(R.drawable.locker_open4);
			}
			else if("off".equals(mGlobal.fanSwitch)) {
				main.setImageResource(R.drawable.locker_open6);
			}
			else {
				main.setImageResource(R.drawable.locker_open2);
			}
		}
		else {
			fan.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Selected icon 9 spends item 9 and also marks item 8 "used", then redraws for
					// the current fanSwitch and hides the button.
					if(mGlobal.selectIcon == 9) {
						mItem.use(9);
						mItem.use(8);
						mGlobal.playSE(2);
						if("room".equals(mGlobal.fanSwitch)) {
							main.setImageResource(R.drawable.locker_open4);
						}
						else if("off".equals(mGlobal.fanSwitch)) {
							main.setImageResource(R.drawable.locker_open6);
						}
						else {
							main.setImageResource(R.drawable.locker_open2);
						}

						v.setVisibility(View.INVISIBLE);
						v.setOnClickListener(null);
					}
				}
			});

			if("room".equals(mGlobal.fanSwitch)) {
				main.setImageResource(R.drawable.locker_open3);
			}
			else if("off".equals(mGlobal.fanSwitch)) {
				main.setImageResource(R.drawable.locker_open5);
			}
			else {
				main.setImageResource(R.drawable.locker_open1);
			}
		}

		Button switchBtn = (Button)findViewById(R.id.lockeropen_switch);
		switchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_locker_open_switch);
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * スイッチ画面
	 */
	private void LockerOpenSwitch() {
		ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(6);
				onChange(R.layout.l_locker_open);
				v.setOnClickListener(null);
			}
		});

		final ImageView main = (ImageView)findViewById(R.id.main);
		// Image per fanSwitch value: "off" uses locker_switch1, "room" uses locker_switch2, and
		// anything else uses locker_switch3.
		if("off".equals(mGlobal.fanSwitch)) {
			main.setImageResource(R.drawable.locker_switch1);
		}
		else if("room".equals(mGlobal.fanSwitch)) {
			main.setImageResource(R.drawable.locker_switch2);
		}
		else {
			main.setImageResource(R.drawable.locker_switch3);
		}

		Button switchBtn = (Button)findViewById(R.id.lockeropenswitch_switch);
		switchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(2);
				// "off" always turns to "room". From any other value, the switch goes to "locker"
				// and starts the ending when item 9 is "used"; otherwise it returns to "off". From
				// "room", one tap therefore either ends the game or turns the fan off.
				if("off".equals(mGlobal.fanSwitch)) {
					mGlobal.fanSwitch = "room";
					main.setImageResource(R.drawable.locker_switch2);
				}
				else {
					if("used".equals(mGlobal.items[9])) {
						mGlobal.fanSwitch = "locker";
						main.setImageResource(R.drawable.locker_switch3);
						onChange(R.layout.l_ending);
						v.setOnClickListener(null);
					}
					else {
						mGlobal.fanSwitch = "off";
						main.setImageResource(R.drawable.locker_switch1);
					}
				}

			}
		});
	}

	/**
	 * エンディング
	 */
	private void Ending() {
		// The counter restarts at 0 so the frame names computed below begin at ending1.
		mEngingCounter = 0;

		mEnding1 = (ImageView)findViewById(R.id.end_main1);
		mEnding2 = (ImageView)findViewById(R.id.end_main2);

		mEnding1.setImageResource(R.drawable.locker_switch3);
		mEnding2.setImageResource(R.drawable.ending1);

		// One 50 ms fade from transparent to opaque, reused for every step; the listener is
		// attached right after the first start, before that fade can finish.
		final AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		anim.setDuration(50);

		mEnding2.startAnimation(anim);

		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Each finished fade moves the chain one frame: with counter n, mEnding1 shows
				// ending n and mEnding2 gets ending n+1.
				mEngingCounter++;

				mEnding1.setImageResource(getResources().getIdentifier("ending" + mEngingCounter, "drawable", getPackageName()));
				mEnding2.setImageResource(getResources().getIdentifier("ending" + (mEngingCounter + 1), "drawable", getPackageName()));

				// The fade restarts for n from 1 to 12, so thirteen fades run in all, the first
				// showing ending1. At n = 13, ending14 is set without a fade and the activity
				// hands over.
				if(mEngingCounter < 13) {
					mEnding2.startAnimation(anim);
				}
				else {
					//終了処理
					Intent mIntent = new Intent();
					// Class names the target explicitly, with the package given as a string, so
					// the Intent does not depend on this class's own package.
					mIntent.setClassName("biz.gardavan.onescene_st", "biz.gardavan.onescene.EndActivity");
					startActivity(mIntent);
					// Finishing removes this activity, so back from the next one does not return
					// here.
					finish();

				}
			}
		});
	}

	/**
	 * バックボタン
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is sent to mBackkey and reported as handled; every other key returns false without
		// calling super.
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			mBackkey.callBackKey();
			result = true;
		}
		return result;
	}

	/**
	 * レジューム時処理
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
