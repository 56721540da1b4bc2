/*
 * Checks the round's scoring rules by calling game objects directly. The tests cover a mole's base
 * points by level and elapsed time, with the rare bonus; the combo milestones ComboView reports;
 * Game.setBonusTime by combo and level; and Regist.isSpaceAll on candidate names.
 */
package jp.co.welsaza.PokeAMole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules a round rests on: mole points, combos, bonus time, blank names. */
@RunWith(RobolectricTestRunner.class)
public class RoundRulesTest {

	/** Places the mole until it comes out rare (or not), as the frame handler does. */
	private static int points(Mole m, int diff, int time, boolean rare) {
		// Rarity is picked at random on each call, so the mole is placed again, up to 1000 times,
		// until rare_flg matches. The first call always runs. If no match comes, the assert below
		// fails.
		for (int i = 0; i < 1000 && (i == 0 || m.rare_flg != rare); i++) m.set_mole_pts(diff, time);
		assertEquals(rare, m.rare_flg);
		return m.base_score;
	}

	@Test
	public void molePointsFollowLevelAndTimeSteps() {
		Application app = RuntimeEnvironment.getApplication();
		Game.bmp_flg = false;
		Mole m = new Mole(new Stage(app, app.getResources(), Game.EASY));
		Game.bmp_flg = false;
		// Worked values: EASY stays at 100 from time 0 to 9 and gives 120 at time 10. HELL at time
		// 30 gives 200, and a rare mole there gives 300.
		assertEquals(100, points(m, Game.EASY, 0, false));
		assertEquals(100, points(m, Game.EASY, 9, false));
		assertEquals(120, points(m, Game.EASY, 10, false));
		assertEquals(130, points(m, Game.NORMAL, 19, false));
		assertEquals(160, points(m, Game.HARD, 20, false));
		assertEquals(200, points(m, Game.HELL, 30, false));
		assertEquals(300, points(m, Game.HELL, 30, true));
	}

	@Test
	public void comboPointsAtFiveTenTwentyAndAgainAfterAMiss() {
		ComboView combo = new ComboView(RuntimeEnvironment.getApplication());
		List<Integer> steps = new ArrayList<>();
		// Across 39 hits, ComboIncliment returns nonzero only on the 5th, 10th and 20th hit,
		// giving that count, and returns 0 on every other hit.
		for (int hit = 1; hit <= 39; hit++) {
			int c = combo.ComboIncliment();
			if (c != 0) steps.add(c);
		}
		assertEquals(Arrays.asList(5, 10, 20), steps);
		combo.ComboReset();
		// After ComboReset the count starts again from zero, so the 5th hit reports 5 once more.
		for (int hit = 1; hit <= 4; hit++) assertEquals(0, combo.ComboIncliment());
		assertEquals(5, combo.ComboIncliment());
	}

	@Test
	public void bonusTimeByComboAndLevel() {
		// Worked values: a combo of 5 gives 6 on EASY, 7 on NORMAL, 8 on HARD and 9 on HELL. A
		// combo of 1 on HELL gives 2, and a combo of 0 on EASY gives 1.
		assertEquals(2, Game.setBonusTime(1, Game.HELL));
		assertEquals(6, Game.setBonusTime(5, Game.EASY));
		assertEquals(7, Game.setBonusTime(5, Game.NORMAL));
		assertEquals(8, Game.setBonusTime(5, Game.HARD));
		assertEquals(9, Game.setBonusTime(5, Game.HELL));
		assertEquals(10, Game.setBonusTime(5, 2));
		assertEquals(1, Game.setBonusTime(0, Game.EASY));
	}

	@Test
	public void blankNamesAreSpacesOnly() {
		assertTrue(Regist.isSpaceAll("     "));
		// Full-width spaces (U+3000) count as blanks, just as ASCII spaces do. An empty string is
		// not treated as blank.
		assertTrue(Regist.isSpaceAll("\u3000 \u3000  "));
		assertFalse(Regist.isSpaceAll("a    "));
		assertFalse(Regist.isSpaceAll("  a  "));
		assertFalse(Regist.isSpaceAll(""));
	}
}
