package net.app_c.cloud.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the AppC cloud SDK (stubs/, see README). No push service is started. Ad hands the
 * activity, when it is an AppCMatchApp.OnAppCMatchAppListener, a placeholder app name and a plain
 * icon in place of a recommended app.
 */
public class AppCCloud {

	public enum API {
		PUSH
	}

	public final MatchAd Ad;

	private final Activity activity;

	public AppCCloud(Activity activity) {
		this.activity = activity;
		Ad = new MatchAd();
	}

	public AppCCloud on(API api, Class<?> target, int iconId) {
		return this;
	}

	public AppCCloud start() {
		return this;
	}

	public void finish() {
	}

	public class MatchAd {
		private View matchAppView;

		public void setMatchAppView(View view) {
			matchAppView = view;
		}

		public void refreshMatchApp() {
			if (matchAppView != null && activity instanceof AppCMatchApp.OnAppCMatchAppListener) {
				Bitmap icon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
				icon.eraseColor(Color.rgb(0x30, 0x90, 0xC0));
				((AppCMatchApp.OnAppCMatchAppListener) activity)
						.onMatchAppCreateLayout("Recommended app", "", "", icon, null);
			}
		}
	}
}
