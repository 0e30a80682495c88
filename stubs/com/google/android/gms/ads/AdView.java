/*
 * Stand-in for Google Mobile Ads' banner view, which no registry here serves. It is an empty view
 * that a layout can hold: no ad ever loads into it, and destroy() stops it from showing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
        setVisibility(GONE);
    }
}
