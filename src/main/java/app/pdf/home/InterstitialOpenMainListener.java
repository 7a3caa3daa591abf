/*
 * When an interstitial ad is closed, builds a fresh AdRequest and loads it into the fragment's
 * interstitialAd so another ad is ready for the next showing. It then starts MainActivity from the
 * fragment's context.
 */
package app.pdf.home;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import in.ralvevia.achal.scanphotopdf.MainActivity;
import in.ralvevia.achal.scanphotopdf.R;

public class InterstitialOpenMainListener extends AdListener {
    public final HomeFragment fragment;

    public InterstitialOpenMainListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(fragment.getString(R.string.interstitial_adUnitId))
                .build();
        fragment.interstitialAd.loadAd(adRequest);
        fragment.startActivity(new Intent(fragment.getContext(), MainActivity.class));
    }
}
