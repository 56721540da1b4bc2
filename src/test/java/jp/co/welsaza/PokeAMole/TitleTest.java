/*
 * Checks that the package's launcher intent resolves to Title, and that a Title built from that
 * intent has laid out its start button.
 */
package jp.co.welsaza.PokeAMole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	@Test
	public void launcherStartsTitle() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.co.welsaza.PokeAMole");
		assertEquals(Title.class.getName(), launch.getComponent().getClassName());
		Activity title = Robolectric.buildActivity(Title.class, launch).setup().get();
		// Runs the work Title posts at start before its views are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(title.findViewById(R.id.title_Button_Start));
	}
}
