package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' RewardItem: the app reads nothing of it.
 */
public interface RewardItem {
}
