/*
 * Stand-in for Google's ads library, which no registry serves: the callbacks HomeAdListener
 * overrides, empty here. onAdLoaded() is the one a load reports.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void onAdLoaded() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
