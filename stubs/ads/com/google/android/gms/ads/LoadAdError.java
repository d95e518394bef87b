package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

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

    /** Answers a load from this context on the main looper: loaded, or failed when there is no network. */
    public static void answerLoad(Context context, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            // Fails only without a connected network, while the real SDK also fails loads for
            // other reasons such as no fill.
            if (network != null && network.isConnected()) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError("No network connection."));
            }
        });
    }
}
