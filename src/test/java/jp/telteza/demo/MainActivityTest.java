/*
 * Tests drive MainActivity under Robolectric: each test builds and sets up a fresh activity,
 * clicks a view or sends key events, drains the main looper with idle, then checks the result. The
 * checked results are a local broadcast, the latest alert dialog, the counter field, or whether
 * the activity is finishing. Idling must come before each check, because clicks, dialogs and
 * broadcasts finish only when the looper runs.
 */
package jp.telteza.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.telteza.R;

/** The Bead demo screen: its four buttons and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Runs the tasks now due on the main looper, so posted work has taken effect before assertions
	 * read it.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerButtonBroadcastsLocally() {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A one-element array lets the anonymous receiver store the extra, since it may only
		// capture effectively final locals.
		final String[] got = new String[1];
		LocalBroadcastManager.getInstance(demo).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got[0] = intent.getStringExtra(MainActivity.MESSAGE_EXTRA);
			}
		}, new IntentFilter(MainActivity.MESSAGE_SENT_ACTION));

		demo.findViewById(R.id.btnBanner).performClick();
		// LocalBroadcastManager delivers through the main looper, so without idling got[0] would
		// still be null.
		idle();
		assertEquals("TEST SEND", got[0]);
	}

	@Test
	public void iconAndOptionalAdsShowAndCancellingTheOptionalOneResetsCounter() {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		demo.findViewById(R.id.btnIcon).performClick();
		idle();
		AlertDialog icon = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(icon.isShowing());
		icon.cancel();
		idle();

		// A nonzero counter makes the reset observable: showing the optional ad leaves it at 5,
		// and cancelling must bring it to 0.
		demo.counter = 5;
		demo.findViewById(R.id.button300x250).performClick();
		idle();
		AlertDialog ad300 = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(icon, ad300);
		assertTrue(ad300.isShowing());
		assertEquals(5, demo.counter);
		ad300.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ad300.isShowing());
		assertEquals(0, demo.counter);
	}

	@Test
	public void backKeyAndExitButtonShowTheExitAdThatLeaves() {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The down event must be consumed, and the exit ad is looked for only after the matching
		// up event and an idle.
		assertTrue(demo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		demo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog exitAd = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exitAd.isShowing());
		assertEquals(View.VISIBLE, exitAd.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertFalse(demo.isFinishing());
		exitAd.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Staying leaves the activity running; only the positive button, pressed later, finishes
		// it.
		assertFalse(demo.isFinishing());

		demo.findViewById(R.id.button480x480).performClick();
		idle();
		exitAd = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exitAd.isShowing());
		exitAd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(demo.isFinishing());
	}
}
