// Stand-in for the ad SDK's AdRequest: the placeholder ad does not depend on what is asked for.
package com.ad.lib;

public class AdRequest {

    public void setAdId(String adId) {
    }

    public void setPositionId(String positionId) {
    }

    public void setUnitId(String unitId) {
    }

    public void setAdType(int adType) {
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void setImageCount(int count) {
    }

    public void setAdCount(int count) {
    }
}
