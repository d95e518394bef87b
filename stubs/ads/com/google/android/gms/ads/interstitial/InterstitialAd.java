package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves. load() answers on
 * the main looper with a loaded ad, or with an error when there is no network; show() only logs.
 */
public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        LoadAdError.answerLoad(context, () -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        // Only logs under the tag Ads; the real SDK shows a full-screen ad.
        Log.i("Ads", "Interstitial shown over " + activity.getClass().getName());
    }
}
