package host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setting: the host cannot launch an activity inside another one the way a device's
 * LocalActivityManager does, so a tab's activity is built by Robolectric instead and its window is
 * handed to the tab. As on a device, the tab's activity has the tab screen as its parent, the
 * current one is resumed and paused with its host, and a tab switch pauses the old one. It is
 * named in robolectric.properties.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	@RealObject
	private LocalActivityManager realManager;
	private final Map<String, ActivityController<? extends Activity>> controllers = new HashMap<>();
	private ActivityController<? extends Activity> current;
	private boolean resumed = false;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> controller = controllers.get(id);
		if (controller == null) {
			Class<? extends Activity> cls =
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			controller = Robolectric.buildActivity(cls, intent);
			// as on a device, the tab's activity has the manager's activity as its parent
			Shadow.<ShadowActivity>extract(controller.get()).setParent(ReflectionHelpers.getField(realManager, "mParent"));
			controller.create().start().postCreate(null);
			controllers.put(id, controller);
		}
		if (controller != current) {
			if (resumed && current != null) {
				current.pause();
			}
			current = controller;
			if (resumed) {
				current.resume();
			}
		}
		return controller.get().getWindow();
	}

	@Implementation
	protected void dispatchResume() {
		resumed = true;
		if (current != null) {
			current.resume();
		}
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		resumed = false;
		if (current != null) {
			current.pause();
		}
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> controller = controllers.get(id);
		return controller == null ? null : controller.get();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : current.get();
	}
}
