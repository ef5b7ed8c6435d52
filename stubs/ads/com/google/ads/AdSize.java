// Stand-in for the ad SDK's banner sizes (com.google.ads.AdSize). An ad service is not rebuilt here.
package com.google.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
