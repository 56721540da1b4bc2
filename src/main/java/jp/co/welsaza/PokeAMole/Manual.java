/*
 * Shows the manual page named by the manual_file string in a WebView, using a smaller layout on
 * short screens; the button or Back closes it.
 */
package jp.co.welsaza.PokeAMole;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class Manual extends Activity implements View.OnClickListener {
	
	/**
	 * Screens shorter than this, in pixels, such as 320, get the manual_qvga layout.
	 */
	private static final int HVGA_PORTRAIT_HEIGHT = 480;
	private WebView webView;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(getContentsId());

	    String html_location = getString(R.string.manual_file);
	    // Trimmed because loadUrl receives the resource text exactly as read.
	    html_location = html_location.trim();
	    
		webView = (WebView)findViewById(R.id.WebView01);
        webView.loadUrl(html_location);
        
    	Button button01 = (Button)findViewById(R.id.manual_Button01);
        button01.setOnClickListener(this);
	}
	
    /**
     * ボタン選択時の処理
     */
	@Override
	public void onClick( View v )
	{
		switch(v.getId())
		{
		    case R.id.manual_Button01:
				finish();
				break;
		}
	}

	/**
	 *  画面サイズによって切り替える
	 */
	private int getContentsId()
	{
	  int iLayoutId = R.layout.manual;
	  
	  DisplayMetrics metrics = new DisplayMetrics();
	  getWindowManager().getDefaultDisplay().getMetrics(metrics);
	  // heightPixels reflects the current orientation, so the same device may choose a different
	  // layout when rotated.
	  if (metrics.heightPixels < HVGA_PORTRAIT_HEIGHT) {
		  iLayoutId =  R.layout.manual_qvga;
      }
 
	  return iLayoutId;
	}
	
	/**
	 * キーが押されたときに呼ばれる - onKeyDownメソッド
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, including after Back has finished the activity.
		return false;
	}	
}
