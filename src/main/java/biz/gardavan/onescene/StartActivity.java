/*
 * Shows a splash logo that fades in and then out before handing over to the title screen. onCreate
 * sets up a full-screen window, starts analytics and loads sound effects into Global. onResume
 * runs the fade sequence, and the end of its fade-out opens TitleActivity and finishes this
 * screen; onPause cancels the sequence.
 */
package biz.gardavan.onescene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tendcloud.tenddata.LYPlatformAnalyticsUtil;

public class StartActivity extends Activity {
    private ImageView mImg;
    private Global mGlobal;
    private AnimatorSet mFadeInOut;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// talking data 初期化
        LYPlatformAnalyticsUtil.initLy(this);

		// The title bar must be removed before setContentView, or the window feature request
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);

		mImg = (ImageView)findViewById(R.id.logo);

		// Globalクラス取得
        mGlobal = ((Global)this.getApplication());

		// 効果音をロードする
		mGlobal.loadSE(getApplicationContext());
	}




    @Override
    protected void onResume() {
        super.onResume();

        // フェードイン。
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mImg, "alpha", 0f, 1f);
        fadeIn.setDuration(3000);
        // フェードアウト
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(mImg, "alpha", 1f, 0f);
        fadeOut.setDuration(2000);
        // Timeline: a 3000 ms fade-in, a 1000 ms hold and a 2000 ms fade-out, so the title appears
        // about 6000 ms after resume.
        fadeOut.setStartDelay(1000);

        // アニメーション開始。
        AnimatorSet fadeInOut = new AnimatorSet();
        fadeInOut.play(fadeIn).before(fadeOut);
        fadeInOut.start();
        mFadeInOut = fadeInOut;

        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Intent intent = new Intent(getApplicationContext(),
                        TitleActivity.class);
                startActivity(intent);

                // Finishing keeps the splash out of the back stack, so Back from the title does
                // not return here.
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving stops this fade, and onResume starts a new one. The listeners go first, so
        // cancelling fadeOut does not end it into a second title launch.
        for (Animator child : mFadeInOut.getChildAnimations()) {
            child.removeAllListeners();
        }
        // mFadeInOut is set in onResume, which runs before every onPause.
        mFadeInOut.cancel();
    }
}
