// Stand-in for the Unity Ads SDK, an ad service that this build can't have: initialising always
// completes, later on the main thread as the SDK's does, every load succeeds, and show only logs
// the placement; no ad is fetched or shown.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {
    private UnityAds() {}

    public enum UnityAdsInitializationError {}

    public enum UnityAdsLoadError {}

    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        listener.onUnityAdsAdLoaded(placementId);
    }

    /** The caller passes no show listener, so its type is left open. */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions,
            Object showListener) {
        Log.i("UnityAds", "show " + placementId);
    }
}
