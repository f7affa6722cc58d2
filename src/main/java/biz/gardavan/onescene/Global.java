/*
 * The Application object shared by every screen holds puzzle progress: item states, the selected
 * slot, the open info panel, hidden flags and the language flag. It also holds a pool of seven
 * sound effects. onGlobalClear resets progress. loadSE must run before playSE, stopSE or
 * releaseSE, since those all use the pool it creates.
 */
package biz.gardavan.onescene;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Global extends Application{


	//アイテム
	protected String[] items = new String[10];
	/**
	 * A value of 0 means nothing is selected; slots are numbered 1 to 9.
	 */
	protected int selectIcon=0;
	protected int viewAbout = 0;

	//隠し要素
	protected String fanSwitch;
	protected boolean firebox = false;
	protected boolean indoor = false;
	protected boolean btnbox = false;
	// 広告など
    public static final String ASTA_CODE = "YOUR_ASTA_MEDIA_CODE";

	//英語表示
	protected boolean eng = false;

	//状態の初期化
	protected void onGlobalClear(){
		//アイテムガエシ
		items[1]="";
		// Index 0 is never used. "" means the item is not yet found, and Item uses "get" and
		// "used" for the other two states.
		items[2]="";
		items[3]="";
		items[4]="";
		items[5]="";
		items[6]="";
		items[7]="";
		items[8]="";
		items[9]="";
		viewAbout = 0;
		selectIcon = 0;
		fanSwitch = "room";
		firebox = false;
		indoor  = false;
		btnbox  = false;
	}

	protected boolean se_flag = true;
	//SE
	private SoundPool soundpool;
	private int streamID;
	private int se_file_count = 7;
	private int[] se_list = new int[se_file_count];
	private float[] vol = new float[se_file_count];

	protected void loadSE(Context context){

	    soundpool = new SoundPool(se_file_count, AudioManager.STREAM_MUSIC, 0);
		se_list[0] = soundpool.load( context, R.raw.get, 1 );
		se_list[1] = soundpool.load( context, R.raw.btn, 1 );
		se_list[2] = soundpool.load( context, R.raw.btn_switch, 1 );
		se_list[3] = soundpool.load( context, R.raw.door, 1 );
		se_list[4] = soundpool.load( context, R.raw.sysbtn, 1 );
		se_list[5] = soundpool.load( context, R.raw.water, 1 );
		se_list[6] = soundpool.load( context, R.raw.put, 1 );


		for(int i=0;i<se_file_count;i++){

			vol[i]=1.0f;
		}
		// Effects 0 (get) and 6 (put) play at half volume; the others play at full volume.
		vol[0]=0.5f;
		vol[6]=0.5f;
	}

	protected void playSE(int ID){

		if(se_flag) {

			// ID must be 0 to 6. Only the latest stream is kept, so stopSE stops just the most
			// recent sound. With se_flag false, nothing plays.
			streamID = soundpool.play( se_list[ID], vol[ID], vol[ID], 0,0, 1f );
		}
	}

	protected void stopSE(){

		soundpool.stop(streamID);
	}

	protected void releaseSE() {

		soundpool.release();
	}
}
