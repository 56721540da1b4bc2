/*
 * Builds the Manual, About and Hell screens under Robolectric. For each one, the tests check what
 * the screen shows at start and what each button starts before the screen finishes itself.
 */
package jp.co.welsaza.PokeAMole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Manual, About and Hell. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void manualShowsItsAssetPageAndBackFinishes() throws Exception {
		Manual manual = Robolectric.buildActivity(Manual.class).setup().get();
		// Reads the URL last loaded into the manual's WebView, as recorded by the shadow.
		String url = shadowOf((WebView) manual.findViewById(R.id.WebView01)).getLastLoadedUrl();
		assertEquals("file:///android_asset/manual.html", url);
		// Opens the asset named by the URL's path. AssetManager.open throws IOException if the
		// page is not packaged, and that fails the test.
		manual.getAssets().open(url.substring("file:///android_asset/".length())).close();

		manual.findViewById(R.id.manual_Button01).performClick();
		assertTrue(manual.isFinishing());
	}

	@Test
	public void aboutShowsTwoTabsAndEachBackButtonFinishes() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		TabHost tabs = about.findViewById(android.R.id.tabhost);
		// About has exactly two tabs, labelled from its string resources, and opens on the second
		// tab (index 1).
		assertEquals(2, tabs.getTabWidget().getTabCount());
		assertEquals(about.getString(R.string.staff_menu_01), tabLabel(tabs, 0));
		assertEquals(about.getString(R.string.staff_menu_02), tabLabel(tabs, 1));
		assertEquals(1, tabs.getCurrentTab());
		assertEquals(R.id.information_2, tabs.getCurrentView().getId());
		about.findViewById(R.id.about_back_Button02).performClick();
		assertTrue(about.isFinishing());

		// A fresh About is built, since the first is already finishing, to reach the first tab's
		// own back button.
		about = Robolectric.buildActivity(About.class).setup().get();
		tabs = about.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(0);
		assertEquals(R.id.information_1, tabs.getCurrentView().getId());
		about.findViewById(R.id.about_back_Button01).performClick();
		assertTrue(about.isFinishing());
	}

	/**
	 * Reads the label of a tab from the title TextView inside that tab's indicator view.
	 */
	private static String tabLabel(TabHost tabs, int index) {
		View indicator = tabs.getTabWidget().getChildTabViewAt(index);
		return ((TextView) indicator.findViewById(android.R.id.title)).getText().toString();
	}

	@Test
	public void hellStartsAHellGameOrScoreOrEscapes() {
		Hell hell = Robolectric.buildActivity(Hell.class).setup().get();
		// The hell view already has an animation attached once setup has run.
		assertNotNull(hell.findViewById(R.id.hell).getAnimation());
		hell.findViewById(R.id.Hell_RButton_Hell).performClick();
		// The Hell radio button sets game_level to GAME_LEVEL_HELL. Start then passes 4 as the
		// game_level extra to Game and finishes Hell.
		assertEquals(Hell.GAME_LEVEL_HELL, hell.game_level);
		hell.findViewById(R.id.Hell_Button_Start).performClick();
		Intent game = shadowOf(hell).getNextStartedActivity();
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		assertEquals(4, game.getIntExtra("game_level", -1));
		assertTrue(hell.isFinishing());

		// Each button finishes the screen, so every branch below uses a new Hell.
		hell = Robolectric.buildActivity(Hell.class).setup().get();
		hell.findViewById(R.id.Hell_Button_Scoreboard).performClick();
		assertEquals(Score.class.getName(),
				shadowOf(hell).getNextStartedActivity().getComponent().getClassName());
		assertTrue(hell.isFinishing());

		hell = Robolectric.buildActivity(Hell.class).setup().get();
		hell.findViewById(R.id.Hell_Button_Escape).performClick();
		// Escape finishes Hell without starting any activity.
		assertNull(shadowOf(hell).getNextStartedActivity());
		assertTrue(hell.isFinishing());
	}
}
