/*
 * Shows the hell-level menu screen, shakes its image, and routes button clicks: start opens Game
 * with the stored level as the "game_level" extra, scoreboard opens Score, and escape just closes.
 * Start and scoreboard also finish this screen after launching, so it leaves the back stack.
 */
package jp.co.welsaza.PokeAMole;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

public class Hell extends Activity implements View.OnClickListener
{
	public static final int GAME_LEVEL_HELL = 4;
	/**
	 * Starts at the hell level, so start sends 4 even if the radio button is never clicked.
	 */
	public int game_level = Hell.GAME_LEVEL_HELL;
	Animation anim;
	ImageView imageView;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hell);
		
		// ラジオボタン（でも1つしかないからオンリー）
		RadioButton rb = (RadioButton) findViewById(R.id.Hell_RButton_Hell);
		rb.setOnClickListener(this);
		
		// スタートボタン
		Button startbtn = (Button) findViewById(R.id.Hell_Button_Start);
		startbtn.setOnClickListener(this);

		// スコアボードボタン
		Button scorebtn = (Button) findViewById(R.id.Hell_Button_Scoreboard);
		scorebtn.setOnClickListener(this);

		// エスケープボタン
		Button escbtn = (Button) findViewById(R.id.Hell_Button_Escape);
		escbtn.setOnClickListener(this);

		// hell画像ってことで、揺らしてみる
		anim = AnimationUtils.loadAnimation(this, R.anim.shake);
		imageView = (ImageView)findViewById(R.id.hell);
		imageView.startAnimation(anim);
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent;
		switch(v.getId())
		{
			case R.id.Hell_RButton_Hell:
				// The only radio button sets the same value, 4, that the field already holds by
				// default.
				game_level = Hell.GAME_LEVEL_HELL;
				break;
			case R.id.Hell_Button_Start:
				// スタートボタンが押された：ゲームメインへ
				intent = new Intent(this, Game.class);
				intent.putExtra("game_level", game_level);
				startActivity(intent);
				finish();
				break;
			case R.id.Hell_Button_Scoreboard:
				// スコアボードボタンが押された	：スコア一覧へ
				intent = new Intent(this, Score.class);
				startActivity(intent);
				finish();
				break;
			case R.id.Hell_Button_Escape:
				// エスケープボタンが押された：この画面を閉じる
				finish();
				break;
			default:
				break;
		}	
	}

}
