/*
 * After an interstitial ad is closed, loads a new AdRequest into the home fragment's
 * interstitialAd so it can be shown again. Unlike InterstitialOpenMainListener, it starts no
 * activity.
 */
package app.pdf.home;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import in.ralvevia.achal.scanphotopdf.R;

public class InterstitialReloadListener extends AdListener {
    public final HomeFragment fragment;
    public InterstitialReloadListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(fragment.getString(R.string.interstitial_adUnitId))
                .build();
        fragment.interstitialAd.loadAd(adRequest);
    }

}
