/*
 * Drives the Result screen under Robolectric. Each screen is built from level, mode and score
 * extras. The tests check the local top-three preferences, the rank-in flag measured against the
 * SQLite ranking tables, the delayed enabling of the buttons, and what each button opens.
 * Const.sTouchFlg is a static shared with the screens, so tests set it true and then advance the
 * main looper before they expect the buttons and the menu item. Every controller built through
 * result() is kept so tearDown can take it down.
 */
package jp.co.welsaza.PokeAMole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.format.Time;
import android.view.Window;
import android.widget.TextView;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.welsaza.PokeAMole.Data.Const;

/** Result: top three, rank-in and Regist, buttons. */
@RunWith(RobolectricTestRunner.class)
public class RoundResultTest {
	/**
	 * Holds every controller made by result(), in build order. tearDown walks this list, and the
	 * early-leave test reaches its Result as element 0 because the Result built directly at the
	 * start of that test is never added.
	 */
	private final List<ActivityController<Result>> results = new ArrayList<>();

	@Before
	public void setUp() {
		// Gives every media data source a one-hour duration and no preparation delay, so the
		// shadow player accepts whatever track the screen plays.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// The flag is static and outlives each test. Clearing it makes the buttons start disabled,
		// which the button test asserts before it sets the flag.
		Const.sTouchFlg = false;
	}

	/** Leaving each Result interrupts its 4 s thread. */
	@After
	public void tearDown() {
		// Each controller is paused before it is stopped and destroyed, following the lifecycle
		// order, so each Result gets its pause callback before teardown.
		for (ActivityController<Result> rc : results) rc.pause().stop().destroy();
	}

	/**
	 * setup() runs create, start and resume. By the time the Result is returned, it has already
	 * stored its score and set Result.rankinflg.
	 */
	private Result result(int level, int mode, int score) {
		ActivityController<Result> rc = Robolectric.buildActivity(Result.class, new Intent()
				.putExtra("game_level", level).putExtra("game_mode", mode).putExtra("game_score", score)).setup();
		results.add(rc);
		return rc.get();
	}

	/**
	 * Moves the paused main looper's clock on by ms and runs every message that falls due in that
	 * span.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Reads the text of a view inside the dialog. A missing id or a view that is not a TextView
	 * fails the test with an exception rather than an assertion.
	 */
	private static String text(AlertDialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void topThreeMenuShowsAndClearsTheLevelsScores() {
		// Level 2, original mode (1), score 50. This empty level's top three then holds only this
		// 50.
		Result r = result(2, 1, 50);
		RoboMenu menu = new RoboMenu(r);
		r.onPrepareOptionsMenu(menu);
		// Before the touch flag is set, the options menu has no item 1.
		assertNull(menu.findItem(1));
		Const.sTouchFlg = true; // Game's onDestroy, once Result is up
		idle(500);
		r.onPrepareOptionsMenu(menu);
		// Opens the top-three dialog for level 2, where the score just played ranks first and the
		// other slots read "no score".
		r.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(1));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1st: 50", text(d, R.id.option_c_01));
		assertEquals("2nd: no score", text(d, R.id.option_c_02));
		// option_b_02 clears this level's scores and dismisses the dialog, so reopening it shows
		// an empty first place.
		d.findViewById(R.id.option_b_02).performClick();
		assertFalse(d.isShowing());
		r.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(1));
		assertEquals("1st: no score", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.option_c_01));
	}

	@Test
	public void topThreeShiftsDownPerLevelAndMode() {
		// Worked example: at level 2 in original mode, the scores 300, 500, 400, 100 and 400 keep
		// 500, 400, 400 as the top three, so the tie keeps both 400s. Mode 2 and level 3 are kept
		// under keys of their own.
		for (int score : new int[] {300, 500, 400, 100, 400}) result(2, 1, score);
		result(2, 2, 250);
		result(3, 1, 700);
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("mogura_local_ranking", 0);
		// Keys read as score_<place>_<level> for original mode and survival_<place>_<level> for
		// survival mode, with places counted from 0.
		assertEquals(500, p.getInt("score_0_2", -1));
		assertEquals(400, p.getInt("score_1_2", -1));
		assertEquals(400, p.getInt("score_2_2", -1));
		assertEquals(250, p.getInt("survival_0_2", -1));
		// An empty place is expected to be stored as 0, not left unset; an unset key would read as
		// the -1 default.
		assertEquals(0, p.getInt("survival_1_2", -1));
		assertEquals(700, p.getInt("score_0_3", -1));
	}

	/**
	 * Builds a level-1 Result and returns the static rank-in flag that Result set while it was
	 * built.
	 */
	private boolean ranksIn(int mode, int score) {
		result(1, mode, score);
		return Result.rankinflg;
	}

	@Test
	public void rankInNeedsMoreThanTheLowestOfTheModesTable() {
		// Stores a score the way Regist does: it adds 150 to the original table and deletes row 1.
		// Together with the seed scores of 100 to 1000, this leaves 150 as the lowest original
		// score and 100 as the lowest survival score.
		SQLHelper db = new SQLHelper(RuntimeEnvironment.getApplication());
		db.writableOpen();
		db.insert("scores", "x", 150, "Easy", "OTH", "20240101");
		db.delete(1);
		db.close();
		// Lowest original 150, lowest survival 100.
		assertFalse(ranksIn(1, 150));
		assertFalse(ranksIn(1, 120));
		assertTrue(ranksIn(1, 151));
		// Survival scores (mode 2) are measured against the survival table's own lowest of 100,
		// not the original table's 150.
		assertFalse(ranksIn(2, 100));
		assertFalse(ranksIn(2, 50));
		assertTrue(ranksIn(2, 150));
	}

	@Test
	public void survivalScoreEqualToTheSurvivalLowestIsNotSentToRegist() throws Exception {
		// An original 150 registered: original lowest 150, survival lowest still 100.
		Regist reg = Robolectric.buildActivity(Regist.class, new Intent().putExtra("rank", 10)
				.putExtra("game_level", 1).putExtra("game_score", 150).putExtra("game_mode", 1)).setup().get();
		reg.findViewById(R.id.regist_Button_OK).performClick();
		Result r = result(1, 2, 100);
		assertFalse(Result.rankinflg);
		// Waits up to 10 s for Result's delayed thread, so anything it would start has been
		// started before the check below.
		r.thread1.join(10000);
		// Regist would store the 100 and then drop it again as the table's lowest.
		assertNull(shadowOf(r).getNextStartedActivity());
	}

	@Test
	public void aResultLeftEarlyLeavesTheNextResultItsButtonsAfterRegist() {
		// This Result is left at once, never reaches the results list, and never ranks in. Its
		// leftover state must not hold back the next Result's buttons.
		Robolectric.buildActivity(Result.class, new Intent().putExtra("game_level", 3).putExtra("game_mode", 2)
				.putExtra("game_score", 50)).setup().pause().stop().destroy();
		// A score of 100000 ranks in at level 3 in original mode.
		Result r = result(3, 1, 100000);
		assertTrue(Result.rankinflg);
		Const.sTouchFlg = true;
		idle(500);
		// Once a score has ranked in, the buttons stay disabled even after the touch flag and the
		// 500 ms have passed.
		assertFalse(r.findViewById(R.id.result_button_retry).isEnabled());
		// Regist opens over Result and is closed again.
		results.get(0).pause();
		idle(1000);
		results.get(0).resume();
		assertTrue(r.findViewById(R.id.result_button_retry).isEnabled());
	}

	@Test
	public void buttonsShareShowAdsRetryAndReturn() {
		Result r = result(3, 2, 50);
		int[] ids = {R.id.result_button_return, R.id.result_button_retry, R.id.result_button_recommend,
				R.id.result_button_appli, R.id.result_button_share};
		// Every button starts disabled and is enabled only once sTouchFlg is true and 500 ms have
		// passed on the looper.
		for (int id : ids) assertFalse(r.findViewById(id).isEnabled());
		Const.sTouchFlg = true;
		idle(500);
		for (int id : ids) assertTrue(r.findViewById(id).isEnabled());

		r.findViewById(R.id.result_button_share).performClick();
		Intent send = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text carries both the score and the mode's name.
		assertEquals("I scored 50 pts in survival mode! #PokeAMole", send.getStringExtra(Intent.EXTRA_TEXT));

		r.findViewById(R.id.result_button_recommend).performClick();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Interstitial ad placeholder", shadowOf(ad).getMessage().toString());
		// The ad wall: GameFeat's dialog in the first half of a minute, AMoAd's screen in the second.
		for (int half = 0; half < 2; half++) {
			Time now = new Time("Asia/Tokyo");
			now.setToNow();
			r.findViewById(R.id.result_button_appli).performClick();
			Intent wall = shadowOf(r).getNextStartedActivity();
			if (now.second < 30) {
				assertNull(wall);
				// The ad-wall dialog must be a new dialog, not the one the recommend button
				// opened.
				assertNotSame(ad, ShadowAlertDialog.getLatestAlertDialog());
				ad = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals("Ad wall placeholder", shadowOf(ad).getMessage().toString());
			} else {
				assertEquals(AMoAdSdkWallActivity.class.getName(), wall.getComponent().getClassName());
			}
			idle(30000);
		}

		// Return finishes the screen, and retry still starts Game with the same level and mode
		// extras.
		r.findViewById(R.id.result_button_return).performClick();
		assertTrue(r.isFinishing());
		r.findViewById(R.id.result_button_retry).performClick();
		Intent retry = shadowOf(r).getNextStartedActivity();
		assertEquals(Game.class.getName(), retry.getComponent().getClassName());
		assertEquals(3, retry.getIntExtra("game_level", 0));
		assertEquals(2, retry.getIntExtra("game_mode", 0));
	}
}
