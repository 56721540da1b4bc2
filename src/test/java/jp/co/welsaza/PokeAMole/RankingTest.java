/*
 * Drives the ranking screens through the real activities: register puts rows in through Regist's
 * OK as a finished round would, and each test then builds Score, LocalSurvivalRanking or
 * RankingTabTop and reads the rows back through the list adapter as RowData. The tab tests depend
 * on the host shadows, so that RankingTabTop's tabs run real child activities reachable through
 * its LocalActivityManager. Country changes go through ChangeRegistActivity.
 */
package jp.co.welsaza.PokeAMole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ranking tabs and the local rankings: lists with ranks and flags, and the country change. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	/** Registers a score through Regist's OK, with the extras Result hands it. */
	static void register(int mode, String name, int score, int country) {
		// Rank 1 and the Hell level are fixed for every call, so each registered row shows Hell;
		// mode 1, the only one used here, lands in the table Score lists.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Regist.class).putExtra("rank", 1)
				.putExtra("game_level", Hell.GAME_LEVEL_HELL).putExtra("game_score", score)
				.putExtra("game_mode", mode);
		Regist regist = Robolectric.buildActivity(Regist.class, i).setup().get();
		((EditText) regist.findViewById(R.id.regist_Edit_Name)).setText(name);
		((Spinner) regist.findViewById(R.id.spinNation)).setSelection(country);
		regist.findViewById(R.id.regist_Button_OK).performClick();
		assertTrue(regist.isFinishing());
	}

	/**
	 * Rows come back as RowData, whose state getters return the strings the row shows, such as
	 * rank "1" or score "1500".
	 */
	static RowData row(ListActivity a, int position) {
		return (RowData) a.getListAdapter().getItem(position);
	}

	@Test
	public void titleRankingButtonOpensFourTabsOnScore() {
		Title title = Robolectric.buildActivity(Title.class).setup().get();
		title.findViewById(R.id.title_Button_Scoreboard).performClick();
		Intent i = shadowOf(title).getNextStartedActivity();
		assertEquals(RankingTabTop.class.getName(), i.getComponent().getClassName());

		RankingTabTop top = Robolectric.buildActivity(RankingTabTop.class, i).setup().get();
		TabHost host = top.getTabHost();
		assertEquals(4, host.getTabWidget().getTabCount());
		// The Score tab is current right after setup, and its list already holds ten rows.
		assertEquals(10, ((Score) top.getLocalActivityManager().getCurrentActivity()).getListAdapter().getCount());
		Class<?>[] screens = { Score.class, LocalSurvivalRanking.class, WorldRanking.class,
				WorldSurvivalRanking.class };
		int[] labels = { R.string.rankingtab_01, R.string.rankingtab_02, R.string.rankingtab_03,
				R.string.rankingtab_04 };
		for (int t = 0; t < 4; t++) {
			host.setCurrentTab(t);
			View indicator = host.getTabWidget().getChildTabViewAt(t);
			assertEquals(top.getString(labels[t]),
					((TextView) indicator.findViewById(android.R.id.title)).getText().toString());
			assertTrue(screens[t].isInstance(top.getLocalActivityManager().getCurrentActivity()));
		}
	}

	@Test
	public void backOnEachRankingTabReturnsToTitle() {
		Title title = Robolectric.buildActivity(Title.class).setup().get();
		title.findViewById(R.id.title_Button_Scoreboard).performClick();
		Intent i = shadowOf(title).getNextStartedActivity();
		for (int t = 0; t < 4; t++) {
			// A fresh tab screen each round, since the previous one is already finishing.
			RankingTabTop top = Robolectric.buildActivity(RankingTabTop.class, i).setup().get();
			top.getTabHost().setCurrentTab(t);
			// the tab's list has the focus, so the key goes to the tab's activity
			Activity tab = top.getLocalActivityManager().getCurrentActivity();
			// Down then up, as a press arrives; finish() in a tab's activity goes to its parent,
			// so the tab screen finishes.
			tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue("tab " + t, top.isFinishing());
		}
		// Only the tab screen closes; Title, which started it, stays open.
		assertFalse(title.isFinishing());
	}

	@Test
	public void hellScoreboardOpensScore() {
		Hell hell = Robolectric.buildActivity(Hell.class).setup().get();
		hell.findViewById(R.id.Hell_Button_Scoreboard).performClick();
		assertEquals(Score.class.getName(),
				shadowOf(hell).getNextStartedActivity().getComponent().getClassName());
		// Hell closes itself when it opens Score.
		assertTrue(hell.isFinishing());
	}

	@Test
	public void scoreListsTopTenWithTiesSharingARankAndFlags() {
		// The flag bitmaps, mBitmap_usa among them, are loaded here and compared against below.
		CountryActivity.init(RuntimeEnvironment.getApplication()); // as Title does
		// Two equal scores and one lower, each with its own country, so ties, order and flags can
		// be told apart.
		register(1, "Ann", 1500, CountryActivity.id_jp);
		register(1, "Ben", 1500, CountryActivity.id_am);
		register(1, "Cy", 1200, CountryActivity.id_ch);

		Score score = Robolectric.buildActivity(Score.class).setup().get();
		ListAdapter list = score.getListAdapter();
		assertEquals(10, list.getCount());
		// Equal scores share a rank and the next one skips: 1500 and 1500 are both 1, so 1200 is
		// 3, and seeds 1000 down to 400 fill 4 to 10.
		String[] ranks = { "1", "1", "3", "4", "5", "6", "7", "8", "9", "10" };
		String[] scores = { "1500", "1500", "1200", "1000", "900", "800", "700", "600", "500", "400" };
		for (int p = 0; p < 10; p++) {
			assertEquals(ranks[p], row(score, p).getRankState());
			assertEquals(scores[p], row(score, p).getScoreState());
		}
		// the newer of the tied rows comes first; its row shows rank, name, flag, score, level
		View first = list.getView(0, null, score.getListView());
		// The rank text is the number followed by the score_label5 string.
		assertEquals("1" + score.getString(R.string.score_label5), text(first,
				R.id.localRanking_coustom_scoreList_Label_Rank));
		// Names are padded with spaces to five characters, so Ben shows as "Ben  ".
		assertEquals("Ben  ", text(first, R.id.localRanking_coustom_scoreList_Label_Name));
		assertEquals("1500", text(first, R.id.localRanking_coustom_scoreList_Label_Score));
		assertEquals("Hell", text(first, R.id.localRanking_coustom_scoreList_Label_Difficulty));
		ImageView flag = first.findViewById(R.id.localRanking_coustom_scoreList_image_view_country);
		// assertSame: the row shows the very bitmap init loaded for the USA, not an equal one.
		assertSame(CountryActivity.mBitmap_usa, ((BitmapDrawable) flag.getDrawable()).getBitmap());
		assertEquals("JPN", row(score, 1).getCountryState());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedRowChangesItsCountryInItsOwnTable() {
		// the seeds of both tables are alike (ids 1 to 10, OTH): tap different rows in each
		ActivityController<Score> score = Robolectric.buildActivity(Score.class).setup();
		// Row 0 of the Score list is set to CHN.
		changeCountry(score.get(), 0, CountryActivity.id_ch);
		// Stop and restart bring Score back as after a return from the change screen, so its list
		// shows the table's new state.
		score.pause().stop().restart().start().resume();
		assertEquals("CHN", row(score.get(), 0).getCountryState());
		assertEquals("OTH", row(score.get(), 1).getCountryState());

		ActivityController<LocalSurvivalRanking> survival =
				Robolectric.buildActivity(LocalSurvivalRanking.class).setup();
		// Row 1 here, so a change written to the wrong table would show up on the wrong row.
		changeCountry(survival.get(), 1, CountryActivity.id_jp);
		survival.pause().stop().restart().start().resume();
		assertEquals("JPN", row(survival.get(), 1).getCountryState());
		assertEquals("OTH", row(survival.get(), 0).getCountryState());

		score.pause().resume();
		assertEquals("CHN", row(score.get(), 0).getCountryState());
		assertEquals("OTH", row(score.get(), 1).getCountryState());
	}

	/** Taps the row, and in the ChangeRegistActivity it opens picks the country and presses OK. */
	private static void changeCountry(ListActivity a, int position, int country) {
		ListView list = a.getListView();
		// performItemClick needs the row view; one is built from the adapter, and the position
		// doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ChangeRegistActivity.class.getName(), i.getComponent().getClassName());
		Activity change = Robolectric.buildActivity(ChangeRegistActivity.class, i).setup().get();
		((Spinner) change.findViewById(R.id.spinNation)).setSelection(country);
		change.findViewById(R.id.regist_Button_OK).performClick();
		assertTrue(change.isFinishing());
	}
}
