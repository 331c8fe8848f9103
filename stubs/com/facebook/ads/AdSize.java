// Stand-in for the ad service's SDK, which is not served here and is not rebuilt: banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
