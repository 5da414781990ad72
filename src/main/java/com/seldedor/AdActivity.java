/*
 * Shows a rewarded Unity ad when the activity is created by chaining three SDK steps: initialize,
 * then load from the initialization callback, then show from the load callback. A failure at
 * either earlier step is only logged, and the activity shows no ad.
 */
package com.seldedor;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class AdActivity extends AppCompatActivity {

@Override
protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Created first because the initialization callback hands it to load; the ad shown is always
    // the fixed placement, not the loaded placementId.
    IUnityAdsLoadListener loadListenerReward = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {

            UnityAds.show(AdActivity.this, "Rewarded_Android", new UnityAdsShowOptions(), null);

        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);

        }};

        // False turns off test mode.
        UnityAds.initialize(AdActivity.this, "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

            UnityAds.load("Rewarded_Android", loadListenerReward);

        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

            System.out.println( error.toString() +"  " + message);

        }});



    }
}
