// Stand-in for the ad SDK's banner view (com.google.ads.AdView). An ad service is not rebuilt here:
// this is a plain, empty View, so the game can add it to its layout, show and hide it.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	/** No ad server is asked; the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
