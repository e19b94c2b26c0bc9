/*
 * Ad callbacks for HomeActivity: once an ad has loaded, onAdLoaded calls the activity's showAd, so
 * showing always waits for a finished load. The other overrides, including the load-failure one,
 * only call the AdListener versions.
 */
package com.wellatra.wallpapers;

import com.google.android.gms.ads.AdListener;

class HomeAdListener extends AdListener {
    final HomeActivity activity;

    HomeAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        this.activity.showAd();
    }

    @Override
    public void d() {
        super.d();
    }
}
