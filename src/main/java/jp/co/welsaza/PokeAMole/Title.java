/*
 * Runs the title screen: it loads saved sound settings, picks a compact or normal layout by screen
 * height, tints its background, and wires the start, ranking and animated promo buttons. Start
 * passes the chosen level and mode to the game screen as intent extras. On newer API levels it
 * also starts ad and push SDK objects in onCreate and stops them in onDestroy, behind the same
 * version checks. A first-run notice is shown from onResume until the user closes it once, and the
 * options menu offers data reset, manual, sound settings, about and exit.
 */
package jp.co.welsaza.PokeAMole;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import java.util.ArrayList;
import java.util.List;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.telteza.sdk.Bead;

import net.app_c.cloud.sdk.AppCCloud;
import net.app_c.cloud.sdk.AppCMatchApp;

public class Title extends CountryActivity implements View.OnClickListener,AppCMatchApp.OnAppCMatchAppListener

{
	/**
	 * Values stored under "InitStateSecond": INIT means the first-run notice has not been closed
	 * yet, and BOOTED means it has.
	 */
	public static final int PREFERENCE_INIT = 0;
	public static final int PREFERENCE_BOOTED = 1;
	/**
	 * Screens shorter than HVGA_PORTRAIT_HEIGHT get the compact layout.
	 */
	public static final int HVGA_PORTRAIT_WIDTH = 320;
	public static final int HVGA_PORTRAIT_HEIGHT = 480;
	
	public static final int SE_VOLUME_MAX = 10;

	public static final int GAME_LEVEL_EASY = 1;
	public static final int GAME_LEVEL_NORMAL = 2;
	public static final int GAME_LEVEL_HARD = 3;
	public static final int GAME_LEVEL_HELL = 4;
	public int game_level = GAME_LEVEL_EASY;

	public static int vibValue;
	/**
	 * Colour parts that are added together in onCreate to form the title background colour.
	 */
	public static int red = 0xFF000000;
	public static int green = 0x00300000;
	public static int blue = 0x00008000;
	public static int app_size_x =0;
	public static int app_size_y =0;
	
	private SoundSetting soundDialog;
	private int code_flag = 0;
	SQLHelper testDB;
	private Button button;
	Button button01,button02,iv;
	ImageView button03;
	Animation anim;
	AnimationDrawable anim1;
	public static LinearLayout title_qvga;
	public static FrameLayout title_top;
	Bead mBeadExit = null;

    private AppCCloud appCCloud;

	/**
	 * Writes the first-run state to the default shared preferences; commit writes it
	 * synchronously, so the next getState sees it.
	 */
	private void setState(int state) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		sp.edit().putInt("InitStateSecond", state).commit();
	}
	/**
	 * Returns PREFERENCE_INIT (0) when nothing has been stored, which is what makes the notice
	 * appear on a fresh install.
	 */
	private int getState() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		int state = sp.getInt("InitStateSecond", 0);
		return state;
	}
	
	/*
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentsId());
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		SharedPreferences preference = getSharedPreferences("PreferenceActivity", MODE_PRIVATE);
		testDB = new SQLHelper(getApplicationContext());
		// Sound settings come from the "PreferenceActivity" preferences; defaults are BGM volume
		// 5, SE volume SE_VOLUME_MAX / 2 = 5, both unmuted, and vibration true.
		SoundSetting.setBGMVolume(preference.getInt("bgm_progress_bar",5));
		SoundSetting.setSEVolume(preference.getInt("Effector_progress_bar",((SE_VOLUME_MAX/2))));
		SoundSetting.setBGMMute(preference.getBoolean("bgm_mute",false));
		SoundSetting.setSEMute(preference.getBoolean("Effector_mute",false));
		SoundSetting.setVib(preference.getBoolean("Vibration_mute",true));
		
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		red = 0xFF000000;
		green = 0x00300000;
		blue = 0x00008000;
		
	// The same height test as getContentsId decides which root view to look up; the two must
	// agree, or findViewById returns null for a view that is not in the inflated layout.
	if(display.getHeight()<HVGA_PORTRAIT_HEIGHT){
			title_qvga=(LinearLayout)findViewById(R.id.Title_qvga);
			// 0xFF000000 + 0x00300000 + 0x00008000 + 0x10 gives the opaque colour 0xFF308010.
			title_qvga.setBackgroundColor(red+green+blue+0x00000010);
	 }
	else{
			title_top=(FrameLayout)findViewById(R.id.title_normal);
			title_top.setBackgroundColor(red+green+blue+0x00000010);
		}
		
        // The cloud object is created only on API 8 and up, so onResume and onDestroy repeat the
        // same check before using appCCloud.
        if (android.os.Build.VERSION.SDK_INT >= 8) {
        	appCCloud = new AppCCloud(this)
	        .on(AppCCloud.API.PUSH, Title.class, R.drawable.moleicon)
	        .start();
        	button = (Button)findViewById(R.id.button);
        	appCCloud.Ad.setMatchAppView(button);
        }
		// The exit ad is prepared on API 10 and up; onKeyDown shows it on Back under the same
		// check.
		if (android.os.Build.VERSION.SDK_INT >= 10) {
            mBeadExit = Bead.createExitInstance("YOUR_BEAD_SID",Bead.ContentsOrientation.Portrait);
            mBeadExit.setBackKeyExitEnabled(true);
            mBeadExit.requestAd(Title.this);
		}
		button01 = (Button)findViewById(R.id.title_Button_Start);
		button01.setOnClickListener(this);
		button02 = (Button)findViewById(R.id.title_Button_Scoreboard);
		button02.setOnClickListener(this);
		button03 = (ImageView)findViewById(R.id.title_hp_Button);
		button03.setOnClickListener(this);
		
		button03.setImageResource(R.anim.ad_anim);
		anim1 = (AnimationDrawable) button03.getDrawable();
		// Starting an AnimationDrawable straight away in onCreate may have no effect before the
		// view is attached, so the start is posted to run after layout.
		button03.post(new Runnable(){
			public void run() {
				anim1.start();
			}});
		button03.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int action = arg1.getAction();
				switch (action){

				// Pressing swaps the animation for a static selector image; releasing loads the
				// animation again and fetches the new drawable, because setImageResource replaces
				// the one anim1 pointed to.
				case MotionEvent.ACTION_DOWN:
					if(anim1.isRunning())anim1.stop();
					button03.setImageResource(R.drawable.title_button_selector01);
				break;
				
				case MotionEvent.ACTION_UP:
					button03.setImageResource(R.anim.ad_anim);
					anim1 = (AnimationDrawable) button03.getDrawable();
					button03.post(new Runnable(){
						public void run() {
							anim1.start();
						}});
					break;
				}
				// Returning false leaves the event unconsumed, so the normal click still reaches
				// onClick.
				return false;
			}
		});
		
		Button secret01 = (Button)findViewById(R.id.title);
		secret01.setOnClickListener(this);
		anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		iv = (Button)findViewById(R.id.title);
		iv.startAnimation(anim);
		init(this);
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			appCCloud.Ad.refreshMatchApp();
        }
		// Restores the normal button images that onClick swapped to their pressed versions before
		// leaving for another screen.
		button01.setBackgroundResource(R.drawable.start);
		button02.setBackgroundResource(R.drawable.ranking);
		// Shows notice 1 on every resume until its Close button stores PREFERENCE_BOOTED.
		if(getState()==PREFERENCE_INIT){
			showDialog(1);
		}
		// The animation was stopped in onPause, so it is reloaded and restarted here.
		if(anim1.isRunning()==false){
			button03.setImageResource(R.anim.ad_anim);
			anim1 = (AnimationDrawable) button03.getDrawable();
			button03.post(new Runnable(){
			public void run() {
					anim1.start();
				}});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(anim1.isRunning()) anim1.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        if (android.os.Build.VERSION.SDK_INT >= 8) {       
        	appCCloud.finish();
        }
        if (android.os.Build.VERSION.SDK_INT >= 10) {
            if(mBeadExit != null){
                mBeadExit.endAd();
            }
		}
	    end();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	public boolean onFinishMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		// Clears all four score tables, their sequences and the local rankings, using a fresh
		// writable connection that is closed afterwards.
		case R.id.settings_button1:
			ret = true;
			testDB = new SQLHelper(getApplicationContext());
			testDB.writableOpen();
			testDB.deleteAll("scores");
			testDB.deleteAll("local_survival_rank");
			testDB.deleteAll("table_a");
			testDB.deleteAll("table_b");
			testDB.deleteSequences();
			testDB.resetLocalRanking();
			testDB.resetTableAB();
			testDB.close();
			break;
		case R.id.settings_button2:
			Intent i = new Intent(this, Manual.class);
			startActivity(i);
			ret = true;
			break;
		case R.id.settings_button3:
			soundDialog = new SoundSetting(this);
			soundDialog.show();
			ret = true;
			break;
		case R.id.settings_button4:
			Intent i2 = new Intent(this, About.class);
			startActivity(i2);
			ret = true;
			break;
		case R.id.settings_button5:
			finish();
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * Maps the checked radio button to a level; when nothing is checked, getCheckedRadioButtonId
	 * returns -1, which falls to the default and gives GAME_LEVEL_EASY.
	 */
	private int getRedioButtonLevel(int tempResourceID) {
		int tempGameLevel = GAME_LEVEL_EASY;
		switch (tempResourceID) {
		case R.id.title_RButton_Easy:
			tempGameLevel = GAME_LEVEL_EASY;
			break;
		case R.id.title_RButton_Normal:
			tempGameLevel = GAME_LEVEL_NORMAL;
			break;
		case R.id.title_RButton_Hard:
			tempGameLevel = GAME_LEVEL_HARD;
			break;
		case R.id.title_RButton_Hell:
			tempGameLevel = GAME_LEVEL_HELL;
			break;
		default:
			break;
		}
		return tempGameLevel;
	}
	
	/**
	 * Same scheme for the play mode: no selection or an unknown id yields Game.ORIGINALMODE.
	 */
	private int getRedioButtonMode(int tempResourceID){
		int tempGameMode = Game.ORIGINALMODE;
		switch(tempResourceID){
		case R.id.title_Nmode_RadioButton:
			tempGameMode = Game.ORIGINALMODE;
			break;
		case R.id.title_Smode_RadioButton:
			tempGameMode = Game.SURVIVALMODE;
			break;
		default:
			break;
		}
		return tempGameMode;
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.title_Button_Start:
			RadioGroup radioGroup = (RadioGroup)findViewById(R.id.title_RadioGroup);
			RadioGroup modeRadioGroup = (RadioGroup)findViewById(R.id.title_mode_RadioGroup);
			// Shows the pressed image while the game starts; onResume puts the normal image back.
			v.setBackgroundResource(R.drawable.start_press);
			i = new Intent(this, Game.class);
			// The game screen reads its level and mode from the "game_level" and "game_mode"
			// extras.
			i.putExtra("game_level", getRedioButtonLevel(radioGroup.getCheckedRadioButtonId()));
			i.putExtra("game_mode", getRedioButtonMode(modeRadioGroup.getCheckedRadioButtonId()));
			startActivity(i);
			break;
		case R.id.title_Button_Scoreboard:
			v.setBackgroundResource(R.drawable.ranking_press);
			i = new Intent(this, RankingTabTop.class);
			startActivity(i);
			break;
		case R.id.title_hp_Button:
			showDialog(2);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		code_flag = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if(0<=code_flag&&code_flag<=5){
			}else{
				code_flag=0;
			}
		    break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if(6<=code_flag){
			}else{
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(10<=code_flag&&code_flag<=11){
			}else{
				if(code_flag==12){
					code_flag=0;
				}else{
					code_flag=0;
			}
			}
		    break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			code_flag = 0;
		  	break;
		// On API 10 and up, Back shows the exit ad and returns true, so the default Back handling
		// (closing the activity) does not run here.
		case KeyEvent.KEYCODE_BACK:
			if (android.os.Build.VERSION.SDK_INT >= 10) {		
				mBeadExit.showAd(Title.this);
				code_flag = 0;
				return true;
			}
			code_flag = 0;
			break;
		default:
			code_flag = 0;
			break;
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	  @Override
	  public Dialog onCreateDialog(int id)
	  {	
		  switch(id){

	      // Both notice dialogs cannot be cancelled, so only Close dismisses them, and Close also
	      // records the booted state.
	      case 0:
	    	  return new AlertDialog.Builder(Title.this)
		      .setTitle(R.string.title_news_dialog_title)
		      .setCancelable(false)
		      .setMessage(R.string.title_news_dialog_message)
		      .setIcon(android.R.drawable.ic_menu_info_details)
		      .setPositiveButton(R.string.close,new DialogInterface.OnClickListener()
		      {
		        @Override
		        public void onClick(DialogInterface dialog, int which)
		        {
		          setState(PREFERENCE_BOOTED);
		          try
		          {
		            dialog.dismiss();
		          } catch (Exception e)
		          {
		        	  
		          }
		        }
		      }).create();
	      case 1:
	    	  return new AlertDialog.Builder(Title.this)
		      .setTitle(R.string.title_news_dialog_title)
		      .setCancelable(false)
		      .setMessage(R.string.title_news_dialog_message2)
		      .setIcon(android.R.drawable.ic_menu_info_details)
		      .setPositiveButton(R.string.close,new DialogInterface.OnClickListener()
		      {
		        @Override
		        public void onClick(DialogInterface dialog, int which)
		        {
		          setState(PREFERENCE_BOOTED);
		          try
		          {
		            dialog.dismiss();
		          } catch (Exception e)
		          {
		        	  
		          }
		        }
		      }).create();
	      // On API 8 and up no dialog is built: one of two ad walls opens depending on whether the
	      // current second is below 30, and break falls through to the super result. Older
	      // versions get the custom promo list dialog instead.
	      case 2:
				if (android.os.Build.VERSION.SDK_INT >= 8) {
					// Alternate between the two ad walls by the current second
					Time test = new Time("Asia/Tokyo");
					test.setToNow();
					if(test.second<30){
						GameFeatAppController.show(this);
					}else{
						Intent i = new Intent(this, AMoAdSdkWallActivity.class);
						startActivity(i);		
					}
					break;
				}else{
      return customDialogCreate(super.onCreateDialog(id));
				}
	      // Offers to open the homepage link; either button resets the button background, and a
	      // failure to start the browser intent is ignored.
	      case R.id.title_hp_Button:
	    	  	return new AlertDialog.Builder(Title.this).setTitle(getString(R.string.title_dialog_title)).setCancelable(false).setMessage(getString(R.string.title_dialog_message))
	    	  	.setIcon(android.R.drawable.ic_menu_info_details)
	    	  	.setPositiveButton(getString(R.string.title_dialog_button1), new DialogInterface.OnClickListener() {
	    	  		public void onClick(DialogInterface dialog, int whichButton){
	    	  			try {
	    	  				Intent i = new Intent("android.intent.action.VIEW",Uri.parse(getString(R.string.hp_link_url)));
	    	  				startActivity(i);
	    	  			} catch (Exception e){}
	    	  			button03.setBackgroundResource(R.drawable.app_button);
	    	  		}})
	    	  		.setNegativeButton(getString(R.string.title_dialog_button2), new DialogInterface.OnClickListener() {
	    	  		public void onClick(DialogInterface dialog, int whichButton) {
	    	  			button03.setBackgroundResource(R.drawable.app_button);
		          }
	    	  		}).create();
		  }
		  return super.onCreateDialog(id);
	  }
	  
	  /**
	   * Picks the compact layout when the display is shorter than 480 px, otherwise the normal
	   * title layout.
	   */
	  private int getContentsId() {
	        int iLayoutId = R.layout.title;
	        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
	        
			if(display.getHeight()<HVGA_PORTRAIT_HEIGHT){
	            iLayoutId = R.layout.title_qvga;
			}
	        return iLayoutId;
	    }
	  /**
	   * Builds a list dialog of three promoted titles, each an icon and a caption; item positions
	   * follow the order the entries are added.
	   */
	  private Dialog customDialogCreate(Dialog dialog) {
		  LayoutInflater inflater = (LayoutInflater)
		  getBaseContext().getSystemService(
		  LAYOUT_INFLATER_SERVICE );
		  View layout = inflater.inflate( R.layout.advertisement_list, null );
		  
		  List<CustomData> objects = new ArrayList<CustomData>();
		  CustomData data1 = new CustomData();
		  data1.setImagaData( BitmapFactory.decodeResource(getResources(), R.drawable.icon_panepazu2));
		  data1.setTextData(getString(R.string.panepazu2));
		  CustomData data2 = new CustomData();
		  data2.setImagaData( BitmapFactory.decodeResource(getResources(), R.drawable.icon_jimo));
		  data2.setTextData(getString(R.string.jimocharatouch));
		  CustomData data3 = new CustomData();
		  data3.setImagaData( BitmapFactory.decodeResource(getResources(), R.drawable.icon_millionaire));
		  data3.setTextData(getString(R.string.millionaire));
		  objects.add(data1);
		  objects.add(data2);
		  objects.add(data3);
		  CustomAdapter customAdapater = new CustomAdapter(this, 0, objects);
		  TextView textView = (TextView) layout.findViewById(R.id.ad_dialog_title1);
		  textView.setVisibility(View.VISIBLE);
		  ListView listView = (ListView) layout.findViewById(R.id.listView1);
		  listView.setVisibility(View.VISIBLE);
		  listView.setAdapter(customAdapater);
		  listView.setScrollingCacheEnabled(false);
		  listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

		  @Override
		  public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
		    // Positions 0, 1 and 2 open the link for the first, second and third entries in that
		    // order.
		    switch (position) {
		      case 0:{
		    		  Intent i1 = new Intent("android.intent.action.VIEW",Uri.parse(getString(R.string.panepazu2_url)));
		    		  startActivity(i1);
		    	  break;
		      }
		      case 1:{
		    		  Intent i1 = new Intent("android.intent.action.VIEW",Uri.parse(getString(R.string.jimocharatouch_link_url)));
		    		  startActivity(i1);
		    	  break;
		        }
		      case 2:{
			          Intent i1 = new Intent("android.intent.action.VIEW",Uri.parse(getString(R.string.millionaire_url)));
			          startActivity(i1);
			        break;
			    }
		    }
		  }
		  });
		  // A second list with a single entry opening the offer wall is set up but then hidden
		  // with GONE, so it takes no space in the dialog.
		  TextView textView1 = (TextView) layout.findViewById(R.id.ad_dialog_title2);
		  textView1.setVisibility(View.VISIBLE);
		  ListView listView1 = (ListView) layout.findViewById(R.id.listView2);
			ArrayList<String> rows = new ArrayList<String>();
			rows.add(getString(R.string.Recommendedgames));
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, rows) {
			};
			listView1.setAdapter(adapter);
			listView1.setScrollingCacheEnabled(false);
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> items, View view, int position, long id) {
				switch (position) {
					case 0:{
						GameFeatAppController.show(Title.this);
						break;
					}
				}
				}
			});
			listView1.setVisibility(View.GONE);
		  AlertDialog.Builder adb = new AlertDialog.Builder(this);
		  adb.setView(layout);
		  // The Cancel listener does nothing itself; the alert dialog dismisses when the button is
		  // pressed.
		  adb.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		    }
		  });
		  return adb.create();
		  }

    @Override
    public void onMatchAppCreateLayout(String appName, String description, String caption, Bitmap icon, Bitmap banner) {
        button.setText(appName);
        button.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), icon), null, null, null);
    }
}
