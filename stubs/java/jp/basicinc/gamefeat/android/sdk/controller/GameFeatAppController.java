package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the GameFeat ad wall (stubs/, see README): a plain dialog that can be closed.
 */
public class GameFeatAppController {

	public static void show(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("Apps")
				.setMessage("Ad wall placeholder")
				.setNegativeButton("Close", null)
				.show();
	}
}
