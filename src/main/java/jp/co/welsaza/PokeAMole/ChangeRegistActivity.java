/*
 * Lets the player change the nationality stored with one ranking entry. onCreate reads the row id,
 * name, rank, current nationality and game mode from the intent extras. It shows a rank-and-name
 * label and fills a spinner from the inherited spin_country list, with a flag that follows the
 * selection. onClick writes the chosen country back to that row, in the table for the game mode,
 * and closes the screen. getCountry, getCountrySpiner and setFlagImage come from CountryActivity.
 */
package jp.co.welsaza.PokeAMole;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import jp.co.welsaza.PokeAMole.Data.DataGeneralInfo;

/**
 * ランキングに登録済みの国籍を変更する画面
 * */
public class ChangeRegistActivity extends CountryActivity  implements OnClickListener {
	
	/*** RANKING DB ***/
		static final String DB_TABLE = "scores";
		/**
		 * Table used when gameMode is anything other than Game.ORIGINALMODE.
		 */
		static final String DB_LOCAL_SURVIVAL_RANKING = "local_survival_rank";
	
	/*** RANKING DB ***/
	//game mode
	private int gameMode;
	
	Spinner spinNation;
	
	ImageView nationFlag;
	int mIntentRowID = 0;
	private String mStringCountry =null;
    private String mStringNmae = null;
	private String mStringRank = null;
	/**
	 * Spinner position last reported by the listener; onClick reads the spinner directly instead
	 * of this field.
	 */
	private int sn = 0;
	
	static final String EASY   = "Easy";
	static final String NORMAL = "Normal";
	static final String HARD   = "Hard";
	static final String HELL = "Hell";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_regist_activity);
		
		Log.e("DebugCheck","ChangeRegistActivity.java");
		
		//★音量をゲーム中に変更可能にするコード
		setVolumeControlStream(AudioManager.STREAM_MUSIC);// ☆☆これを入れるだけでトーンと音楽の音量が別に出来る☆☆
		
		//引数の取得
		Bundle extras = getIntent().getExtras();
		
		//ゲームモードの取得が出来なかった場合の例外処理
		gameMode = extras.getInt("game_mode", Game.ORIGINALMODE);
		
		//国籍をいれるDBのid
		mIntentRowID = extras.getInt("_id",0);
			//国籍の取得
		mStringCountry = extras.getString("nationality");
            //名前の取得 (ランキング登録された名前の取得)
        mStringNmae = extras.getString("name");
                
		//ランクを取得し、順位の表記を付ける
		mStringRank = extras.getString("rank");
		// The "rank" extra must be supplied, since equals on null throws. "1", "2" and "3" get
		// score_label5, 6 and 7; any other value, such as "12", gets score_label8.
		if(mStringRank.equals("1")){
			mStringRank = mStringRank + getResources().getString(R.string.score_label5);
		}else if(mStringRank.equals("2")){
			mStringRank = mStringRank + getResources().getString(R.string.score_label6);
		}else if(mStringRank.equals("3")){
			mStringRank = mStringRank + getResources().getString(R.string.score_label7);
		}else {
			mStringRank = mStringRank+ getResources().getString(R.string.score_label8);
		}
		
		TextView tempTextView = (TextView)findViewById(R.id.change_regist_activity_textView);
		// change_regist_label2 is a format string that takes the suffixed rank first and the name
		// second.
		String tempString = String.format(getString(R.string.change_regist_label2), mStringRank, mStringNmae);
		tempTextView.setText(tempString);
		
		//国旗用のImageView
		nationFlag = (ImageView) findViewById(R.id.change_regist_nationalFlag);
		//これはデバック用に取り敢えず、初期画像を書きましたが、使われることはないはずです。
		nationFlag.setImageResource(R.drawable.country_01);
		
		//変更リストをUIに詰める（id = spinNation）
		spinNation=(Spinner)findViewById(R.id.spinNation);
		
		ArrayAdapter<String> adapter=
			new ArrayAdapter<String>(this ,R.layout.spin_list, spin_country);
		spinNation.setAdapter(adapter);
		// Each selection stores the position in sn and swaps the flag image to match.
		spinNation.setOnItemSelectedListener(new OnItemSelectedListener(){
			
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
				
				Spinner spinner =(Spinner)parent;
				
				//押された国を検知
				sn = spinner.getSelectedItemPosition();
				//選んだ国に該当する国旗の表示
				setFlagImage(sn, nationFlag); 
			}
			
			
			@Override
			public void onNothingSelected ( AdapterView<?> parent ) {
				
			}
		}
		);
		
		// Starts the spinner at the row's stored nationality, converted to a position by the
		// inherited getCountrySpiner.
		spinNation.setSelection(getCountrySpiner(mStringCountry));
		//登録ボタン
		Button okButton	=  (Button) findViewById(R.id.regist_Button_OK);
		okButton.setOnClickListener(this);
	}



	@Override
	public void onClick(View view) {
		try{
			
			int selectedIndex = spinNation.getSelectedItemPosition();
			//国籍を取得
			String nationality = getCountry(selectedIndex);
			
		    SQLHelper testDB = new SQLHelper(getApplicationContext());
			testDB.writableOpen();// DB書き込み可能
			SQLiteDatabase tempSQLiteDatabase = testDB.getWritableDatabase();// DBインスタンス作成
			
			ContentValues tempCv = new ContentValues();
			 tempCv.put("nationality", nationality);
			
			// 1 はノーマルモード
			if(gameMode==Game.ORIGINALMODE){
				 // The where clause is built from the int row id, so only the row with that _id
				 // changes; if none matches, nothing is written.
				 tempSQLiteDatabase.update(DB_TABLE, tempCv,"_id = " + mIntentRowID, null);
			}else{
				 tempSQLiteDatabase.update(DB_LOCAL_SURVIVAL_RANKING, tempCv,"_id = " + mIntentRowID, null);
			}
					
            testDB.close();			// DBクローズ
            this.finish();
			}catch(Exception e){
			DataGeneralInfo.createLog("debug/ChangeRegistActivity");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 全ての文字が全角と半角のspaseで構成されているかどうか
	 * @param str
	 * @return
	 */
	public boolean isSpaceAll(String str) {
		boolean state = false;
		
		StringCharacterIterator iter = new StringCharacterIterator(str);
		
		// Only U+3000 (full-width space) and the ASCII space count; any other character ends the
		// scan at once.
		for (char c = iter.first() ; c != CharacterIterator.DONE ; c = iter.next()) {
			if ((c == '\u3000') || (c == ' ')){
				state = true;
			}else{
				return false;
			}
		}
		return state;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the key; every other key goes to the default
        // handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();//finishでアクティビティを終了
        }
        else{
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
