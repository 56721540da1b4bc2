/*
 * Stores the x and y of a touch-down in MoleView's static tx and ty, and returns true only for
 * ACTION_DOWN.
 */
package jp.co.welsaza.PokeAMole;

import android.view.MotionEvent;

/**
 * 画面タッチ基本処理クラス
 *
 */
class SingleTouchPoint {
	/**
	 * 画面をタッチした場合の処理。
	 */
	protected boolean touchPoints(MotionEvent event) {
		boolean ret = false;
		switch (event.getAction()) {
		// タッチ開始時の処理
		case MotionEvent.ACTION_DOWN:
			MoleView.tx = (int) event.getX();
			MoleView.ty = (int) event.getY();
			ret = true;

			break;
		}
		return ret;
	}

}
