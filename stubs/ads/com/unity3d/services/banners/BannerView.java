// Stand-in for the Unity Ads SDK (see com.unity3d.ads.UnityAds): a banner is a plain amber box of
// its size; load fetches nothing.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BannerView extends View {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        setBackgroundColor(Color.rgb(255, 224, 130));
    }

    public void load() {
    }
}
