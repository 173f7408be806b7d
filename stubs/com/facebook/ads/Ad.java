/* Stand-in for the ad service's SDK (an ad service is not rebuilt): no network, no real ads. */
package com.facebook.ads;

/** Any ad that the listeners report on. */
public interface Ad {
}
