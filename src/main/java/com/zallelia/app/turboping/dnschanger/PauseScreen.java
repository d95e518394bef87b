/*
 * Shows a full-screen animated holding screen, then after a fixed delay opens MainActivity and
 * closes itself. While it waits, an interstitial ad loads in the background. The load callbacks
 * store or clear the interstitialAd field, and the delayed runnable reads that field to decide
 * whether to show the ad. Back presses are swallowed, so the user cannot leave before the handoff.
 */
package com.zallelia.app.turboping.dnschanger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zallelia.app.turboping.R;

import timber.log.Timber;

public class PauseScreen extends AppCompatActivity {
    private boolean started;
    TextView textView;
    ProgressBar progressBar;
    Animation animation;
    /**
     * Milliseconds before the handoff; an ad that has not loaded within this window is skipped.
     */
    private static int delayMillis=3000;
    //ADD FOR ADMOB
    private InterstitialAd interstitialAd;

    /**
     * Immersive-sticky hides the status and navigation bars; a swipe reveals them only briefly.
     * The layout flags keep content sized as if the bars were absent.
     */
    private void hideSystemUi() {

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideSystemUi();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pause_main);
        //ADMOB CODE
        AdRequest adRequest = new AdRequest.Builder().build();
        // The callback runs asynchronously, possibly after the delayed runnable has already
        // checked the field.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                PauseScreen.this.interstitialAd = interstitialAd;
                Timber.i("onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Timber.tag("ContentValues").i(loadAdError.getMessage());
                // Refers to the activity's field, so a failed load leaves the runnable with null
                // and no ad is attempted.
                interstitialAd = null;
            }
        });
        //END ADMOB
        animation = AnimationUtils.loadAnimation(this, R.anim.animation);
        textView=findViewById(R.id.textView);
        textView.setAnimation(animation);
        progressBar=findViewById(R.id.progressBar);
        progressBar.setAnimation(animation);

        // A Handler created here uses the main thread's looper, so run executes on the UI thread
        // after delayMillis.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {
                Intent i = new Intent(PauseScreen.this, MainActivity.class);
                // MainActivity receives the extra "key" with value "1".
                i.putExtra("key", "1");
                startActivity(i);
                // close this activity
                finish();
                //ADMOB CODE
                if (interstitialAd != null) {
                    // The ad is shown from this activity after finish has been requested.
                    interstitialAd.show(PauseScreen.this);
                } else {
                    Timber.tag("TAG").d("The interstitial ad wasn't ready yet.");
                }
                //END OF ADMOB CODE
            }

        }, delayMillis);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Not calling super keeps Back from finishing the screen before the delayed handoff.
     */
    @Override
    public void onBackPressed() {
        // no - op
    }


    @Override
    protected void onStart() {
        super.onStart();
        this.started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.started = false;
    }

}
