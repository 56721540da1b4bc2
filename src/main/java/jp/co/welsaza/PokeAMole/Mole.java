/*
 * Holds one mole's position, touch rectangle, points and animation state, and steps it through a
 * timed cycle: empty hole, rising, fully out, sinking and back to hole, or into a hit frame after
 * a touch. The frame loop calls mole_status_mng once per frame. A state changes only when
 * status_cnt equals the shared static status_change_cnt, so lowering that static speeds up every
 * mole at once. set_mole_pts runs whenever the mole is placed in a new hole, and the view calls
 * mole_hit when a visible mole is touched.
 */
package jp.co.welsaza.PokeAMole;

import java.util.Random;

class Mole {
	// #############################
	// constant value
	public static final int HOLE           = 0;
	public static final int OMEN_MOLE_OUT = 1;
	public static final int FACE_MOLE_OUT = 2;
	public static final int ALL_MOLE      = 3;
	public static final int FACE_MOLE_IN  = 4;
	public static final int OMEN_MOLE_IN  = 5;
	public static final int PLUS_SCORE1 = 20;
	public static final int PLUS_SCORE2 = 40;
	private static final int BASE_SCORE_EASY = 100;
	private static final int BASE_SCORE_NORMAL = 110;
	private static final int BASE_SCORE_HARD   = 120;
	private static final int BASE_SCORE_HELL   = 160;
	private static final int RARE_SCORE        = 300;
	public int base_score;
	public static final int HIT_MOLE = 9;

	// #############################
	// member variable
	public int x = -5000;
	public int y = -5000;
	public int w  = 0;
	public int h  = 0;
	public int touch_x = 0;
	public int touch_y = 0;
	public int touch_w = 0;
	public int touch_h = 0;
	public int touch_g = 0;
	protected int status     = 0;
	protected int status_cnt = 0;
	protected int status_hit_cnt = 0;
	protected int move_mole_cnt = 4;
	protected static int status_change_cnt = 4;
	/**
	 * 0 means the mole needs a new hole, and the frame loop then places it and sets 1; leaving
	 * through OMEN_MOLE_IN or HIT_MOLE sets it back to 0.
	 */
	public int exist = 0;
	public boolean rare_flg = false;

	// #############################
	// Mole
	public Mole(Stage stage) {
		status = HOLE;
		status_cnt = 0;
		exist = 0;
		status_hit_cnt = 0;
		w = stage.hole_width;
		h = stage.hole_height;
		touch_w = stage.touch_width;
		touch_h = stage.touch_height;
		touch_g = stage.touch_gap;
		move_mole_cnt = (int)(Math.random()*4);
		// The threshold is static, so constructing any mole resets the speed for all of them.
		status_change_cnt = 4;
	}

	// #############################
	// mole_status_mng
	public void mole_status_mng() {
		// Each state lasts status_change_cnt + 1 calls. In HOLE the counter is not reset while
		// move_mole_cnt climbs, so with a threshold of 4 and move_mole_cnt 1 the mole appears on
		// the eighth call.
		if(status_cnt == status_change_cnt) {
			switch(status) {
			  case HOLE:
				  if(move_mole_cnt == 4) {
					  status = OMEN_MOLE_OUT;
					  status_cnt = 0;
					  move_mole_cnt = 0;
				  } else {
					  move_mole_cnt++;
				  }
				  break;
			  case OMEN_MOLE_OUT:
				  status = FACE_MOLE_OUT;
				  status_cnt = 0;
				  break;
			  case FACE_MOLE_OUT:
				  status = ALL_MOLE;
				  status_cnt = 0;
				  break;
			  case ALL_MOLE:
				  status = FACE_MOLE_IN;
				  status_cnt = 0;
				  break;
			  case FACE_MOLE_IN:
				  status = OMEN_MOLE_IN;
				  status_cnt = 0;
				  break;
			  case OMEN_MOLE_IN:
				  move_mole_cnt = (int)(Math.random()*4);
				  status = HOLE;
				  status_cnt = 0;
				  exist  = 0;
				  Game.comboView.ComboReset();
				  break;
			  case HIT_MOLE:
				  if(status_hit_cnt >= 1) {
					  move_mole_cnt = (int)(Math.random()*4);
					  status = HOLE;
					  exist  = 0;
					  status_hit_cnt = 0;
				  } else {
					  status_hit_cnt = 1;
					  status_cnt = 0;
				  }
				  break;
			  default:
				  break;
			}
		} else {
			status_cnt++;
		}
	}

	// #############################
	// mole_hit
	public void mole_hit() {
		status = HIT_MOLE;
		status_cnt = 0;
	}

	// #############################
	// mole_spped_up
	public void mole_spped_up() {
		// The test in mole_status_mng is ==, so a counter left above a lowered threshold would
		// never match again. It is pulled to one below: 4 becomes 2 when the threshold drops to 3.
		if(status_cnt >= status_change_cnt) status_cnt = status_change_cnt - 1;
	}

	// #############################
	// hitTest
	public boolean hitTest(int tx, int ty) {
		return (touch_x <= tx && tx < touch_x + touch_w
				&& touch_y <= ty && ty < touch_y + touch_h);
	}

	// #############################
	// set_mole_pts
	public void set_mole_pts(final int diff, final int time_cnt) {
		int sample;
		Random r = new Random();
		sample = r.nextInt(20);

		// One draw in 20 is rare and scores 300 with no time bonus. Otherwise the NORMAL value 110
		// at time 15 gives 130, and an unknown difficulty keeps the previous base_score.
		if(sample == 0) {
			rare_flg = true;
			base_score = RARE_SCORE;
		} else {
			rare_flg = false;
			switch (diff) {
			case Game.EASY:
				base_score = BASE_SCORE_EASY;
				break;
			case Game.NORMAL:
				base_score = BASE_SCORE_NORMAL;
				break;
			case Game.HARD:
				base_score = BASE_SCORE_HARD;
				break;
			case Game.HELL:
				base_score = BASE_SCORE_HELL;
				break;
			default:
				break;
			}
			if (time_cnt >= 10 && time_cnt < 20) {
				base_score_up(PLUS_SCORE1);
			} else if (time_cnt >= 20) {
				base_score_up(PLUS_SCORE2);
			}
		}
	}

	// #############################
	// base_score_up
	public void base_score_up(final int arg_pts) {
		base_score += arg_pts;
	}
	
	/**
	 * 値の初期化
	 */
	public void initValue() {
		status = HOLE;
		status_cnt = 0;
		status_hit_cnt = 0;
		move_mole_cnt = (int)(Math.random() * 4);
		exist = 0;
		base_score = 0;
		status_change_cnt = 4;
	}
}
