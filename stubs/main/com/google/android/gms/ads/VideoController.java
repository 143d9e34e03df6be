// Plain stand-in for Google Mobile Ads, which cannot run here: the placeholder ad has no video.
package com.google.android.gms.ads;

public final class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
