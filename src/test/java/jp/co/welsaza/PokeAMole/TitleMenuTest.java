/*
 * Checks the Title options menu. Reset rebuilds the ranking and hash tables. The sound dialog
 * saves its settings to preferences, which a later Title reads into SoundSetting's statics and
 * Game applies to its players. Other items open Manual and About, or finish Title. setUp builds a
 * new Title for each test and idles the main looper so the work Title posts at start has run.
 */
package jp.co.welsaza.PokeAMole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Title's options menu: reset, Manual, sound settings, About and Exit. */
@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {

	private Title title;

	@Before
	public void setUp() {
		// Gives each media source a one-second duration, so the players that Title and Game create
		// can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		title = Robolectric.buildActivity(Title.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resetRestoresSeedRankingsAndHashes() {
		// A registered score, the way Regist stores one: new row and its hash, lowest row gone.
		SQLHelper db = new SQLHelper(RuntimeEnvironment.getApplication());
		db.writableOpen();
		db.insert("scores", "abc", 5000, "Hard", "JPN", "20240101");
		db.delete(1);
		// The hash row uses id 11, the new score's row after the seeds 1 to 10, and holds
		// createHashCode of the score plus 33. Survival uses table_b with an offset of 34.
		db.insert("table_a", 11, CountryActivity.createHashCode(5000 + 33));
		db.insert("local_survival_rank", "xyz", 7000, "Hell", "JPN", "20240101");
		db.deleteSurvival(1);
		db.insert("table_b", 11, CountryActivity.createHashCode(7000 + 34));
		db.close();

		// Menu item 1 is the reset under test.
		shadowOf(title).clickMenuItem(R.id.settings_button1);

		SQLiteDatabase sdb = new SQLHelper(title).getReadableDatabase();
		assertSeedRows(sdb, "scores");
		assertSeedRows(sdb, "local_survival_rank");
		assertHashRows(sdb, "table_a", "scores", 33);
		assertHashRows(sdb, "table_b", "local_survival_rank", 34);
		sdb.close();
	}

	/**
	 * After reset, a table must hold exactly 10 rows, where row i has the score i * 100, for
	 * example row 3 with 300.
	 */
	private static void assertSeedRows(SQLiteDatabase sdb, String table) {
		Cursor c = sdb.rawQuery("select _id, score from " + table + " order by _id", null);
		assertEquals(table, 10, c.getCount());
		for (int i = 1; c.moveToNext(); i++) {
			assertEquals(i, c.getInt(0));
			assertEquals(i * 100, c.getInt(1));
		}
		c.close();
	}

	/**
	 * The left join keeps every hash row, so the count of 10 also counts a hash row with no
	 * ranking row. Each hash must equal createHashCode of its ranking row's score plus the table's
	 * offset.
	 */
	private static void assertHashRows(SQLiteDatabase sdb, String table, String ranking, int offset) {
		Cursor c = sdb.rawQuery("select h.play_row_id, h.hash_score, r.score from " + table
				+ " h left join " + ranking + " r on r._id = h.play_row_id order by h.play_row_id", null);
		assertEquals(table, 10, c.getCount());
		for (int i = 1; c.moveToNext(); i++) {
			assertEquals(i, c.getInt(0));
			assertEquals(CountryActivity.createHashCode(c.getInt(2) + offset), c.getInt(1));
		}
		c.close();
	}

	@Test
	public void soundSettingsAreSavedAndReadBackByTitleAndGame() {
		// Menu item 3 opens the SoundSetting dialog.
		shadowOf(title).clickMenuItem(R.id.settings_button3);
		SoundSetting dialog = (SoundSetting) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog opens on the defaults that Title read from the empty preferences.
		assertEquals(5, ((ProgressBar) dialog.findViewById(R.id.SoundSetting_BGM_MSeekBar)).getProgress());
		assertTrue(((CheckBox) dialog.findViewById(R.id.checkbox)).isChecked());

		((ProgressBar) dialog.findViewById(R.id.SoundSetting_BGM_MSeekBar)).setProgress(7);
		((ProgressBar) dialog.findViewById(R.id.SoundSetting_Effector_SeekBar)).setProgress(3);
		((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(false);
		// OK writes the three controls to the PreferenceActivity preferences and dismisses the
		// dialog.
		dialog.findViewById(R.id.sound_Button_OK).performClick();
		assertFalse(dialog.isShowing());

		SharedPreferences p = title.getSharedPreferences("PreferenceActivity", Context.MODE_PRIVATE);
		assertEquals(7, p.getInt(SoundSetting.KEY_BGM_PROGRESS_BAR, -1));
		assertEquals(3, p.getInt(SoundSetting.KEY_EFFECTOR_PROGRESS_BAR, -1));
		// The reads default to true, so each false here shows the value was actually written.
		assertFalse(p.getBoolean(SoundSetting.KEY_VIBRATION_MUTE, true));
		assertFalse(p.getBoolean(SoundSetting.KEY_BGM_MUTE, true));
		assertFalse(p.getBoolean(SoundSetting.KEY_EFFECTOR_MUTE, true));

		// A later Title start reads them back into SoundSetting.
		SoundSetting.setBGMVolume(0);
		SoundSetting.setSEVolume(0);
		SoundSetting.setVib(true);
		Robolectric.buildActivity(Title.class).create();
		assertEquals(7, SoundSetting.getBGMVolume());
		assertEquals(3, SoundSetting.getSEVolume());
		assertFalse(SoundSetting.getVib());

		// Game sets its players' volumes from them, a tenth per step.
		Robolectric.buildActivity(Game.class, new Intent().putExtra("game_level", 1)).create();
		assertEquals(0.7f, shadowOf(Game.bgm).getLeftVolume(), 1e-6);
		assertEquals(0.3f, shadowOf(Game.hitsound).getLeftVolume(), 1e-6);
	}

	@Test
	public void menuOpensManualAndAboutAndExitFinishes() {
		// Items 2 and 4 start Manual and About without finishing Title. Item 5 finishes it.
		shadowOf(title).clickMenuItem(R.id.settings_button2);
		assertEquals(Manual.class.getName(),
				shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		shadowOf(title).clickMenuItem(R.id.settings_button4);
		assertEquals(About.class.getName(),
				shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		assertFalse(title.isFinishing());
		shadowOf(title).clickMenuItem(R.id.settings_button5);
		assertTrue(title.isFinishing());
	}
}
