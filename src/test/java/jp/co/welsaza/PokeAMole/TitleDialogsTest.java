/*
 * Checks the three dialog paths on the Title screen. The notice dialog shows on first start until
 * its button stores the booted state. The app button shows a dialog or starts the AMoAd wall,
 * depending on the current second in Tokyo. The back key raises an exit dialog whose positive
 * button finishes Title. The main looper is paused, so idle() runs after each step to carry out
 * the work Title posts, such as showing a dialog.
 */
package jp.co.welsaza.PokeAMole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.KeyEvent;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Title's notice dialog, app button (ad walls) and back key (exit ad). */
@RunWith(RobolectricTestRunner.class)
public class TitleDialogsTest {

	/**
	 * Runs every message already due on the paused main looper without moving its clock.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noticeShowsOnFirstStartUntilItsButtonIsPressed() {
		ActivityController<Title> first = Robolectric.buildActivity(Title.class).setup();
		idle();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals(first.get().getString(R.string.title_news_dialog_message2),
				shadowOf(notice).getMessage().toString());
		// Not acknowledged: it is still up after a pause and resume.
		first.pause().resume();
		idle();
		assertTrue(notice.isShowing());

		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(notice.isShowing());
		// The positive button stores PREFERENCE_BOOTED under InitStateSecond in the default
		// preferences and dismisses the notice.
		assertEquals(Title.PREFERENCE_BOOTED, PreferenceManager
				.getDefaultSharedPreferences(first.get()).getInt("InitStateSecond", -1));

		first.pause().resume();
		// Once that value is stored, neither a resume nor a new Title shows the notice again, so
		// the latest dialog is not showing.
		Robolectric.buildActivity(Title.class).setup();
		idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Runs the fake clock on, which Time.setToNow reads, to the given second in Tokyo. */
	private static void advanceToSecond(int second) {
		Time now = new Time("Asia/Tokyo");
		now.setToNow();
		// Worked example: at second 50, reaching second 10 takes (10 - 50 + 60) % 60 = 20 s.
		// Adding 60 keeps the result at 0 or above when the target is earlier in the minute.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds((second - now.second + 60) % 60));
		now.setToNow();
		assertEquals(second, now.second);
	}

	@Test
	public void appButtonOpensAdWallChosenByTheSecond() {
		Title title = Robolectric.buildActivity(Title.class).setup().get();
		idle();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();

		// At second 10, the first half of the minute, the button shows a new dialog and starts no
		// activity.
		advanceToSecond(10);
		title.findViewById(R.id.title_hp_Button).performClick();
		idle();
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(notice, wall);
		assertTrue(wall.isShowing());
		assertNull(shadowOf(title).getNextStartedActivity());
		wall.dismiss();

		// At second 40 the button starts the AMoAd wall activity instead, and no new dialog
		// appears, so the latest dialog is still the one dismissed above.
		advanceToSecond(40);
		title.findViewById(R.id.title_hp_Button).performClick();
		idle();
		assertEquals(AMoAdSdkWallActivity.class.getName(),
				shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		assertSame(wall, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backKeyShowsExitAdWhoseExitFinishesTitle() {
		Title title = Robolectric.buildActivity(Title.class).setup().get();
		idle();
		// Dismissing the first-start notice first makes the next dialog created the exit dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// dispatchKeyEvent returns true when Title handles the back key itself rather than letting
		// the default back handling finish the screen.
		assertTrue(title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		AlertDialog exitAd = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exitAd.isShowing());
		assertFalse(title.isFinishing());
		exitAd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(title.isFinishing());
	}
}
