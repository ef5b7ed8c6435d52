// Stand-in for the ad SDK's request (com.google.ads.AdRequest). An ad service is not rebuilt here.
package com.google.ads;

public class AdRequest {

	public void addTestDevice(String device) {
	}
}
