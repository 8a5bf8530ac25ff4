// Stand-in for the Google ads SDK, which is not rebuilt here: no network, no ads shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
