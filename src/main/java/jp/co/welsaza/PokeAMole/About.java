/*
 * Shows a two-tab information screen that closes on either of its two back buttons or on the
 * hardware back key. onCreate inflates the layout, then calls setTab to register both tabs and
 * select the starting one. The static _tabPosition picks that tab for every instance.
 */
package jp.co.welsaza.PokeAMole;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

public class About extends Activity implements OnClickListener {

	/**
	 * Index of the tab selected when the tabs are built: 1 opens the second tab, "tab2". Nothing
	 * in this class changes it.
	 */
	private static int _tabPosition = 1;
	TabHost tabs;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		setTab();

		final Button button01 = (Button) findViewById(R.id.about_back_Button01);
		final Button button02 = (Button) findViewById(R.id.about_back_Button02);
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);

	}

	/**
	 * Must run after setContentView, because it looks up the TabHost in the inflated layout.
	 * setup() has to come before addTab when the TabHost is found by id.
	 */
	public void setTab() {

		/* TabHostの取得 */
		tabs = (TabHost) findViewById(android.R.id.tabhost);

		/* Setup */
		tabs.setup();

		/* TabSpecの設定(Widget/ID) */
		TabSpec helpTab1 = tabs
				.newTabSpec("tab1")
				.setIndicator(getResources().getString(R.string.staff_menu_01))
				.setContent(R.id.information_1);
		/* Tabの追加 */
		tabs.addTab(helpTab1);

		/* TabSpecの設定 */
		TabSpec helpTab2 = tabs
				.newTabSpec("tab2")
				.setIndicator(getResources().getString(R.string.staff_menu_02))
				.setContent(R.id.information_2);
		/* Tabの追加 */
		tabs.addTab(helpTab2);

		// 開始タブ
		tabs.setCurrentTab(_tabPosition);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_back_Button01:
		case R.id.about_back_Button02:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, so the event is reported as unhandled, including back after
		// finish().
		return false;
	}

}
