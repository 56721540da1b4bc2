/*
 * Looks up MotionEvent's indexed getX, getY and getPointerId once, in a static initializer, and
 * reports multi-touch support only when all three were found. A missing method leaves its field
 * null.
 */
package jp.co.welsaza.PokeAMole;

import android.view.MotionEvent;

import java.lang.reflect.Method;

class Reflect {
	protected static Method mGetX;
	protected static Method mGetY;
	protected static Method mGetPointerId;

	// #############################
	// Reflect
	static {
		initCompatibility();
	}

	// #############################
	// initCompatibility
	private static void initCompatibility() {
		try {
			mGetX = MotionEvent.class.getMethod("getX", new Class[] { int.class });
			mGetY = MotionEvent.class.getMethod("getY", new Class[] { int.class });
			mGetPointerId = MotionEvent.class.getMethod("getPointerId", new Class[] { int.class });
		} catch (NoSuchMethodException nsme) {
			// Our assumption that the method exists failed
		}
	}

	// #############################
	// checkMultiTouch
	public static boolean checkMultiTouch() {
		boolean ret;
		if (mGetX != null && mGetY != null && mGetPointerId != null) {
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}
}
