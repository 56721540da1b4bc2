package net.app_c.cloud.sdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the AppC match-app type (stubs/, see README): only its listener.
 */
public class AppCMatchApp {

	public interface OnAppCMatchAppListener {
		void onMatchAppCreateLayout(String appName, String description, String caption, Bitmap icon, Bitmap banner);
	}
}
