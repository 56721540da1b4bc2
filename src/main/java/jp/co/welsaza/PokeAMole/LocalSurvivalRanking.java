/*
 * Shows the local survival-mode ranking from the SQLHelper database and lets the player send the
 * best local survival score to the ranking server. onCreate fixes userInfo, which is a saved Wi-Fi
 * MAC address or a random substitute. onResume refreshes the list through fillData. The register
 * button runs setFirstInfo, then a chain of checks, then GAESend, which shows a progress dialog
 * and starts DoSomethingThread. That thread encrypts and posts the score, retries failed HTTP
 * responses and sets alertMessage, then posts this activity's run() through the shared Handler to
 * close the progress dialog and show alertMessage as dialog 0.
 */
package jp.co.welsaza.PokeAMole;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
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

import slim3.client.SurvivalUserClient;

public class LocalSurvivalRanking extends ListActivity implements View.OnClickListener, Runnable, AdapterView.OnItemClickListener {

	/** SharedPreferences保存ファイル名 */
	public static final String PREFERENCES_FILE_NAME = "PokeAMoleFile";

	public final static int ACTIVITY_LIST = 1;
	/**
	 * Offset added to the score before hashing in setFirstInfo: a score of 2000 is hashed as 2034,
	 * and the result must match the value read by selectHashCodeValueSurvival for the same row.
	 */
	public final static int addValue = 34;
	/**
	 * The preferences hold MACAddress, registData2, httpErrorCnt and errorDate; this editor is
	 * written both on the UI thread and from DoSomethingThread.
	 */
	SharedPreferences settings;
	SharedPreferences.Editor editor;

	private static final String URL = "http://ranking-server.example/SurvivalConnect";		// 本番用URL
	private static final String TEST_URL = "http://ranking-test.example/SurvivalConnect";		// テスト用URL

	// 登録する値
	private String name;
	private int score = 0;
	private String userInfo;
	private int id = 0;
	private String nationality;
	private String diff;
	/**
	 * Replaced in onClick with today's date as eight digits, yyyyMMdd, before the daily error
	 * check uses it.
	 */
	private String date = "2010414";
	/**
	 * registData is the string saved after the last accepted send; preRegistData is the same
	 * concatenation for the current best score, and equal strings block a resend.
	 */
	private String registData = "";
	private String preRegistData = "";

	/**
	 * onClick compares these two; a mismatch stops the send before any network access.
	 */
	private int hashScoreValue = 0;
	private int hashScoreTableB = 0;
	String MACAddress = null;
	private String randomValue;
	
	private Handler handler = new Handler();
	private String alertMessage = "error";
	/**
	 * conFlag ends the send loop on an HTTP 200 or a status failure; errorFlag stops the loop and
	 * skips parsing the reply.
	 */
	private boolean conFlag = false;
	private boolean errorFlag = false;
	/**
	 * Static, so the failure count belongs to the class rather than to one activity; onClick
	 * resets it to 0 before a send, and the thread saves it once it reaches the limit.
	 */
	private static int httpErrorCnt = 0;
	/**
	 * Kept as a field so onResume can disconnect a connection still open when the activity
	 * returns.
	 */
	private HttpURLConnection con = null;

	private ADG adg;
	
    private LocalRankListAdapter mLocalRankListAdapter = null;
    private ArrayList<RowData> mArrayListRowData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_survival_ranking);
		LinearLayout ad_container = (LinearLayout) findViewById(R.id.ad_container);
		adg = new ADG(this);
		adg.setLocationId("YOUR_ADG_LOCATION_ID");
		adg.setAdFrameSize(ADG.AdFrameSize.SP);
		ad_container.addView(adg);

		
	    Button button01 = (Button) findViewById(R.id.survival_register_btn);
        button01.setOnClickListener(this);
        
        ListView tempListView = (ListView) findViewById(android.R.id.list);
        tempListView.setOnItemClickListener(this);
		
		settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
		editor = settings.edit();
		
		// The stored identifier is reused; only when the key is absent (read as "error") is one
		// taken from Wi-Fi or, when getMacAddress gives null, generated by getUserInfo.
		userInfo = settings.getString("MACAddress", "error"); 
		// エラーの場合は新しく値を取得
		if (userInfo.equals("error")) {
			WifiManager manager = (WifiManager)this.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = manager.getConnectionInfo(); 
			MACAddress = wifiInfo.getMacAddress();
			if(MACAddress != null) {
				editor.putString("MACAddress", MACAddress);
				
			} else {
				// 取得できない場合は乱数生成
				randomValue = getUserInfo();
				editor.putString("MACAddress", randomValue);
			}
			editor.commit();
			// Read back after commit so userInfo holds exactly the stored value.
			userInfo = settings.getString("MACAddress", "error");  
		}
		
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
		// The list is rebuilt on every resume, so rows changed while another screen was shown
		// appear.
		fillData();

		// 送信中のダイアログと接続が残っていれば破棄する
		if (dialog != null && con != null) {
			// A dialog and connection left from a send that was interrupted are cleared so the
			// progress dialog does not stay on screen.
			dialog.dismiss();
			con.disconnect();
			con = null;
		}

    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the helper last created by fillData, which relies on onResume having run.
		testDB.close();
	}
	
    @Override
    protected void onPause() {
      super.onPause();
    }

	/**
	 * 登録するサバイバルスコアに関する値をセットします。
	 */
	public void setFirstInfo() {

		// Uses its own local helper, separate from the testDB field used by fillData and
		// onDestroy.
		SQLHelper testDB = new SQLHelper(getApplicationContext());
		testDB.readableOpen();
		
		// 最大のサバイバルスコアと名前、国籍、難易度
		ScoreEntity tmp = testDB.selectMaxScoreUserSurvival();
		
		// The row with the highest survival score supplies every value sent; its id selects the
		// matching stored hash.
		id = tmp.getId();
		name = tmp.getName();
		score = tmp.getScore();
		diff = tmp.getDiff();
		nationality = tmp.getNation();
		
		TableAEntity tmpB = testDB.selectHashCodeValueSurvival(id);
		hashScoreTableB = tmpB.getHashScore();
		
		testDB.close();
		
		// Must equal hashScoreTableB for onClick to continue.
		hashScoreValue = CountryActivity.createHashCode(score+addValue);
		
		// データ比較用
		StringBuffer stringB = new StringBuffer();
		// Same name+score+diff+userInfo order the thread saves as registData2 after a success, so
		// the two strings are comparable.
		stringB.append(name);
		stringB.append(score);
		stringB.append(diff);
		stringB.append(userInfo);
		preRegistData = stringB.toString();
		
	}
    
    /**
     * ボタン選択時の処理
     */
	public void onClick( View view ) {
		switch ( view.getId() ) {
		//　ランキング登録ボタン
		case R.id.survival_register_btn:
			// Must run first so every check below uses the current best row.
			setFirstInfo();
			
			Date d = new Date();
			StringBuffer sb = new StringBuffer();
			// Date.getYear counts from 1900 and getMonth from 0, hence +1900 and +1; a month or
			// day below 10 gets a leading 0, so a month of 3 is written 03 and the result is
			// always eight digits.
			sb.append(d.getYear() + 1900);
			// 0埋め処理
			if (d.getMonth() + 1 < 10) {
				sb.append(0);
			}
			sb.append(d.getMonth()+1);
			if (d.getDate() < 10) {
				sb.append(0);
			}
			sb.append(d.getDate());
			date = sb.toString();
			
			// The default "error" is used when nothing has been sent successfully yet.
			registData = settings.getString("registData2", "error"); 
			
			// Checks run in order: hash mismatch, score of 1000 or less (1000 is refused, 1001
			// passes), data equal to the last send, then the daily failure limit.
			if (hashScoreValue != hashScoreTableB) {
				alertMessage = getString(R.string.wr_send_ng);
				showDialog(0);
				
			} else if (score <= 1000) {
				alertMessage = getString(R.string.wr_data_ng);
				showDialog(0);
				
			} else if (preRegistData.equals(registData)) {
				alertMessage = getString(R.string.wr_same_data_ng);
				showDialog(0);

			} else if (settings.getInt("httpErrorCnt", -1) >= DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS) {
				if (Integer.parseInt(date) != Integer.parseInt(settings.getString("errorDate", "20130214"))) {
					// Both the static and the saved counter are reset so the new send starts with
					// a full set of attempts.
					httpErrorCnt = 0;
					editor.putInt("httpErrorCnt", 0);
					editor.commit();
					GAESend();
				} else {
					alertMessage = getString(R.string.wr_gae_ng);
					showDialog(0);
				}
			} else {
				httpErrorCnt = 0;
				editor.putInt("httpErrorCnt", 0);
				editor.commit();
				GAESend();
			}

			break;
		}
	}

	SQLHelper testDB;
	
	/**
	 * ローカルランキングを取得して一覧に表示する
	 */
	private void fillData(){				
		// DBオープン
		testDB = new SQLHelper(getApplicationContext());

		// Assigns the testDB field that onDestroy later closes.
		testDB.readableOpen();
         
		// ローカルランキング取得
		Cursor notesCursor = testDB.getLocalSurvivalRank();
         
		// DBクローズ
		testDB.close();    
	
		// nullチェック
		if (notesCursor != null) {
			// The cursor from getLocalSurvivalRank is handed to the activity, which manages its
			// lifecycle.
			startManagingCursor(notesCursor);
              
			if(mArrayListRowData != null) {
				mArrayListRowData.clear();
				mArrayListRowData = null;
			}
			mArrayListRowData = new ArrayList<RowData>();
			
			// 上位登録順を取得
			int tempRank = 0;
			// tempRank counts rows from 1 in cursor order, so the rank shown is the row position;
			// the third row shows "3".
			if (notesCursor.moveToFirst()) {
				do {
					// Column indexes are looked up by name for each row.
					int tempRowID = notesCursor.getColumnIndex("_id");
					tempRank++;
					int tempName = notesCursor.getColumnIndex("name");
					int tempNation = notesCursor.getColumnIndex("nationality");
					int tempScore = notesCursor.getColumnIndex("score");
					int tempdifficulty = notesCursor.getColumnIndex("difficulty");
			
					tempRowID = notesCursor.getInt(tempRowID);
					String tempStringRank = Integer.toString(tempRank);
					String tempStringName = notesCursor.getString(tempName);
					String tempStringNation = notesCursor.getString(tempNation);
					String temoStringScore = notesCursor.getString(tempScore);					
					String tempStringdifficulty = notesCursor.getString(tempdifficulty);
	    	  
					mArrayListRowData.add(
							new RowData(tempRowID, tempStringRank, tempStringName, tempStringNation, temoStringScore, tempStringdifficulty));
				} while (notesCursor.moveToNext());
              
				// アダプターにArrayListを指定してListActivityにセット
				mLocalRankListAdapter = new LocalRankListAdapter(this, R.layout.list_row_localranking, mArrayListRowData);
                

					// Only reached when the cursor has at least one row; an empty result leaves
					// the adapter unchanged.
					setListAdapter(mLocalRankListAdapter);
			}
		}
	}

	/**
	 * キーが押されたときに呼ばれる - onKeyDownメソッド
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		//戻るキーが押されたとき
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// 自分自身を終了する場合
			finish();
			// Back finishes this screen and consumes the event; other keys keep the default
			// handling.
			return true;
		}
		//戻るキー以外のとき
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 進捗ダイアログを表示し、GAEへの順位登録スレッドを開始する
	 */
	public void GAESend() {
		// Non-cancelable, so it stays until run() dismisses it after the thread ends.
		dialog = new ProgressDialog(this);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.setMessage(getString(R.string.wr_progress));
		dialog.show();
		errorFlag = false;
		conFlag = false;
		// This activity is passed as the listener, so its run() is what the thread posts back to
		// the UI thread.
		thread = new DoSomethingThread(handler, this);
		thread.start();
	}

	/**
	 * 順位に応じて接尾語を変える
	 * @param rank
	 */
	public String getRankInfo(String rank) {
		String rankInfo;
		
		// Ranks 1 to 3 get their own labels; any other rank, such as "12", becomes "12" followed
		// by regist_label18.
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
	 * byteデータを共通フォーマットの16進数の文字列に変換する
	 * @param bytes
	 */
	public static String toHexString(byte[] bytes) {
		StringBuffer strbuf = new StringBuffer(bytes.length * 2);
		for (int index = 0; index < bytes.length; index++) {
			// Masking with 0xff maps negative bytes to 0–255, so -1 becomes "ff"; values below 16
			// get a leading 0, so 5 becomes "05" and each byte gives two characters.
			int bt = bytes[index] & 0xff;
			if (bt < 16) {
				strbuf.append("0");
			}
			strbuf.append(Integer.toHexString(bt));
		}
		return strbuf.toString();
	}

	/**
	 * MACアドレスの代わりに使うランダムなユーザ情報を生成する
	 */
	public String getUserInfo() {
		int int_fig;
		StringBuffer sb = new StringBuffer();
		String ui = "FF.FF.FF.FF.FF.FF";
			
		for (int i = 0; i < 6; i++){
			// The cast truncates, so each part is 0 to 254; parts are hex without padding, so 10
			// becomes "a".
			int_fig =  (int)(Math.random() * 255.00);
			sb.append(Integer.toHexString(int_fig));
			
			if (i != 5) {
				sb.append(":");
			} else {
				// ui is set after the sixth part, giving six colon-separated parts.
				ui = sb.toString();
			}
		}
		
		return ui;
		
	}
	
	/**
	 * 送信用暗号化
	 * @param data
	 */
	public byte[] doPass(byte[] data) {
		byte[] bytes = null;
		final String password = "CHANGE_ME_PASSWORD";
		try {
			// MD5 of the fixed password gives 16 bytes; DESKeySpec takes the first 8 as the key.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(password.getBytes());
			byte[] pssKey = md.digest();
			DESKeySpec desKeySpec = new DESKeySpec(pssKey);
			SecretKeyFactory desKeyFac = SecretKeyFactory.getInstance("DES");
			SecretKey desKey = desKeyFac.generateSecret(desKeySpec);
			// "DES" alone uses the provider's default mode and padding, so the server must decrypt
			// with the same settings.
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.ENCRYPT_MODE, desKey);
			bytes = c.doFinal(data);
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
		// Null when any crypto step throws.
		return bytes;
	}


	/**
	 * 順位登録処理
	 * 　共通フォーマットに基づき順位の取得・登録を行う
	 */
	private DoSomethingThread thread;
	ProgressDialog dialog;
	/**
	 * Does the whole send off the UI thread and reports only through alertMessage, the two flags
	 * and a posted listener.
	 */
	class DoSomethingThread extends Thread {
		private final Runnable listener;
		private Handler handler;

		public DoSomethingThread(Handler newHandler, Runnable newListener) {
			handler = newHandler;
			listener = newListener;
		}

		@Override
		public void run() {

			// データ送信準備
			PrintWriter out = null;
			// データ取得準備
			String[] strRec = null;

			
			// Fields come from the values setFirstInfo loaded on the UI thread before the thread
			// started.
			SurvivalUserClient clientDto = new SurvivalUserClient();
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

			// The serialized object is encrypted and hex-encoded so it can travel as the MODEL
			// form value.
			String s = toHexString(doPass(byteOut.toByteArray()));

			StringBuffer userData = new StringBuffer("");
			
			// Each pass is one HTTP attempt; when the count reaches the limit, today's date and
			// the count are saved, so onClick refuses sends for the rest of the day.
			do {
				
				// 既定の回数送信に失敗したら
				if (httpErrorCnt == DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS) {
					alertMessage = getString(R.string.wr_gae_ng);
					errorFlag = true;
					
					Date d = new Date();
					StringBuffer sb = new StringBuffer();
					sb.append(d.getYear() + 1900);
					// 0埋め処理
					if (d.getMonth() + 1 < 10) {
						sb.append(0);
					}
					sb.append(d.getMonth() + 1);
					if (d.getDate() < 10) {
						sb.append(0);
					}
					sb.append(d.getDate());
					
					editor.putString("errorDate", sb.toString());
					editor.commit();
					sb.setLength(0);
					editor.putInt("httpErrorCnt", httpErrorCnt);
					editor.commit();
					break;
				}
				
				try {
					URL url = new URL(URL);

					// The system default proxy is used when one is set; otherwise the connection
					// is direct.
					String proxyHst = android.net.Proxy.getDefaultHost();
					int port = android.net.Proxy.getDefaultPort();
					if (proxyHst == null) {
						 // プロキシ経由しない
						 con = (HttpURLConnection)url.openConnection();
					} else {
						java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, 
								new InetSocketAddress(proxyHst, port));
						con = (HttpURLConnection)url.openConnection(proxy);
					}

					// The header carries userInfo alongside the encrypted body.
					con.setRequestProperty("User-Agent", "Connects , MAC adress is " + userInfo);
					con.setRequestMethod("POST");
					con.setDoOutput(true);
					con.setDoInput(true);
					// Both timeouts come from DataGeneralInfo, so a stalled server ends in an
					// exception, which sets errorFlag.
					con.setReadTimeout(DataGeneralInfo.HTTP_TIME_OUT_READ_MAX);
					con.setConnectTimeout(DataGeneralInfo.HTTP_TIME_OUT_MAX);

					// The request body is "MODEL=" followed by the hex string.
					out = new PrintWriter(con.getOutputStream());
					out.print("MODEL=");
					out.print(s);

					if (out != null) {
						out.flush(); 
						out.close();
					}


				} catch (Exception e) {
					alertMessage = getString(R.string.wr_send_ng);
					errorFlag = true;
				} finally {
					if (out != null) {
						out.flush(); 
						out.close();
					}
					
				}

				// エラー発生時進めない
				if (errorFlag) {
					// A failed write ends the loop with wr_send_ng, and the reply is not parsed.
					break;
				}
				
				// Reply lines are joined with "\n" and then split, so strRec[0] is the first line;
				// read errors are ignored and leave strRec null.
				InputStream is = null;
				BufferedReader reader = null;
								
				try {
					is = con.getInputStream();
					reader = new BufferedReader(new InputStreamReader(is));
		
					// データの読み出し
					while (true) {
						String re = reader.readLine();
						if ( re == null ) {
							break;
						}
						userData.append(re + "\n");
					}
					// 行ごとに分割
		            strRec = userData.toString().split("\n");
		            // Streams are closed only on the success path.
		            reader.close();
		            is.close();
				} catch (Exception e) {
				} 
				
				// HTTP失敗時アラート
				try {
					// HTTP 200 ends the loop; any other code counts one failure and the loop tries
					// again.
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						
						// ブロック発生時は上書きしない
						if (!strRec[0].equals("BLOCK")) {
							// A BLOCK reply does not save registData2, so the same data may be
							// sent again later.
							StringBuffer stringB = new StringBuffer();
							stringB.append(name);
							stringB.append(score);
							stringB.append(diff);
							stringB.append(userInfo);
							editor.putString("registData2", stringB.toString());
							editor.commit();
						}
						
						conFlag = true;

					} else {
						// The connection is closed before the next attempt reopens one.
						httpErrorCnt++;
						con.disconnect();

					}
				} catch (Exception e) {
					// If the status cannot be read, the thread reports wr_regist_ng and ends here,
					// skipping the parsing below.
					alertMessage = getString(R.string.wr_regist_ng);
					conFlag = true;
					handler.post(listener);
					return;
				}

			} while (!conFlag);
				

			
			// 送信・取得成功時
			if (!errorFlag) {
				
				try {
					
					// A first line of "NG" means out of the ranking, "BLOCK" means the send was
					// refused, and anything else is treated as a rank number for getRankInfo.
					if (strRec[0].equals("NG")) {
						alertMessage = getString(R.string.wr_rank_out);
					} else if (strRec[0].equals("BLOCK")){
						alertMessage = getString(R.string.gae_err_message_connect_false);
					} else {
						alertMessage = getString(R.string.regist_label11) + " " + getRankInfo(strRec[0]) + getString(R.string.wr_rank_in);
					}
				} catch (NullPointerException e) {
					// Reached when no reply lines were read and strRec is null.
					alertMessage = getString(R.string.gae_err_message_connect_false);
				}
			}
			
			handler.post(listener);
		}
	}

    /**
     * Runs on the UI thread through the Handler once the send thread finishes.
     */
    public void run() {		
		// 取得処理終了
		dialog.dismiss();
		// 結果ダイアログを表示
		showDialog(0);
    }
    
    public Dialog showAlert(String message) {
		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(message);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int whichButton){
				setResult(RESULT_OK);
				// Removing dialog 0 discards the cached dialog, so the next showDialog(0) calls
				// onCreateDialog again with the current alertMessage instead of showing an old
				// one.
				removeDialog(0);
			}
		});
		
		return ad.create();
	}

	
    @Override
    protected Dialog onCreateDialog(int id) {
        return showAlert(alertMessage);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long rowId) {
		// position indexes mArrayListRowData, which is in the same order as the adapter rows.
		startActivity(new Intent(LocalSurvivalRanking.this, ChangeRegistActivity.class)
				.putExtra("game_mode", 2)
				.putExtra("_id", mArrayListRowData.get(position).getRowIDState())
				.putExtra("nationality", mArrayListRowData.get(position).getCountryState())
				.putExtra("score", mArrayListRowData.get(position).getScoreState())
				.putExtra("rank", mArrayListRowData.get(position).getRankState())
				.putExtra("name", mArrayListRowData.get(position).getNameState()));
	}
	
}
