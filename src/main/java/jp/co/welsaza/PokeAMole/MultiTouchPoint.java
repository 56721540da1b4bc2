/*
 * Reads the position of a finger that just went down, first or additional, into MoleView.tx and
 * ty, taking the pointer index from the action's upper bits; every other action returns false.
 */
package jp.co.welsaza.PokeAMole;

import android.view.MotionEvent;

class MultiTouchPoint {
//	#############################
//	touchPoints
//	#############################
	protected boolean touchPoints(MotionEvent event) {
		boolean ret = false;  
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
				MoleView.tx = (int) event.getX(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				MoleView.ty = (int) event.getY(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				ret = true;
				break;
			default:
				ret = false;
				break;
		}
		return ret;
	}
}
