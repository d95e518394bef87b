package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads' RewardedAd, which no registry here serves. load() answers on the
 * main looper with a loaded ad, or with an error when there is no network; show() plays nothing
 * and hands the listener the earned reward.
 */
public class RewardedAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        LoadAdError.answerLoad(context, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Rewards at once; the real SDK rewards only after the user watches the ad.
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
