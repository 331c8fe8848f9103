// Stand-in for the ad service's SDK, which is not served here and is not rebuilt: a banner that
// never has an ad, so it stays an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
