package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for Google Mobile Ads' LoadAdError: the stand-in's loads fail only without a network.
 */
public class LoadAdError {

    private final String message;

    private LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The error that a load from this context meets now, or null when it can load. */
    public static LoadAdError whenLoading(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : new LoadAdError("No network connection.");
    }
}
