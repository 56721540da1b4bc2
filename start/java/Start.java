import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts one screen of the program under Robolectric, its host here: the manifest's launcher
 * activity, or the declared activity named by -Dscreen (a class name, short for the app's own
 * package), with optional extras from -Dextras=key=value,... (digits give an int). It presses
 * the dialog buttons that -Dpress names, prints the text the screen and its open dialogs show
 * and writes target/screenshot-NAME.png. See README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The host's media player plays any sound for an hour, so the looping music does not flood
		// the looper.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Context app = RuntimeEnvironment.getApplication();
		String screen = System.getProperty("screen", "Title");
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (!screen.isEmpty() && !intent.getComponent().getClassName().endsWith("." + screen)) {
			String name = screen.contains(".") ? screen : app.getPackageName() + "." + screen;
			intent = new Intent().setClassName(app, name);
		}
		// Only declared screens start.
		ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		for (String extra : System.getProperty("extras", "").split(",")) {
			String[] kv = extra.split("=", 2);
			if (kv.length == 2) {
				if (kv[1].matches("-?\\d+")) {
					intent.putExtra(kv[0], Integer.parseInt(kv[1]));
				} else {
					intent.putExtra(kv[0], kv[1]);
				}
			}
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// -Dpress=TEXT presses the buttons showing TEXT in the open dialogs, as a user closes a notice.
		String press = System.getProperty("press");
		if (press != null) {
			ArrayList<View> found = new ArrayList<View>();
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing()) {
					dialog.getWindow().getDecorView().findViewsWithText(found, press, View.FIND_VIEWS_WITH_TEXT);
				}
			}
			for (View button : found) {
				button.performClick();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}

		View root = activity.getWindow().getDecorView();
		System.out.println("== " + info.name + " ==");
		print(root, "");
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		root.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				View decor = dialog.getWindow().getDecorView();
				System.out.println("== dialog ==");
				print(decor, "");
				canvas.drawColor(Color.argb(128, 0, 0, 0));
				canvas.save();
				canvas.translate((shot.getWidth() - decor.getWidth()) / 2f, (shot.getHeight() - decor.getHeight()) / 2f);
				decor.draw(canvas);
				canvas.restore();
			}
		}
		File file = new File("target/screenshot-" + info.name.substring(info.name.lastIndexOf('.') + 1) + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getPath());
	}

	/** Prints each shown text, one line each, indented by depth. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String mark = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "(x) " : "( ) ") : "";
			String kind = view.isClickable() ? view.getClass().getSimpleName() + ": " : "";
			System.out.println(indent + mark + kind + ((TextView) view).getText());
		}
		if (view instanceof WebView) {
			// The host draws no web page; it tells which page was loaded.
			System.out.println(indent + "WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + " ");
			}
		}
	}
}
