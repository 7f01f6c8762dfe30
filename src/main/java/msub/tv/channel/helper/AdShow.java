/*
 * Starts interstitial ads from two ad networks, either at once or on every fourth call through a
 * click counter kept in SharedPreferences under the key "threeclick". Both counting methods read
 * and write that same key, so calls to either one advance one shared count. The Google path only
 * requests an ad. The Facebook path attaches a listener that shows the ad as soon as it has
 * loaded.
 */
package msub.tv.channel.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import msub.tv.channel.MainFragment;

public class AdShow {
    private InterstitialAd mInterstitialAd;

    /**
     * Builds a default ad request and starts an asynchronous load into the given interstitial;
     * nothing here shows it.
     */
    public static void Interstitial(Context con, InterstitialAd mInterstitialAd) {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Adds one to the stored count, and when the count reaches 4 loads the interstitial held
     * statically by MainFragment and resets the count to 0. Starting from 0, calls give 1, 2, 3,
     * then 4, so the load happens on every fourth call.
     */
    public static void InterstitialThreeClick(SharedPreferences shared, SharedPreferences.Editor editor, InterstitialAd mInterstitialAd) {
        int threeclick = shared.getInt("threeclick", 0) + 1;
        // commit() writes synchronously, so the read just below sees the value written here.
        editor.putInt("threeclick", threeclick).commit();

        int val = shared.getInt("threeclick", 0);
        if (val == 4) {
            MainFragment.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            editor.putInt("threeclick", 0).commit();
        }
        Log.d(MyApplication.CHANNEL_ID, "Test " + val);
    }

    /**
     * Loads the given Facebook interstitial with a listener attached through its load config.
     * Every callback only logs except onAdLoaded, which also shows the ad, so display follows the
     * load with no further call.
     */
    public static void FacebookInterstitialShow(com.facebook.ads.InterstitialAd mFBInterstitialAd) {
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("ControlsProviderService", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("ControlsProviderService", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ControlsProviderService", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("ControlsProviderService", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                mFBInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("ControlsProviderService", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("ControlsProviderService", "Interstitial ad impression logged!");
            }
        };
        // The listener must travel in the config passed to this load, because the ad is shown from
        // its onAdLoaded.
        mFBInterstitialAd.loadAd(
                mFBInterstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

    }

    /**
     * Counts the same way and on the same "threeclick" key as the Google variant. On the fourth
     * call it loads and shows the Facebook ad through FacebookInterstitialShow, then resets the
     * count to 0.
     */
    public static void FacebookInterstitialThreeClick(SharedPreferences shared, SharedPreferences.Editor editor, com.facebook.ads.InterstitialAd mFBInterstitialAd) {
        int threeclick = shared.getInt("threeclick", 0) + 1;
        editor.putInt("threeclick", threeclick).commit();
        int val = shared.getInt("threeclick", 0);
        if (val == 4) {
            FacebookInterstitialShow(mFBInterstitialAd);
            // The reset happens right after the load starts, not after the ad is displayed.
            editor.putInt("threeclick", 0).commit();
        }
        Log.d(MyApplication.CHANNEL_ID, "Test " + val);
    }

}
