package jp.adlantis.android;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the Adlantis interstitial ad (stubs/, see README): a plain dialog that can be
 * closed.
 */
public class AdlantisInterstitialAd {
	private final Activity activity;

	public AdlantisInterstitialAd(Activity activity, String publisherId) {
		this.activity = activity;
	}

	public void show() {
		new AlertDialog.Builder(activity)
				.setTitle("Ad")
				.setMessage("Interstitial ad placeholder")
				.setNegativeButton("Close", null)
				.show();
	}
}
