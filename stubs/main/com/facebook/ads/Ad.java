// Plain stand-in for Facebook Audience Network, which cannot run here: an ad that listeners hear of.
package com.facebook.ads;

public interface Ad {
}
