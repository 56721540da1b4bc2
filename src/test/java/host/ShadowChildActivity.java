package host;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host setting: Robolectric's Activity shadow only marks an activity finished. On a device an
 * activity with a parent (a tab's activity in its TabActivity) hands finish() to that parent,
 * which then finishes; this shadow does the same. Its ActivityGroup shadow leaves ActivityGroup to
 * its own code, and the TabActivity shadow extends it. Both are named in robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {
	@RealObject
	private Activity realActivity;

	@Implementation
	protected void finish() {
		if (realActivity.getParent() != null) {
			realActivity.getParent().finishFromChild(realActivity);
		} else {
			super.finish();
		}
	}

	@Implements(ActivityGroup.class)
	public static class ShadowRealActivityGroup extends ShadowChildActivity {
	}
}
