// Stand-in for the ad service's SDK, which is not served here and is not rebuilt: an ad unit.
package com.facebook.ads;

public interface Ad {
}
