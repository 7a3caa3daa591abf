// Stand-in for the ads SDK (not served by any registry): a request that carries no data.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * This stub ignores the device ID, unlike the SDK, which marks that device to get test
         * ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
