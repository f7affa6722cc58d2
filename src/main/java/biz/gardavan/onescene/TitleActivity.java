/*
 * Title screen that resets the shared Global state on each creation, loads icon ads into three
 * cells through one loader, and offers start, continue and system buttons. Start and system reuse
 * the single mIntent, changing only its target class before each launch. Each handler removes its
 * own listener after the first tap, so repeated taps cannot start a screen twice.
 */
package biz.gardavan.onescene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class TitleActivity extends Activity {

    /**
     * Extras stay on this one Intent, so after the system button adds "name", a later start launch
     * carries that extra as well.
     */
    private Intent mIntent;

	// 広告
	IconLoader<Integer> myIconLoader = null;

    Global global;
    Save save;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_title);

        global = (Global)getApplication();
        // Runs before any listener is attached, so every button works from cleared global state.
        global.onGlobalClear();

	    mIntent = new Intent();

		// All three cells register with the same loader, so they refresh together.
		if (myIconLoader == null){
			//広告読み込み
			myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", this);
			//IconCellの実装部分
			((IconCell)findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			myIconLoader.setRefreshInterval(60);	// 自動更新の間隔（秒）
		}

		ImageButton startBtn = (ImageButton)findViewById(R.id.startBtn);
		startBtn.setOnClickListener(new OnClickListener(){
		public void onClick(View v){
				global.playSE(0);
				// setClassName takes the application package first and the Java class name second,
				// which is why the two package strings differ.
				mIntent.setClassName("biz.gardavan.onescene_st","biz.gardavan.onescene.GameActivity");
				startActivity(mIntent);
				TitleActivity.this.finish();
				// Clearing the listener blocks a second launch while this activity is finishing.
				v.setOnClickListener(null);

			}
		});

		save = new Save(TitleActivity.this);
		ImageButton continueBtn = (ImageButton)findViewById(R.id.continueBtn);
		continueBtn.setOnClickListener(new OnClickListener(){
		public void onClick(View v){
				save.onLoad();
				v.setOnClickListener(null);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

        // This listener is attached in onResume so it is set again each time the screen returns
        // from SystemActivity, after its own click removed it.
        ImageButton systemBtn = (ImageButton)findViewById(R.id.systemBtn);
        systemBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	global.playSE(4);
				mIntent.setClassName("biz.gardavan.onescene_st","biz.gardavan.onescene.SystemActivity");
				// SystemActivity hides its save and clear controls when it gets this name.
				mIntent.putExtra("name","TitleActivity");
				startActivity(mIntent);
				v.setOnClickListener(null);
            }
        });

	}

	@Override
	public void onPause() {
		super.onPause();
	}


}
