// Stand-in for the ads SDK's listener (not served here); a() is the loaded callback the callers
// override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }
}
