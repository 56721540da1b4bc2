/*
 * Counts consecutive hits and writes combo and bonus text into three TextViews held statically by
 * Game. ComboIncliment advances the count and reports a milestone when it reaches nextCombo, which
 * then doubles; ComboReset puts the count back to 0 and the milestone to 5. Both ComboDisp
 * overloads write the text and restart a shared 1.5-second timer that clears it. The counters are
 * static, so all instances share them.
 */
package jp.co.welsaza.PokeAMole;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.widget.LinearLayout;

class ComboView extends LinearLayout {
	private final int COMBOBASE= 5;
	public static int comboCnt;
	public static int nextCombo;
	private Paint textPaint;
	private static int bonusPoint;
	//畳み込み表示の文字列作成用
	private String strComboText1;
	private String strComboText2;
	private String strComboText3;
	// Clears the combo text; each display cancels the timer of the one before.
	private CountDownTimer clearTimer;
	protected RedrawHandler handler;

	public ComboView(Context context) {
		super(context);
		ComboReset(); //コンボカウント、次のコンボ、秒数ボーナスをリセットする。
		
		// 描画用クラス初期化
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(40);
	}

	public void ComboReset(){
		comboCnt = 0; //コンボカウントをリセットする
		nextCombo = COMBOBASE; //次のコンボカウントをセット
		bonusPoint = 0; //秒数ボーナスをリセットする。
	}

	/**
	 * Returns the count at a milestone and 0 otherwise. Starting from 5, hits 5, 10, 20 and 40
	 * return their count; hit 6 returns 0.
	 */
	public int ComboIncliment(){
		comboCnt++; //次のコンボに進む
		invalidate(); //表示更新
		if(comboCnt == nextCombo){ //今のコンボが次のコンボになったら
			nextCombo = nextCombo*2; //コンボの倍数を上げる
			return comboCnt;
		}
		return 0;
	}

	/**
	 * Shows "Bonus" in comboText1's colour, undoing the yellow set by the seconds overload.
	 */
	protected void ComboDisp(int paramBonus){
		bonusPoint = paramBonus;

		//イベント踏み切りした瞬間に出力
		strComboText1 = comboCnt + " Hit Combo";
		Game.comboText1.setText(strComboText1);

		strComboText2 = "Bonus";
		Game.comboText2.setText(strComboText2);
		Game.comboText2.setTextColor(Game.comboText1.getTextColors());

		strComboText3 = String.valueOf(bonusPoint) + " pts.";
		Game.comboText3.setText(strComboText3);

		// The combo text is cleared 1.5 seconds after the latest display; onTick has nothing to do.
		if(clearTimer != null) clearTimer.cancel();
		clearTimer = new CountDownTimer(1500, 1500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				if(Game.comboText1.getText() != ""){
					//表示を消す
		        	Game.comboText1.setText("");
		        	Game.comboText2.setText("");
		        	Game.comboText3.setText("");
				}
			}
		}.start();
	}
	
	//敵ヒット時の秒数ボーナス表示用
	protected void ComboDisp(int paramBonus, int combosec){
		bonusPoint = paramBonus;

		//イベント踏み切りした瞬間に出力
		strComboText1 = comboCnt + " Hit Combo";
		Game.comboText1.setText(strComboText1);

		// For example, combosec 3 shows "3" followed by the game_second_label string.
		strComboText2 = combosec + getResources().getString(R.string.game_second_label);
		Game.comboText2.setText(strComboText2);
		// The one-argument ComboDisp sets the colour back to that of comboText1.
		Game.comboText2.setTextColor(Color.YELLOW);

		strComboText3 = String.valueOf(bonusPoint) + " pts.";
		Game.comboText3.setText(strComboText3);

		// clearTimer is shared by both overloads, so the newest display always gets the full 1.5
		// seconds before clearing.
		if(clearTimer != null) clearTimer.cancel();
		clearTimer = new CountDownTimer(1500, 1500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				if(Game.comboText1.getText() != ""){
					//表示を消す
		        	Game.comboText1.setText("");
		        	Game.comboText2.setText("");
		        	Game.comboText3.setText("");
				}
			}
		}.start();
	}
}
