/*
 * Holds one interstitial ad. Its overridden a() runs the parent behaviour, then asks AdUtils to
 * load that same ad again.
 */
package com.gartatro.customtouch.support;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends AdListener{

    private final InterstitialAd interstitialAd;

    InterstitialAdListener(InterstitialAd interstitialAd) {
      this.interstitialAd = interstitialAd;
    }

    @Override
    public void a() {
      super.a();
      AdUtils.requestInterstitialAd(this.interstitialAd);
    }
  }
