/*
 * Keeps Global's item slots and four flags in a private SharedPreferences file named after the
 * app's label. onSave writes them, onLoad reads them back and opens the game screen, and onClear
 * wipes the file. All three play sound effect 0.
 */
package biz.gardavan.onescene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

public class Save {
	Context context;
	Activity activity;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	Global global;

	// コンストラクタ
	public Save(Activity activity) {
		this.activity = activity;
		context = activity.getApplicationContext();
		global = (Global) activity.getApplication();
		final String appName = activity.getResources().getString(R.string.app_name);
		pref = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
	}

	// 保存処理
	public void onSave() {
		edit = pref.edit();
		// Slot 0 is skipped; each other slot is stored under its index as a string, so items[3]
		// goes to key "3".
		for (int i = 1; i < global.items.length; i++) {
			edit.putString(String.valueOf(i), global.items[i]);
		}
		edit.putString("fanSwitch", global.fanSwitch);
		edit.putBoolean("firebox", global.firebox);
		edit.putBoolean("indoor", global.indoor);
		edit.putBoolean("btnbox", global.btnbox);
		edit.commit();
		global.playSE(0);
		Toast.makeText(context, "Save Success", Toast.LENGTH_LONG)
				.show();
	}

	// 読み出し処理
	public void onLoad() {
		try {
			for (int i = 1; i < global.items.length; i++) {
				// A missing key gives an empty string, so a slot that was never saved loads as
				// empty.
				global.items[i] = pref.getString(String.valueOf(i), "");
			}
			global.fanSwitch = pref.getString("fanSwitch", "room");
			global.firebox = pref.getBoolean("firebox", false);
			global.indoor = pref.getBoolean("indoor", false);
			global.btnbox = pref.getBoolean("btnbox", false);
		} catch (ClassCastException e) {
			Log.d("Save", "キーの型が違います　：" + e);
		}
		global.playSE(0);
		Intent mIntent = new Intent();
		mIntent.setClassName("biz.gardavan.onescene_st", "biz.gardavan.onescene.GameActivity");
		activity.startActivity(mIntent);
		activity.finish();
	}

	// データ消去処理
	public void onClear() {
		edit = pref.edit();
		edit.clear();
		edit.commit();
		global.playSE(0);
		Toast.makeText(context, "Delete data", Toast.LENGTH_LONG)
				.show();
	}
}
