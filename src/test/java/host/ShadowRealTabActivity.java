package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host setting: Robolectric's own TabActivity shadow hands out a detached TabHost, so a tab screen
 * would show nothing. This shadow lets TabActivity use the TabHost of its own layout, as on a
 * device. It is named in robolectric.properties.
 */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowChildActivity.ShadowRealActivityGroup {
	@RealObject
	private TabActivity realTabActivity;

	@Implementation
	protected TabHost getTabHost() {
		return reflector(TabActivityReflector.class, realTabActivity).getTabHost();
	}

	@ForType(TabActivity.class)
	interface TabActivityReflector {
		@Direct
		TabHost getTabHost();
	}
}
