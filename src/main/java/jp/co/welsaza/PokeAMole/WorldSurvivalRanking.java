/*
 * Shows the world survival ranking stored in a local SQLite table, and refreshes it from a ranking
 * server when the update button is pressed. onResume fills the list through fillData and shows the
 * last update time from SharedPreferences. onClick checks a persisted HTTP error count and error
 * day, then GAESend shows a progress dialog and starts DoSomethingThread. That thread POSTs to the
 * server, retries on non-200 replies, parses the reply lines, recomputes tied ranks and replaces
 * the table. It then posts the activity itself as a Runnable to the UI thread, where run() reloads
 * the list, updates the date label and shows alertMessage, a field the worker thread writes along
 * with the flags.
 */
package jp.co.welsaza.PokeAMole;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import jp.co.welsaza.PokeAMole.Data.DataGeneralInfo;

import slim3.client.SurvivalUserClient;

/**
 * ワールドランキング表示画面
 * 
 * ワールドランキングの表示と更新のみができる
 */
public class WorldSurvivalRanking extends ListActivity implements View.OnClickListener, Runnable {

	/**
	 * Table name passed to deleteAll and insert when the worker thread replaces the ranking rows.
	 */
	final String DB_WORLD_SURVIVAL_RANKING = "world_survival_rank";

	/** リスト更新の管理データ */
	public static final String PREFERENCES_FILE_NAME = "PokeAMoleFile";
	/**
	 * Created in onCreate and used from both the UI thread and the worker thread to persist the
	 * error counter, error day and update time.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Holds the default-locale date/time text of the last send, which onResume and run() show in
	 * mDate.
	 */
	public final String KEY_DATE_REGISTER_ACCESS_SHARED_PREFARENCE = "dateRegister_survival";
	/**
	 * This key and the next five store the UTC year, month (1-based), day, hour, minute and second
	 * of each accepted send.
	 */
	public final String KEY_DATE_YEAR_ACCESS_SHARED_PREFARENCE = "year_survival";
	public final String KEY_DATE_MOUNTH_ACCESS_SHARED_PREFARENCE = "mounth_survival";
	public final String KEY_DATE_ACCESS_SHARED_PREFARENCE = "date_survival";
	public final String KEY_DATE_HOUR24_ACCESS_SHARED_PREFARENCE = "hour24_survival";
	public final String KEY_DATE_MINUTE_ACCESS_SHARED_PREFARENCE = "minute_survival";
	public final String KEY_DATE_SECOND_ACCESS_SHARED_PREFARENCE = "second_survival";
	/**
	 * Holds the yyyyMMdd digits of the day the worker thread hit the retry limit; onClick compares
	 * it with today's digits to decide whether sending is still blocked.
	 */
	public static final String KEY_ACCESS_ERROR_DATE_SHARED_PREFARENCE = "errorDate_survival";
	SharedPreferences settings;

	/** ランキングDB処理クラス */
	SQLHelper testDB;

	/** 検索時刻 */
	private String updateDate = "---";

	/** アップデートボタン */
	Button button01;

	/** リストビュー */
	private RankListAdapter mRankListAdapter = null;

	/** 行データ */
	private ArrayList<RowData> mArrayListRowData = null;

	/** 処理完了フラグ */
	private boolean conFlag = false;

	/** エラーフラグ */
	private boolean errorFlag = false;

	/** 更新日付表示フラグ */
	private boolean dateFlag = false;

	/**
	 * 日付表示
	 */
	TextView mDate;

	/**
	 * Message shown by run() once the worker finishes; it starts as the send-failure text, and the
	 * worker overwrites it with a success, block or failure text, or with an exception message.
	 */
	private String alertMessage;

	/**
	 * 処理中のインジケータ
	 */
	ProgressDialog dialog;

	/** ランキング所得URL */
	//本番
	private static final String SURVIVAL_URL = "http://ranking-server.example/SurvivalListDataFiveName";
	//検証
	private static final String TEST_SURVIVAL_URL = "http://ranking-server-test.example/SurvivalListDataFiveName";

	/**
	 * Counts non-200 replies within one send; static, so every instance in the process shares it,
	 * and GAESend resets it to 0.
	 */
	private static int httpErrorCnt = 0;

	/** データ数 */
	private final int DATA_MAX = 8;

	// スレッド関連
	/** 非同期処理 */
	private DoSomethingThread thread;

	/** ハンドルオブジェクト */
	private Handler handler = new Handler();

	/** HTTPプロトコル関連 */
	HttpURLConnection con = null;

	/**
	 * バナー関連の変数
	 */
	private ADG adg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.world_survival_ranking);
		LinearLayout ad_container = (LinearLayout) findViewById(R.id.ad_container);
		// インスタンス化
		adg = new ADG(this);
		// 取得した管理画面から取得したLocationIDを入力
		adg.setLocationId("YOUR_ADG_LOCATION_ID");
		adg.setAdFrameSize(ADG.AdFrameSize.SP);
		// 広告の表示を開始
		ad_container.addView(adg);

		// Default alert text, used if the worker ends without choosing another message.
		alertMessage = getString(R.string.wr_send_ng);

		// アップデートボタン
		button01 = (Button) findViewById(R.id.survival_update_btn);
		button01.setOnClickListener(this);

		/** リストの更新管理データの初期化 */
		settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
		// The editor is kept for the activity's lifetime; each group of puts is written with
		// commit.
		editor = settings.edit();

	}

	@Override
	protected void onResume() {
		// Runs after onCreate and on every return to the screen, so the list and date label
		// reflect the table and preferences as they are now.
		super.onResume();

		/** リストを表示させるメソッド */
		fillData();
		String tempString;
		mDate = (TextView) findViewById(R.id.date);
		updateDate = settings.getString(KEY_DATE_REGISTER_ACCESS_SHARED_PREFARENCE, "---");

		// A missing counter reads as -1, which is treated as not blocked.
		if (settings.getInt("httpErrorCnt", -1) >= DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS) {
			tempString = updateDate + getString(R.string.wr_update);
		}else if (updateDate.equals("---")) {
			// Only the never-updated case gets the "update: " prefix, giving "update: ---".
			tempString = "update: " + updateDate;
		}else {
			tempString = updateDate + getString(R.string.wr_update);
		}

		// Both fields are set only while a send is in flight, so this cancels an unfinished
		// request and its dialog when the screen resumes.
		if (null != dialog && null != con) {
			dialog.dismiss();
			con.disconnect();
			con = null;
		}
		mDate.setText(tempString);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// testDB is the helper created by the latest fillData call.
		testDB.close();// DBを閉じる

	}

	/*
	 * 更新の実行
	 */
	@Override
	public void onClick(View v) {
		if (v == button01) {

			// updateDate uses the local time zone and default format, while the separate calendar
			// fields below are taken in UTC.
			Date d = new Date();
			DateFormat df = DateFormat.getDateTimeInstance();

			// GMT標準時(協定世界時 UTC) へフォーマット
			TimeZone tz = TimeZone.getTimeZone("UTC");
			Calendar cal = new GregorianCalendar(tz);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int date = cal.get(Calendar.DAY_OF_MONTH);
			int hour24 = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);

			updateDate = df.format(d);

			// Builds today's local date as yyyyMMdd digits; for example, month 3 and day 7 add
			// "03" and "07" after the four-digit year.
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

			//ブロックNGになっているかチェックし、
			//エラーが閾値以上ある場合はNGダイアログを表示する。
			int hec = settings.getInt("httpErrorCnt", -1);
			DataGeneralInfo.createLog("hec " + hec);
			// Once the counter has reached the limit, sending is refused for the rest of the day
			// the block was recorded; on any other day the counter is cleared and the send
			// proceeds.
			if( hec >= DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS){		
				/** 同日にアクセスした場合にはエラーダイアログを表示。*/
				if (Integer.parseInt(sb.toString()) != Integer.parseInt(settings.getString("errorDate_survival", "20100406"))) {
					editor.putInt("httpErrorCnt", 0);	
					editor.putString(KEY_DATE_REGISTER_ACCESS_SHARED_PREFARENCE, updateDate);
					editor.putInt(KEY_DATE_YEAR_ACCESS_SHARED_PREFARENCE, year);
					editor.putInt(KEY_DATE_MOUNTH_ACCESS_SHARED_PREFARENCE, month);
					editor.putInt(KEY_DATE_ACCESS_SHARED_PREFARENCE, date);
					editor.putInt(KEY_DATE_HOUR24_ACCESS_SHARED_PREFARENCE, hour24);
					editor.putInt(KEY_DATE_MINUTE_ACCESS_SHARED_PREFARENCE, minute);
					editor.putInt(KEY_DATE_SECOND_ACCESS_SHARED_PREFARENCE, second);
					// Committed before GAESend so the reset counter and new update time are stored
					// before the worker thread starts.
					editor.commit();
					GAESend();
				}else{
					alertMessage = getString(R.string.wr_gae_ng);
					showAlert(alertMessage);
				}
			}else{
				//httpErrorCntが3未満の場合はブロックされていない前提で
				//運用する。
				editor.putInt("httpErrorCnt", 0);	
				// Below the limit the counter is still reset to 0, so failures counted by an
				// earlier send do not carry over.
				editor.putString(KEY_DATE_REGISTER_ACCESS_SHARED_PREFARENCE, updateDate);
				editor.putInt(KEY_DATE_YEAR_ACCESS_SHARED_PREFARENCE, year);
				editor.putInt(KEY_DATE_MOUNTH_ACCESS_SHARED_PREFARENCE, month);
				editor.putInt(KEY_DATE_ACCESS_SHARED_PREFARENCE, date);
				editor.putInt(KEY_DATE_HOUR24_ACCESS_SHARED_PREFARENCE, hour24);
				editor.putInt(KEY_DATE_MINUTE_ACCESS_SHARED_PREFARENCE, minute);
				editor.putInt(KEY_DATE_SECOND_ACCESS_SHARED_PREFARENCE, second);
				editor.commit();
				GAESend();
			}
		}
	}

	/**
	 * Shows a modal message with a single OK button that only dismisses it.
	 */
	private void showAlert(String strAlert){
		// 決定ボタンの選択肢を作成
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(strAlert);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		ad.create();
		ad.show();		
	}
	
	/**
	 * リスト表示をtestDBから取得する
	 */
	private void fillData() {
		/** DBの読み込み */
		testDB = new SQLHelper(getApplicationContext());
		// The cursor is taken from the helper and the helper is closed at once;
		// startManagingCursor then ties the cursor to the activity lifecycle.
		testDB.readableOpen();
		Cursor notesCursor = testDB.getWorldSurvivalRank();
		testDB.close();

		// 表示するRow項目を設定
		if (notesCursor != null) {
			startManagingCursor(notesCursor);

			// Each refresh drops the previous row list and builds a new one.
			if (mArrayListRowData != null) {
				mArrayListRowData.clear();
				mArrayListRowData = null;
			}
			mArrayListRowData = new ArrayList<RowData>();

			// An empty cursor leaves the adapter unset, so setListAdapter is called only when at
			// least one row exists.
			if (notesCursor.moveToFirst()) {
				do {
					// Column indexes are looked up by name on each row, so the columns' order in
					// the query does not matter.
					int tempRank = notesCursor.getColumnIndex("rank");
					int tempName = notesCursor.getColumnIndex("name");
					int tempNation = notesCursor.getColumnIndex("nationality");
					int tempScore = notesCursor.getColumnIndex("score");
					int tempdifficulty = notesCursor.getColumnIndex("difficulty");

					String tempStringRank = notesCursor.getString(tempRank);
					String tempStringName = notesCursor.getString(tempName);
					String tempStringNation = notesCursor.getString(tempNation);
					String temoStringScore = notesCursor.getString(tempScore);
					String tempStringdifficulty = notesCursor.getString(tempdifficulty);

					mArrayListRowData.add(new RowData(tempStringRank, tempStringName, tempStringNation, temoStringScore,
							tempStringdifficulty));
				} while (notesCursor.moveToNext());

				mRankListAdapter = new RankListAdapter(this, R.layout.list_row3, mArrayListRowData);
				setListAdapter(mRankListAdapter);
			}
		}

	}

	/**
	 * GAEとの通信を行う
	 */
	public void GAESend() {
		/**
		 * 処理中画面の制御
		 */
		dialog = new ProgressDialog(this);
		// The dialog cannot be cancelled, so it stays up until run() or the worker's exception
		// path dismisses it.
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		// メッセージの表示
		dialog.setMessage(getString(R.string.wr_progress));
		dialog.show();

		// The flags are cleared before each thread start, because the worker reads and sets them,
		// and run() uses dateFlag from the latest send only.
		errorFlag = false;
		conFlag = false;
		dateFlag = false;
		httpErrorCnt = 0;
		// 非同期処理スレッドの起動
		thread = new DoSomethingThread(handler, this);
		thread.start();

	}

	/**
	 * 通信完了後にUIスレッドで実行する。
	 */
	public void run() {

		// Runs on the UI thread through handler.post, after every path out of the worker except
		// the limit block's early break, which also ends by posting.
		DataGeneralInfo.createLog("Worldranking/public void run() {");
		// リストの更新
		fillData();
		String tempString;
		// dateFlag is set only after an HTTP 200 reply, so the label changes only on a successful
		// send.
		if(dateFlag){
			tempString = settings.getString(KEY_DATE_REGISTER_ACCESS_SHARED_PREFARENCE, "---") + getString(R.string.wr_update);
			mDate.setText(tempString);
		}
							
		/**
		 * 処理中画面の制御
		 */
		dialog.dismiss();

		showAlert(alertMessage);
	}

	/**
	 * 戻るボタンで画面を閉じる。
	 * 
	 * @param keyCode
	 *            the key code
	 * @param event
	 *            the key event
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and consumes the event; every other key goes to the
		// superclass.
		boolean rc = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			rc = true;
			break;
		}

		return rc ? rc : super.onKeyDown(keyCode, event);
	}

	/**
	 * ランキング取得の非同期処理スレッド
	 */
	class DoSomethingThread extends Thread {

		/**
		 * The handler belongs to the UI thread, and listener is the activity, so posting it runs
		 * WorldSurvivalRanking.run there.
		 */
		private Handler handler;
		private final Runnable listener;

		public DoSomethingThread(Handler _handler, Runnable _listener) {
			handler = _handler;
			listener = _listener;
		}

		/**
		 * 非同期処理スレッド
		 */
		public void run() {
			// サーバーとの通信

			DataGeneralInfo.createLog("Worldranking/void run() ");
			/** 前処理 */
			PrintWriter out = null;
			StringBuffer userData = new StringBuffer("");
			SurvivalUserClient suc = new SurvivalUserClient();

			/** 送信するデータ（ユーザー情報）に名前を繰り込む。 */
			suc.setName("name");
			// Each pass opens a new connection and POSTs. The loop ends on a write error
			// (errorFlag), on a 200 reply (conFlag) or at the retry limit; a non-200 reply counts
			// one failure and loops again.
			while (true) {
				DataGeneralInfo.createLog("Worldranking/while(true){ ");

				// httpErrorCnt is static, so it is shared by every instance in the process. A
				// non-200 reply loops and retries at once. The third failure lands here, stores
				// today's error date, resets the counter and stops. GAESend sets it back to 0, so
				// only the failures of this send count toward the three.
				if (WorldSurvivalRanking.httpErrorCnt == DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS) {
					errorFlag = true;
					WorldSurvivalRanking.httpErrorCnt = 0;
					// Same yyyyMMdd digits as onClick builds, so the two strings can be compared
					// as integers on a later click.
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

					editor.putString(KEY_ACCESS_ERROR_DATE_SHARED_PREFARENCE, sb.toString());

					editor.commit();
					sb.setLength(0);
					// The limit path also sets errorFlag, so parsing is skipped and run() shows
					// this block message.
					alertMessage = getString(R.string.wr_gae_ng);
					break;
				} else {
					/**
					 * サーバへ、データを送信(POSTメソッドで送信)する
					 */
					try {
						/*
						 * ターゲットのURLを設定
						 */
						URL url = new URL(SURVIVAL_URL);
						/*
						 * データ送信の準備
						 */
						String proxyHst = Proxy.getDefaultHost();
						// When Android reports a default proxy host, the connection goes through
						// it as an HTTP proxy; otherwise it connects directly.
						int port = Proxy.getDefaultPort();
						if (null == proxyHst) {
							con = (HttpURLConnection) url.openConnection();
						} else {
							java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHst, port));
							con = (HttpURLConnection) url.openConnection(proxy);
						}

						con.setReadTimeout(DataGeneralInfo.HTTP_TIME_OUT_READ_MAX);
						con.setConnectTimeout(DataGeneralInfo.HTTP_TIME_OUT_MAX);
						con.setRequestMethod("POST");
						con.setDoOutput(true);
						con.setDoInput(true);

						/*
						 * データを送信
						 */
						out = new PrintWriter(con.getOutputStream());

						// The request body is the single form field MODEL=name.
						out.print("MODEL=");
						out.print("name");

					} catch (Exception e) {
						alertMessage = getString(R.string.wr_send_ng);
						errorFlag = true;
						DataGeneralInfo.createErrorLog("Worldranking/catch (Exception e) {" + e.getMessage());
					} finally {
						DataGeneralInfo.createLog("Worldranking/finally/");
						// Closing the writer finishes the body; the request's reply is only read
						// later, by getResponseCode.
						if (null != out) {
							out.flush();
							out.close();
						}
					}
				}
				// A failure while opening or writing stops the loop before the response code is
				// requested.
				if (errorFlag) {
					DataGeneralInfo.createErrorLog("Worldranking/errorFlag");
					break;
				}
				try {
					/**
					 * データが登録されたかチェックする処理。
					 * ステータスが200ならば、搬送が正常だった。
					 */
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						alertMessage = getString(R.string.wr_update_ok);
						dateFlag = true;
						conFlag = true;
					} else {
						//200以外の場合はエラーカウントをインクリメントする。
						//インクリメントしたカウント数を保存する。
						httpErrorCnt += 1;
						con.disconnect();
						DataGeneralInfo.createLog("httpErrorCnt"+httpErrorCnt);
						editor.putInt("httpErrorCnt", httpErrorCnt);
						editor.commit();
					}

				} catch (Exception e) {
					// A failure reading the status skips parsing entirely; the exception text
					// becomes the alert and the activity is posted at once.
					DataGeneralInfo.createLog("Worldranking/con.getResponseCode()/catch (Exception e) {" + e.getMessage());
					alertMessage = e.getMessage();
					conFlag = true;
					dialog.dismiss();
					handler.post(listener);
					return;
				} finally {
					DataGeneralInfo.createLog("Worldranking/con.getResponseCode()/finally");
				}
				// Only a 200 reply sets conFlag before this point, so any other reply loops back
				// to retry.
				if (conFlag == true) {

					break;
				}
			}

			/**
			 * ランキングを取得し、DBを更新する
			 */
			if (errorFlag != true) {
				try {

					// The whole reply is read first; each line is one ranking record.
					InputStream is = con.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));

					String re = null;

					while ((re = reader.readLine()) != null) {

						userData.append(re + "\n");

					}
					/**
					 * DB処理のデータフィールドの定義
					 */
					final int GAE_MAX_DATA = 8;
					String[][] gae_data;
					String tempScore = "0";
					int tempRank = 1;
					String junni;
					String namae;

					int startpos;
					int endpos;

					String[] values; // 分解した数字データ

					String[] records = userData.toString().split("\n"); // 分解したランキングのの項目レコード

					DataGeneralInfo.createLog("deta  :  " + records[0]);
					int i;
					// スコア書き込み
					int dataSize = 0;
					gae_data = new String[records.length][GAE_MAX_DATA];
					// Each line is a rank, a comma, exactly five name characters, a comma and
					// comma-separated values; for example, "3,abcde,120,p,q,r,s" gives junni "3",
					// startpos 2, endpos 7, name "abcde" and values starting at index 8.
					for (i = 0; i <= records.length - 1; i++) {
						// 順位、5文字固定の名前、以降のカンマ区切りデータに分解する
						junni = records[i].substring(0, records[i].indexOf(","));
						startpos = junni.length() + 1;
						endpos = startpos + 5;
						namae = records[i].substring(startpos, endpos);

						values = records[i].substring(endpos + 1).split(",");
						dataSize = values.length;
						// A line holding a single value is skipped; dataSize keeps the value count
						// of the last line and later decides whether the table is rewritten.
						if(values.length == 1){
							continue;
						}
						else {
							// Only slots 0 to 6 of the new row are filled; fewer than five values
							// makes values[4] throw, which is caught below as a RuntimeException.
							gae_data[i] = new String[18];
							gae_data[i][0] = junni;
							gae_data[i][1] = namae;
							gae_data[i][2] = values[0];
							gae_data[i][3] = values[1];
							gae_data[i][4] = values[2];
							gae_data[i][5] = values[3];
							gae_data[i][6] = values[4];
							
						}
					}
					
					//順位処理
					//同点順位処理
					for (i = 0; i < records.length-1  ; i++) {
						
						// Overwrites the server rank with a tie-aware rank: equal scores share a
						// rank, and the next score takes its own position; scores 500, 500, 300
						// give ranks 1, 1, 3.
						int rank;
						
						// The first row always gets rank 1 and becomes the score the next row is
						// compared with.
						if (i == 0 ) {
							tempScore = gae_data[i][2];
							rank = tempRank;
							DataGeneralInfo
							.createLog("rank1" + "/" + String.valueOf(rank));
							gae_data[i][0] = String.valueOf(rank);							
						}
						
							// Scores are compared as strings, so the text must match exactly for
							// two rows to tie.
							if( tempScore.equals(gae_data[i+1][2])  ){
								rank = tempRank;
								DataGeneralInfo
								.createLog("rank2" + "/" + String.valueOf(rank));
								gae_data[i+1][0] = String.valueOf(rank);

							}else{

								tempScore = gae_data[i+1][2];
								// i+2 is the 1-based position of row i+1; in the example, row 2
								// (score 300) gets rank 3.
								tempRank = i+2;
								rank = tempRank;

								DataGeneralInfo
								.createLog("rank3" + "/" + String.valueOf(rank));
								gae_data[i+1][0] = String.valueOf(rank);

							}
					}

					/**
					 * GAE取得データをDBに登録する
					 */

					if(dataSize != 1 ){
						// All ranks and scores are parsed before the table is cleared, so a
						// non-numeric value throws before any row is deleted.
						int[] ranks = new int[records.length];
						int[] scores = new int[records.length];
						for (i = 0; i <= records.length - 1; i++) {
							ranks[i] = Integer.parseInt(gae_data[i][0]);
							scores[i] = Integer.parseInt(gae_data[i][2]);
						}

						// A new local helper that shadows the field, opened for writing just for
						// this replacement.
						SQLHelper testDB = new SQLHelper(getApplicationContext());
						testDB.writableOpen();
						// The table and its sequences are cleared, so the table then holds only
						// this reply's rows.
						testDB.deleteAll(DB_WORLD_SURVIVAL_RANKING);
						testDB.deleteSequences();

						for (i = 0; i <= records.length - 1; i++) {

							testDB.insert(DB_WORLD_SURVIVAL_RANKING,
									ranks[i],
									gae_data[i][1],
									scores[i],
									gae_data[i][3],
									gae_data[i][4]);
						}

						// Closed right after the inserts, before the UI thread reads the table
						// again in run().
						testDB.close();

						/**
						 * 通信処理単体の後処理
						 */
						reader.close();
						is.close();
					}

				} catch (IOException e) {
					// A read or parse failure keeps the previous table contents and changes the
					// alert to the send-failure text.
					DataGeneralInfo.createErrorLog("WorldRanking/error/not chanege");
					alertMessage = getString(R.string.wr_send_ng);
				} catch (RuntimeException e) {
					DataGeneralInfo.createErrorLog("WorldRanking/error/not chanege");
					alertMessage = getString(R.string.wr_send_ng);
				} finally {

					// This cleanup runs whatever the parse outcome, after which the activity is
					// posted to the UI thread to refresh the list and show the message.
					DataGeneralInfo.createLog("Worldranking/finally/DoSomethingThread");
					if (null != out) {
						out.flush();
						out.close();
						DataGeneralInfo.createLog("Worldranking/finally/DoSomethingThread/ if (out != null) {");
					}
				}
			}

			// UIスレッドで画面を更新する
			handler.post(listener);
		}

	}

}
