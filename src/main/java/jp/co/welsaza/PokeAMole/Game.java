/*
 * Runs one round of the mole game: it builds the screen, sets up the sounds at the saved volumes
 * and keeps a one-second end timer running until the round is over. Screen sizes, sounds and combo
 * views sit in static fields so that MoleView and other classes can reach them. The pause menu,
 * the sound dialog and the key handler stop and restart moleView.handler, and game_state records
 * which of them paused play, so that only the right event resumes it. When time is up, the end
 * timer opens Result with the round's level, score and mode, and then the activity finishes.
 */
package jp.co.welsaza.PokeAMole;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;

import jp.co.welsaza.PokeAMole.Data.Const;

public class Game extends Activity {
	
	// Variable
	public static final int EASY   = 3;
	public static final int NORMAL = 4;
	public static final int HARD   = 5;
	public static final int HELL   = 6;
	
	/**
	 * Set from the launch extras in onCreate as game_level + 2, so levels 1 to 4 map to EASY (3)
	 * to HELL (6).
	 */
	public static int difficulty = EASY;
	public static final int ORIGINALMODE  = 1;
	public static final int SURVIVALMODE  = 2;
	public static int mode;
		
	public static final int BASE_TEXT_SIZE = 24;
	
	/**
	 * Holds one value at a time; onOptionsMenuClosed and onPause test it to decide whether play
	 * may resume.
	 */
	public static final int STATE_RUN            = 0;
	public static final int STATE_MENU_OPEN      = 1;
	public static final int STATE_ACTIVITY_PAUSE = 2;
	public static final int STATE_SOUND_SET      = 4;
	public static final int ACTIVITY_LIST        = 1;
	
	private static LinearLayout adLayout;
	
	private ADG adg;
	public final String GAMEMODE = "game_mode";
			
	public static MediaPlayer hitsound;
	public static MediaPlayer combosound;
	public static MediaPlayer timeupsound;
	public static MediaPlayer bgm;
	public static boolean bmp_flg = false;
	
	private Bundle extras;
	
	/**
	 * Written by the menu, the sound dialog, onPause and onKeyDown; STATE_SOUND_SET is kept
	 * through onPause so that the dialog's own buttons are what resume play.
	 */
	public static int game_state;
	/**
	 * Counts end-timer ticks after time ran out; it is reset in onCreate so a new round does not
	 * skip the delay.
	 */
	public static int endcnt;
	
	private SoundSetting soundDialog;
	RedrawHandler handler;
	
	public static final long monitor_interval_time = 1000;
	public static final long monitor_time          = 5000;
	
	public static Vibrator vib = null; //バイブレーター

	public static FrameLayout frameLayout;
	
	public static int heightPixels;
	public static int widthPixels;
	
	public static CountDownTimer endTimer;
		
	public static int logo_coordinationX = 0;	// ロゴのX座標
	public static int logo_coordinationY = 0;	// ロゴのY座標
	
	public static float text_sizef = 1.0f;		// 各テキストのサイズf
	public static int   text_size_now = 
			BASE_TEXT_SIZE;		// 各テキストのサイズのベース
	public static int zoomLevel;
	
	private MoleView moleView;
	
	public static ComboView comboView;
	public static TextView comboText1;
	public static TextView comboText2;
	public static TextView comboText3;
	
	public void onCreate(Bundle savedInstaneState){

		super.onCreate(savedInstaneState);
		
		// 音量調節つまみ設定
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		extras = getIntent().getExtras();
		
		if(extras != null){
			// For example, game_level 2 gives NORMAL (4).
			difficulty = extras.getInt("game_level")+2;
			mode       = extras.getInt(GAMEMODE);
		}else{
			difficulty = HELL;
			mode = ORIGINALMODE;
		}
		
		SharedPreferences preference = getSharedPreferences("PreferenceActivity",0);
		int seVolume  = preference.getInt("Effector_progress_bar",5);
		int BGMVolume = preference.getInt("bgm_progress_bar",5);
		
		// Saved settings run 0 to 10 (default 5), and the 0.1 factor turns them into MediaPlayer's
		// 0.0 to 1.0 range, so 5 becomes 0.5.
		float BGMVolumef = BGMVolume;
		float seVolumef  = seVolume;
	    // 音量調節
		BGMVolumef *= 0.1f;
		// 音量調節
		seVolumef  *= 0.1f;
				
		hitsound = MediaPlayer.create(this, R.raw.se5);
		combosound = MediaPlayer.create(this, R.raw.se3);
		timeupsound = MediaPlayer.create(this, R.raw.timeup);
		bgm  = MediaPlayer.create(this, R.raw.bgm);

		// A mute flag wins over the saved volume; the three effect players always get the same
		// level.
		if (SoundSetting.getSEMute() == true) {
			hitsound.setVolume(0, 0);
			combosound.setVolume(0, 0);
			timeupsound.setVolume(0, 0);
		} else {
			hitsound.setVolume(seVolumef, seVolumef);
			combosound.setVolume(seVolumef, seVolumef);
			timeupsound.setVolume(seVolumef, seVolumef);
		}

		if (SoundSetting.getBGMMute() == true) {
			bgm.setVolume(0, 0);
		} else {
			bgm.setVolume(BGMVolumef, BGMVolumef);
		}
		
		bgm.setLooping(true);
		bgm.seekTo(0);
		soundDialog = new SoundSetting(Game.this);
		
		// OK applies the dialog's new levels at once, with muted channels at 0, and then resumes
		// the game that opening the dialog from the menu had paused.
		soundDialog.findViewById(R.id.sound_Button_OK).setOnClickListener(
				new android.view.View.OnClickListener() {
					public void onClick(View arg0) {
						soundDialog.onClick(arg0);
						float BGMVolume = 0, seVolume = 0;
						if(!soundDialog.getSEMute()){
							seVolume = (soundDialog.getSEVolume()) * 0.1f;
						}
						if(!soundDialog.getBGMMute()){
							BGMVolume = (soundDialog.getBGMVolume())*0.1f;
						}
						hitsound.setVolume (seVolume, seVolume);
						combosound.setVolume(seVolume, seVolume);
						timeupsound.setVolume(seVolume, seVolume);

						bgm.setVolume(BGMVolume, BGMVolume);
						game_state = STATE_RUN;
						moleView.handler.start();
					}
				}
				);

		// Cancel keeps the current volumes but still has to resume play, because closing the menu
		// did not.
		soundDialog.findViewById(R.id.sound_Button_Cancel).setOnClickListener(
				new android.view.View.OnClickListener() {
					public void onClick(View arg0) {
						soundDialog.onClick(arg0);
						game_state = STATE_RUN;
						moleView.handler.start();
					}
				}
				);
		
		soundDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			// OnKeyListenerを実装
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					game_state = STATE_RUN;
					moleView.handler.start();
					break;
				default:
					break;
				}
				// Returning false lets the dialog still close on Back after play has been resumed
				// here.
				return false;
			}  
		});
		
		// バイブレータの変数の初期化
		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE); // バイブレーター
		
		// フレームレイアウト設定
		frameLayout = new FrameLayout(this);
		// 背景をつける
		if(difficulty != HELL){
			frameLayout.setBackgroundResource(R.drawable.bg);
		}

		comboView  = new ComboView(getApplication());
		comboText1 = new TextView(this);
		comboText2 = new TextView(this);
		comboText3 = new TextView(this);
		
		game_state = STATE_RUN;
		endcnt     = 0;
		
        // スクリーンサイズ取得
		final WindowManager wm = getWindowManager();
        final Display display  = wm.getDefaultDisplay();
        final DisplayMetrics disp = new DisplayMetrics();
        
        display.getMetrics(disp);
        // Truncated to an int, so a scaledDensity of 1.5 gives 15.
        zoomLevel     = (int)(disp.scaledDensity*10);
    	heightPixels  = disp.heightPixels;
    	widthPixels   = disp.widthPixels;
        // Text scales with width against a 320-pixel base, but above that only 40% of the extra
        // counts: 720 px gives 2.25, then 1 + 1.25/2.5 = 1.5, so text_size_now is 36; 240 px stays
        // at 0.75, giving 18.
        text_sizef    = (float)widthPixels/320;
    	
		if(text_sizef > 1){
    		text_sizef = 1.0f + ((text_sizef-1)/2.5f);
    	}
		text_size_now = (int)(BASE_TEXT_SIZE*text_sizef);
		
		// ①②の画像の表示位置を設定する
		if(heightPixels > 533){
			logo_coordinationY = 20;
		}else{
			logo_coordinationX = 20;
		}

		if(difficulty == HELL){
			logo_coordinationY += 5;
		}

		moleView = new MoleView(getApplication(), difficulty, mode);
		moleView.init();
		
		comboView.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = Gravity.CENTER;
		comboView.setGravity(Gravity.CENTER);
		comboView.addView(comboText1, layoutParam);
		comboView.addView(comboText2, layoutParam);
		comboView.addView(comboText3, layoutParam);
		comboText1.setTextSize(text_size_now);
		comboText2.setTextSize(text_size_now);
		comboText3.setTextSize(text_size_now);
		
		// Children are stacked in order: the mole field, the combo texts above it, and the ad
		// strip on top.
		frameLayout.addView(moleView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frameLayout.addView(comboView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(frameLayout);
		
        // adGeneration用コード
		adLayout = new LinearLayout(this);
		adLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		adLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		adg = new ADG(this);
		adg.setLocationId("14626");
		// 表示サイズを指定する
		adg.setAdFrameSize(ADG.AdFrameSize.SP);
		// 表示領域に広告ビューを加える
		adLayout.addView(adg);
		frameLayout.addView(adLayout);
		
		// A one-second timer that restarts itself from onFinish, so it acts as a repeating check
		// of the round's time for as long as the activity lives.
		endTimer = new CountDownTimer(1000 , 1000){

			@Override
			public void onTick(long arg0) {
				
			}

			@Override
			public void onFinish() {
				// After time runs out, finishes with endcnt 0, 1 and 2 only count up, and the
				// fourth one opens Result, so the result screen appears about four seconds after
				// the time-up.
				if(moleView.time_cnt >= moleView.limit_time){
					//時間切れ処理
					if(endcnt>2){
						final Intent i = new Intent(getApplication(), Result.class);
						// Passes on the round's game_level and mode as the extras gave them, or
						// Hell (4) and the original mode when there were none.
						i.putExtra("game_level", difficulty-2);
						i.putExtra("game_score", moleView.score);
						i.putExtra("game_mode", mode);
						startActivity(i);
						finish();
					}else{
						endcnt++;
						start();
					}
				}else{
					start();
				}
			}
			
		}.start();
		
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.pause, menu);
		return true;
	}

    /**
     * Each of these items except the sound one lets the menu close normally, and
     * onOptionsMenuClosed then resumes play.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
 
        //ボタンがクリックされた時の処理
        boolean bRet = false;
        switch(item.getItemId()) {
        // Restarts the round: the music goes back to its start and MoleView resets its own values.
        case R.id.pause_button1:
        	bgm.seekTo(0);
        	moleView.initValue();
        	bRet = true;
        	break;
        case R.id.pause_button2:
        	bRet = true;
        	break;
        // Setting STATE_SOUND_SET before the menu closes keeps onOptionsMenuClosed from resuming
        // play behind the dialog.
        case R.id.pause_button3:
        	game_state = STATE_SOUND_SET;
			soundDialog.show();
        	bRet = true;
        	break;
        case R.id.pause_button4:
        	finish();
        	bRet = true;
        	break;
        }
        return bRet;
    }
    
    public void onOptionsMenuClosed(final Menu menu) {
    	super.onOptionsMenuClosed(menu);
    	// Play resumes here unless the sound dialog is open or the activity was paused, since
    	// those paths resume it themselves.
    	if(game_state != STATE_SOUND_SET && game_state != STATE_ACTIVITY_PAUSE){
    		game_state = STATE_RUN;
    		moleView.handler.start();
    	}
    }
    
    public void onPanelClosed(final int featureId, final Menu menu) {
    	super.onPanelClosed(featureId, menu);
    	// The action bar's overflow popup closes here and never calls onOptionsMenuClosed. One close
    	// can arrive several times, so only the first, while the menu still pauses play, resumes it.
    	if(featureId == Window.FEATURE_ACTION_BAR && game_state == STATE_MENU_OPEN){
    		onOptionsMenuClosed(menu);
    	}
    }
    
    /**
     * Every menu opening pauses the mole handler first; the close handlers above undo this.
     */
    public boolean onMenuOpened(final int featureId, final Menu menu) {
		moleView.handler.stop();
		game_state = STATE_MENU_OPEN;
		return super.onMenuOpened(featureId, menu);
    }
    
    public void onResume(){
    	super.onResume();
    }
    
    public void onPause(){
    	super.onPause();
    	bgm.pause();
    	// Leaves STATE_SOUND_SET alone so that the dialog, not the menu key, resumes the game on
    	// return.
    	if(STATE_SOUND_SET != game_state){
			game_state = STATE_ACTIVITY_PAUSE;
		}
    }
    
    /**
     * Stopping the music here covers every exit, whether by the menu, the end timer or the system.
     */
    public void finish(){
    	super.finish();
    	bgm.stop();
    	// System.gc()を実行する
    	System.gc();
    }
    
    public void onDestroy() {
    	bmp_flg = false;
    	
    	// The end timer restarts itself and reads moleView, so it must be cancelled before moleView
    	// is cleared.
    	endTimer.cancel();
    	if(moleView != null){
    		moleView.destroyDrawingCache();
    		moleView.destroyObject();   		
    	}
    	moleView = null;
    	super.onDestroy();
    	
    	// Set only after the activity's own teardown has run.
    	Const.sTouchFlg = true;
	}
    
    // バックボタンを押したときの処理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// リターン値
		boolean check = true;
    	        
        // Once time is up, the Menu key is consumed (check stays true) so the pause menu cannot
        // open during the end delay.
        if((keyCode == KeyEvent.KEYCODE_MENU) && (moleView.time_cnt >= moleView.limit_time)){
        	// 該当処理を無効にする（メニューを表示させない。）
			moleView.handler.stop();
        }else if ((keyCode == KeyEvent.KEYCODE_BACK)
        		|| (keyCode == KeyEvent.KEYCODE_DPAD_UP)
        		|| (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            // 終了処理を無効にする。（バックキーで終了しない）
        	check = true;
        } else if((keyCode == KeyEvent.KEYCODE_MENU) && (game_state == STATE_ACTIVITY_PAUSE)){
			// After returning from the background, pressing Menu resumes play and then sets
			// STATE_RUN.
			moleView.handler.start();
			game_state = STATE_RUN;
		}else if((keyCode == KeyEvent.KEYCODE_HOME)){
			game_state = STATE_ACTIVITY_PAUSE;
		}else{
        	check = super.onKeyDown(keyCode, event);
        }
		
		return check;
    } 
    
    public void OnClickListener(View v) {
    	
		
    }
    
    /**
     * バイブレーション処理を行う
     */
    public static void vibrator(){
    	// Vibrates for 100 ms, and only when the vibration setting in SoundSetting is on.
    	if(SoundSetting.getVib()){
    		vib.vibrate(100);
    	}
    }
    
    /**
	 * コンボボーナス時間算出
	 * 【処理概要】<br>
	 * コンボ数に合わせてボーナス時間を算出する。
	 * 
	 * @param combosum コンボ数
	 * @param _difficulty 難易度
	 */
    protected static int setBonusTime(int combosum ,int _difficulty){
    	// A combo of 1 always earns 2; larger combos earn the combo count plus an amount that
    	// grows with difficulty, e.g. a 3-combo on HARD gives 3 + 3 = 6, and an unlisted
    	// difficulty doubles the count.
    	int bonus_time = 0;
    	
    	if(combosum == 1){
    		
			// 1コンボの時は2秒追加
			bonus_time += 2;
    		
		}else{
			
			// 難易度別にコンボ時間を変更
			
			switch(_difficulty){
				case Game.EASY:
					bonus_time = combosum+1;
					break;
					
				case Game.NORMAL:
					bonus_time = combosum+2;
					break;
					
				case Game.HARD:
					bonus_time = combosum+3;
					break;
					
				case Game.HELL:
					bonus_time = combosum+4;
					break;
					
				default:
					bonus_time = combosum*2;
					break;
			}
		}
    	
    	return bonus_time;    	
    }
    
    /**
	 * コンボボーナス時間算出
	 * 【処理概要】<br>
	 * コンボ数に合わせてボーナス時間を算出する。
	 * 
	 * @param combosum コンボ数
	 * @param _difficulty 難易度
	 */
    protected static int setBonusTimeSecond(int combosum ,int _difficulty){
    	// Same rule as setBonusTime but with smaller extras: EASY and NORMAL both add 1, HARD adds
    	// 2 and HELL adds 3, so a 3-combo on HARD gives 5 here.
    	int bonus_time = 0;
    	
    	if(combosum == 1){
    		
			// 1コンボの時は2秒追加
			bonus_time += 2;
    		
		}else{
			
			// 難易度別にコンボ時間を変更
			
			switch(_difficulty){
				case Game.EASY:
					bonus_time = combosum+1;
					break;
					
				case Game.NORMAL:
					bonus_time = combosum+1;
					break;
					
				case Game.HARD:
					bonus_time = combosum+2;
					break;
					
				case Game.HELL:
					bonus_time = combosum+3;
					break;
					
				default:
					bonus_time = combosum*2;
					break;
			}
		}
    	
    	return bonus_time;
    }
}
