/*
 * Dialog for vibration and BGM/SE volume whose values live in static fields shared by all
 * instances and read through static getters. The constructor and show copy those fields into the
 * bars and checkbox. OK reads the widgets back into the fields, writes them to the
 * "PreferenceActivity" preferences and dismisses, while Cancel only dismisses. OK writes both mute
 * flags as false.
 */
package jp.co.welsaza.PokeAMole;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

/**
 * SE、BGM設定ダイアログ
 *
 */
public class SoundSetting extends Dialog implements android.view.View.OnClickListener {

    /**
     * プリファイアンスキー
     */
	public static final String KEY_BGM_MUTE = "bgm_mute";
	/**
	 * Preference names for stored values; renaming one makes values stored under the old key
	 * unreachable.
	 */
	public static final String KEY_VIBRATION_MUTE = "Vibration_mute";
	public static final String KEY_BGM_PROGRESS_BAR = "bgm_progress_bar";
	public static final String KEY_EFFECTOR_MUTE = "Effector_mute";
	public static final String KEY_EFFECTOR_PROGRESS_BAR = "Effector_progress_bar";
	/**
	 * Volume ceilings for callers; this class does not apply them to the bars.
	 */
	public static final int BGM_VOLUME_MAX = 10;
	public static final int SE_VOLUME_MAX = 10;

	/**
	 * BGM音量
	 */
	private static int bgmVolumeLevel = 0;
	/**
	 * SE音量
	 */
	private static int seVolumeLevel = 0;
	/**
	 * BGM消音フラグ
	 */
	private static boolean bgmMute = false;
	/**
	 * SE消音フラグ
	 */
	private static boolean seMute = false;
	/**
	 * Vib
	 */
	private static boolean vibFlg = true;

	/**
	 * Kept so onClick can open the preferences.
	 */
	private Context mContext = null;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public SoundSetting(Context context) {
		super(context);
		setTitle(context.getString(R.string.sound_label1));
		/**
		 * コンストラクタでsoundsettingのレイアウトをセットする
		 */
		setContentView(R.layout.soundset);

		// バーの設定
		ProgressBar bar = (ProgressBar) findViewById(R.id.SoundSetting_BGM_MSeekBar);
		// The bars start from the static levels, which are 0 until set.
		bar.setProgress(bgmVolumeLevel);
		bar = (ProgressBar) findViewById(R.id.SoundSetting_Effector_SeekBar);
		bar.setProgress(seVolumeLevel);

		// OKボタン
		Button okButton = (Button) findViewById(R.id.sound_Button_OK);
		okButton.setOnClickListener(this);

		// Cancelボタン
		Button cancelButton = (Button) findViewById(R.id.sound_Button_Cancel);
		cancelButton.setOnClickListener(this);

		// コンテキストの保存
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.sound_Button_OK:
			/**
			 *
			 * 音の設定をプリファレンスに送る。
			 */
			SharedPreferences preference = mContext.getSharedPreferences(
					"PreferenceActivity", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();

			// OK clears both mute flags whatever they were, so an earlier setBGMMute(true) becomes
			// false here.
			bgmMute = false;
			editor.putBoolean(KEY_BGM_MUTE, bgmMute );

			seMute = false;
			editor.putBoolean(KEY_EFFECTOR_MUTE, seMute);

			// Checked means vibration on; the flag is stored under KEY_VIBRATION_MUTE.
			vibFlg = ((CheckBox)findViewById(R.id.checkbox)).isChecked();
			editor.putBoolean(KEY_VIBRATION_MUTE, vibFlg);

			bgmVolumeLevel = ((ProgressBar)findViewById(R.id.SoundSetting_BGM_MSeekBar)).getProgress();
			editor.putInt(KEY_BGM_PROGRESS_BAR, bgmVolumeLevel);

			seVolumeLevel  = ((ProgressBar)findViewById(R.id.SoundSetting_Effector_SeekBar)).getProgress();
			editor.putInt(KEY_EFFECTOR_PROGRESS_BAR, seVolumeLevel);

			// Written synchronously before the dialog closes.
			editor.commit();
			dismiss();
			break;

		case R.id.sound_Button_Cancel:
			// Widget changes are dropped; the next show resets them from the static fields.
			dismiss();
			break;
		}
	}

	/**
	 * 表示と同時に情報を再取得し反映させる
	 */
	@Override
	public void show() {

		// チェックボックス
		((CheckBox)findViewById(R.id.checkbox)).setChecked(vibFlg);

		// バーの更新
		((ProgressBar)findViewById(R.id.SoundSetting_BGM_MSeekBar)).setProgress(bgmVolumeLevel);
		((ProgressBar)findViewById(R.id.SoundSetting_Effector_SeekBar)).setProgress(seVolumeLevel);

		//ダイアログの表示
		super.show();
	}

	/**
	 * BGM音量を取得
	 * @return BGM音量
	 */
	public static int getBGMVolume() {
		return bgmVolumeLevel;
	}

	/**
	 * SE音量を取得
	 * @return SE音量
	 */
	public static int getSEVolume() {
		return seVolumeLevel;
	}

	/**
	 * BGM音量を設定
	 * @param volume BGM音量
	 */
	public static void setBGMVolume(int volume) {
		// Changes memory only; preferences are written only by OK.
		bgmVolumeLevel = volume;
	}

	/**
	 * SE音量を設定
	 * @param volume SE音量
	 */
	public static void setSEVolume(int volume) {
		seVolumeLevel = volume;
	}

	/**
	 * BGMMuteを取得
	 * @return BGMのMuteフラグ
	 */
	public static boolean getBGMMute() {
		return bgmMute;
	}

	/**
	 * SEMuteを取得
	 * @return SEのMuteフラグ
	 */
	public static boolean getSEMute() {
		return seMute;
	}

	/**
	 * Vibを取得する
	 * @return Vibの有効、無効
	 */
	public static boolean getVib() {
		return vibFlg;
	}

	/**
	 * BGMMuteを設定
	 * @param arg BGMMuteフラグ
	 */
	public static void setBGMMute(boolean arg) {
		// Memory only; the next OK overwrites it with false.
		bgmMute = arg;
	}

	/**
	 * SEMuteを設定
	 * @param arg SEMuteフラグ
	 */
	public static void setSEMute(boolean arg) {
		seMute = arg;
	}

	/**
	 * Vibを設定
	 * @param arg Vibの有効、無効
	 */
	public static void setVib(boolean arg) {
		vibFlg = arg;
	}

}
