/*
 * Shows a world ranking from a local SQLite table and, when the button is pressed, refreshes it
 * from a remote HTTP endpoint. fillData reads rows through SQLHelper into RowData objects for a
 * RankListAdapter. onClick uses SharedPreferences to decide whether a send is allowed today, then
 * GAESend shows a progress dialog and starts DoSomethingThread. That thread POSTs and retries on
 * non-OK status, then parses the comma-separated reply, recomputes tie-aware ranks and replaces
 * the table. It then posts the activity's own run() to the UI handler, which reloads the list and
 * shows alertMessage; the flags, alertMessage, the connection and the failure count are fields
 * shared by both threads.
 */
package jp.co.welsaza.PokeAMole;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import slim3.client.UserClient;

/**
 * Serves both as the click listener for the button and as the Runnable that the worker thread
 * posts back to the UI handler when a send finishes.
 */
public class WorldRanking extends ListActivity implements View.OnClickListener, Runnable  {

	public static final int ACTIVITY_LIST = 1;

	/**
	 * Table name passed to SQLHelper when the downloaded ranking replaces the stored rows.
	 */
	static final String DB_WORLD_RANKING = "world_rank";

	/** ランキングDB */
	SQLHelper testDB;

	private RankListAdapter mRankListAdapter;

    /**
     * Backing list for the adapter; fillData clears and rebuilds it on every reload.
     */
    private ArrayList<RowData> mArrayListRowData;

	private ADG adg;

	Button button01;

	ProgressDialog dialog;

	/**
	 * Endpoint the worker thread POSTs to.
	 */
	private static final String URL = "http://game-scores.example/ListDataFiveName";

	private DoSomethingThread thread;

	/**
	 * Created on the UI thread, so runnables the worker posts to it execute there.
	 */
	private Handler handler = new Handler();

	TextView mDate;

	/**
	 * Message that run() shows when a send ends; the worker overwrites it at each step, so the
	 * last assignment wins.
	 */
	private String alertMessage;

	public static final String PREFERENCES_FILE_NAME = "PokeAMoleFile";

	/**
	 * Width of the initial per-line arrays for the parsed reply; a line with more than one data
	 * field gets an 18-slot array instead.
	 */
	private final int DATA_MAX = 8;

	/**
	 * Consecutive non-OK responses in the current send. It is static and updated by the worker
	 * thread, reset by GAESend and on reaching the limit, and mirrored to the httpErrorCnt
	 * preference.
	 */
	private static int httpErrorCnt = 0;  //HTTP連続通信失敗判定用

	private String updateDate = "---";  //更新日付

	/**
	 * Set once a response status was obtained, whether OK or an exception reading it; gates
	 * response parsing.
	 */
	private boolean conFlag = false;  //回線フラグ

	/**
	 * Set when opening or writing the request fails, or when the retry limit is hit; stops the
	 * loop before a status is read.
	 */
	private boolean errorFlag = false;  //エラーフラグ

	/**
	 * Set only on HTTP OK, so run() refreshes the date label.
	 */
	private boolean dateFlag = false;  //日付フラグ

	SharedPreferences settings;

	SharedPreferences.Editor editor;

	/**
	 * Connection opened by the worker thread; onResume disconnects and clears it if a dialog also
	 * exists.
	 */
	HttpURLConnection con = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Log.e("DebugCheck", "WorldRanking.java");

		mRankListAdapter = null;

		mArrayListRowData = null;

		// Default message, replaced by the worker with the outcome of a send.
		alertMessage = getString(R.string.wr_send_ng);

        setContentView(R.layout.world_ranking);

        LinearLayout ad_container = (LinearLayout)findViewById(R.id.ad_container);

        adg = new ADG(this);

        adg.setLocationId("YOUR_ADG_LOCATION_ID");

        adg.setAdFrameSize(ADG.AdFrameSize.SP);

        ad_container.addView(adg);

		button01 = (Button)findViewById(R.id.score_button_return);

		button01.setOnClickListener(this);

		/**SharedPreferencesの呼び出し**/

		settings = getSharedPreferences(PREFERENCES_FILE_NAME, 0);


		editor = settings.edit();

    }

	protected void onResume() {
	    super.onResume();

		// Reloads the list from the database every time the activity comes to the foreground.
		fillData();

	    //更新時間表示処理
	    mDate =(TextView)findViewById(R.id.date);

	    updateDate = settings.getString("dateRegister","---");

	    String tempString = "";

		// A missing count reads as -1, so only a stored count at the limit takes this branch,
		// which always adds the update suffix. Otherwise the placeholder "---" gets an "update: "
		// prefix and a real date gets the suffix.
		if(settings.getInt("httpErrorCnt", -1) >= DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS){
			tempString =updateDate + getString(R.string.wr_update);
		}else{
		    if(updateDate.equals("---")){
		    	tempString ="update: " + updateDate;
		    }else{
		    	tempString =updateDate + getString(R.string.wr_update);
		    }
		}

		//通信中なら回線切断
	    if(dialog != null && con != null){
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
		// testDB holds the helper created by the latest fillData call.
		testDB.close();
	}

	public void onClick(View v) {

		if( v == button01){

			// Two clocks are read: the stored integer fields come from a UTC calendar, while
			// updateDate and the day key come from a Date in the default zone.
			Date d = new Date();

			DateFormat df = DateFormat.getDateTimeInstance();

			TimeZone tz = TimeZone.getTimeZone("UTC");

			Calendar cal = new GregorianCalendar(tz);

			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH)+1;
			int date = cal.get(Calendar.DATE);
			int hour24 = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);

			updateDate = df.format(d);

	    		// Builds an eight-digit yyyyMMdd key and zero-pads single-digit months and days,
	    		// so month 3 and day 5 end in 0305. The key is compared as an integer with the
	    		// stored errorDate.
	    		StringBuffer sb = new StringBuffer();
	    		sb.append(d.getYear() + 1900);

	    		if (d.getMonth() + 1 < 10) {
	    		      sb.append("0");
	    		}
	    		sb.append(d.getMonth() + 1);

	    		if (d.getDate() < 10) {
	    		      sb.append("0");
	    		}
	    		sb.append(d.getDate());

    			/**HTTPエラーカウント : getInt**/
    			int hec = settings.getInt("httpErrorCnt", -1);
    			DataGeneralInfo.createLog("hec " + hec);

    			// At or past the failure limit, sends are refused only on the day the limit was
    			// reached; on any other day the count is cleared and the send goes ahead.
    			if(hec >= DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS){  //連続して3回回線が切断されていたら

    				/**今日の日付と失敗時の日付を比較**/
    				if(Integer.parseInt(sb.toString()) != Integer.parseInt(settings.getString("errorDate", "20100406"))){  //日付が変っていたら

		    			/**HTTPエラーカウント : putInt**/
		    			editor.putInt("httpErrorCnt", 0);

		    			editor.putString("dateRegister", updateDate);

		    			editor.putInt("year", year);
		    			editor.putInt("mounth",month);
		    			editor.putInt("date", date);
		    			editor.putInt("hour24", hour24);
		    			editor.putInt("minute", minute);
		    			editor.putInt("second", second);

		    			// Committed before GAESend, so the stored update time exists even if the
		    			// send fails, and onResume shows it.
		    			editor.commit();

						GAESend();

    				}else{  //同日は通信しない

						// Same day as the recorded failure: nothing is sent and only the alert is
						// shown.
						alertMessage = getString(R.string.wr_gae_ng);

						showAlert(alertMessage);
    				}

    			}else{

	    			/**HTTPエラーカウント : putInt**/
	    			editor.putInt("httpErrorCnt", 0);

	    			editor.putString("dateRegister", updateDate);

	    			editor.putInt("year", year);
	    			editor.putInt("mounth",month);
	    			editor.putInt("date", date);
	    			editor.putInt("hour24", hour24);
	    			editor.putInt("minute", minute);
	    			editor.putInt("second", second);

	    			editor.commit();

					GAESend();

				}
		}
	}

	/**
	 * One-button dialog; the worker does not call it directly but leaves the message for run(),
	 * which calls it after being posted to the UI handler.
	 */
	private void showAlert(String Message){

		AlertDialog.Builder ad = new AlertDialog.Builder(WorldRanking.this);
		ad.setMessage(Message);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		ad.create();
		ad.show();
	}

    private void fillData() {

    	// A new helper replaces testDB on each call and is closed right after the query; the
    	// cursor goes to startManagingCursor, so the activity manages its lifecycle.
    	testDB = new SQLHelper(getApplicationContext());

    	testDB.readableOpen();

    	Cursor notesCursor = testDB.fetchAllNotes4();

    	testDB.close();

        if(notesCursor != null){
        	startManagingCursor(notesCursor);

	        // Drops the rows of the previous load before the new list is built.
	        if(mArrayListRowData != null){
	        	mArrayListRowData.clear();
	        	mArrayListRowData = null;
	        }

	        mArrayListRowData = new ArrayList<RowData>();

			// setListAdapter is called only when the cursor has at least one row.
			if (notesCursor.moveToFirst()) {

				do {

					// Column indices are looked up by name for each row.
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

					mArrayListRowData.add(new RowData(tempStringRank, tempStringName, tempStringNation, temoStringScore,tempStringdifficulty));

				}while(notesCursor.moveToNext());

		        mRankListAdapter = new RankListAdapter(this, R.layout.list_row3, mArrayListRowData);

		        setListAdapter(mRankListAdapter);
			}

        }

    }

	/**
	 * The dialog cannot be cancelled, so input stays blocked until it is dismissed after the send.
	 * The flags and the static failure count are reset before the thread starts because the worker
	 * reads and updates them.
	 */
	public void GAESend(){

		dialog = new ProgressDialog(this);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.setMessage(getString(R.string.wr_progress));
		dialog.show();

		errorFlag = false;
		conFlag = false;
		dateFlag = false;
		httpErrorCnt = 0;
		// The activity itself is the listener the thread posts to the handler when it finishes.
		thread = new DoSomethingThread(handler ,this);
		thread.start();

	}

	/**
	 * Runs on the UI thread through handler.post once the worker finishes. It reloads the stored
	 * ranking, updates the date label only after an HTTP OK, closes the dialog and shows whatever
	 * alertMessage the worker left.
	 */
	public void run(){

		DataGeneralInfo.createLog("Worldranking/public void run() {");


		fillData();

		if(dateFlag == true){

			String tempString = settings.getString("dateRegister","---") +getString(R.string.wr_update);

	        mDate.setText(tempString);
		}

		dialog.dismiss();

		showAlert(alertMessage);

	}

  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		boolean result = true;
    	// 戻るボタンを押した時
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back finishes the activity and consumes the key; other keys go to the default
        	// handling.
        	finish();
  	    }else {
  	    	result = super.onKeyDown(keyCode, event);
  	    }
	    return result;
	}

	/**
	 * Performs the request, the retries and the database replacement off the UI thread, then hands
	 * control back by posting listener to handler.
	 */
	class DoSomethingThread extends Thread {

        private Handler handler = null;
        private final Runnable listener;



      public DoSomethingThread(Handler _handler, Runnable _listener) {
        super();
        this.handler = _handler;
        this.listener = _listener;
      }

      @Override
      public void run() {

			DataGeneralInfo.createLog("Worldranking/void run() ");

    			PrintWriter out = null;

    			StringBuffer userData = new StringBuffer("");

    			new UserClient().setName("name");

    			// Each pass makes one request. A non-OK status leaves both flags false and loops
    			// to try again, until httpErrorCnt reaches the limit.
    			while(true){

        			DataGeneralInfo.createLog("Worldranking/while(true){ ");

    				// An equality check is enough because the count grows by one per pass from
    				// zero. Reaching the limit stores today's yyyyMMdd as errorDate, which onClick
    				// uses to refuse further sends that day.
    				if(httpErrorCnt == DataGeneralInfo.MAX_NUMBER_AVAILABLE_ACCESS){
    					errorFlag = true;
    					httpErrorCnt = 0;

    	        		Date d = new Date();
    	        		StringBuffer sb = new StringBuffer();
    	        		sb.append(d.getYear() + 1900);

    	        		if (d.getMonth() + 1 < 10) {
    	        		      sb.append("0");
    	        		}
    	        		sb.append(d.getMonth() + 1);

    	        		if (d.getDate() < 10) {
    	        		      sb.append("0");
    	        		}
    	        		sb.append(d.getDate());

    					/**失敗日付保存**/
    					editor.putString("errorDate", sb.toString());
    					editor.commit();
    					sb.setLength(0);

    					/**アラート**/
    					alertMessage = getString(R.string.wr_gae_ng);

    					break;
    				}

                    try{

            			URL url = new URL(URL);

            			// Uses the system default proxy when one is set, otherwise connects
            			// directly.
            			String proxyHst = android.net.Proxy.getDefaultHost();
                		int port = android.net.Proxy.getDefaultPort();

                		if (proxyHst == null) {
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

    					out = new PrintWriter(con.getOutputStream());

    					// The request body is the fixed form pair MODEL=name; it is flushed and
    					// closed in the finally block below.
    					out.print("MODEL=");
    					out.print("name");

                    }catch(Exception e){

                    	//エラーアラート
                    	alertMessage = getString(R.string.wr_send_ng);

                    	errorFlag = true;

        				DataGeneralInfo.createErrorLog("Worldranking/catch (Exception e) {" + e.getMessage());

                    }finally{

                    	DataGeneralInfo.createLog("Worldranking/finally/");

                    	//"POST" RequestBody Close
                    	if(out != null){
                    		out.flush();
                    		out.close();
                    	}
                    }

		    			// Opening or writing failed, so the loop ends without reading a status.
		    			if(errorFlag == true){
		    				DataGeneralInfo.createErrorLog("Worldranking/errorFlag");
		    				break;
		    			}

		                try {
					    	//リクエストデータ送信結果取得
		        			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
		        				conFlag = true;
		        				dateFlag = true;
		            			alertMessage = getString(R.string.wr_update_ok);
		                    }else{
		                    	// A non-OK status counts one failure, drops the connection and
		                    	// persists the count, so onResume and onClick see it after a
		                    	// restart.
		                    	httpErrorCnt++;
		                    	con.disconnect();

		                		DataGeneralInfo.createLog("httpErrorCnt" + httpErrorCnt);

		            			editor.putInt("httpErrorCnt", httpErrorCnt);
		            			editor.commit();
		                    }
						} catch (Exception e) {

							// A failure while reading the status ends the thread at once, with the
							// exception text as the message, and posts the listener here rather
							// than after the loop.
							DataGeneralInfo.createLog("Worldranking/con.getResponseCode()/catch (Exception e) {" + e.getMessage());

							alertMessage = e.getMessage();

                        	conFlag = true;

        					dialog.dismiss();

        					handler.post(listener);

        					return;

						} finally{
        					DataGeneralInfo.createLog("Worldranking/con.getResponseCode()/finally");
						}

		                if(conFlag == true){

		        			// errorFlag is false here, because the error case already broke out of
		        			// the loop above.
		        			if(errorFlag == false){
		                	    //レスポンス読み出し

		        			    String data ;
		        	    	    BufferedReader reader = null;
		        			    try {
		        				    InputStream input = con.getInputStream();
		        				    reader = new BufferedReader(new InputStreamReader(input));
		        				    // Lines are collected until the end of the stream, then the
		        				    // whole body is parsed at once.
		        				    while (true) {
		        				        data = reader.readLine();
		        				        if (data == null){
			        					    String[] strLine = null;
			            		        	strLine = userData.toString().split("\n");

                        			        DataGeneralInfo.createLog("deta  :  " + strLine[0]);

                        			        //gae_data初期化
			            		        	String[][] gae_data = new String[strLine.length][DATA_MAX];

				        					//行の項目数
				        					int gokei = 0;

				            			    // Each line holds a rank, a comma, a five-character
				            			    // name, one separator, then comma-separated fields.
				            			    // For example 12,ABCDE,900,a,b,c,d gives junni "12",
				            			    // the name from index 3 to 8 ("ABCDE"), and st1
				            			    // "900,a,b,c,d", split into five fields with the score
				            			    // first.
				            			    for(int i=0; i<= strLine.length-1;i++){

				            			    	//順位の設定
				            			    	String  junni= strLine[i].substring(0, strLine[i].indexOf(","));

				            			    	//名前の設定 (順位の後の5文字固定)
				            			    	int startpos = 1 + junni.length();
				            			    	int endpos = startpos + 5;

				            			    	String namae  = strLine[i].substring(startpos, endpos);

				            			    	String st1 = strLine[i].substring(endpos + 1);

				            			    	String[] stv1 = st1.split(",");

				            	    			// gokei keeps the field count of the last line only,
				            	    			// and below it decides whether the table is
				            	    			// replaced.
				            	    			gokei =stv1.length;

				            			    	// A line with a single field keeps its DATA_MAX
				            			    	// array of nulls.
				            			    	if(stv1.length != 1){

				            			    		gae_data[i] = new String[18];

                       			    				 gae_data[i][0]= junni;
                       			    			     gae_data[i][1]= namae;

                       			    	        	 gae_data[i][2]= stv1[0];

                       			    				 gae_data[i][3]= stv1[1];
                       			    				 gae_data[i][4]= stv1[2];
                       			    				 gae_data[i][5]= stv1[3];
                       			    				 gae_data[i][6]= stv1[4];

				            			    	}

				            			   }

	        					String tempScore = "0";
	        					int tempRank = 1;

	        					int rank1 = 1;
	        					int rank2 = 1;

	        					//順位算出 (同点は同順位)
	        					for(int i = 0; i < strLine.length-1;i++){

	        						if(i == 0){
	        							tempScore = gae_data[i][2];
	        							rank1 = tempRank;

	        							DataGeneralInfo.createLog("rank1/" + String.valueOf(rank1));

	        							gae_data[i][0]= String.valueOf(rank1);
	        						}

	        						if(tempScore.equals(gae_data[i + 1][2])){
    									rank2 = tempRank;
	        							DataGeneralInfo.createLog("rank2/" + String.valueOf(rank2));
	        							gae_data[i + 1][0] =  String.valueOf(rank2);
	        						}else{
    									tempScore = gae_data[i + 1][2];
    									tempRank = i + 2;
    									rank2 = tempRank;
	        							DataGeneralInfo.createLog("rank3/" + String.valueOf(rank2));
	        							gae_data[i + 1][0] =  String.valueOf(rank2);
	        						}
	        					}

	        					// The stored ranking is wiped and rewritten only when the last
	        					// line had more than one field. Rank and score must parse as
	        					// integers, or the generic catch below ends the thread.
	        					if(gokei != 1){

	        			    		// Create a new row of values to insert.
	        			    		SQLHelper testDB = new SQLHelper(getApplicationContext());
	        			    		testDB.writableOpen();

	        			    		testDB.deleteAll(DB_WORLD_RANKING);

	        			            testDB.deleteSequences();

	        			    		for(int i = 0; i <= strLine.length-1;i++){

	        			    			// Stores the rank, name, score and the next two fields;
	        			    			// the last two parsed fields are not stored.
	        			    			testDB.insert(DB_WORLD_RANKING, 	                  			   Integer.parseInt( gae_data[i][0]), 	//rank 順位
		            			    						    gae_data[i][1],  					   //name  ユーザー名
		            			    						    Integer.parseInt(gae_data[i][2]),    //score スコア
		            			    		    			    gae_data[i][3],
		            			    						    gae_data[i][4]);

	        			    		}

	        			    	    testDB.close();

	    						    reader.close();
	    				            input.close();
				            		}

		                            break;
		        				    }
		        				    // Restores the line break that readLine removed, so the later
		        				    // split sees one line per row.
		        				    userData.append(data + "\n"); //バッファに格納
		        				}

		                    } catch (IOException e) {
		        				// An I/O error sets the send-failure message and still reaches the
		        				// final break and post.
		        				DataGeneralInfo.createErrorLog("WorldRanking/error/not chanege");
		        				alertMessage = getString(R.string.wr_send_ng);
		                    }catch(Exception e){
		                        //エラーアラート
		                    	DataGeneralInfo.createLog("WorldRanking/error/catch (Exception e) {" + e.getMessage() + "}");
		            			e.printStackTrace();

		            			alertMessage = getString(R.string.wr_send_ng);

	        					// Any other error while reading or storing closes the dialog,
	        					// posts the listener and ends the thread.
	        					dialog.dismiss();

								handler.post(listener);

								return;

		                    }finally{
		                            DataGeneralInfo.createLog("Worldranking/finally/DoSomethingThread");

		                    	if(out != null){
		                    		out.flush();
		                    		out.close();
		                			DataGeneralInfo.createLog("Worldranking/finally/DoSomethingThread/ if (out != null) {");
		                    	}
		                    }
		        			}

		                	// Leaves the retry loop once a status has been handled.
		                	break;
		                }

    				}

    				// Every exit by break reaches this post, which hands control to the activity's
    				// run() on the UI thread.
    				handler.post(listener);
       }
    }


}
