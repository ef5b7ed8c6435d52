/*
 * Single shared banner-ad holder: start builds a hidden smart banner and adds it to the activity's
 * layout, and showNewAd and hideAd later toggle it. Both of those use the activity and view set by
 * start, so start must run first.
 */
package renrivan.controllers;

import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import renrivan.activities.MainActivity;

public class AdController {

	//==================================================
	// Constantes
	
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	//==================================================
	// Instancia
	
	private static AdController instance = new AdController();
	
	//==================================================
	// Atributos
	
	private AdView adView;
	private MainActivity activity;
	
	//==================================================
	// Singleton
	
	public static AdController getInstance() {
		return instance;
	}
	
	//==================================================
	// Métodos
	
	public void start(MainActivity activity) {
		this.activity = activity;
		AdSize size = AdSize.SMART_BANNER;
		adView = new AdView(activity,size,AD_UNIT_ID);
		adView.setVisibility(View.GONE);
		activity.getLayout().setBaselineAligned(true);
		activity.getLayout().addView(adView);
	}
	
	public void showNewAd() {
		// View changes are posted to the UI thread because Android views may only be touched
		// there, so game code can call this from any thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest();
				adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
				adView.loadAd(adRequest);
			}
			
		});
	}
	
	public void hideAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.GONE);
			}
		});
	}
	
}
