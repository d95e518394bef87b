/*
 * Shows an animated text view and progress bar for four seconds, then opens MainActivity with the
 * extra "key" set to "1" and closes this screen. While the delay runs, an interstitial ad loads in
 * the background, and its callback stores the result in a field. The delayed task reads that field
 * and the started flag, which onStart and onStop keep up to date, to decide whether to show the
 * ad. If no ad has loaded by then, or the screen is stopped, it only writes a log line.
 */
package com.zallelia.HSPAP.Optimizer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zallelia.app.turboping.R;
import com.zallelia.app.turboping.dnschanger.MainActivity;

    public final class PauseScreen extends AppCompatActivity {
        /**
         * True between onStart and onStop, so the delayed task shows the ad only while this screen
         * is started.
         */
        private boolean started;

        /**
         * Null until the load callback succeeds, and set back to null when loading fails.
         */
        private InterstitialAd interstitialAd;
        private Animation animation;
        public TextView textView;
        private ProgressBar progressBar;

        /**
         * Companion has only a private constructor and no members, so this instance holds no
         * state.
         */
        public static final PauseScreen.Companion Companion = new PauseScreen.Companion();

            public final TextView getTextView() {
            return textView;
        }

        public final void setTextView( TextView textView) {
            this.textView = textView;
        }

        /**
         * The empty body makes the back key do nothing here, so it can neither close this screen
         * nor skip the four-second delay.
         */
        @Override
        public void onBackPressed() {
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.pause_main);
            AdRequest adRequest = (new AdRequest.Builder()).build();
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded( InterstitialAd interstitialAd) {
                    PauseScreen.this.interstitialAd = interstitialAd;
                    Log.i("ContentValues", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad( LoadAdError loadAdError) {
                    Log.i("ContentValues", loadAdError.getMessage());
                    PauseScreen.this.interstitialAd = null;
                }
            });
            animation = AnimationUtils.loadAnimation(this, R.anim.animation);
            setTextView(findViewById(R.id.textView));
            // One Animation object is attached to both the text view and the progress bar, so they
            // animate together.
            PauseScreen.this.getTextView().setAnimation(animation);
            progressBar = findViewById(R.id.progressBar);
            progressBar.setAnimation(animation);
            (new Handler(Looper.getMainLooper())).postDelayed( () -> {
                // Runs on the main thread 4000 ms after onCreate. The Handler is not kept, so this
                // task cannot be cancelled and still runs if the screen was stopped; in that case
                // the started check keeps the ad from showing.
                openMainAndShowAd(this);
            }, 4000L);
            ActionBar actionBar = PauseScreen.this.getSupportActionBar();
            // getSupportActionBar returns null when the theme gives no action bar, so the call is
            // guarded.
            if (actionBar != null) {
                actionBar.hide();
            }
        }

        @Override
        protected void onStart() {
            super.onStart();
            started = true;
        }
        @Override
        protected void onStop() {
            super.onStop();
            started = false;
        }


        // Opens the main screen, then shows the interstitial if it is loaded and this screen is still started
        private static final void openMainAndShowAd( PauseScreen screen) {
            Intent intent = new Intent(screen, MainActivity.class);
            intent.putExtra("key", "1");
            screen.startActivity(intent);
            screen.finish();
            // The ad field is read only once, when the delay ends, so an ad that finishes loading
            // after the 4000 ms is never shown.
            InterstitialAd ad = screen.interstitialAd;
            if (ad != null && screen.started) {
                ad.show(screen);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }

        }

        /**
         * Has a private constructor and no members, so the static Companion field is its only
         * instance.
         */
        public static final class Companion {
            private Companion() {
            }
        }
}
