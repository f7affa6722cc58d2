/*
 * Shows the ending screen full-screen, with three ad icon cells served by one icon loader, a
 * tappable text link and a home button that returns to the title screen. The loader is built in
 * onCreate and given a refresh interval of 60.
 */
package biz.gardavan.onescene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class EndActivity extends Activity {

    private IconLoader<Integer> myIconLoader; //広告

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Window features must be requested before setContentView, so both of these calls come
      // first.
      requestWindowFeature( Window.FEATURE_NO_TITLE );
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_end);

        final Global global = ((Global)getApplication());

        //広告関連
        if (myIconLoader == null){
            myIconLoader = new IconLoader<Integer>(Global.ASTA_CODE, this);
            IconCell myCell1 = (IconCell) findViewById(R.id.myCell1);
            // All three cells register with the same loader, which supplies every one of them.
            myCell1.addToIconLoader(myIconLoader);
            IconCell myCell2 = (IconCell) findViewById(R.id.myCell2);
            myCell2.addToIconLoader(myIconLoader);
            IconCell myCell3 = (IconCell) findViewById(R.id.myCell3);
            myCell3.addToIconLoader(myIconLoader);
            myIconLoader.setRefreshInterval(60);
           }

        // Without LinkMovementMethod, the anchor built by Html.fromHtml would render but would not
        // respond to taps.
        TextView myTextView = ( TextView)this.findViewById(R.id.link1);
        //LinkMovementMethodの設定
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        //MovementMethodの設定
        myTextView.setMovementMethod( movementMethod );

        //ハイパーリンクの設定
        String linkHtml = "<a href=\"http://www.studio.example/\">Example Studio</a>";
        CharSequence chars  = Html.fromHtml( linkHtml );
        myTextView.setText( chars );
        
        //TOPへ
        ImageButton home = (ImageButton)findViewById( R.id.end_home);
        home.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		global.playSE(4);
        		Intent mIntent = new Intent();
        		mIntent.setClassName( "biz.gardavan.onescene_st", "biz.gardavan.onescene.TitleActivity");
        		startActivity(mIntent);
        		finish();
        		// Dropping the listener keeps a double tap from launching the title screen twice.
        		v.setOnClickListener(null);
        	}
        });
    }
    /**
     * onResume and onPause only call the superclass.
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
