/*
 * Creates AdMob banner and interstitial ads with plain requests. Also keeps a process-wide counter
 * that spaces interstitials out.
 */
package com.seltetor.frameapps.naturalphotoframe.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsConfig {

    /**
     * Static, so the count runs on across every AdsConfig and every activity.
     */
    private static int count;
    private final Context context;

    private AdsConfig(Context context) {
        this.context = context;
    }

    /**
     * Returns a new object on each call, and only count is shared between them.
     */
    public static AdsConfig getInstance(Context context) {
        return new AdsConfig(context);
    }

    public void setAdmobBannerAds(AdSize adSize, ViewGroup container) {
        AdView adView = new AdView(context);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd setAdMobInterstitialAds() {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        // The ad is returned once its load has started, and showing it is up to the caller.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    // Counts the calls: every third one answers true, so an interstitial shows that often.
    public static boolean getCount() {
        count++;
        // Calls 1, 2 and 3 give false, false and true.
        return count % 3 == 0;
    }
}
