// Stand-in for the ads SDK's ad size (not served here): the one banner size the callers use.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
