/*
 * Adds a banner ad to a container, and creates, loads and shows interstitial ads. A banner is
 * added only when the container's last child is not already an AdView, so repeated calls do not
 * stack banners. An interstitial starts loading as soon as it is created. Its listener requests
 * another load through requestInterstitialAd.
 */
package com.gartatro.customtouch.support;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdUtils {

  private static String TAG = AdUtils.class.getName();

  /** バナー広告追加用のメソッド AdMobの設定値が入る
 * @param activity
 * @param container
 * @param adUnitId
 * @return */
public static AdView addBannerAd(Activity activity, ViewGroup container, String adUnitId) {

    AdView adView = null;
    if (container != null) {
      // コンテナの最後の子がAdViewかどうかを確認

      int adcount;
      if (container.getChildCount() == 0) {
        adcount = 0;
      } else {
        // Only the last child is checked, so an AdView elsewhere in the container is not counted.
        adcount = container.getChildAt(container.getChildCount() - 1) instanceof AdView ? 1 : 0;
      }

      if (adcount == 0) {
        //Adsの数が0の場合には新規生成
        adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.g);
        adView.loadAd(new AdRequest.Builder().a());
        container.addView(adView);
      }
    } else {
      Log.e(TAG, "Not found container.");
    }
    // Null when the container is null or already ends with an AdView, so callers get no handle to
    // an existing banner.
    return adView;
  }

  public static InterstitialAd createInterstitialAd(Context context, String ad_id){
    //広告を新規にインスタンス化
    InterstitialAd interstitialAd = new InterstitialAd(context);
    //広告IDをつける
    interstitialAd.setAdUnitId(ad_id);
    // 広告をロードする
    requestInterstitialAd(interstitialAd);
    //イベントリスナーで、コールバック時に広告を再ロードする
    interstitialAd.setAdListener(new InterstitialAdListener(interstitialAd));
    return interstitialAd;
  }

  /** インタースティシャル広告をロードするメソッド */
public static void requestInterstitialAd(InterstitialAd interstitialAd){
    // A null ad is ignored.
    if (null != interstitialAd){
      //広告リクエストを作成し、広告をロードする
      interstitialAd.loadAd(new AdRequest.Builder().a());
    }
  }

  /** インタースティシャル広告を表示 */
public static void showInterstitialAd(InterstitialAd interstitialAd){

    // A null ad is ignored here as well.
    if(null != interstitialAd && interstitialAd.a()){
      interstitialAd.b();
    }
  }
}
