// Stand-in for the ads SDK's listener (not served here); onAdLoaded() is the callback the callers
// override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
