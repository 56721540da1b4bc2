/*
 * Replaces Robolectric's TabHost and TabSpec shadows with pass-throughs: each shadowed method
 * hands its arguments to a reflector whose @Direct methods run the framework's own method body on
 * the real object. Tab creation, selection, listeners and the tab widget therefore follow
 * TabHost's own code. The nested TabSpec shadow does the same for indicators and content, so the
 * tabs TabHost builds carry the indicator and content the app set.
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host setting: Robolectric's own TabHost shadow keeps the tabs in a list and shows none of them.
 * This shadow and its TabSpec shadow let TabHost and its tabs run as on a device. Both are named
 * in robolectric.properties.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
	@RealObject
	private TabHost realTabHost;

	private TabHostReflector real() {
		return reflector(TabHostReflector.class, realTabHost);
	}

	@Implementation
	protected TabHost.TabSpec newTabSpec(String tag) {
		return real().newTabSpec(tag);
	}

	@Implementation
	protected void addTab(TabHost.TabSpec tabSpec) {
		real().addTab(tabSpec);
	}

	@Implementation
	protected void setCurrentTab(int index) {
		real().setCurrentTab(index);
	}

	@Implementation
	protected void setCurrentTabByTag(String tag) {
		real().setCurrentTabByTag(tag);
	}

	@Implementation
	protected int getCurrentTab() {
		return real().getCurrentTab();
	}

	@Implementation
	protected String getCurrentTabTag() {
		return real().getCurrentTabTag();
	}

	@Implementation
	protected void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
		real().setOnTabChangedListener(listener);
	}

	@Implementation
	protected View getCurrentView() {
		return real().getCurrentView();
	}

	@Implementation
	protected TabWidget getTabWidget() {
		return real().getTabWidget();
	}

	@ForType(TabHost.class)
	interface TabHostReflector {
		@Direct TabHost.TabSpec newTabSpec(String tag);
		@Direct void addTab(TabHost.TabSpec tabSpec);
		@Direct void setCurrentTab(int index);
		@Direct void setCurrentTabByTag(String tag);
		@Direct int getCurrentTab();
		@Direct String getCurrentTabTag();
		@Direct void setOnTabChangedListener(TabHost.OnTabChangeListener listener);
		@Direct View getCurrentView();
		@Direct TabWidget getTabWidget();
	}

	/**
	 * Indicators and content are set by TabSpec's own code, so the real addTab finds them in the
	 * form it builds the tab's indicator view and content from.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class ShadowRealTabSpec {
		@RealObject
		private TabHost.TabSpec realTabSpec;

		private TabSpecReflector real() {
			return reflector(TabSpecReflector.class, realTabSpec);
		}

		@Implementation
		protected TabHost.TabSpec setIndicator(CharSequence label) {
			return real().setIndicator(label);
		}

		@Implementation
		protected TabHost.TabSpec setIndicator(CharSequence label, Drawable icon) {
			return real().setIndicator(label, icon);
		}

		@Implementation
		protected TabHost.TabSpec setContent(int viewId) {
			return real().setContent(viewId);
		}

		@Implementation
		protected TabHost.TabSpec setContent(Intent intent) {
			return real().setContent(intent);
		}
	}

	@ForType(TabHost.TabSpec.class)
	interface TabSpecReflector {
		@Direct TabHost.TabSpec setIndicator(CharSequence label);
		@Direct TabHost.TabSpec setIndicator(CharSequence label, Drawable icon);
		@Direct TabHost.TabSpec setContent(int viewId);
		@Direct TabHost.TabSpec setContent(Intent intent);
	}
}
