// Stand-in for the ad SDK's reward video request.
package com.ads.request;

public class VideoAdRequest {
}
