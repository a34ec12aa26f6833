// Stand-in for the ad SDK's AdData: the placeholder ad as a banner's data.
package com.ad.lib;

public class AdData extends AdInfo {

    AdData(AdListener listener, boolean video) {
        super(listener, video);
    }
}
