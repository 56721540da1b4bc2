package net.belvevo.belvevoAdnet.sdk;

/**
 * 保持中のオブジェクトを解放し、XML設定をクリアするRunnable。
 */
final class q implements Runnable {
	private k a;

	q(k owner) {
		this.a = owner;
	}

	@Override
	public final void run() {
		// Each slot is handed to k.access$1500 before it is nulled, so a second run finds all
		// three null and does nothing.
		if (a.h.aE != null) {
			k.access$1500(a, a.h.aE);
			a.h.aE = null;
		}
		if (a.h.aF != null) {
			k.access$1500(a, a.h.aF);
			a.h.aF = null;
		}
		// The shared static XML settings are cleared only when aL is set.
		if (a.h.aL != null) {
			BelvevoAdnetStaticData.setXmlSettings(null);
			a.h.aL = null;
		}
	}
}
