// Stand-in for the ad service's SDK, which is not served here and is not rebuilt: why no ad came.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
