/*
 * Demo screen that prepares several Bead instances when created and shows them from buttons.
 * onCreate creates the icon, exit and optional instances and calls requestAd on each before any
 * button can call showAd. The banner button instead sends a local broadcast carrying a test
 * message. The back key shows the exit instance instead of leaving the screen. onDestroy ends each
 * instance still held and cancels the timer.
 */
package jp.telteza.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Timer;

import jp.telteza.R;
import jp.telteza.sdk.Bead;

/**
 * Demo screen with buttons that show the different Bead ad types.
 */
public class MainActivity extends Activity {
    private Bead mBeadBanner;
    private Bead mBeadBanner2;
    private Bead mBead480 = null;
    private Bead mBeadIcon = null;
    private Bead mBeadIcon2 = null;
    private Bead mBead300 = null;

    boolean adShown = true;
    int counter = 0;
    Timer myTimer = null;

    /**
     * Extra key and action for the banner button's broadcast. Receivers must register with
     * LocalBroadcastManager for MESSAGE_SENT_ACTION, which reaches only receivers in this app's
     * process.
     */
    public static final String MESSAGE_EXTRA = "jp.telteza.MESSAGE_EXTRA";
    public static final String MESSAGE_SENT_ACTION = "jp.telteza.MESSAGE_RECEIVED_ACTION";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Button btnBanner = (Button) findViewById(R.id.btnBanner);
        btnBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = "TEST SEND";
                // We are going to send an intent to the message list.
                Intent i = new Intent();
                i.setAction(MESSAGE_SENT_ACTION);
                i.putExtra(MESSAGE_EXTRA, message);
                // Broadcast locally
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(i);
            }
        });


        //////////////////
        // button icon

        mBeadIcon = Bead.createIcon2Instance("YOUR_BEAD_AD_ID_1");
        // Requested right after creation, so the icon button's showAd runs on an instance that has
        // already had requestAd called.
        mBeadIcon.requestAd(this);

        Button btnIcon = (Button) findViewById(R.id.btnIcon);
        btnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBeadIcon.showAd(MainActivity.this);
            }
        });


        /////////////////
        // button 480x480

        mBead480 = Bead.createExitInstance("YOUR_BEAD_AD_ID_1");
        mBead480.setBackKeyExitEnabled(true);
        mBead480.requestAd(this);



        Button button480x480 = (Button) findViewById(R.id.button480x480);
        button480x480.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBead480.showAd(MainActivity.this);
            }
        });

        // Clicking the exit instance's cancel control does nothing here.
        mBead480.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ///////////////
        // button 300x250

        mBead300 = Bead.createOptionalInstance("YOUR_BEAD_AD_ID_2", 1);
        mBead300.requestAd(this);

        mBead300.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the 300x250 instance's cancel control sets counter back to 0.
                counter = 0;
            }
        });

        Button button300x250 = (Button) findViewById(R.id.button300x250);
        button300x250.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBead300.showAd(MainActivity.this);
            }
        });

        // onDestroy calls cancel on this timer, so it relies on onCreate having reached this line.
        myTimer = new Timer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
		// Runs only for configuration changes the manifest declares as handled by the activity;
		// for other changes the activity is recreated instead.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
		}

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes back, and onBackPressed is empty as well, so back alone never
        // finishes the screen; it only shows the exit instance.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(getClass().getName(), "back button pressed");
            mBead480.showAd(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each instance still held gets endAd and its reference is cleared, so the null checks
        // keep a second pass harmless.
        if (mBead480 != null) {
            mBead480.endAd();
            mBead480 = null;
        }
        if (mBead300 != null) {
            mBead300.endAd();
            mBead300 = null;
        }
        if (mBeadIcon != null) {
            mBeadIcon.endAd();
            mBeadIcon = null;
        }
        if (mBeadIcon2 != null) {
            mBeadIcon2.endAd();
            mBeadIcon2 = null;
        }
        if (mBeadBanner != null) {
            mBeadBanner.endAd();
            mBeadBanner = null;
        }
        // Stops the Timer's background thread.
        myTimer.cancel();

    }
}
