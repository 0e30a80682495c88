/*
 * Stand-in for Google Mobile Ads' full-screen ad, which no registry here serves. No ad is ever
 * served here: isLoaded() answers false, so the app's own no-ad branches run.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
