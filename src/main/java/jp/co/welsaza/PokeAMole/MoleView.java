/*
 * Draws the play field, the moles and the timer, score and mode labels, and turns touches into
 * hits, points, combos and, in survival mode, extra time. Its static fields are shared with
 * RedrawHandler, which on every frame moves time_cnt, mole_amount and each mole's state and then
 * invalidates this view. The difficulty value doubles as the number of Mole objects, and only the
 * first mole_amount of them are animated and drawn. Touch coordinates arrive through the static tx
 * and ty, which the touch-point helpers write before hitTest runs.
 */
package jp.co.welsaza.PokeAMole;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

class MoleView extends View {
	private static final int COLOR_RED = Color.RED;
	private static final int COLOR_YELLOW = Color.YELLOW;
	private static final int COLOR_WHITE = Color.WHITE;
	public static ArrayList<Mole> sMonsters;
	protected Mole p;
	protected Mole p2;
	public static Stage sStage;
	public static int sX = -5000;
	public static int sY = -5000;
	public static int sFrame = 0;
	public int score = 0;
	public static int base_score = 0;
	public static int time_cnt = 0;
	/**
	 * The round ends when time_cnt reaches limit_time, and survival combos raise limit_time to
	 * lengthen it.
	 */
	public static int limit_time = 31;
	private boolean mMultiTouch = false;
	protected static int tx = 0;
	protected static int ty = 0;
	private MultiTouchPoint mMulti;
	private SingleTouchPoint mSingle;
	protected RedrawHandler handler;
	private String mole_hit_msg;
	public static int sDiffCnt = 0;
	public static int mole_amount;
	public int mode = Game.ORIGINALMODE;
	public int combosec = 1;
	private Boolean timerFlg = false;

	// #############################
	// MoleView
	public MoleView(Context c,int difficluty,int mode) {
		super(c);
		setFocusable(true);
		Resources r = c.getResources();
		this.mode = mode;
		sStage = new Stage(c, r, difficluty);

		// マルチタッチのサポート判断。
		mMultiTouch = Reflect.checkMultiTouch();
		if(mMultiTouch) {
			mMulti = new MultiTouchPoint();
		} else {
			mSingle = new SingleTouchPoint();
		}

		// フレーム更新ハンドラとスレッドを開始。
		handler = new RedrawHandler(this, 8);
		mole_hit_msg = new String();
		handler.start();

		// Mole設定
		sDiffCnt = difficluty;
		time_cnt = 0;
		// Two moles start inactive, and RedrawHandler adds one at time 10 and one at time 20.
		mole_amount = sDiffCnt - 2;
		sMonsters = new ArrayList<Mole>();
		for(int i = 0; i < sDiffCnt; ++i) {
			sMonsters.add(new Mole(MoleView.sStage));
		}

		Mole.status_change_cnt = 4;
	}
	
	// #############################
	// init
	public void init() {
		limit_time = 31;
		if( mode == Game.SURVIVALMODE ) combosec = 1;
	}

	// #############################
	// Rand
	public static void Rand() {
		sX = sStage.getRandHoleX();
		sY = sStage.getRandHoleY();
	}

	// #############################
	// onDraw
	@Override
	protected void onDraw(Canvas canvas) {
		// 背景と縁の描画する
		sStage.DrawStage(canvas);

		Paint paint = new Paint();
		paint.setColor(Color.DKGRAY);
		Paint paint2 = new Paint();
		paint2.setColor(COLOR_RED);

		for(int iIndex = 0;
			iIndex < mole_amount; ++iIndex) {
			p = sMonsters.get(iIndex);
			drawMole(canvas, p);
		}

		// Stopping the handler also clears touch_flg, so later touches are ignored.
		if(time_cnt == limit_time) {
			Paint paint3 = new Paint();
			String time_msg = "Time Up!!";
			paint3.setTextSize(54);
			paint3.setColor(COLOR_RED);
			float time_msg_len = paint3.measureText(time_msg);
			canvas.drawText(time_msg, Game.widthPixels/2 - time_msg_len/2, Game.heightPixels/5*2, paint3);
			handler.stop();
		}

		if(Game.game_state == Game.STATE_ACTIVITY_PAUSE) {
			handler.stop();
			Paint paint3 = new Paint();
			String time_msg = "Press Menu Key";
			paint3.setTextSize(Game.text_size_now);
			paint3.setColor(COLOR_RED);
			float time_msg_len = paint3.measureText(time_msg);
			canvas.drawText(time_msg, Game.widthPixels/2 - time_msg_len/2, Game.heightPixels/5*2, paint3);
		}

		paint.setTextSize(Game.text_size_now);
		paint.setColor(COLOR_WHITE);

		String time_msg = "Time:" + (limit_time - time_cnt);
		// Margins scale with the width of an X at the current text size: x is 7/8 of it, and the
		// baseline, text_posy + text_posx, is 33/16 of it.
		int text_posx = (int) (paint.measureText("X") - paint.measureText("X")/8);
		int text_posy = (int) (paint.measureText("X") + paint.measureText("X")/4 - paint.measureText("X")/16);
		canvas.drawText(time_msg, text_posx, text_posy + text_posx, paint);

		// combosec表示タイマーフラグがtrueなら一定時間表示
		if( mode == Game.SURVIVALMODE && timerFlg == true) {
			Paint paint4 = new Paint();
			paint4.setColor(COLOR_YELLOW);
			paint4.setTextSize(Game.text_size_now);
			String ctime_msg = "+"+combosec;
			canvas.drawText(ctime_msg, text_posx + 130, text_posy + text_posx, paint4);

			// 一定時間表示
			CountDownTimer cdttimer = new CountDownTimer( 1500 , 1500){
				public void onTick(long millisUntilFinished){
				}
				public void onFinish(){
					timerFlag(false);
				}
			};
			cdttimer.start();    // タイマーを開始
		}

		String score_msg = "Score:" + score;
		float score_msg_len = paint.measureText(score_msg);
		canvas.drawText(score_msg, (Game.widthPixels - score_msg_len) - text_posx, text_posy + text_posx, paint);

		String msg_diff = new String();
		switch(sDiffCnt) {
		case Game.EASY:
			msg_diff = "Difficulty: Easy";
			break;
		case Game.NORMAL:
			msg_diff = "Difficulty: Normal";
			break;
		case Game.HARD:
			msg_diff = "Difficulty: Hard";
			break;
		case Game.HELL:
			msg_diff = "Difficulty: HELL!!";
			paint.setColor(COLOR_RED);
			paint.setTextSize(32);
			break;
		default:
			break;
		}

		String mmsg_diff = new String();
		if(mode == Game.SURVIVALMODE) {
			mmsg_diff = "Mode: survival"; 
		} else {
			mmsg_diff = "Mode: Original";
		}

		// Places the labels under the board. With a 480 pixel width and four 100 pixel holes per
		// row, the gap is (480 - 400) / 5 = 16, and four rows put the difficulty line at 60 + 400
		// + 6 * 16 = 556.
		int gap_wd  = (Game.widthPixels - sStage.hole_num_x * sStage.hole_width) / (sStage.hole_num_x + 1);
		int hole_hd = sStage.hole_num_y * sStage.hole_height;
		int height = 60 + hole_hd + (sStage.hole_num_y+2) * gap_wd;
		int height_one = 30;
		canvas.drawText(msg_diff, 2, height, paint);
		canvas.drawText(mmsg_diff, 2, height + height_one, paint);
	}

	public void timerFlag(boolean flg) {
		timerFlg = flg;
	}

	// #############################
	// onTouchEvent
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		// Touches count only while time remains and the frame loop is running; the event is still
		// reported as consumed.
		if((time_cnt != limit_time) && (handler.touch_flg)) {
			boolean ret_touch = false;
			if(mMultiTouch) {
				try {
					ret_touch = mMulti.touchPoints(event);
				} catch (Exception e) {
					// タッチ位置が取得できなければイベントを処理しない
					return false;
				}
			} else {
				ret_touch = mSingle.touchPoints(event);
			}
			if(ret_touch) {
				// Every mole is tested, but moles beyond mole_amount are never advanced out of
				// HOLE, so they cannot score.
				for(int iIndex = 0;
					iIndex < sMonsters.size(); ++iIndex) {
					p = sMonsters.get(iIndex);
					if(p.hitTest(tx,ty)) {
						// Only the three states that show the face score; the rising and sinking
						// hints do not. mole_hit turns the mole into HIT_MOLE, so touching it
						// again before it returns scores nothing.
						if((p.status == Mole.FACE_MOLE_OUT) ||
							(p.status == Mole.ALL_MOLE) ||
							(p.status == Mole.FACE_MOLE_IN)
							) {
							score += p.base_score;
							p.mole_hit();

							// getcome from ComboClass
							int comboFlg = Game.comboView.ComboIncliment();
							// 1コンボ目ならcombosecを1に設定
							if(mode == Game.SURVIVALMODE) {
								if( ComboView.comboCnt == 1) combosec = 1;
							}
							// A nonzero combo value adds 100 points per step. In survival mode the
							// first five combos grant one second and later ones take the value
							// from Game.setBonusTime, and the result is added to limit_time.
							if(comboFlg != 0) {
								score += comboFlg * 100;
								Game.combosound.seekTo(0);
								Game.combosound.start();

								// combosecの計算 演算と表示指示
								if(mode == Game.SURVIVALMODE) {
									timerFlg = true;
									// 5コンボ以下ならボーナスなし
									if (ComboView.comboCnt <= 5) combosec=1;
									else combosec = Game.setBonusTime(combosec, Game.difficulty);
									// combo表示
									Game.comboView.ComboDisp(comboFlg * 100, combosec);

									// 一定コンボ数点灯で時間延長
									limit_time += combosec;
								} else Game.comboView.ComboDisp(comboFlg * 100);
							}
						}
					}
				}
			}
		}
		return ret;
	}

	// #############################
	// drawMole
	public void drawMole(Canvas canvas, Mole mole) {
		int socre_meg_x_pos = 0;
		int socre_meg_y_pos = 5;

		Paint paint = new Paint();
		paint.setColor(COLOR_WHITE);
		paint.setTextSize(20);

		switch(mole.status){
		  case Mole.ALL_MOLE:
			  canvas.drawBitmap(sStage.bmpMogura, mole.x, mole.y, null);
			  break;
		  case Mole.FACE_MOLE_OUT:
		  case Mole.FACE_MOLE_IN:
			  canvas.drawBitmap(sStage.bmpMogura2, mole.x, mole.y, null);
			  break;
		  case Mole.OMEN_MOLE_OUT:
		  case Mole.OMEN_MOLE_IN:
			  canvas.drawBitmap(sStage.bmpMogura1, mole.x, mole.y, null);
			  break;
		  // Harder difficulties shift the points label further left: 0, -5, -10 and -15 pixels.
		  case Mole.HIT_MOLE:
			  switch (sDiffCnt) {
				case Game.EASY:
					socre_meg_x_pos = 0;
					paint.setTextSize(24);
					break;
				case Game.NORMAL:
					socre_meg_x_pos = -5;
					paint.setTextSize(25);
					break;
				case Game.HARD:
					socre_meg_x_pos = -10;
					paint.setTextSize(20);
					break;
				case Game.HELL:
					socre_meg_x_pos = -15;
					paint.setTextSize(20);
					break;
				default:
					break;
				}
			  // The message is made from this mole's points on each draw, so moles hit together
			  // each show their own.
			  mole_hit_msg = mole.base_score + "pts.";
			  // status_hit_cnt is 0 only on the first draw after a hit. Vibration and sound
			  // happen once, and the hit sprite gets a full period from this frame.
			  if(mole.status_hit_cnt == 0) {
				  mole.status_cnt = 0;
				  Game.vibrator();
				  Game.hitsound.seekTo(0);
				  Game.hitsound.start();
			  }
			  if(mole.rare_flg) {
				  paint.setColor(COLOR_YELLOW);
			  }
			  canvas.drawText(mole_hit_msg, mole.x + socre_meg_x_pos, mole.y + socre_meg_y_pos, paint);
			  canvas.drawBitmap(sStage.bmpMoguraHit, mole.x, mole.y, null);
			  // Counting draws lets mole_status_mng see that the hit frame has already been shown.
			  ++mole.status_hit_cnt;
			  break;
		  default:
			  break;
		}
	}
	
	/**
	 * 値の初期化
	 */
	public void initValue() {
		// Rebuilds the moles, which also resets the shared Mole speed to 4. It then clears the
		// combo and restores the 31 limit through init.
		sFrame = 0;
		score = 0;
		time_cnt = 0;
		mole_amount = sDiffCnt - 2;
		sMonsters = new ArrayList<Mole>();
		for(int i = 0; i < sDiffCnt; ++i) {
			sMonsters.add(new Mole(MoleView.sStage));
		}
		Game.comboView.ComboReset();
		init();
	}
	
	/**
	 * オブジェクトの解放
	 */
	public void destroyObject() {
		for(int iIndex = 0; iIndex < sMonsters.size(); ++iIndex) {
			p = sMonsters.get(iIndex);
			p = null;
		}
		mole_hit_msg = null;
		// Stopping the handler ends the frame loop before the stage it draws is released.
		handler.stop();
		handler = null;
		if(sStage != null) {
			sStage.destroyObject();
		}
		sStage = null;
		p = null;
		p2 = null;
	}
}
