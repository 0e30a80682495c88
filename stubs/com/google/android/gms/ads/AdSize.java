/*
 * Stand-in for Google Mobile Ads' AdSize, which no registry here serves: the two sizes the app picks.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();
}
