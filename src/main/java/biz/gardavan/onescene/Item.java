/*
 * Runs the nine-slot inventory bar, the item info panel, the hint toast and the system button for
 * the activity that builds it, keeping progress in the shared Global. The constructor rebuilds the
 * bar from Global.items and selectIcon, so the state survives a change of screen. get marks an
 * item found and opens its panel, and use greys the item out and disables it. Taps select through
 * onSelect, and the About button opens the selected item's panel through viewAbout.
 */
package biz.gardavan.onescene;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Item {

	private Activity mActivity;
	private Global mGlobal;

	/**
	 * Kept as a field because the listener created in viewAbout changes its image after that
	 * method has returned.
	 */
	ImageView item2_bg;

	/**
	 * These arrays are sized to items.length (10) and index 0 is left empty, so slot numbers index
	 * them directly.
	 */
	private ImageButton[] icons;
	private int[] mIconImages;
	private FrameLayout[] mAbout;
	private FrameLayout mAboutFrame;
	private Button mDammyBtn;
	private TextView mName_txt;
	private String[] mItemNameEnglish;
	private String[] mItemNameJapanese;

	//ToastMemoryLeak対策
	private LayoutInflater mInflater;
	private View mHintLayout;
	private TextView mHint;
	private Toast mToast;

	private ImageButton mAboutBtn;
	private ImageButton mAboutClose;
	private ImageButton mSystemBtn;
	private ImageButton mHintBtn;


	public Item( Activity activity ){

		mActivity = activity;
		mGlobal = ( (Global)mActivity.getApplication() );


		//アイテム枠
		icons = new ImageButton[mGlobal.items.length];
		mIconImages = new int[mGlobal.items.length];
		for(int i=1;i<mGlobal.items.length;i++){

			// Ids are looked up by name: slot 3 uses view icon_btn3 and drawable icon3, so the
			// layout needs icon_btn1 through icon_btn9.
			icons[i] = (ImageButton)mActivity.findViewById(mActivity.getResources().getIdentifier("icon_btn" + i, "id", mActivity.getPackageName()));
			mIconImages[i]=mActivity.getResources().getIdentifier( "icon" + i, "drawable", mActivity.getPackageName() );

			// A "get" slot shows its image and takes taps, and a "used" slot shows it at 20% alpha
			// with no listener. Any other value leaves the button as laid out and not tappable.
			if("get".equals(mGlobal.items[i])){
				icons[i].setImageResource(mIconImages[i]);
				icons[i].setOnClickListener(onClickIcon);
			}else if("used".equals(mGlobal.items[i])){
				icons[i].setImageResource(mIconImages[i]);
				icons[i].setAlpha(0.2f);
			}
			//selectIcon処理 これで戻ってきても選択アイテムがわかる
			if(mGlobal.selectIcon==i){
				icons[i].setBackgroundResource(R.drawable.icon_select);
			}
		}


		//Aboutウィンドウは各自取得
		mAboutFrame = (FrameLayout)mActivity.findViewById( R.id.about_frame );
		// This inflation must come before the lookups of about1 to about9, the dummy button, the
		// name text and the close button.
		mActivity.getLayoutInflater().inflate( R.layout.about, mAboutFrame );

		mAbout = new FrameLayout[mGlobal.items.length];
		for(int i=1;i<mGlobal.items.length;i++){

			mAbout[i] = (FrameLayout)mActivity.findViewById( mActivity.getResources().getIdentifier("about" + i , "id", mActivity.getPackageName()));
			mAbout[i].setVisibility(View.INVISIBLE);
		}
		mDammyBtn = (Button)mActivity.findViewById(R.id.dammy_btn);
		mDammyBtn.setVisibility(View.INVISIBLE);

		mName_txt = (TextView)mActivity.findViewById(R.id.itemname);
		mName_txt.setVisibility(View.INVISIBLE);

		mItemNameEnglish = mActivity.getResources().getStringArray(R.array.itemnames_ENG);
		mItemNameJapanese = mActivity.getResources().getStringArray(R.array.itemnames_JPN);

		mAboutClose = (ImageButton)mActivity.findViewById(R.id.about_closebtn);
		mAboutClose.setVisibility(View.INVISIBLE);
		// Hides whichever panel viewAbout points at, then resets it to 0, which viewAbout reads as
		// "no panel open".
		mAboutClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mAbout[mGlobal.viewAbout].setVisibility(View.INVISIBLE);
				mGlobal.playSE(4);
				v.setVisibility(View.INVISIBLE);
				mName_txt.setVisibility(View.INVISIBLE);
				mDammyBtn.setVisibility(View.INVISIBLE);
				mGlobal.viewAbout = 0;
			}
		});


		mAboutBtn = (ImageButton)mActivity.findViewById(R.id.aboutbtn);
		mAboutBtn.setOnClickListener(onClickAbout);

		mSystemBtn = (ImageButton)mActivity.findViewById(R.id.systembtn);
		mSystemBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(4);
				Intent mIntent = new Intent();
				mIntent.setClassName( "biz.gardavan.onescene_st", "biz.gardavan.onescene.SystemActivity");
				mActivity.startActivity(mIntent);
			}
		});

		mInflater = mActivity.getLayoutInflater();
		// Inflated once without a parent, then reused as the single Toast's view on every hint
		// tap.
		mHintLayout = mInflater.inflate(R.layout.hint, null);
		mHint = (TextView) mHintLayout.findViewById(R.id.hint_text);

		mToast = new Toast(mActivity);
		mToast.setDuration(Toast.LENGTH_LONG);


		mHintBtn = (ImageButton)mActivity.findViewById( R.id.hintbtn );
		mHintBtn.setOnClickListener(onClickHint);

	}

	// アイコンクリック時の選択処理
	View.OnClickListener onClickIcon = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

        	// Maps the view id to a slot number; any other id does nothing.
        	switch ( v.getId() ) {
        	case R.id.icon_btn1:
        		onSelect(v,1);
        		break;
        	case R.id.icon_btn2:
        		onSelect(v,2);
        		break;
        	case R.id.icon_btn3:
        		onSelect(v,3);
        		break;
        	case R.id.icon_btn4:
        		onSelect(v,4);
        		break;
        	case R.id.icon_btn5:
        		onSelect(v,5);
        		break;
        	case R.id.icon_btn6:
        		onSelect(v,6);
        		break;
        	case R.id.icon_btn7:
        		onSelect(v,7);
        		break;
        	case R.id.icon_btn8:
        		onSelect(v,8);
        		break;
        	case R.id.icon_btn9:
        		onSelect(v,9);
        		break;
        	}
		}
	};
	/**
	 * If the selected slot is tapped again, the selection is cleared to 0. If nothing is selected,
	 * the tapped slot is highlighted. Otherwise the highlight moves: with slot 2 selected, tapping
	 * 5 resets icon 2 and selects 5.
	 */
	private void onSelect(View v,int i) {

    	mGlobal.playSE(4);
    	if(mGlobal.selectIcon==i){
    		//再クリックで選択を外す
    		v.setBackgroundResource(R.drawable.icon_bg);
    		mGlobal.selectIcon=0;
    	}else if(mGlobal.selectIcon==0){
    		//無選択状態でのクリック
    		v.setBackgroundResource(R.drawable.icon_select);
    		mGlobal.selectIcon=i;
    	}else{
    		//既存アイコンからの移し替え
    		icons[mGlobal.selectIcon].setBackgroundResource(R.drawable.icon_bg);
    		mGlobal.selectIcon=i;
    		icons[i].setBackgroundResource(R.drawable.icon_select);
    	}

	}


    View.OnClickListener onClickAbout = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
    		mGlobal.playSE(4);
			if( mGlobal.selectIcon != 0 ){
			viewAbout(mGlobal.selectIcon);
			}
		}
	};


	/**
	 * Any open panel is hidden first, so at most one panel shows at a time. The name comes from
	 * the English or Japanese array and is indexed by slot, so each array needs at least 10
	 * entries.
	 */
	private void viewAbout( int i) {

				if(mGlobal.viewAbout != 0){
					mAbout[mGlobal.viewAbout].setVisibility(View.INVISIBLE);
				}
				mGlobal.viewAbout = i;
				mAbout[mGlobal.viewAbout].setVisibility(View.VISIBLE);
				mAboutClose.setVisibility(View.VISIBLE);
				if( mGlobal.eng ){
					mName_txt.setText( mItemNameEnglish[mGlobal.viewAbout] );
				}else{
					mName_txt.setText( mItemNameJapanese[mGlobal.viewAbout] );
				}
				mName_txt.setVisibility(View.VISIBLE);
				mDammyBtn.setVisibility(View.VISIBLE);

				// If item 4 is already used, item 2's panel shows the watered image and hides its
				// target button. Otherwise a tap on the target while item 4 is selected uses item
				// 4, plays effect 5, swaps the image and disables the target.
				if ( i == 2 ) {

					item2_bg = (ImageView)mActivity.findViewById(R.id.item_img2);
					final Button cp = (Button)mActivity.findViewById(R.id.item2_cp);
					if ( "used".equals(mGlobal.items[4] )) {
						item2_bg.setImageResource( R.drawable.item2_water );
						cp.setVisibility(View.INVISIBLE);
					}else{
						cp.setOnClickListener( new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if ( mGlobal.selectIcon == 4 ) {
									use(4);
									mGlobal.playSE(5);
									item2_bg.setImageResource( R.drawable.item2_water );

									v.setVisibility(View.INVISIBLE);
									v.setOnClickListener( null );
								}
							}
						});
					}

				}
    }

		View.OnClickListener onClickHint = new View.OnClickListener() {
	@Override
	public void onClick(View v) {


		// Checks follow puzzle order, and the first unfinished step picks the text. For example,
		// items[1] set but items[3] still "get" skips both of the first tests and falls to the
		// last branch.
		if("".equals(mGlobal.items[1])){
    		if(mGlobal.eng){
    			mHint.setText("获得一个小方块。");
    		}else{
    		mHint.setText("去拉抽屉的把手！");
    		}
		}else if("".equals(mGlobal.items[3])){
    		if(mGlobal.eng){
    			mHint.setText("在桌上嵌下小方块并按按下去。");
    		}else{
    		mHint.setText("在桌上嵌下小方块并按按下去。");
    		}
		}else if("used".equals(mGlobal.items[3])){
			if("used".equals(mGlobal.items[4])){

				if(mGlobal.btnbox){

					if("used".equals(mGlobal.items[2])){

						if(mGlobal.indoor){

							if(mGlobal.firebox){

								// Item 9 has three outcomes: not found, used, or any other state,
								// such as held.
								if("".equals(mGlobal.items[9])){

						    		if(mGlobal.eng){
						    			mHint.setText("关掉风扇");
						    		}else{
						    		mHint.setText("关掉风扇");
						    		}
								}else if("used".equals(mGlobal.items[9])){

					    		if(mGlobal.eng){
					    			mHint.setText("然后打开开关！非常感谢您参与此款游戏！");
					    		}else{
						    		mHint.setText("然后打开开关！非常感谢您参与此款游戏！");
					    		}

								}else{
					    		if(mGlobal.eng){
					    			mHint.setText("这个衣柜是不是有点臭臭的？");
					    		}else{
						    		mHint.setText("这个衣柜是不是有点臭臭的？");
					    		}
								}
							}else{
					    		if(mGlobal.eng){
					    			mHint.setText("第一位数是6。");
					    		}else{
					    		mHint.setText("第一位数是6。");
					    		}
							}
						}else{
							if(mGlobal.eng){
				    			mHint.setText("花 = 左和右");
							}else{
				    		mHint.setText("挺直的花");
							}
						}
					}else{
			    		if(mGlobal.eng){
			    			mHint.setText("先看黄色，然后绿色，最后黑色。");
			    		}else{
				    		mHint.setText("先看黄色，然后绿色，最后黑色。");
			    		}
					}
				}else{
		    		if(mGlobal.eng){
		    			mHint.setText("是同一本书里的。");
		    		}else{
		    		mHint.setText("是同一本书里的。");
		    		}
				}
			}else{
	    		if(mGlobal.eng){
	    			mHint.setText("弄湿纸巾");
	    		}else{
	    		mHint.setText("♪弄湿纸巾和第一次看到工藤静香小姐写的《第一次见到的夜晚》");
	    		}
			}
		}else{
    		if(mGlobal.eng){
    			mHint.setText("使用钥匙");
    		}else{
    		mHint.setText("使用钥匙");
    		}
		}
		mGlobal.playSE(4);
		mToast.setView( mHintLayout );
		mToast.setGravity( Gravity.TOP, 0, 0 );
		mToast.show();
	}
};

	/**
	 * Clears any selection and its highlight, then marks slot i found, plays effect 0, opens its
	 * panel and makes its icon tappable.
	 */
	public void get(int i) {

		if( mGlobal.selectIcon != 0 ){
			icons[mGlobal.selectIcon].setBackgroundResource(R.drawable.icon_bg);
			mGlobal.selectIcon=0;
		}

		//		入手したアイテムを表示する
		mGlobal.items[i] = "get";
		mGlobal.playSE(0);
		viewAbout(i);
		icons[i].setImageResource( mIconImages[i] );
		icons[i].setOnClickListener( onClickIcon );
	}


	//使用済みのアイテム処理を行う
	public void use(int i){
    	// Clearing the selection first also covers the case where slot i itself was selected,
    	// before the slot is faded and its listener removed.
    	if( mGlobal.selectIcon != 0 ){
			icons[mGlobal.selectIcon].setBackgroundResource( R.drawable.icon_bg );
			mGlobal.selectIcon=0;
    	}
		mGlobal.items[i] = "used";
		icons[i].setAlpha( 0.2f );
		icons[i].setBackgroundResource(R.drawable.icon_bg);
		icons[i].setOnClickListener( null );
	}

}
