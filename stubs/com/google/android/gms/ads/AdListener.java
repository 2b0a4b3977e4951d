// Stand-in for the ad SDK's AdListener: onAdLoaded is told when an ad loaded, onAdFailedToLoad
// when not.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
