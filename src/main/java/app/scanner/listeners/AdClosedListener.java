/*
 * When the interstitial ad on DisplaySelectedImageActivity closes, this builds a fresh AdRequest,
 * loads it into that activity's interstitialAd, and then starts MainActivity.
 */
package app.scanner.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;
import in.ralvevia.achal.scanphotopdf.MainActivity;
import in.ralvevia.achal.scanphotopdf.R;

public class AdClosedListener extends AdListener {
    public final DisplaySelectedImageActivity activity;

    public AdClosedListener(DisplaySelectedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdRequest interstitialRequest = new AdRequest.Builder()
                .addTestDevice(activity.getString(R.string.interstitial_adUnitId))
                .build();
        activity.interstitialAd.loadAd(interstitialRequest);
        // Nothing here finishes DisplaySelectedImageActivity, so it stays on the back stack below
        // MainActivity.
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
