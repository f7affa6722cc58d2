/*
 * Settings screen that reads and flips shared flags on the Global application object (sound
 * effects on or off, English or Japanese) and offers save and clear actions. Each setting uses two
 * buttons, of which only the one that switches to the other state is visible, plus a backing image
 * showing the current state. Visibility is set from global once at creation, and each click
 * updates the flag and all three views together. The caller's "name" extra decides whether the
 * save row is shown.
 */
package biz.gardavan.onescene;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

public class SystemActivity extends Activity{

	Global global;
	ImageButton wtBtn;
	ImageView seImg;
	ImageButton seOn;
	ImageButton seOff;
	ImageView langImg;
	ImageButton eng;
	ImageButton jpn;
	ImageView saveImg;
	ImageButton saveBtn;
	ImageButton clearBtn;
	Save save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_system);
        // The cast only works if the manifest declares Global as the application class; every
        // handler below reads and writes settings through this one shared object.
        global = (Global)getApplication();

		wtBtn = (ImageButton)findViewById(R.id.wtbtn);
		// The web button is hidden whenever English is selected; the eng and jpn handlers keep
		// this rule when the language changes.
		if (global.eng) wtBtn.setVisibility(View.INVISIBLE);
		wtBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Uri uri = Uri.parse("http://maker.example/games/oneScene/oneScene_wt.php");
				Intent i = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(i);
			}
		});

        ImageButton close = (ImageButton)findViewById(R.id.closebtn);
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	global.playSE(4);
            	finish();	// 画面を閉じる
            }
        });

        seImg = (ImageView)findViewById(R.id.se_bace);
        seOn = (ImageButton)findViewById(R.id.se_on);
        seOff = (ImageButton)findViewById(R.id.se_off);
        // With sound on, the "on" button is hidden so only "off" can be tapped, and the reverse
        // when sound is off.
        if (global.se_flag){
        	seOn.setVisibility(View.INVISIBLE);
        	seImg.setImageResource(R.drawable.system_sebtn_on);
        }else{
        	seOff.setVisibility(View.INVISIBLE);
        	seImg.setImageResource(R.drawable.system_sebtn_off);
        }
        // Turning sound on plays sound 0 as feedback, while the off handler plays nothing.
        seOn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	global.se_flag = true;
            	global.playSE(0);
            	seOn.setVisibility(View.INVISIBLE);
            	seOff.setVisibility(View.VISIBLE);
            	seImg.setImageResource(R.drawable.system_sebtn_on);
            }
        });
        seOff.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	global.se_flag = false;
            	seOn.setVisibility(View.VISIBLE);
            	seOff.setVisibility(View.INVISIBLE);
            	seImg.setImageResource(R.drawable.system_sebtn_off);
            }
        });

        langImg = (ImageView)findViewById(R.id.lang_bace);
        eng = (ImageButton)findViewById(R.id.engbtn);
        jpn = (ImageButton)findViewById(R.id.jpnbtn);
        if (global.eng){
        	eng.setVisibility(View.INVISIBLE);
        	langImg.setImageResource(R.drawable.system_lang_eng);
        }else{
        	jpn.setVisibility(View.INVISIBLE);
        	langImg.setImageResource(R.drawable.system_lang_jpn);
        }
        // Switching language changes the flag, swaps which language button is visible, toggles the
        // web button and updates the backing image in one step.
        eng.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	global.playSE(4);
            	global.eng = true;
            	jpn.setVisibility(View.VISIBLE);
            	eng.setVisibility(View.INVISIBLE);
            	wtBtn.setVisibility(View.INVISIBLE);
            	langImg.setImageResource(R.drawable.system_lang_eng);
            }
        });
        jpn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	global.playSE(4);
            	global.eng = false;
            	jpn.setVisibility(View.INVISIBLE);
            	eng.setVisibility(View.VISIBLE);
            	wtBtn.setVisibility(View.VISIBLE);
            	langImg.setImageResource(R.drawable.system_lang_jpn);
            }
        });

        saveImg = (ImageView)findViewById(R.id.save_bace);
        saveBtn = (ImageButton)findViewById(R.id.savebtn);
        clearBtn = (ImageButton)findViewById(R.id.clearbtn);
        // Save gets this activity as its context and is shared by the save and clear buttons.
        save = new Save(SystemActivity.this);

        String activityName = getIntent().getStringExtra("name");
        // The literal-first equals returns false when the extra is absent, so a null name leaves
        // the save row visible.
        if ("TitleActivity".equals(activityName)) {
            saveImg.setVisibility(View.INVISIBLE);
            saveBtn.setVisibility(View.INVISIBLE);
            clearBtn.setVisibility(View.INVISIBLE);
        }


        saveBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// Saving and clearing are left entirely to Save; this screen changes no views
            	// afterwards.
            	save.onSave();
            }
        });
        clearBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	save.onClear();
            }
        });
	}

}
