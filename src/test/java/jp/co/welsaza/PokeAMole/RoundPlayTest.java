/*
 * Plays whole rounds on Robolectric's paused main looper: idle advances its clock so the game's
 * posted frames run, frame adds one 125 ms step plus a draw into a fresh canvas whose text history
 * shows what was drawn, and tap sends a touch to a mole's centre. The round tests chain
 * playUntilTimeUp, stopsAndOpensResult and resultToRegist, handing each screen the intent the
 * previous one started, then read the stored row back through SQLHelper. Game, MoleView and
 * ComboView keep their state in static fields that these helpers read directly.
 */
package jp.co.welsaza.PokeAMole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.welsaza.PokeAMole.Data.Const;

/** A round as a player plays it: Title, Game, Result, Regist and the ranking tables. */
@RunWith(RobolectricTestRunner.class)
public class RoundPlayTest {

	@Before
	public void setUp() {
		// A long duration: the looping BGM would otherwise double its shadow playback events each loop.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// Both flags are static, so without this a value left by an earlier test would reach the
		// next Game.
		Game.bmp_flg = false;
		Const.sTouchFlg = false;
	}

	static MoleView moleView(Game g) {
		// Relies on MoleView being the first child of the content view's first child; another
		// layout breaks the casts.
		ViewGroup content = g.findViewById(android.R.id.content);
		return (MoleView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	static void idle(long ms) {
		// Runs every message due within the next ms of the looper's clock, the game's frame posts
		// included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** One 8 fps frame, then the draw the screen makes after invalidate (the host draws no views). */
	static Canvas frame(MoleView v) {
		idle(125);
		// A new bitmap per call, so drew sees only the text of this one draw.
		Canvas c = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		v.draw(c);
		return c;
	}

	static boolean drew(Canvas c, String text) {
		ShadowCanvas sc = shadowOf(c);
		for (int i = 0; i < sc.getTextHistoryCount(); i++) {
			if (sc.getDrawnTextEvent(i).text.equals(text)) return true;
		}
		return false;
	}

	static void tap(MoleView v, Mole m) {
		// One ACTION_DOWN at the mole's centre with no ACTION_UP, which is enough for MoleView to
		// score the hit.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, m.x + m.w / 2, m.y + m.h / 2, 0));
	}

	static boolean showing(Mole m) {
		return m.status == Mole.FACE_MOLE_OUT || m.status == Mole.ALL_MOLE || m.status == Mole.FACE_MOLE_IN;
	}

	/** Frames until "Time Up!!" is drawn, tapping each showing mole until `hits` taps; checks each tap's points and combo text. */
	static void playUntilTimeUp(MoleView v, int hits) {
		// 2000 frames is 250 s of looper time before the test gives up.
		for (int f = 0; f < 2000; f++) {
			for (Mole m : MoleView.sMonsters) {
				if (hits > 0 && showing(m)) {
					// Score, base and limit are read before the tap, so the assertions measure
					// what this one tap added.
					int before = v.score, base = m.base_score, limit = MoleView.limit_time;
					tap(v, m);
					int combo = ComboView.comboCnt;
					boolean milestone = combo == 5 || combo == 10;
					// For a mole with base b, the 5th hit in a row adds b + 500 and the 10th b +
					// 1000; other hits add b alone.
					assertEquals(base + (milestone ? combo * 100 : 0), v.score - before);
					if (milestone) {
						assertEquals(combo + " Hit Combo", Game.comboText1.getText().toString());
						// In mode 2 the second line names the seconds the milestone added to
						// limit_time, such as "1 sec. bonus" after 5 hits; in mode 1 it reads
						// Bonus.
						assertEquals(v.mode == 2 ? (MoleView.limit_time - limit) + " sec. bonus" : "Bonus", Game.comboText2.getText().toString());
					}
					hits--;
				}
			}
			if (drew(frame(v), "Time Up!!")) return;
		}
		fail("no Time Up");
	}

	/** After Time Up: the game stops and Result opens about 4 s later; returns its intent. */
	static Intent stopsAndOpensResult(Game g, MoleView v) {
		// At Time Up touches are already off and the counter sits exactly on the limit.
		assertFalse(v.handler.touch_flg);
		assertEquals(MoleView.limit_time, MoleView.time_cnt);
		long up = SystemClock.uptimeMillis();
		Intent next;
		while ((next = shadowOf(g).getNextStartedActivity()) == null) idle(125);
		long after = SystemClock.uptimeMillis() - up;
		// The end timer ticks each second; the fourth tick that sees the limit opens Result.
		assertTrue("Result after " + after + " ms", after >= 3000 && after <= 4000);
		assertEquals(MoleView.limit_time, MoleView.time_cnt);
		assertTrue(g.isFinishing());
		assertEquals(Result.class.getName(), next.getComponent().getClassName());
		// The -1 default fails the check if the score extra is absent.
		assertEquals(v.score, next.getIntExtra("game_score", -1));
		return next;
	}

	/** Result shows the score and after 4 s opens Regist; Regist takes the name and the 3rd country (USA). */
	static void resultToRegist(ActivityController<Game> gc, Intent toResult, String name) throws Exception {
		ActivityController<Result> rc = Robolectric.buildActivity(Result.class, toResult).setup();
		gc.pause().stop().destroy();
		Result r = rc.get();
		int score = toResult.getIntExtra("game_score", 0);
		assertEquals(score + "pts", ((TextView) r.findViewById(R.id.result_label_score)).getText().toString());
		// join waits in wall-clock time, up to 10 s, for Result's thread; Regist's intent is read
		// only after it ends.
		r.thread1.join(10000);
		Intent toRegist = shadowOf(r).getNextStartedActivity();
		assertEquals(Regist.class.getName(), toRegist.getComponent().getClassName());
		assertEquals(1, toRegist.getIntExtra("rank", 0));
		assertEquals(toResult.getIntExtra("game_mode", 0), toRegist.getIntExtra("game_mode", 0));
		rc.pause().stop().destroy();

		Regist reg = Robolectric.buildActivity(Regist.class, toRegist).setup().get();
		// Runs work Regist posted during setup before the rank label is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1st place", ((TextView) reg.findViewById(R.id.regist_Label_rank2)).getText().toString());
		((Spinner) reg.findViewById(R.id.spinNation)).setSelection(2);
		// The selection reaches Regist's listener through the looper; index 2, the third entry,
		// shows country_02.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView flag = reg.findViewById(R.id.nationalFlag);
		assertEquals(R.drawable.country_02, shadowOf(flag.getDrawable()).getCreatedFromResId());
		((EditText) reg.findViewById(R.id.regist_Edit_Name)).setText(name);
		// OK stores the row and finishes Regist; the tests then read that row from the database.
		reg.findViewById(R.id.regist_Button_OK).performClick();
		assertTrue(reg.isFinishing());
	}

	@Test
	public void titleStartsGameAtEachLevelAndMode() {
		// Each level and mode pair goes out as 1-based extras, and the hole grid is square with
		// level + 2 a side: Easy 3 by 3 up to Hell 6 by 6.
		int[] levels = {R.id.title_RButton_Easy, R.id.title_RButton_Normal, R.id.title_RButton_Hard, R.id.title_RButton_Hell};
		int[] modes = {R.id.title_Nmode_RadioButton, R.id.title_Smode_RadioButton};
		Title title = Robolectric.buildActivity(Title.class).setup().get();
		for (int l = 0; l < 4; l++) {
			for (int m = 0; m < 2; m++) {
				title.findViewById(levels[l]).performClick();
				title.findViewById(modes[m]).performClick();
				title.findViewById(R.id.title_Button_Start).performClick();
				Intent i = shadowOf(title).getNextStartedActivity();
				assertEquals(Game.class.getName(), i.getComponent().getClassName());
				assertEquals(l + 1, i.getIntExtra("game_level", 0));
				assertEquals(m + 1, i.getIntExtra("game_mode", 0));
				ActivityController<Game> gc = Robolectric.buildActivity(Game.class, i).setup();
				assertEquals(l + 3, MoleView.sStage.hole_num_x);
				assertEquals(l + 3, MoleView.sStage.hole_num_y);
				assertEquals(m + 1, moleView(gc.get()).mode);
				// Each Game is torn down before the next is built; the asserts read the static
				// MoleView.sStage, which each new Game sets.
				gc.pause().stop().destroy();
			}
		}
	}

	@Test
	public void originalRoundEndsInResultAndTheScoresTable() throws Exception {
		Intent start = new Intent().putExtra("game_level", 1).putExtra("game_mode", 1);
		ActivityController<Game> gc = Robolectric.buildActivity(Game.class, start).setup();
		MoleView v = moleView(gc.get());
		playUntilTimeUp(v, 5);
		// Mode 1 adds no time for combos, even after five hits.
		assertEquals(31, MoleView.limit_time);
		Intent toResult = stopsAndOpensResult(gc.get(), v);
		assertEquals(1, toResult.getIntExtra("game_level", 0));
		assertEquals(1, toResult.getIntExtra("game_mode", 0));

		// An empty name is stored as "-----".
		resultToRegist(gc, toResult, "");
		SQLHelper db = new SQLHelper(RuntimeEnvironment.getApplication());
		db.readableOpen();
		// The cursor is read without a move, so fetchAllNotes5 hands it back on its first row, the
		// played score; columns are id, name, score, diff and nation.
		Cursor top = db.fetchAllNotes5();
		assertEquals("-----", top.getString(1));
		assertEquals(v.score, top.getInt(2));
		assertEquals("Easy", top.getString(3));
		assertEquals("USA", top.getString(4));
		int id = top.getInt(0);
		top.close();
		assertEquals(10, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "scores"));
		// The untouched seeds bottom out at 100, as the survival round's check on scores shows, so
		// a minimum of 200 after one insert means the lowest row went.
		assertEquals(200, db.selectMinScoreUser().getScore());
		assertEquals(CountryActivity.createHashCode(v.score + Regist.addValue), db.selectHashCodeValue(id).getHashScore());
		assertEquals(0, db.selectDeleteId(1));
		assertEquals(10, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "table_a"));
		db.close();
	}

	@Test
	public void survivalRoundEarnsBonusTimeAndEndsInTheSurvivalTable() throws Exception {
		Intent start = new Intent().putExtra("game_level", 2).putExtra("game_mode", 2);
		ActivityController<Game> gc = Robolectric.buildActivity(Game.class, start).setup();
		MoleView v = moleView(gc.get());
		playUntilTimeUp(v, 10);
		// 5 hits add 1 s, 10 hits Game.setBonusTime(1, NORMAL) = 2 s.
		assertEquals(31 + 1 + 2, MoleView.limit_time);
		Intent toResult = stopsAndOpensResult(gc.get(), v);
		assertEquals(2, toResult.getIntExtra("game_level", 0));
		assertEquals(2, toResult.getIntExtra("game_mode", 0));

		// "ab" is padded to five characters, "ab   ".
		resultToRegist(gc, toResult, "ab");
		SQLHelper db = new SQLHelper(RuntimeEnvironment.getApplication());
		db.readableOpen();
		Cursor top = db.getLocalSurvivalRank();
		assertEquals("ab   ", top.getString(1));
		assertEquals(v.score, top.getInt(2));
		assertEquals("Normal", top.getString(3));
		int id = top.getInt(0);
		top.close();
		assertEquals(10, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "local_survival_rank"));
		assertEquals(200, db.selectMinScoreUserSurvival().getScore());
		// The scores table still bottoms out at 100: a survival round leaves its lowest row in
		// place.
		assertEquals(100, db.selectMinScoreUser().getScore());
		assertEquals(CountryActivity.createHashCode(v.score + Regist.addValueSurvival), db.selectHashCodeValueSurvival(id).getHashScore());
		assertEquals(0, db.selectDeleteIdSurvival(1));
		assertEquals(10, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "table_b"));
		db.close();
	}

	@Test
	public void gameWithoutExtrasIsAnOriginalHellRoundThatEndsInResult() {
		// No extras gives level 4 and mode 1, so the grid is 6 wide.
		ActivityController<Game> gc = Robolectric.buildActivity(Game.class).setup();
		MoleView v = moleView(gc.get());
		assertEquals(6, MoleView.sStage.hole_num_x);
		playUntilTimeUp(v, 0);
		Intent toResult = stopsAndOpensResult(gc.get(), v);
		assertEquals(4, toResult.getIntExtra("game_level", 0));
		assertEquals(1, toResult.getIntExtra("game_mode", 0));
	}

	@Test
	public void aSecondFingerHitsTheMoleItTouches() {
		Game g = Robolectric.buildActivity(Game.class, new Intent().putExtra("game_level", 1).putExtra("game_mode", 1)).setup().get();
		MoleView v = moleView(g);
		Mole m = null;
		// Up to 100 frames for a mole to show; m ends as the last showing mole found in that
		// frame.
		for (int f = 0; f < 100 && m == null; f++) {
			frame(v);
			for (Mole s : MoleView.sMonsters) if (showing(s)) m = s;
		}
		// The first finger rests at the corner; the one that had id 1 has lifted, so the new
		// finger has id 2 at index 1.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		ids[1].id = 2;
		at[1].x = m.x + m.w / 2;
		at[1].y = m.y + m.h / 2;
		// ACTION_POINTER_DOWN (5) with index 1 shifted left by 8 gives 0x105, the second pointer
		// going down; the 2 after it is the pointer count.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Only the second pointer landed on a mole; the first, at (0, 0), adds nothing.
		assertEquals(m.base_score, v.score);
	}

	@Test
	public void pauseMenuStopsFramesAndRestartsResumesSetsSoundAndQuits() {
		Game g = Robolectric.buildActivity(Game.class, new Intent().putExtra("game_level", 1).putExtra("game_mode", 1)).setup().get();
		MoleView v = moleView(g);
		// Taps each showing mole until one hit lands, so the later restart has a score to clear.
		for (int f = 0; f < 100 && v.score == 0; f++) {
			frame(v);
			for (Mole m : MoleView.sMonsters) if (showing(m)) tap(v, m);
		}
		assertTrue(v.score > 0);
		// The window's calls when the menu opens and closes (the frame already posted runs out first).
		RoboMenu menu = new RoboMenu(g);
		g.onCreateOptionsMenu(menu);
		g.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals(Game.STATE_MENU_OPEN, Game.game_state);
		idle(125);
		int t = MoleView.time_cnt;
		idle(5000);
		assertEquals(t, MoleView.time_cnt);
		assertFalse(v.handler.touch_flg);
		// Resume: play goes on when the menu closes.
		assertTrue(g.onOptionsItemSelected(menu.findItem(R.id.pause_button2)));
		g.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, menu);
		idle(3000);
		assertTrue(MoleView.time_cnt > t);
		// Restart: score and time from zero.
		g.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		idle(125);
		// pause_button1 is Restart; it zeroes score and counter at once, before the menu closes.
		g.onOptionsItemSelected(menu.findItem(R.id.pause_button1));
		assertEquals(0, v.score);
		assertEquals(0, MoleView.time_cnt);
		g.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, menu);
		idle(3000);
		assertTrue(MoleView.time_cnt > 0);
		// Sound settings: play waits for the dialog; its OK applies and stores the volumes.
		g.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		idle(125);
		g.onOptionsItemSelected(menu.findItem(R.id.pause_button3));
		g.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, menu);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof SoundSetting && d.isShowing());
		t = MoleView.time_cnt;
		idle(3000);
		assertEquals(t, MoleView.time_cnt);
		((ProgressBar) d.findViewById(R.id.SoundSetting_BGM_MSeekBar)).setProgress(3);
		((ProgressBar) d.findViewById(R.id.SoundSetting_Effector_SeekBar)).setProgress(7);
		d.findViewById(R.id.sound_Button_OK).performClick();
		assertFalse(d.isShowing());
		// Volumes are progress divided by 10: 3 gives 0.3 for the BGM and 7 gives 0.7 for hits.
		assertEquals(0.3f, shadowOf(Game.bgm).getLeftVolume(), 1e-6);
		assertEquals(0.7f, shadowOf(Game.hitsound).getLeftVolume(), 1e-6);
		assertEquals(3, g.getSharedPreferences("PreferenceActivity", 0).getInt("bgm_progress_bar", -1));
		idle(3000);
		assertTrue(MoleView.time_cnt > t);
		// Quit.
		g.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		g.onOptionsItemSelected(menu.findItem(R.id.pause_button4));
		assertTrue(g.isFinishing());
		assertNull(shadowOf(g).getNextStartedActivity());
	}

	/** Taps the action bar's ⋮ button and returns the popup window it opens. */
	static ViewGroup openOverflow(Game g) {
		ArrayList<View> found = new ArrayList<View>();
		// Found by the content description the framework gives the overflow button, "More options"
		// in the default locale.
		g.getWindow().getDecorView().findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
		// The popup is the newest window root, so the last name is taken.
		return (ViewGroup) WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]);
	}

	@Test
	public void pauseMenuFromTheActionBarResumesWhenItCloses() {
		Game g = Robolectric.buildActivity(Game.class, new Intent().putExtra("game_level", 1).putExtra("game_mode", 1)).setup().get();
		// Resume, Restart (positions 1 and 0 in the popup), then the popup dismissed with Back and
		// with a touch outside it.
		int[][] closes = { { 1, R.id.pause_button2 }, { 0, R.id.pause_button1 }, { -1, 0 }, { -2, 0 } };
		for (int[] close : closes) {
			ViewGroup popup = openOverflow(g);
			assertEquals(Game.STATE_MENU_OPEN, Game.game_state);
			idle(125);
			int t = MoleView.time_cnt;
			idle(3000);
			assertEquals(t, MoleView.time_cnt);
			if (close[0] == -2) {
				popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
			} else if (close[0] < 0) {
				popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else {
				// The popup's list sits two levels down; the item's id is checked before the
				// click, so a reordered menu fails here.
				ListView list = (ListView) ((ViewGroup) popup.getChildAt(0)).getChildAt(0);
				assertEquals(close[1], ((MenuItem) list.getItemAtPosition(close[0])).getItemId());
				list.performItemClick(list.getChildAt(close[0]), close[0], close[0]);
			}
			if (close[1] == R.id.pause_button1) {
				assertEquals(0, moleView(g).score);
				// t is reset to 0 so the rise below is counted from the restart.
				assertEquals(0, t = MoleView.time_cnt);
			}
			// Back at 8 frames a second: time_cnt rises every 10 frames, 2 or 3 times in 3 s.
			idle(3000);
			// 3000 ms is 24 frames; ten frames per tick gives 2, or 3 when the frame counter
			// already stood near a tick.
			assertTrue(MoleView.time_cnt - t >= 2 && MoleView.time_cnt - t <= 3);
		}
	}
}
