/*
 * Plays a short beep on the system stream through one ToneGenerator shared by all instances and
 * created at volume 100 by the first constructor call.
 */
package jp.co.welsaza.PokeAMole;

import android.media.AudioManager;
import android.media.ToneGenerator;

class Beep {
	static ToneGenerator toneGenerator;

	public Beep() {
		if (toneGenerator == null) {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
		}
	}

	public void Beep_out() {
		toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);// 鳴らす音を変える場合はこちら
	}
}
