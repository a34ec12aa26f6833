// Stand-in for the ad SDK's AdSlot: a banner request, loaded like any AdRequest.
package com.ad.lib;

public class AdSlot extends AdRequest {

    public void setCodeId(String codeId) {
    }

    public void setImageWidth(int width) {
    }

    public void setImageHeight(int height) {
    }
}
