package jp.telteza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Stand-in for the Bead ad SDK (stubs/, see README). showAd shows a plain dialog in place of the
 * ad. An exit instance whose back-key exit is enabled offers to leave, and leaving finishes the
 * activity. Cancelling the dialog runs the cancel listener.
 */
public class Bead {

	public enum ContentsOrientation {
		Portrait
	}

	private final boolean exit;
	private boolean backKeyExitEnabled = false;
	private View.OnClickListener cancelListener;
	private AlertDialog dialog;

	private Bead(boolean exit) {
		this.exit = exit;
	}

	public static Bead createExitInstance(String sid) {
		return new Bead(true);
	}

	public static Bead createExitInstance(String sid, ContentsOrientation orientation) {
		return new Bead(true);
	}

	public static Bead createIcon2Instance(String sid) {
		return new Bead(false);
	}

	public static Bead createOptionalInstance(String sid, int type) {
		return new Bead(false);
	}

	public void setBackKeyExitEnabled(boolean enabled) {
		backKeyExitEnabled = enabled;
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	/** There is no ad to fetch. */
	public void requestAd(Activity activity) {
	}

	public void showAd(final Activity activity) {
		boolean offerExit = exit && backKeyExitEnabled;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("Ad")
				.setMessage(offerExit ? "Leave the app?" : "Ad placeholder")
				.setNegativeButton(offerExit ? "Stay" : "Close", (d, which) -> d.cancel())
				.setOnCancelListener(d -> {
					if (cancelListener != null) {
						cancelListener.onClick(null);
					}
				});
		if (offerExit) {
			builder.setPositiveButton("Exit", (d, which) -> activity.finish());
		}
		dialog = builder.show();
	}

	public void endAd() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
