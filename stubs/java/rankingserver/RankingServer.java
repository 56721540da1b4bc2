package rankingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import slim3.client.SurvivalUserClient;
import slim3.client.UserClient;

/**
 * A plain stand-in for the game's ranking server (stubs/, see README), not the real server.
 * It keeps the posted entries in memory, per mode, until it is stopped, and answers the four
 * paths the app posts to, in the forms the app's own code sends and reads:
 *
 *   POST /Connect, /SurvivalConnect: body "MODEL=" + lower-case hex of the DES-encrypted,
 *     Java-serialized slim3.client.UserClient (Score) or SurvivalUserClient
 *     (LocalSurvivalRanking), keyed as their doPass does. The entry is kept and the answer is
 *     one line: the rank the score takes (1 + kept entries of that mode with a higher score).
 *     A body that does not decode answers 400.
 *   POST /ListDataFiveName, /SurvivalListDataFiveName: that mode's entries, highest score
 *     first, one line each, as WorldRanking and WorldSurvivalRanking parse them:
 *     rank,NAME5,score,difficulty,country,number,date  (NAME5 is the name padded or cut to
 *     exactly 5 characters; ties share a rank; number is the entry's arrival number and date
 *     its yyyyMMdd). With no entries the body is empty.
 *
 * The app reaches it through the JVM proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=port); it listens on 127.0.0.1 only.
 *
 *   mvn -q compile exec:java -Dexec.mainClass=rankingserver.RankingServer -Dexec.arguments=8089
 *
 * (-Dexec.arguments, not -Dexec.args: the build's own exec executions, mkdir and aapt, would
 * take -Dexec.args as their arguments.)
 */
public class RankingServer {

	/** The password strings of Score.doPass and LocalSurvivalRanking.doPass. */
	static final String PASSWORD = "YOUR_PASSWORD_HERE";
	static final String SURVIVAL_PASSWORD = "CHANGE_ME_PASSWORD";

	/** One kept entry. */
	public static class Entry {
		public final int number;
		public final String name;
		public final int point;
		public final String diff;
		public final String countryName;
		public final String userInfo;
		public final String date;

		public Entry(int number, String name, int point, String diff, String countryName,
				String userInfo, String date) {
			this.number = number;
			this.name = name;
			this.point = point;
			this.diff = diff;
			this.countryName = countryName;
			this.userInfo = userInfo;
			this.date = date;
		}
	}

	/** Kept entries in arrival order; start() begins with both lists empty. */
	public static final List<Entry> original = new ArrayList<Entry>();
	public static final List<Entry> survival = new ArrayList<Entry>();

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer server = start(port);
		System.out.println("RankingServer on 127.0.0.1:" + server.getAddress().getPort());
		// serves until the process is killed
		Thread.currentThread().join();
	}

	/** Starts a server on 127.0.0.1:port (0 picks a free port) with no entries kept. */
	public static HttpServer start(int port) throws IOException {
		synchronized (RankingServer.class) {
			original.clear();
			survival.clear();
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/Connect", ex -> connect(ex, original, PASSWORD, UserClient.class));
		server.createContext("/SurvivalConnect",
				ex -> connect(ex, survival, SURVIVAL_PASSWORD, SurvivalUserClient.class));
		server.createContext("/ListDataFiveName", ex -> list(ex, original));
		server.createContext("/SurvivalListDataFiveName", ex -> list(ex, survival));
		server.start();
		return server;
	}

	private static void connect(HttpExchange ex, List<Entry> entries, String password,
			Class<?> type) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Object o;
		try {
			if (!body.startsWith("MODEL=")) {
				throw new IllegalArgumentException("no MODEL=");
			}
			byte[] plain = des(password).doFinal(fromHex(body.substring(6).trim()));
			o = new ObjectInputStream(new ByteArrayInputStream(plain)).readObject();
			if (!type.isInstance(o)) {
				throw new IllegalArgumentException("not a " + type.getName());
			}
		} catch (Exception e) {
			answer(ex, 400, "bad MODEL: " + e + "\n");
			return;
		}
		String name, diff, countryName, userInfo;
		int point;
		if (o instanceof UserClient) {
			UserClient c = (UserClient) o;
			name = c.getName(); point = c.getPoint(); diff = c.getDiff();
			countryName = c.getCountryName(); userInfo = c.getUserInfo();
		} else {
			SurvivalUserClient c = (SurvivalUserClient) o;
			name = c.getName(); point = c.getPoint(); diff = c.getDiff();
			countryName = c.getCountryName(); userInfo = c.getUserInfo();
		}
		String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
		int rank = 1;
		synchronized (RankingServer.class) {
			for (Entry e : entries) {
				if (e.point > point) {
					rank++;
				}
			}
			entries.add(new Entry(entries.size() + 1, name, point, diff, countryName, userInfo, date));
		}
		answer(ex, 200, rank + "\n");
	}

	private static void list(HttpExchange ex, List<Entry> entries) throws IOException {
		ex.getRequestBody().readAllBytes();
		List<Entry> sorted;
		synchronized (RankingServer.class) {
			sorted = new ArrayList<Entry>(entries);
		}
		// highest score first; equal scores keep their arrival order
		sorted.sort((a, b) -> Integer.compare(b.point, a.point));
		StringBuilder sb = new StringBuilder();
		int rank = 0;
		for (int i = 0; i < sorted.size(); i++) {
			Entry e = sorted.get(i);
			if (i == 0 || e.point != sorted.get(i - 1).point) {
				rank = i + 1;
			}
			String name = String.valueOf(e.name) + "     ";
			sb.append(rank).append(',').append(name, 0, 5).append(',').append(e.point)
					.append(',').append(e.diff).append(',').append(e.countryName)
					.append(',').append(e.number).append(',').append(e.date).append('\n');
		}
		answer(ex, 200, sb.toString());
	}

	/** The cipher of the app's doPass: DES keyed by the MD5 of the password, here decrypting. */
	private static Cipher des(String password) throws Exception {
		byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes());
		Cipher c = Cipher.getInstance("DES");
		c.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return c;
	}

	private static byte[] fromHex(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static void answer(HttpExchange ex, int status, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}
}
