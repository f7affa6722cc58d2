/*
 * Builds a pause menu inside the activity's backkey_frame and wires its four buttons; callBackKey
 * shows the menu and "continue" hides it again. Home opens the title screen and finishes this
 * activity, finish only finishes it, and save hands the activity to Save.
 */
package biz.gardavan.onescene;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class BackKey {

	private Activity mActivity;
	private Global mGlobal;
	private FrameLayout mFrame;

	public BackKey( Activity activity ) {

		//自身のアクティビティを取得
		mActivity = activity;
		mGlobal = ( (Global)mActivity.getApplication() );

		mFrame = (FrameLayout)mActivity.findViewById( R.id.backkey_frame );
		// The menu must be inflated into mFrame before the findViewById calls below, or the
		// buttons would not be found.
		mActivity.getLayoutInflater().inflate( R.layout.backkey, mFrame );

		// つづける
		ImageButton conti = (ImageButton)mActivity.findViewById( R.id.backkey_continue_btn);
		conti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGlobal.playSE(4);
				mFrame.setVisibility(View.INVISIBLE);
			}
		});

		// TOP
		ImageButton homeBtn = (ImageButton)mActivity.findViewById( R.id.backkey_home_btn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGlobal.playSE(4);
				Intent mIntent = new Intent();
				mIntent.setClassName( "biz.gardavan.onescene_st", "biz.gardavan.onescene.TitleActivity");
				mActivity.startActivity(mIntent);
				mActivity.finish();
				// Clearing the listener stops a second tap from starting the title screen again
				// while this activity finishes.
				v.setOnClickListener(null);
			}
		});

		// おわる
		ImageButton finishBtn = (ImageButton)mActivity.findViewById( R.id.backkey_finish_btn);
		finishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGlobal.playSE(4);
				mActivity.finish();
			}
		});

		// セーブ
		ImageButton saveBtn = (ImageButton)mActivity.findViewById( R.id.backkey_save_btn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		       	Save save = new Save( mActivity );
		       	save.onSave();
			}
		});

	}

	public void callBackKey() {
		mGlobal.playSE(4);

		//フレーム表示
		mFrame.setVisibility(View.VISIBLE);

	}
}
