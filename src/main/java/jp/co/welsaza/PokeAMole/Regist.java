/*
 * Activity shown after a ranked game: it shows the rank, takes a name and a country, and saves the
 * score to a local ranking table plus a paired table. onCreate reads rank, score, level and mode
 * from the intent extras. onClick pads the name, builds a yyyyMMdd date string, inserts the row,
 * and deletes the row returned by the min-score query. It then looks up the new row's id and
 * inserts it with createHashCode of the score plus an offset. The static tempName and tempCountry
 * carry the last name and country into the next instance.
 */
package jp.co.welsaza.PokeAMole;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Date;

import jp.co.welsaza.PokeAMole.Data.DataGeneralInfo;

public class Regist extends CountryActivity implements View.OnClickListener {
	final int NORMAL_MODE = 1;
	final int SURVIVAL_MODE = 2;
	
	static final String NORMAL = "Normal"; static final String HARD = "Hard";
	static final String EASY = "Easy"; static final String HELL = "Hell";
	static final String DB_TABLE = "scores";
	static final String DB_LOCAL_SURVIVAL_RANKING = "local_survival_rank";
	/**
	 * Added to the normal-mode score before createHashCode, so a score of 1200 is hashed as 1233.
	 */
	public static final int addValue = 33;
	/**
	 * Survival-mode offset, so a score of 1200 is hashed as 1234.
	 */
	public static final int addValueSurvival = 34;
	
	/**
	 * Static fields, overwritten from the extras on every onCreate and read later in onClick.
	 */
	private static int gameScore = 0;
	private static int gameLevel = 0;
	private static int gameMode = 0;
	/**
	 * Names shorter than this are padded with spaces up to it; longer names are kept whole.
	 */
	private final int NAME_MAX = 5;
	
	ImageView nationFlag;
	Spinner spinNation;
	/**
	 * Spinner position whose flag is currently shown.
	 */
	private int sn = 0;
	/**
	 * Id of the ranking row removed after an insert; it also selects the row to remove from the
	 * paired table.
	 */
	private int delId = 0;
	/**
	 * Static, so a name typed here is pre-filled the next time this screen opens.
	 */
	private static String tempName = null;
	private static int tempCountry = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Bundle extras = this.getIntent().getExtras();
		int intentRank = extras.getInt("rank");
		RankChangeString(intentRank);
		gameScore = extras.getInt("game_score");
		gameLevel = extras.getInt("game_level");
		gameMode  = extras.getInt("game_mode");
		
		nationFlag = (ImageView) findViewById(R.id.nationalFlag);
		nationFlag.setImageResource(R.drawable.country_01);

        spinNation = (Spinner)findViewById(R.id.spinNation);
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, R.layout.spin_list, spin_country);
        spinNation.setAdapter(adapter);
        
        // The static tempCountry holds the last registered country. NO_COUNTRY_DATA marks that it
        // has already been applied. setSelection also fires onItemSelected once, and that first
        // callback uses the stored value and resets it to NO_COUNTRY_DATA.
        if(tempCountry != DataGeneralInfo.NO_COUNTRY_DATA){
        	spinNation.setSelection(tempCountry);
        }
		
        spinNation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                    View view, int position, long id) {

                Spinner spinner = (Spinner) parent;          
                // While tempCountry is NO_COUNTRY_DATA, the flag follows the user's spinner
                // choice. Otherwise it is the one-time restore from the previous registration.
                if(tempCountry == DataGeneralInfo.NO_COUNTRY_DATA){
                	sn = spinner.getSelectedItemPosition();
                }else{
                	sn = tempCountry;
                	tempCountry = DataGeneralInfo.NO_COUNTRY_DATA;
                }
                setFlagImage(sn, nationFlag);
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        
		if(tempName != null){
			EditText eT = (EditText) findViewById(R.id.regist_Edit_Name);
			eT.setText(tempName);
		}
        
        Button b = (Button) findViewById(R.id.regist_Button_OK);
        b.setOnClickListener(this);
	}
	
	/**
	 * Ranks 1 to 10 pick a label string; any other rank leaves the label as the layout set it.
	 */
	private void RankChangeString(int intentRank){
		TextView tmpView = (TextView) findViewById(R.id.regist_Label_rank2);
		
		switch(intentRank){
		case 1: tmpView.setText(R.string.regist_label1); break;
		case 2: tmpView.setText(R.string.regist_label2); break;
		case 3: tmpView.setText(R.string.regist_label3); break;
		case 4: tmpView.setText(R.string.regist_label4); break;
		case 5: tmpView.setText(R.string.regist_label5); break;
		case 6: tmpView.setText(R.string.regist_label6); break;
		case 7: tmpView.setText(R.string.regist_label7); break;
		case 8: tmpView.setText(R.string.regist_label8); break;
		case 9: tmpView.setText(R.string.regist_label9); break;
		case 10: tmpView.setText(R.string.regist_label10); break;
		default: break;
		}
	}

	public void onClick(View v) {
		EditText eT = (EditText) findViewById(R.id.regist_Edit_Name);
		String addStr = eT.getText().toString();
		DataGeneralInfo.createLog("eT.length()/"+eT.length());
		// The raw, unpadded text is stored for reuse, so padding never builds up across visits.
		tempName = addStr;
		
		// Example: "Ab" has length 2, so the loop runs for 2, 3 and 4 and gives "Ab" followed by
		// three spaces.
		if(eT.length() < NAME_MAX){
			for(int cnt = eT.length();cnt != NAME_MAX;cnt++){
				addStr = addStr + " ";
			}
		}
		// An empty name is padded to five spaces, so it also ends up here and becomes "-----".
		if(isSpaceAll(addStr)){
			addStr = "-----";
		}
		if(eT.length() == 0){
			
		}
		
		String difficulty = DifficultyChangeString();

		int i = spinNation.getSelectedItemPosition();
		String nationality = getCountry(i);
		// Saved so the next onCreate can restore this country in the spinner.
		tempCountry = i;
        
        SQLHelper testDB = new SQLHelper(getApplicationContext());
        testDB.writableOpen();
        // Registration date as yyyyMMdd
        Date d = new Date();
       	StringBuffer sb = new StringBuffer();
       	// getYear counts from 1900 and getMonth from 0, so both are corrected here; month index 2
       	// becomes "03" and day 7 becomes "07".
       	sb.append(d.getYear()+1900);
        if(d.getMonth()+1 < 10){
       		sb.append(0);
       	}
   		sb.append(d.getMonth()+1);
        if(d.getDate() < 10){
       		sb.append(0);
       	}
   		sb.append(d.getDate());
       	
   		int play_row_id;
   		// Any mode other than NORMAL_MODE takes the survival branch.
   		if(gameMode == NORMAL_MODE){
   			testDB.insert(DB_TABLE, addStr, gameScore, difficulty, nationality, sb.toString());
	        
	        // The query runs after the insert, so the new row itself can be the one deleted.
	        ScoreEntity sEntity = testDB.selectMinScoreUser();
	        delId = sEntity.getId();
	        
	        testDB.delete(delId);

            // The handle is reopened read-only for the id lookup, which matches on the padded
            // name, score and difficulty.
            testDB.close();
	        testDB.readableOpen();
	        	            
	        play_row_id = testDB.selectRowID(addStr, gameScore ,difficulty);

            testDB.close();
	        
	        int hash_score = createHashCode(gameScore+addValue);
            testDB.writableOpen();
	        testDB.insert("table_a", play_row_id, hash_score);
	        // Removes the paired row linked to the deleted ranking row, so the two tables stay in
	        // step.
	        testDB.delete("table_a", testDB.selectDeleteId(delId));
   		}else{
   			
   			testDB.insert(DB_LOCAL_SURVIVAL_RANKING, addStr, gameScore, difficulty, nationality, sb.toString());
   			
   	        ScoreEntity sEntity = testDB.selectMinScoreUserSurvival();
   	        delId = sEntity.getId();
   	        
   	        testDB.deleteSurvival(delId);

               testDB.close();
   	        testDB.readableOpen();
   	        	            
   	        play_row_id = testDB.selectRowIDSurvival(addStr, gameScore ,difficulty);

               testDB.close();
   	        
   	        int hash_score = createHashCode(gameScore+addValueSurvival);
               testDB.writableOpen();
   	        testDB.insert("table_b", play_row_id, hash_score);
   	        testDB.delete("table_b", testDB.selectDeleteIdSurvival(delId));
   		}
        // Closes the writable handle from either branch, then leaves the screen.
        testDB.close();
        finish();
	}
	
	/**
	 * Turns gameLevel into the stored difficulty text; an unknown level is saved as Easy.
	 */
	private String DifficultyChangeString(){
		String retDifficulty = new String(); 
		switch(gameLevel){
		case Title.GAME_LEVEL_EASY: retDifficulty = EASY;   break;
		case Title.GAME_LEVEL_NORMAL: retDifficulty = NORMAL; break;
		case Title.GAME_LEVEL_HARD: retDifficulty = HARD;   break;
		case Title.GAME_LEVEL_HELL: retDifficulty = HELL;   break;
		default: retDifficulty = EASY;  break;
		}
		return retDifficulty;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Drops the flag view reference when the activity is destroyed.
		nationFlag.destroyDrawingCache();
		nationFlag = null;
	}
	
	/**
	 * Returns true only when every character is an ASCII space or an ideographic space (U+3000);
	 * an empty string returns false because the loop never runs.
	 */
	public static boolean isSpaceAll(String str) {
		boolean state = false;
		
	    CharacterIterator iter = new StringCharacterIterator(str);
	    for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next()) {
	      if (c == '\u3000' || c == ' ') {
	        state = true;
	      } else {
	        state = false;
	        break;
	      }
	    }
	    return state;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		
		switch (keyCode) {
		// Back closes the screen without saving anything; every other key goes to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
