/*
 * Settings-screen counterpart of AdClosedListener: when its interstitial closes, it builds a new
 * AdRequest, loads it into Settings.interstitialAd, and starts MainActivity.
 */
package app.scanner.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import in.ralvevia.achal.scanphotopdf.MainActivity;
import in.ralvevia.achal.scanphotopdf.R;
import in.ralvevia.achal.scanphotopdf.Settings;

public class SettingsAdClosedListener extends AdListener {
    public final Settings settings;

    public SettingsAdClosedListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onAdClosed() {
        AdRequest interstitialRequest = new AdRequest.Builder()
                .addTestDevice(settings.getString(R.string.interstitial_adUnitId))
                .build();
        settings.interstitialAd.loadAd(interstitialRequest);
        // Settings is not finished here, so it stays below MainActivity on the back stack.
        settings.startActivity(new Intent(settings, MainActivity.class));
    }
}
