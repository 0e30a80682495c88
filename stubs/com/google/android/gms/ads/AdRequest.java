/*
 * Stand-in for Google Mobile Ads' AdRequest, which no registry here serves.
 * Only the members that the app calls; the request carries nothing, as no ad is ever served here.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
