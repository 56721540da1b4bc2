/*
 * Drives the game as a self-rescheduling Handler. Each message advances the clock, places moles
 * that need a hole, steps their states, invalidates the view and then posts the next message.
 * stop() sets delayTime to 0, so the loop ends after the message already queued, and touch_flg
 * tells MoleView whether touches count.
 */
package jp.co.welsaza.PokeAMole;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RedrawHandler extends Handler {
	protected Game game;
	private View view;// 親View
	private int frameRate;// FPS
	private int delayTime;// ミリ秒
	public boolean touch_flg = false;

	// #############################
	//  RedrawHandler
    public RedrawHandler(int frameRate) {
    	view = null;
    	this.frameRate = frameRate;
    }
	
	public RedrawHandler(View view, int frameRate) {
		this.view = view;
		this.frameRate = frameRate;
		touch_flg = true;
	}

	// #############################
	// start
	public void start() {
		// FPSから「次のフレームまでの遅延時間」を算出
		delayTime = 1000 / frameRate;
		sendMessageDelayed(obtainMessage(0), delayTime);
		touch_flg = true;
		Game.bgm.start();
	}

	// #############################
	// stop
	public void stop() {
		// 遅延時間を0にすると次のメッセージを送らない
		delayTime = 0;
		touch_flg = false;
		Game.bgm.pause();
	}

	// #############################
	// handleMessage
	@Override
    public void handleMessage(Message msg) {
		// At time 10 and at time 20 the shared threshold drops, from 4 to 3 and then to 2, and one
		// more mole becomes active.
		if (MoleView.sFrame % 10 == 0) {
			++MoleView.time_cnt;
			if(MoleView.time_cnt == 10 || MoleView.time_cnt == 20) {
				--Mole.status_change_cnt;
				for (int iIndex = 0;
					iIndex < MoleView.sMonsters.size(); ++iIndex) {
					Mole me = MoleView.sMonsters.get(iIndex);
					me.mole_spped_up();
				}
				++MoleView.mole_amount;
			}
		}
		++MoleView.sFrame;
		for (int debug_i = 0, i = 0, j = 0, judge_cnt = 0;
			 i < MoleView.sMonsters.size();
			 ++i) {
			Mole p = MoleView.sMonsters.get(i);

			if (p.exist == 0) {
				// 他のMoleと重ならない穴が見つかるまで抽選する
				while(judge_cnt != MoleView.sDiffCnt - 1) {
					MoleView.Rand();
					for(; j < MoleView.sMonsters.size(); ++j) {
						if(i != j){
							Mole p2 = MoleView.sMonsters.get(j);
							if(p2.x == MoleView.sX && p2.y == MoleView.sY) {
								judge_cnt = 0;
								j = 0;
								++debug_i;
								break;
							}
							++judge_cnt;
						}
					}
				}
				j = 0;
				judge_cnt = 0;
				p.x = MoleView.sX;
				p.y = MoleView.sY;
				// The touch area begins touch_g pixels up and to the left of the sprite.
				p.touch_x = MoleView.sX - p.touch_g;
				p.touch_y = MoleView.sY - p.touch_g;
				p.exist = 1;
				p.set_mole_pts(MoleView.sDiffCnt,MoleView.time_cnt);
			}
		}
		for (int iIndex = 0;
			iIndex < MoleView.mole_amount; ++iIndex) {
			Mole p = MoleView.sMonsters.get(iIndex);
			p.mole_status_mng();
		}
		if(MoleView.time_cnt == MoleView.limit_time) {
			Game.timeupsound.seekTo(0);
			Game.timeupsound.start();
		}
        view.invalidate();  // Viewを再描画
		// 一定時間後に自分にメッセージを送る
		if (delayTime != 0) {
			sendMessageDelayed(obtainMessage(0), delayTime);
		}
	}
};
