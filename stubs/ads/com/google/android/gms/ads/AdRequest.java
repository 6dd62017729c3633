// Stand-in for the ads SDK's AdRequest: ads are a service that is not rebuilt here (see README).
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
