/*
 * Shows the locally stored scores as a ranked list and uploads the player's best score to a remote
 * server. onCreate sets up the layout, an ad banner and a per-device identifier kept in shared
 * preferences, and onResume rebuilds the list from the database. The upload button runs
 * setFirstInfo and then checks a score hash, a minimum score, a duplicate-upload marker and a
 * daily HTTP failure lock before GAESend starts DoSomethingThread. The thread serializes and
 * DES-encrypts a UserClient record and POSTs it. It then posts this activity to the UI handler,
 * whose run dismisses the progress dialog and shows alertMessage through onCreateDialog.
 */
package jp.co.welsaza.PokeAMole;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.socdm.d.adgeneration.ADG;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import jp.co.welsaza.PokeAMole.Data.DataGeneralInfo;

import slim3.client.UserClient;

/**
 * Score画面用クラス
 */
public class Score extends ListActivity implements
		android.view.View.OnClickListener, Runnable, AdapterView.OnItemClickListener {
	/**
	 * Preferences file holding the device identifier, the last uploaded record signature, the HTTP
	 * failure count and the day of the last failure.
	 */
	public static final String PREFERENCES_FILE_NAME = "PokeAMoleFile";
	private static final String URL = "http://poke-game-server.example/Connect";

	/**
	 * Read from Wi-Fi info only when no identifier is stored yet.
	 */
	String MACAddress = null;
	// スコア
	private int score = 0;
	/**
	 * Database id of the top-score record, used to look up its stored hash in table A.
	 */
	private int id = 0;
	/**
	 * Overwritten in onClick with today's yyyyMMdd string before it is compared with errorDate.
	 */
	private String date = "2010414";
	public static final int ACTIVITY_LIST = 1;
	/**
	 * Added to the score before hashing; hashScoreValue is createHashCode(score + 33) and must
	 * equal the hash read from table A for an upload to proceed.
	 */
	public static final int addValue = 33;
	SQLHelper testDB;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	/**
	 * Signature of the last successful upload, read from preferences; "error" when nothing has
	 * been stored.
	 */
	private String registData = "";
	/**
	 * Signature of the current top record (name, score, difficulty, identifier); equal to
	 * registData means this record was already sent.
	 */
	private String preRegistData = "";
	/**
	 * Static, so it is shared by all instances; counts non-200 responses in the retry loop and is
	 * persisted once it reaches the access limit.
	 */
	private static int httpErrorCnt = 0;
	private int hashScoreValue = 0;
	private int hashScoreTableA = 0;
	private String randomValue;
	private DoSomethingThread thread;
	/**
	 * Created on the UI thread with the activity, so runnables the worker posts to it run on the
	 * UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Text for dialog 0; the worker thread writes it before posting the listener.
	 */
	private String alertMessage = "error";
	private String diff;
	private String name;
	private String userInfo;
	private String nationality;
	ProgressDialog dialog;
	/**
	 * conFlag ends the retry loop once a response is handled; errorFlag marks a send failure that
	 * skips result parsing.
	 */
	private boolean conFlag = false;
	private boolean errorFlag = false;
	/**
	 * Connection of the current attempt, kept in a field so onResume can disconnect it.
	 */
	private HttpURLConnection con = null;
	private LocalRankListAdapter mLocalRankListAdapter = null;
	/**
	 * Rows backing the list adapter, in the same order, so a click position indexes it directly.
	 */
	private ArrayList<RowData> mArrayListRowData = null;
	private ADG adg;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 *プリファレンスからＭＡＣアドレスを取得し、存在しない場合は端末のＭＡＣアドレス、
		 *それも取得できない場合はランダムな値を生成して保存するルーチン。
		 */
		Log.e("DebugCheck", "Score.java");
		// Default alert text until a later check or the worker sets another.
		alertMessage = getString(R.string.wr_send_ng);
		setContentView(R.layout.score);
		//広告追加
		LinearLayout ad_container = (LinearLayout) findViewById(R.id.ad_container);
		// Banner ad configured with a location id and SP frame size, then placed in ad_container.
		adg = new ADG(this);
		adg.setLocationId("YOUR_LOCATION_ID");
		adg.setAdFrameSize(ADG.AdFrameSize.SP);
		ad_container.addView(adg);

		Button button01 = (Button) findViewById(R.id.Local_score_Button_Return);
		button01.setOnClickListener(this);
		ListView tempListView = (ListView) findViewById(android.R.id.list);
		tempListView.setOnItemClickListener(this);
		// 対重複：ここから
		settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
		editor = settings.edit();
		userInfo = settings.getString("MACAddress", "error");
		// First run: store the Wi-Fi MAC, or a random colon-separated hex string from getUserInfo
		// when the MAC is null.
		if (userInfo.equals("error")) {
			WifiManager manager = (WifiManager) getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = manager.getConnectionInfo();
			MACAddress = wifiInfo.getMacAddress();
			if (MACAddress != null) {
				editor.putString("MACAddress", MACAddress);
			} else {
				randomValue = getUserInfo();
				editor.putString("MACAddress", randomValue);
			}
			editor.commit();
			// Read back after commit so userInfo holds exactly the stored value.
			userInfo = settings.getString("MACAddress", "error");
		}

		// 対重複：ここまで
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on each resume so the list reflects the database whenever the screen returns.
		fillData();
		// A progress dialog and open connection left from an upload are closed on resume; con is
		// cleared so this happens only once.
		if (dialog != null) {
			if (con != null) {
				dialog.dismiss();
				con.disconnect();
				con = null;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the helper created by the most recent fillData.
		testDB.close();
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.Local_score_Button_Return:
			/**
			 * アップロードボタンの処理。
			 * 最高スコアのレコードを取得し、改ざん・スコア・重複・回線エラーの
			 * チェックを通過した場合にGAEへ転送する。
			 */
			setFirstInfo();
			// Builds yyyyMMdd: getYear counts from 1900 and getMonth from zero, and single digits
			// get a leading zero, so month 3, day 5 append "0305" after the year.
			Date d = new Date();

			StringBuffer sb = new StringBuffer();
			sb.append(d.getYear() + 1900);
			if (d.getMonth() + 1 < 10) {
				sb.append(0);
			}
			sb.append(d.getMonth() + 1);
			if (d.getDate() < 10) {
				sb.append(0);
			}
			sb.append(d.getDate());
			date = sb.toString();
			// "error" is returned when no upload has succeeded yet.
			registData = settings.getString("registData", "error");
			//改ざんチエック
			if (hashScoreValue != hashScoreTableA) {
				// The score no longer matches the hash stored with it, so the upload is refused.
				alertMessage = getString(R.string.wr_send_ng);
				showDialog(0);
				break;
			} else if (score <= 1000) {
				// Scores of 1000 or less are not uploaded.
				alertMessage = getString(R.string.wr_data_ng);
				showDialog(0);
				break;
			} else if (preRegistData.equals(registData)) {
				// Same name, score, difficulty and identifier were already uploaded.
				alertMessage = getString(R.string.wr_same_data_ng);
				showDialog(0);
				break;
				//GAE回線チエック処理からのキック
			} else if (settings.getInt("httpErrorCnt", -1) >= DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS) {
				// The lock lasts only for the day it was set: on a later date the count is reset
				// and the send proceeds, on the same day the limit message is shown. The default
				// is used when no errorDate is stored.
				if (Integer.parseInt(date) != Integer.parseInt(settings
						.getString("errorDate", "20100406"))) {
					httpErrorCnt = 0;
					editor.putInt("httpErrorCnt", 0);
					editor.commit();
					GAESend();
				} else {
					alertMessage = getString(R.string.wr_gae_ng);
					showDialog(0);
				}
			} else {
				// Normal path: the count restarts at zero for each send, which the worker's
				// equality check relies on.
				httpErrorCnt = 0;
				editor.putInt("httpErrorCnt", 0);
				editor.commit();
				GAESend();
			}
			break;
		}
	}

	/**
	 * アップロードするデータを選択にする為、スコアデータをリスト表示。
	 */
	private void fillData() {
		// A new helper replaces the field on each call; fetchAllNotes5 reads rows from an SQL
		// view.
		testDB = new SQLHelper(getApplicationContext());
		testDB.readableOpen();
		//以下の命令はＳＱＬのVIEWから直接データを取り出して局所ランキング表を構成する命令。
		Cursor notesCursor = testDB.fetchAllNotes5();
		testDB.close();
		if (notesCursor != null) {

			// Lets the activity manage the cursor's lifecycle.
			startManagingCursor(notesCursor);

			if (mArrayListRowData != null) {
				mArrayListRowData.clear();
				mArrayListRowData = null;
			}
			mArrayListRowData = new ArrayList<RowData>();

			// tempRank follows row order, stackRank counts rows tied with the previous score, and
			// Temp holds the previous score string.
			int tempRank = 0;
			int stackRank = 0;
			String Temp = "0";
			String temoStringScore, tempStringName, tempStringNation, tempStringRank, tempStringdifficulty;
			if (notesCursor.moveToFirst()) {
				do {
					int tempRowID = notesCursor.getColumnIndex("_id");
					tempRank++;
					int tempName = notesCursor.getColumnIndex("name");
					int tempNation = notesCursor.getColumnIndex("nationality");
					int tempScore = notesCursor.getColumnIndex("score");
					int tempdifficulty = notesCursor
							.getColumnIndex("difficulty");

					tempRowID = notesCursor.getInt(tempRowID);
					tempStringRank = Integer.toString(tempRank);

					tempStringName = notesCursor.getString(tempName);
					tempStringNation = notesCursor.getString(tempNation);
					temoStringScore = notesCursor.getString(tempScore);
					tempStringdifficulty = notesCursor
							.getString(tempdifficulty);

					// 同点の場合は同じ順位にする
					if (temoStringScore.equals(Temp)) {
						// Scores 900, 800, 800, 700 give ranks 1, 2, 2, 4: the tie undoes the
						// increment and stacks one, and the next distinct score adds the stacked
						// count back.
						tempRank--;
						stackRank++;
					}

					else {
						tempRank = tempRank + stackRank;
						stackRank = 0;
					}

					tempStringRank = Integer.toString(tempRank);

					Temp = temoStringScore;
					mArrayListRowData.add(new RowData(tempRowID, tempStringRank,
							tempStringName, tempStringNation, temoStringScore,
							tempStringdifficulty));
				} while (notesCursor.moveToNext());
				//リストにアダプタを設定する
				mLocalRankListAdapter = new LocalRankListAdapter(this,
						R.layout.list_row_localranking, mArrayListRowData);
				// An adapter is set only when the cursor has at least one row.
				setListAdapter(mLocalRankListAdapter);
			}
		}
	}

	/**
	 * 戻るボタンが押されたら画面を終了する
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			// Keys other than Back get the default handling and its result.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;

	}

	/**
	 * 最高スコアのプレイヤー情報を取得する
	 */
	public void setFirstInfo() {
		// Local helper, separate from the testDB field used by fillData.
		SQLHelper testDB = new SQLHelper(getApplicationContext());
		testDB.readableOpen();
		// The top-score record; its id keys the table A hash lookup.
		ScoreEntity tmp = testDB.selectMaxScoreUser();
		id = tmp.getId();
		name = tmp.getName();
		score = tmp.getScore();
		diff = tmp.getDiff();
		nationality = tmp.getNation();
		//　対改ざんここから
		TableAEntity tmpA = testDB.selectHashCodeValue(id);
		hashScoreTableA = tmpA.getHashScore();
		testDB.close();
		// A score of 1500 is hashed as createHashCode(1533).
		hashScoreValue = CountryActivity.createHashCode(score + addValue);
		StringBuffer stringB = new StringBuffer();
		stringB.append(name);
		stringB.append(score);
		stringB.append(diff);
		stringB.append(userInfo);
		preRegistData = stringB.toString();

		// 対改ざんここまで

	}

	//GAEにつなぐ
	public void GAESend() {

		// Non-cancelable, so it stays until run dismisses it on the UI thread.
		dialog = new ProgressDialog(this);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.setMessage(getString(R.string.wr_progress));
		dialog.show();
		// Reset for each send because the worker reads and sets them.
		errorFlag = false;
		conFlag = false;
		// This activity is passed as the listener so its run executes through the handler after
		// the worker finishes.
		thread = new DoSomethingThread(handler, this);
		thread.start();

	}

	//通信スレッドクラス
	class DoSomethingThread extends Thread {
		private Handler handler;
		private final Runnable listener;

		public DoSomethingThread(Handler _handler, Runnable _listener) {
			this.handler = _handler;
			this.listener = _listener;
		}

		public void run() {
			PrintWriter out = null;
			String strRec[] = null;
			// Builds the payload from the fields setFirstInfo filled in.
			UserClient clientDto = new UserClient();

			clientDto.setName(name);
			clientDto.setPoint(score);
			clientDto.setDiff(diff);
			clientDto.setUserInfo(userInfo);
			clientDto.setCountryName(nationality);
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			try {
				ObjectOutputStream os = new ObjectOutputStream(byteOut);
				os.writeObject(clientDto);
			} catch (IOException e) {
			}
			// Java-serialized bytes are encrypted by doPass and hex-encoded for the form body.
			String s = toHexString(doPass(byteOut.toByteArray()));

			StringBuffer userData = new StringBuffer("");

			// Each pass opens a new connection; a non-200 reply increments httpErrorCnt and
			// repeats. The loop ends when the count reaches the limit, when a setup step throws,
			// or once a reply is handled.
			while (true) {
				PrintWriter out1 = null;
				// Equality suffices because onClick resets the count before each send and it grows
				// by one per attempt.
				if (httpErrorCnt == DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS) {

					alertMessage = getString(R.string.wr_gae_ng);
					errorFlag = true;
					Date d = new Date();
					StringBuffer sb = new StringBuffer();
					sb.append(d.getYear() + 1900);
					if (d.getMonth() + 1 < 10) {
						sb.append(0);
					}
					sb.append(d.getMonth() + 1);
					if (d.getDate() < 10) {
						sb.append(0);
					}
					sb.append(d.getDate());
					// Records today as errorDate so onClick refuses further sends until the date
					// changes.
					editor.putString("errorDate", sb.toString());
					editor.commit();
					sb.setLength(0);

					// Persisted so onClick can compare it with the access limit.
					editor.putInt("httpErrorCnt", httpErrorCnt);
					editor.commit();
					break;
				}
				try {
					URL url = new URL(URL);
					// Routes through the system proxy when one is configured, otherwise connects
					// directly.
					String proxyHst = Proxy.getDefaultHost();
					int port = Proxy.getDefaultPort();
					if (proxyHst == null) {

						con = (HttpURLConnection) url.openConnection();
					} else {
						java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
								new InetSocketAddress(proxyHst, port));
						con = (HttpURLConnection) url.openConnection(proxy);
					}

					con.setRequestProperty("User-Agent",
							"Connects" + " , MAC adress is " + userInfo);
					con.setRequestMethod("POST");
					con.setDoOutput(true);
					con.setDoInput(true);
					con.setReadTimeout(DataGeneralInfo.HTTP_TIME_OUT_READ_MAX);
					con.setConnectTimeout(DataGeneralInfo.HTTP_TIME_OUT_MAX);

					// The body is MODEL=<hex>; hex digits need no URL escaping.
					out1 = new PrintWriter(con.getOutputStream());
					out1.print("MODEL=");
					out1.print(s);
				} catch (Exception e) {
					alertMessage = getString(R.string.wr_send_ng);
					errorFlag = true;
				} finally {
					// Flushing and closing the writer sends the body before the response is read.
					if (out1 != null) {
						out1.flush();
						out1.close();
						out = out1;
					}
				}
				// A setup or write failure ends the loop with the send-failed message.
				if (errorFlag) {
					break;
				}

				// Collects the reply lines; strRec[0] is the status or rank line. Read errors are
				// ignored, leaving strRec as it was.
				try {
					InputStream is = con.getInputStream();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					while (true) {
						String re = reader.readLine();
						if (re == null) {
							break;
						}
						userData.append(re + "\n");
					}
					strRec = userData.toString().split("\n");
					reader.close();
					is.close();

				} catch (Exception e) {
					/**
					 * 通信NG
					 */
				}
				try {
					// On 200, any first line except BLOCK stores the current signature as
					// registData, so the same record is refused next time.
					if (con.getResponseCode() == 200) {
						// 応答が返ったら登録済みデータを更新する
						if (!strRec[0].equals("BLOCK")) {
							//registDataの更新
							StringBuffer stringB = new StringBuffer();
							stringB.append(name);
							stringB.append(score);
							stringB.append(diff);
							stringB.append(userInfo);
							editor.putString("registData", stringB.toString());
							editor.commit();
						}
						conFlag = true;
					} else {
						httpErrorCnt++;
						con.disconnect();
					}
				}

				catch (Exception e) {
					// Any exception here, such as strRec still null after a failed read, shows the
					// registration error, wakes the UI thread and ends the thread.
					alertMessage = getString(R.string.wr_regist_ng);
					conFlag = true;
					handler.post(listener);
					return;
				}
				if (conFlag) {
					break;
				}
			}

			if (!errorFlag) {
				try {
					// NG means out of the ranking and BLOCK the connection-refused message; any
					// other line is treated as a rank, so "2" yields regist_label11, a space,
					// regist_label2 and wr_rank_in.
					if (strRec[0].equals("NG")) {
						alertMessage = getString(R.string.wr_rank_out);
					}
					/**
					 * サーバーがBLOCKを返した場合の処理。
					 */
					else if (strRec[0].equals("BLOCK")) {
						alertMessage = getString(R.string.gae_err_message_connect_false);
					} else {
						alertMessage = getString(R.string.regist_label11)
								+ " " + getRankInfo(strRec[0])
								+ getString(R.string.wr_rank_in);
					}
				} catch (NullPointerException e) {
					/**
					 * サーバーからの応答が無い場合の例外処理。
					 */
					alertMessage = getString(R.string.gae_err_message_connect_false);
				}

			}
			// Wakes the UI thread to dismiss the progress dialog and show alertMessage.
			handler.post(listener);
		}

	}

	/**
	 * ランキング番号を文字列へ変換する
	 */
	private String getRankInfo(String rank) {
		// Ranks 1 to 3 have their own labels; any other value, such as "7", becomes "7" followed
		// by regist_label18.
		String rankInfo = "";
		if (rank.equals("1")) {
			rankInfo = getString(R.string.regist_label1);
		} else if (rank.equals("2")) {

			rankInfo = getString(R.string.regist_label2);
		} else if (rank.equals("3")) {

			rankInfo = getString(R.string.regist_label3);
		} else {
			rankInfo = rank + getString(R.string.regist_label18);
		}
		return rankInfo;
	}

	/**
	 * Two lowercase hex digits per byte: -1 becomes "ff" and 10 becomes "0a".
	 */
	public static String toHexString(byte[] b) {
		StringBuffer strbuf = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			int bi = b[i] & 0xff;
			if (bi < 16)
				strbuf.append("0");
			strbuf.append(Integer.toHexString(bi));
		}
		return strbuf.toString();
	}

	/**
	 * Six values from 0 to 254 (Math.random() * 255, truncated) in unpadded hex joined by colons,
	 * so the length varies, e.g. "3:a7:10:fe:0:4c".
	 */
	public String getUserInfo() {
		StringBuffer sb = new StringBuffer();
		double randomNumber;
		String ui = "FF.FF.FF.FF.FF.FF";
		for (int i = 0; i < 6; i++) {
			randomNumber = Math.random() * 255;
			sb.append(Integer.toHexString((int) randomNumber));
			if (i != 5) {
				sb.append(":");
			} else {

				ui = sb.toString();
			}
		}

		return ui;

	}

	/**
	 * The key is the MD5 digest of the password string, and DESKeySpec uses its first 8 bytes.
	 * "DES" takes the provider's default mode and padding. Any caught exception is printed and
	 * null is returned.
	 */
	private byte[] doPass(byte[] bsbyte) {
		byte bytes[] = null;
		String password = "YOUR_PASSWORD_HERE";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(password.getBytes());
			byte[] pssKey = md.digest();

			DESKeySpec desKeySpec = new DESKeySpec(pssKey);
			SecretKeyFactory desKeyFac = SecretKeyFactory.getInstance("DES");
			SecretKey desKey = desKeyFac.generateSecret(desKeySpec);

			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.ENCRYPT_MODE, desKey);

			bytes = c.doFinal(bsbyte);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Runs on the UI thread through the handler once the worker is done.
	 */
	public void run() {
		dialog.dismiss();
		showDialog(0);
	}

	/**
	 *アラートダイアログを生成する
	 */
	public Dialog showAlert(String message) {
		// OK removes dialog 0 rather than only hiding it, so the next showDialog(0) calls
		// onCreateDialog again with the current alertMessage.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(message);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				// OKが押された
				setResult(RESULT_OK);
				removeDialog(0);
			}
		});
		return ad.create();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each dialog id gets an alert built from whatever alertMessage holds at creation time.
		return showAlert(alertMessage);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		//		 リストアイテムがクリックされた時に呼び出される
		// 選択肢のインデックスは第3引数で受け取れる 

		startActivity(new Intent(this, ChangeRegistActivity.class).putExtra(
				"_id", mArrayListRowData.get(position).getRowIDState()).putExtra(
				"nationality",
				mArrayListRowData.get(position).getCountryState()).putExtra("score",
				mArrayListRowData.get(position).getScoreState()).putExtra("rank",
				mArrayListRowData.get(position).getRankState()).putExtra("name",
				mArrayListRowData.get(position).getNameState()));

	}
}
