/*
 * Checks uploads from Score and LocalSurvivalRanking and the world lists of WorldRanking and
 * WorldSurvivalRanking over HTTP. Every plain-HTTP request the screens make is routed through the
 * JVM proxy properties to a local server, whatever host it names. RankingServer.original and
 * RankingServer.survival hold what that server has stored. press() clicks a button, waits for the
 * screen's network thread, and returns the message of the dialog the screen shows. Failed sends
 * are counted in static fields and in preferences, together with the date of the failure.
 */
package jp.co.welsaza.PokeAMole;

import static jp.co.welsaza.PokeAMole.RankingTest.register;
import static jp.co.welsaza.PokeAMole.RankingTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import rankingserver.RankingServer;

/** Upload to and world lists from the ranking server, here the stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class WorldRankingTest {
	/**
	 * Index 0 is always the RankingServer. Restart tests replace it on the same port, and servers
	 * made by serve() are appended after it. tearDown stops every server in the list.
	 */
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	/**
	 * Counts only the requests answered by servers made with serve().
	 */
	private final AtomicInteger posts = new AtomicInteger();
	/**
	 * The preferences file that the tests read for MACAddress, the two update dates, httpErrorCnt
	 * and errorDate.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which the proxy properties then point at.
		servers.add(RankingServer.start(0));
		proxyTo(servers.get(0));
		// the error counters are static and outlive each test
		for (Class<?> c : new Class<?>[] { Score.class, LocalSurvivalRanking.class,
				WorldRanking.class, WorldSurvivalRanking.class }) {
			// The counter fields are private and static, so reflection resets them with a null
			// target.
			Field f = c.getDeclaredField("httpErrorCnt");
			f.setAccessible(true);
			f.setInt(null, 0);
		}
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Score.PREFERENCES_FILE_NAME, 0);
	}

	@After
	public void tearDown() {
		// The proxy properties apply to the whole JVM, so they are cleared to keep later test
		// classes off the local server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		for (HttpServer s : servers) {
			s.stop(0);
		}
	}

	private static void proxyTo(HttpServer s) {
		// HttpURLConnection honours http.proxyHost and http.proxyPort, so plain-HTTP requests go
		// to this port whatever URL they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
	}

	/** A server that answers every post with this status and body, counting the posts. */
	private HttpServer serve(int status, String body) throws IOException {
		// Binds to loopback on a free port. The server serves requests only after start().
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", ex -> {
			posts.incrementAndGet();
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			// For HttpServer, a length of -1 means no response body, while 0 would start a chunked
			// body.
			ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		s.start();
		servers.add(s);
		return s;
	}

	/** Presses the button, lets its network thread finish and returns the message it shows, closed with OK. */
	private static String press(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		// getDeclaredField finds only fields declared on the screen's own class. The field is null
		// when the click made no request, so there is nothing to join. The join waits at most 20
		// s.
		Field f = a.getClass().getDeclaredField("thread");
		f.setAccessible(true);
		Thread thread = (Thread) f.get(a);
		if (thread != null) {
			thread.join(20000);
		}
		// Runs the result the network thread posted back, which shows the message dialog.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/**
	 * Builds the expected success message: a label, the mode's name, then the rank-in suffix.
	 */
	private static String rankMessage(Activity a, int label) {
		return a.getString(R.string.regist_label11) + " " + a.getString(label) + a.getString(R.string.wr_rank_in);
	}

	@Test
	public void uploadsBestScoresAndWorldListsShowThem() throws Exception {
		// Worked example: the server already holds Zed with 3000, so Alice's uploaded 1001 takes
		// second place. Bob's 2500 is alone in survival.
		RankingServer.original.add(new RankingServer.Entry(1, "Zed  ", 3000, "Hard", "GBR", "x", "20260101"));
		register(1, "Alice", 1001, CountryActivity.id_jp);
		register(2, "Bob", 2500, CountryActivity.id_am);

		Score score = Robolectric.buildActivity(Score.class).setup().get();
		assertEquals("Uploaded: 2nd place in the world ranking!", press(score, R.id.Local_score_Button_Return));
		LocalSurvivalRanking survival = Robolectric.buildActivity(LocalSurvivalRanking.class).setup().get();
		assertEquals(rankMessage(survival, R.string.regist_label1), press(survival, R.id.survival_register_btn));

		// Each upload carries the MACAddress string from these preferences as its user info.
		String userInfo = prefs.getString("MACAddress", null);
		RankingServer.Entry kept = RankingServer.original.get(1);
		// Names are padded to five characters, so Bob arrives as "Bob  " and is followed by the
		// space separator. Alice is at index 1 because Zed holds index 0.
		assertEquals("Alice 1001 Hell JPN " + userInfo,
				kept.name + " " + kept.point + " " + kept.diff + " " + kept.countryName + " " + kept.userInfo);
		kept = RankingServer.survival.get(0);
		assertEquals("Bob   2500 Hell USA " + userInfo,
				kept.name + " " + kept.point + " " + kept.diff + " " + kept.countryName + " " + kept.userInfo);

		WorldRanking world = Robolectric.buildActivity(WorldRanking.class).setup().get();
		TextView date = world.findViewById(R.id.date);
		// Before its first update, the date label reads "update: ---". After a successful update
		// it shows the stored date followed by " updated".
		assertEquals("update: ---", date.getText().toString());
		assertEquals(world.getString(R.string.wr_update_ok), press(world, R.id.score_button_return));
		assertEquals(2, world.getListAdapter().getCount());
		assertRow(world, 0, "1", "Zed  ", "3000", "Hard", "GBR");
		assertRow(world, 1, "2", "Alice", "1001", "Hell", "JPN");
		assertEquals(prefs.getString("dateRegister", null) + " updated", date.getText().toString());

		WorldSurvivalRanking worldSurvival = Robolectric.buildActivity(WorldSurvivalRanking.class).setup().get();
		date = worldSurvival.findViewById(R.id.date);
		assertEquals("update: ---", date.getText().toString());
		assertEquals(world.getString(R.string.wr_update_ok), press(worldSurvival, R.id.survival_update_btn));
		assertEquals(1, worldSurvival.getListAdapter().getCount());
		assertRow(worldSurvival, 0, "1", "Bob  ", "2500", "Hell", "USA");
		assertEquals(prefs.getString("dateRegister_survival", null) + " updated", date.getText().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void uploadRefusesLowScoresRepeatsAndTamperedScores() throws Exception {
		// Each row lists the screen, its upload button, its local table and the server list that
		// receives its entries.
		Object[][] modes = { { Score.class, R.id.Local_score_Button_Return, "scores", RankingServer.original },
				{ LocalSurvivalRanking.class, R.id.survival_register_btn, "local_survival_rank", RankingServer.survival } };
		for (int mode = 1; mode <= 2; mode++) {
			Object[] m = modes[mode - 1];
			Activity a = Robolectric.buildActivity((Class<? extends Activity>) m[0]).setup().get();
			int button = (Integer) m[1];
			// the seeded rows top out at 1000
			assertEquals(a.getString(R.string.wr_data_ng), press(a, button));
			register(mode, "Alice", 1500, CountryActivity.id_jp);
			// The first upload of 1500 is accepted. Pressing again with the same data is refused.
			assertEquals(rankMessage(a, R.string.regist_label1), press(a, button));
			assertEquals(a.getString(R.string.wr_same_data_ng), press(a, button));
			// the best score raised in its table, its hash left as it was
			SQLHelper db = new SQLHelper(a);
			db.writableOpen();
			// Raises the stored score without touching its hash row, so the next upload is refused
			// with wr_send_ng and the server list keeps its single entry.
			db.getWritableDatabase().execSQL("update " + m[2] + " set score = 9999 where score = 1500");
			db.close();
			assertEquals(a.getString(R.string.wr_send_ng), press(a, button));
			assertEquals(1, ((List<RankingServer.Entry>) m[3]).size());
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void threeFailedSendsBlockUploadsForTheDay() throws Exception {
		// Answers every post with 503 and no body.
		HttpServer down = serve(503, "");
		Object[][] modes = { { Score.class, R.id.Local_score_Button_Return, RankingServer.original },
				{ LocalSurvivalRanking.class, R.id.survival_register_btn, RankingServer.survival } };
		for (int mode = 1; mode <= 2; mode++) {
			Class<? extends Activity> screen = (Class<? extends Activity>) modes[mode - 1][0];
			int button = (Integer) modes[mode - 1][1];
			register(mode, "Alice", 1500, CountryActivity.id_jp);
			// The proxy is pointed at the failing server on each pass, because the end of the
			// previous pass pointed it back at the RankingServer.
			proxyTo(down);
			posts.set(0);
			Activity a = Robolectric.buildActivity(screen).setup().get();
			assertEquals(a.getString(R.string.wr_gae_ng), press(a, button));
			// One press makes three posts before it gives up. The test expects httpErrorCnt 3 in
			// the preferences and errorDate set to today in yyyyMMdd form.
			assertEquals(3, posts.get());
			assertEquals(3, prefs.getInt("httpErrorCnt", -1));
			assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), prefs.getString("errorDate", null));
			// the same day: refused without a post
			assertEquals(a.getString(R.string.wr_gae_ng), press(a, button));
			assertEquals(3, posts.get());

			// a later day, on the same screen: the upload goes out again
			prefs.edit().putString("errorDate", "20100101").commit();
			proxyTo(servers.get(0));
			assertEquals("mode " + mode, rankMessage(a, R.string.regist_label1), press(a, button));
			assertEquals(1, ((List<RankingServer.Entry>) modes[mode - 1][2]).size());
		}
	}

	@Test
	public void uploadGoesThroughWhenPressedAgainAfterTheServerWasDown() throws Exception {
		register(1, "Alice", 1500, CountryActivity.id_jp);
		Score score = Robolectric.buildActivity(Score.class).setup().get();
		// The port is saved so the restarted server takes the same port the proxy properties
		// already name.
		int port = servers.get(0).getAddress().getPort();
		servers.get(0).stop(0);
		// With the server stopped, the press shows wr_send_ng. Pressing again after the restart
		// uploads once, leaving one entry on the server.
		assertEquals(score.getString(R.string.wr_send_ng), press(score, R.id.Local_score_Button_Return));
		servers.set(0, RankingServer.start(port));
		assertEquals(rankMessage(score, R.string.regist_label1), press(score, R.id.Local_score_Button_Return));
		assertEquals(1, RankingServer.original.size());
	}

	@Test
	public void worldUpdatesGoThroughWhenPressedAgainAfterTheServerWasDown() throws Exception {
		ListActivity[] screens = { Robolectric.buildActivity(WorldRanking.class).setup().get(),
				Robolectric.buildActivity(WorldSurvivalRanking.class).setup().get() };
		int[] buttons = { R.id.score_button_return, R.id.survival_update_btn };
		int port = servers.get(0).getAddress().getPort();
		for (int i = 0; i < 2; i++) {
			ListActivity a = screens[i];
			servers.get(0).stop(0);
			assertEquals(a.getString(R.string.wr_send_ng), press(a, buttons[i]));
			servers.set(0, RankingServer.start(port));
			(i == 0 ? RankingServer.original : RankingServer.survival).add(new RankingServer.Entry(1, "Zed  ", 3000, "Hard", "GBR", "x", "20260101"));
			assertEquals(a.getString(R.string.wr_update_ok), press(a, buttons[i]));
			assertRow(a, 0, "1", "Zed  ", "3000", "Hard", "GBR");
			// a later failed update a second on leaves the time of the one that went through
			String shown = ((TextView) a.findViewById(R.id.date)).getText().toString();
			// Waits one second so that any new update time would differ from the one shown.
			Thread.sleep(1000);
			servers.get(0).stop(0);
			// This press is made with the server down. The date label must still show the time of
			// the update that went through.
			press(a, buttons[i]);
			assertEquals(shown, ((TextView) a.findViewById(R.id.date)).getText().toString());
			servers.set(0, RankingServer.start(port));
		}
	}

	@Test
	public void worldSurvivalReplyThatCannotBeReadIsAFailedUpdate() throws Exception {
		WorldSurvivalRanking a = Robolectric.buildActivity(WorldSurvivalRanking.class).setup().get();
		// A reply whose score field ("abc") cannot be read is reported as wr_send_ng, the same as
		// a failed connection.
		proxyTo(serve(200, "1,Zed  ,abc,Hell,USA,1,20261201\n"));
		assertEquals(a.getString(R.string.wr_send_ng), press(a, R.id.survival_update_btn));
	}

	@Test
	public void worldListsGiveTiesOneRankWhateverRanksTheServerSends() throws Exception {
		// names are the five characters after the rank, commas and all
		proxyTo(serve(200, "7,Zed  ,3000,Hell,USA,1,20261201\n7,Ann,b,2000,Hard,JPN,2,20261202\n"
				+ "7,Longe,2000,Easy,GBR,3,20261203\n7,Kim  ,1500,Normal,ROK,4,20261204\n"));
		ListActivity[] screens = { Robolectric.buildActivity(WorldRanking.class).setup().get(),
				Robolectric.buildActivity(WorldSurvivalRanking.class).setup().get() };
		int[] buttons = { R.id.score_button_return, R.id.survival_update_btn };
		for (int i = 0; i < 2; i++) {
			ListActivity a = screens[i];
			assertEquals(a.getString(R.string.wr_update_ok), press(a, buttons[i]));
			assertEquals(4, a.getListAdapter().getCount());
			assertRow(a, 0, "1", "Zed  ", "3000", "Hell", "USA");
			assertEquals("2 2", row(a, 1).getRankState() + " " + row(a, 2).getRankState());
			assertEquals("2000 2000", row(a, 1).getScoreState() + " " + row(a, 2).getScoreState());
			assertTrue((row(a, 1).getNameState() + row(a, 2).getNameState()).matches("Ann,bLonge|LongeAnn,b"));
			assertRow(a, 3, "4", "Kim  ", "1500", "Normal", "ROK");
		}
	}

	/**
	 * Joins the expected and the actual fields with commas, so one failed comparison shows the
	 * whole row.
	 */
	private static void assertRow(ListActivity a, int p, String rank, String name, String score,
			String difficulty, String country) {
		RowData r = row(a, p);
		assertEquals(String.join(",", rank, name, score, difficulty, country), String.join(",",
				r.getRankState(), r.getNameState(), r.getScoreState(), r.getModeState(), r.getCountryState()));
	}
}
