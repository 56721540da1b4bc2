package jp.co.welsaza.PokeAMole;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

/**
 * Ranking screen with four tabs, each hosting its own activity: Score, LocalSurvivalRanking,
 * WorldRanking and WorldSurvivalRanking.
 */
public class RankingTabTop extends TabActivity {

	// #############################
	// onCreate
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.ranking_tab_top);
		initTabs();

	}

	// #############################
	// initTabs
	protected void initTabs() {
		Resources res = getResources(); // Resource object to get Drawables
	    TabHost tabHost = getTabHost(); // The activity TabHost
	    TabHost.TabSpec spec;           // Reusable TabSpec for each tab
	    Intent intent;                  // Reusable Intent for each tab
	
	    // Create an Intent to launch an Activity for the tab (to be reused)
	    intent = new Intent().setClass(this, Score.class);

	    // Initialize a TabSpec for each tab and add it to the TabHost
	    spec = tabHost.newTabSpec("Tab1").setIndicator(
	    		getString(R.string.rankingtab_01),
	    		res.getDrawable(R.drawable.s_mole4)).setContent(intent);
	    tabHost.addTab(spec);

	    // Create an Intent to launch an Activity for the tab (to be reused)
	    intent = new Intent().setClass(this, LocalSurvivalRanking.class);

	    // Initialize a TabSpec for each tab and add it to the TabHost
	    spec = tabHost.newTabSpec("Tab2").setIndicator(
	    		getString(R.string.rankingtab_02),
	    		res.getDrawable(R.drawable.s_mole4)).setContent(intent);
	    tabHost.addTab(spec);

	    // Create an Intent to launch an Activity for the tab (to be reused)
	    intent = new Intent().setClass(this, WorldRanking.class);

	    // Initialize a TabSpec for each tab and add it to the TabHost
	    spec = tabHost.newTabSpec("Tab3").setIndicator(
	    		getString(R.string.rankingtab_03),
	    		res.getDrawable(R.drawable.s_mole4)).setContent(intent);
	    tabHost.addTab(spec);

	    // Create an Intent to launch an Activity for the tab (to be reused)
	    intent = new Intent().setClass(this, WorldSurvivalRanking.class);

	    // Initialize a TabSpec for each tab and add it to the TabHost
	    spec = tabHost.newTabSpec("Tab4").setIndicator(
	    		getString(R.string.rankingtab_04),
	    		res.getDrawable(R.drawable.s_mole4)).setContent(intent);
	    tabHost.addTab(spec);

	    // Opens on the Score tab.
	    tabHost.setCurrentTab(0);
	}
}
