/*
 * Shows a finished round's score with animations and a result sound, then saves the score into a
 * per-level local top-3 list, kept under separate key sets for normal and survival mode. It also
 * asks the SQLite helper whether the score reaches the top ten, storing the answer in the static
 * rankinflg. A Handler polls every 500 ms until Const.sTouchFlg turns true and then enables the
 * buttons, but only when the score did not rank in. ExThread1 plays the sound, waits 4 seconds and
 * opens Regist when the score ranks. The options menu offers the top-3 dialog once "score_open" is
 * true.
 */
package jp.co.welsaza.PokeAMole;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.socdm.d.adgeneration.ADG;

import jp.adlantis.android.AdlantisInterstitialAd;
import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.co.welsaza.PokeAMole.Data.Const;
import jp.co.welsaza.PokeAMole.Data.DataManager;

public class Result extends Activity implements View.OnClickListener{
	public static final String COMPANY_NAME = "ExampleCo";
	// スポンサーAPI
	public static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String KEYWORDS = "game+software";
	public static String app_name;
	/**
	 * Static so that ExThread1 can start it; it is stopped in onPause and released in onDestroy.
	 */
	public static MediaPlayer resultsound;

	// スコアテキスト用
	TextView tv;
	ImageView tv2;
	TextView tv3;
	TextView tv4;

	static ImageView button01;
	static ImageView button02;
	static ImageView button03;
	static ImageView button04;
	static ImageView button05;

	/**
	 * Started at the end of onCreate; interrupting it during its 4 second sleep stops it from
	 * opening Regist.
	 */
	ExThread1 thread1;

	// インテントで受け取るゲーム情報
	private static int gameScore, gameLevel, gameMode;

	Animation anim;
	Animation anim2;
	Animation anim3;
	Animation anim4;

	//	自分のスコアが何位なのか格納する変数
	static int rankDB = 0;

	// 自分のスコアがランキング入りしたかしてないか格納する変数（true…入った false…ランク外）
	static boolean rankinflg = false;
	/**
	 * Polls Const.sTouchFlg; it is cleared and set to null in onDestroy so that no queued poll
	 * runs after the screen is gone.
	 */
	private Handler handler;

	ScoreEntity[] sEntity = null;

	// 定数
	private final int DB_MAX = 10;
	/**
	 * Scores above this get a smaller text size so the wider number still fits the label.
	 */
	private final int SCORE_MAX = 9999;
	// ゲームモード用
	final int NORMAL_MODE = 1;	// ノーマルモード
	final int SURVIVAL_MODE = 2;// サバイバルモード
	
	// AdLantis関連の変数
	private AdlantisInterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ボリューム設定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.result);

		// テーブルの初期化
		DataManager.use(this, "mogura_local_ranking");
		// Starts false so the ranking menu item stays hidden until the buttons become usable.
		DataManager.setBoolean("score_open", false);


		// インステンシャル用広告
		interstitialAd = new AdlantisInterstitialAd(this, "MzM0MTA%3D%0A");
		// ASP広告
		LinearLayout ad_container = (LinearLayout)findViewById(R.id.ad_container);
		adg = new ADG(this);
		adg.setLocationId("YOUR_LOCATION_ID");
		// フレームのサイズを設定
		adg.setAdFrameSize(ADG.AdFrameSize.SP);
		//LinearLayoutのインスタンスに対し、viewを継承したADGインスタンスを追加します。
		ad_container.addView(adg);

		// リザルト音の設定
		boolean muteFlg = SoundSetting.getSEMute();
		// With sound effects muted the volume stays 0; otherwise a setting of 7 gives 7 × 0.1 =
		// 0.7 on both channels.
		float vol = 0;
		if(!muteFlg){
			vol = SoundSetting.getSEVolume() * 0.1F;
		}
		resultsound = MediaPlayer.create(this,R.raw.result);
		resultsound.setVolume(vol, vol);


		// インテントからゲーム情報を取得
		Bundle extras = getIntent().getExtras();
		gameMode = extras.getInt("game_mode");
		gameScore = extras.getInt("game_score");
		tv = (TextView) findViewById(R.id.result_label_score);

		// For example, 12000 points is drawn at size 50, while 9999 or less keeps the layout size.
		if(gameScore > SCORE_MAX){
			tv.setTextSize(50);
		}
		anim = AnimationUtils.loadAnimation(this, R.anim.rotate1);
		tv.setText(String.valueOf(gameScore) + "pts");
		tv.startAnimation(anim);

		gameLevel = extras.getInt("game_level");
		// 表示処理
		anim2 = AnimationUtils.loadAnimation(this, R.anim.rotate2);
		tv2 = (ImageView)findViewById(R.id.r1);
		tv2.startAnimation(anim2);

		// ボタンのセット
		button01 = (ImageView)findViewById(R.id.result_button_return);
		button02 = (ImageView)findViewById(R.id.result_button_retry);
		button03 = (ImageView)findViewById(R.id.result_button_recommend);
		button04 = (ImageView)findViewById(R.id.result_button_appli);
		button05 = (ImageView)findViewById(R.id.result_button_share);

		// ランクインチェックを行う
		if(gameMode == NORMAL_MODE){
			// Must run before the Handler is created, because the Handler reads rankinflg to
			// decide whether to enable the buttons.
			rankinflg = judgeRankin();
		}else{
			rankinflg = judgeRankinSurvival();
		}
		
		// 広告,iconボタンは最初は、押せない設定にしておく
		button01.setEnabled(false);
		button02.setEnabled(false);
		button03.setEnabled(false);
		button04.setEnabled(false);
		button05.setEnabled(false);

		// Each message either acts on a set touch flag once or queues another check 500 ms later,
		// so polling continues until the flag turns true.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Clearing the flag first makes the enable step run only once per flag set.
				if(Const.sTouchFlg){
					// touchフラグを解除する
					Const.sTouchFlg = false;
					// ランクインの場合は、ランキングダイアログを使ってランクインさせるので、何もおこなわない(ただ押せなくするだけ)
					if(rankinflg){
						button01.setEnabled(false);
						button02.setEnabled(false);
						button03.setEnabled(false);
						button04.setEnabled(false);
						button05.setEnabled(false);
					}else{
						button01.setEnabled(true);
						button02.setEnabled(true);
						button03.setEnabled(true);
						button04.setEnabled(true);
						button05.setEnabled(true);
						DataManager.setBoolean("score_open", true);
					}
				}else{
					// The flag is not yet set, so the Handler checks again after another half
					// second.
					sendMessageDelayed(new Message(), 500);
				}
			}

		};


		// 0.5秒後に取得する。
		handler.sendMessageDelayed(new Message(), 500);

		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		button03.setOnClickListener(this);
		button04.setOnClickListener(this);
		button05.setOnClickListener(this);

		// 各スコアの登録処理
		int[] score = new int[3];

		// 上から登録される順番に登録される様に
		int now_rank = -1;
		// now_rank is the first slot whose stored score the new score equals or beats, so ties
		// place the new score above the older one. For example, with stored scores 50, 30, 10 and
		// a new score of 30, slot 1 is chosen.
		if(gameMode == NORMAL_MODE){
			for(int i = 0; i < 3; i++){
				score[i] = DataManager.getInt("score_" + i + "_" + gameLevel, 0);
				// 自分のスコアが既存のスコア以上である場合は、自分のスコアをその順位に
				if(gameScore >= score[i] && now_rank < 0){
					now_rank = i;
				}
			}

			// Lower slots shift down one place and the old third score is dropped; the example
			// above ends as 50, 30, 30. If now_rank stays -1 because the score beats none of the
			// three, nothing is written.
			switch(now_rank){
			case 0:
				DataManager.setInt("score_0_" + gameLevel, gameScore);
				DataManager.setInt("score_1_" + gameLevel, score[0]);
				DataManager.setInt("score_2_" + gameLevel, score[1]);
				break;
			case 1:
				DataManager.setInt("score_0_" + gameLevel, score[0]);
				DataManager.setInt("score_1_" + gameLevel, gameScore);
				DataManager.setInt("score_2_" + gameLevel, score[1]);
				break;
			case 2:
				DataManager.setInt("score_0_" + gameLevel, score[0]);
				DataManager.setInt("score_1_" + gameLevel, score[1]);
				DataManager.setInt("score_2_" + gameLevel, gameScore);
				break;
			}
		}else{
			for(int i = 0; i < 3; i++){
				score[i] = DataManager.getInt("survival_" + i + "_" + gameLevel, 0);
				// 自分のスコアが既存のスコア以上である場合は、自分のスコアをその順位に
				if(gameScore >= score[i] && now_rank < 0){
					now_rank = i;
				}
			}
			
			switch(now_rank){
			case 0:
				DataManager.setInt("survival_0_" + gameLevel, gameScore);
				DataManager.setInt("survival_1_" + gameLevel, score[0]);
				DataManager.setInt("survival_2_" + gameLevel, score[1]);
				break;
			case 1:
				DataManager.setInt("survival_0_" + gameLevel, score[0]);
				DataManager.setInt("survival_1_" + gameLevel, gameScore);
				DataManager.setInt("survival_2_" + gameLevel, score[1]);
				break;
			case 2:
				DataManager.setInt("survival_0_" + gameLevel, score[0]);
				DataManager.setInt("survival_1_" + gameLevel, score[1]);
				DataManager.setInt("survival_2_" + gameLevel, gameScore);
				break;
			}
		}
		// Remembers which level's list top3Dialog should show, since the dialog reads the level
		// back from storage.
		DataManager.setInt("score_temp_lv", gameLevel);

		// Started last, so the rank check and the local save are already done before the 4 second
		// countdown begins.
		thread1 = new ExThread1();
		thread1.start();

	}


	/*
	 * 最高数表示用ダイアログメソッド
	 */
	public void top3Dialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setTitle(R.string.dialog_rank_top3);

		// カスタムレイアウトの呼び出し
		LayoutInflater factory = LayoutInflater.from(this);
		final View layoutOption = factory.inflate(R.layout.layout_top_3, null);

		// A missing level key falls back to level 0.
		int now_lv = DataManager.getInt("score_temp_lv", 0);

		TextView t1 = (TextView)layoutOption.findViewById(R.id.option_c_01);
		TextView t2 = (TextView)layoutOption.findViewById(R.id.option_c_02);
		TextView t3 = (TextView)layoutOption.findViewById(R.id.option_c_03);

		// ノーマルモードかサバイバルルードかでテーブルを変える
		if(gameMode == NORMAL_MODE){
			// A stored 0 counts as an empty slot and shows the no-score text instead of a number.
			if(DataManager.getInt("score_0_" + now_lv, 0) == 0){
				t1.setText(getString(R.string.dialog_rank_1) + getString(R.string.dialog_rank_no_score));
			}else{
				t1.setText(getString(R.string.dialog_rank_1) + DataManager.getInt("score_0_" + now_lv, 0));
			}
			if(DataManager.getInt("score_1_" + now_lv, 0) == 0){
				t2.setText(getString(R.string.dialog_rank_2) + getString(R.string.dialog_rank_no_score));
			}else{
				t2.setText(getString(R.string.dialog_rank_2) + DataManager.getInt("score_1_" + now_lv, 0));
			}
			if(DataManager.getInt("score_2_" + now_lv, 0) == 0){
				t3.setText(getString(R.string.dialog_rank_3) + getString(R.string.dialog_rank_no_score));
			}else{
				t3.setText(getString(R.string.dialog_rank_3) + DataManager.getInt("score_2_" + now_lv, 0));
			}
		}else{
			if(DataManager.getInt("survival_0_" + now_lv, 0) == 0){
				t1.setText(getString(R.string.dialog_rank_1) + getString(R.string.dialog_rank_no_score));
			}else{
				t1.setText(getString(R.string.dialog_rank_1) + DataManager.getInt("survival_0_" + now_lv, 0));
			}
			if(DataManager.getInt("survival_1_" + now_lv, 0) == 0){
				t2.setText(getString(R.string.dialog_rank_2) + getString(R.string.dialog_rank_no_score));
			}else{
				t2.setText(getString(R.string.dialog_rank_2) + DataManager.getInt("survival_1_" + now_lv, 0));
			}
			if(DataManager.getInt("survival_2_" + now_lv, 0) == 0){
				t3.setText(getString(R.string.dialog_rank_3) + getString(R.string.dialog_rank_no_score));
			}else{
				t3.setText(getString(R.string.dialog_rank_3) + DataManager.getInt("survival_2_" + now_lv, 0));
			}
		}

		// カスタムレイアウトのセットと表示
		dialog.setView(layoutOption);
		final AlertDialog dialogOption = dialog.create();
		dialogOption.show();

		// ＯＫボタン処理
		Button buttonOk = (Button)layoutOption.findViewById(R.id.option_b_01);
		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogOption.dismiss();
			}
		});

		// 削除ボタン処理
		Button buttonCancel = (Button)layoutOption.findViewById(R.id.option_b_02);
		// Zeroes all three local slots of the current mode and level; the dialog's ranking entries
		// are not redrawn before it is dismissed.
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Toast.makeText(Result.this, R.string.dialog_rank_del_mes, Toast.LENGTH_SHORT).show();
				// ノーマルモードとサバイバルモードでデータベースを別々にする
				if(gameMode == NORMAL_MODE){
					// ノーマルモードの自分のランキングを削除
					DataManager.setInt("score_0_" + gameLevel, 0);
					DataManager.setInt("score_1_" + gameLevel, 0);
					DataManager.setInt("score_2_" + gameLevel, 0);
				}else{
					// サバイバルモードの自分のランキングを削除
					DataManager.setInt("survival_0_" + gameLevel, 0);
					DataManager.setInt("survival_1_" + gameLevel, 0);
					DataManager.setInt("survival_2_" + gameLevel, 0);
				}

				dialogOption.dismiss();
			}
		});
	}

	/*
	 * ランキング用メニュー
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		// The menu is rebuilt on each prepare, so the ranking item appears only while "score_open"
		// is true.
		menu.clear();

		// オプションセレクト状態を取得
		if(DataManager.getBoolean("score_open", false)){
			menu.add(Menu.NONE, 1, Menu.NONE, R.string.dialog_rank_title).setIcon(null);
		}
		return true;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item){
		super.onMenuItemSelected(featureId, item);
		switch(item.getItemId()){
		case 1:
			top3Dialog();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// onPause sets the flag, so coming back here after another screen (for example Regist)
		// enables the buttons and the ranking menu.
		if(Const.sTouchFlg){
			// touchフラグを解除する
			Const.sTouchFlg = false;
			// ボタンを押せるようにする
			button01.setEnabled(true);
			button02.setEnabled(true);
			button03.setEnabled(true);
			button04.setEnabled(true);
			button05.setEnabled(true);
			DataManager.setBoolean("score_open", true);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onPause() {
		super.onPause();
		resultsound.stop();

		// Marks that the screen was left, which both the polling Handler and onResume respond to.
		Const.sTouchFlg = true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the flag and ending the polling keep it from reaching the next Result screen.
		// The interrupt ends a pending 4 second wait, so Regist does not open.
		Const.sTouchFlg = false;
		handler.removeCallbacksAndMessages(null);
		handler = null;
		thread1.interrupt();
		resultsound.release();
	}


	/**
	 * Called from ExThread1 after its wait; it repeats the rank check of judgeRankin and opens
	 * Regist only when that check passes.
	 */
	public void moveRegist(){
		SQLHelper testDB = new SQLHelper(getApplicationContext());
		testDB.readableOpen();
		rankDB = testDB.selectRanking(gameScore);
		ScoreEntity tmp = testDB.selectMinScoreUser();
		testDB.close();
		// ランキング外以外の場合は、画面遷移
		if(rankDB <= DB_MAX && tmp.getScore() != gameScore){
			// Regist receives the rank, level, score and mode it needs.
			Intent intent6 = new Intent(getApplicationContext(), Regist.class);
			intent6.putExtra("rank",
					rankDB);
			intent6.putExtra("game_level",
					gameLevel);
			intent6.putExtra("game_score",
					gameScore);
			intent6.putExtra("game_mode", 
					gameMode);
			startActivity(intent6);
		}
	}
	public void moveRegistSurvival(){
		SQLHelper testDB = new SQLHelper(getApplicationContext());
		testDB.readableOpen();
		rankDB = testDB.selectRankingSurvival(gameScore);
		ScoreEntity tmp = testDB.selectMinScoreUserSurvival();
		testDB.close();
		// ランキング外以外の場合は、画面遷移
		if(rankDB <= DB_MAX && tmp.getScore() != gameScore){
			Intent intent6 = new Intent(getApplicationContext(), Regist.class);
			intent6.putExtra("rank",
					rankDB);
			intent6.putExtra("game_level",
					gameLevel);
			intent6.putExtra("game_score",
					gameScore);
			intent6.putExtra("game_mode", 
					gameMode);
			startActivity(intent6);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.result_button_return:
			moveTitle();
			break;

		case R.id.result_button_retry:
			intent = new Intent(this, Game.class);
			intent.putExtra("game_level", gameLevel);
			// 同じモードで再挑戦する
			intent.putExtra("game_mode", gameMode);
			startActivity(intent);
			finish();
			break;
		case R.id.result_button_appli:
			// Shows nothing below API level 8. Otherwise the current second in Asia/Tokyo time
			// chooses the target: seconds 0–29 show the game-feed controller, and seconds 30–59
			// open the ad wall activity.
			if (Build.VERSION.SDK_INT >= 8){
				Time time = new Time("Asia/Tokyo");
				time.setToNow();
				if(time.second < 30){
					// ゲームフィード
					GameFeatAppController.show(this);
				}else{
					intent = new Intent(this,
							AMoAdSdkWallActivity.class);
					startActivity(intent);		
				}
			}
			break;
		case R.id.result_button_recommend:
			// インステンシャル広告を表示
			interstitialAd.show();
			break;
		case R.id.result_button_share:
			// 共有
			intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The shared text is the lead string, the score, a mode-specific string and the
			// hashtag string, joined together.
			if(gameMode == NORMAL_MODE){
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.twitter_text)
						+ gameScore
						+ getString(R.string.twitter_original)
						+ getString(R.string.twitter_hash));
			}else{
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.twitter_text)
						+ gameScore
						+ getString(R.string.twitter_survival)
						+ getString(R.string.twitter_hash));	
			}
			startActivity(intent);
			break;
		default:
			moveTitle();
			break;
		}
	}
	private ADG adg;
	private void moveTitle() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and interrupts the countdown so Regist does not open after
		// leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTitle();
			thread1.interrupt();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			thread1.interrupt();
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}



	/*
	 * 自分のスコアがTOP１０に入っているかいないかをチェックするメソッド  
	 */


	public boolean judgeRankin(){
		// ランクインフラグを偽の状態に
		rankinflg = false;

		// 順位の取得処理
		SQLHelper testDB = new SQLHelper(getApplicationContext());
		// The rank for the score and the entry with the lowest stored score are read, and the
		// database is closed before either value is used.
		testDB.readableOpen();
		rankDB = testDB.selectRanking(gameScore);
		ScoreEntity tmp = testDB.selectMinScoreUser();
		testDB.close();
		// ランキング外以外の場合は、ランクインフラグを立てる
		if(rankDB <= DB_MAX && tmp.getScore() != gameScore){
			// A score ranks in only when its rank is 10 or better and it differs from the lowest
			// stored score. For example, rank 4 with a lowest score of 120 and a game score of 300
			// ranks in, but a game score equal to 120 does not.
			rankinflg = true;
		}
		return rankinflg;
	}
	public boolean judgeRankinSurvival(){
		// ランクインフラグを偽の状態に
		rankinflg = false;

		// 順位の取得処理
		SQLHelper testDB = new SQLHelper(getApplicationContext());
		testDB.readableOpen();
		rankDB = testDB.selectRankingSurvival(gameScore);
		ScoreEntity tmp = testDB.selectMinScoreUserSurvival();
		testDB.close();
		// ランキング外以外の場合は、ランクインフラグを立てる
		if(rankDB <= DB_MAX && tmp.getScore() != gameScore){
			rankinflg = true;
		}
		return rankinflg;
	}

	class ExThread1 extends Thread{
		@Override
		public void run() {
			try{
				// Rewinds first so the sound starts from the beginning.
				resultsound.seekTo(0);
				resultsound.start();
				// 4秒立ったら、ランキング登録画面に遷移
				sleep(4000);
				// Reached only after a full 4 second sleep; an interrupt skips the registration
				// step through the empty catch.
				if(gameMode == NORMAL_MODE){
					moveRegist();
				}else{
					moveRegistSurvival();
				}
			}
			catch(InterruptedException e){

			}
		}
	}
}
