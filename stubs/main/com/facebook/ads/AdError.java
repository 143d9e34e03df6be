// Plain stand-in for Facebook Audience Network, which cannot run here: the error of a load without a placement id.
package com.facebook.ads;

public class AdError {

    AdError() {
    }
}
