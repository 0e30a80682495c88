/*
 * Stand-in for Google Mobile Ads' AdListener, which no registry here serves. Each callback does
 * nothing; with no ad ever served here, none is called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
