/*
 * Full-screen ad screen: a label counts down for five seconds, and after eight seconds the screen
 * returns to Splash_Activity1 unless it was opened with a nonzero "from" extra. Its buttons either
 * open a quiz page, in Chrome or else the default browser, or leave through the same return rule.
 * A non-empty querekaUrl overrides the host chosen from Splash.other.
 */
package com.ixrinex.ixrinex.ADS;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrinex.ixrinex.Activitiess.Splash_Activity1;
import com.ixrinex.ixrinex.R;

public class QuerekaActivity extends AppCompatActivity {
    TextView txtAds;
    /**
     * Empty means playnow picks the host from Splash.other; any other value is opened exactly as
     * given.
     */
    public static String querekaUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quereka);
        txtAds = findViewById(R.id.txtAds);
        waitFor5sec();
        // Ticks about once a second for 5000 ms; integer division truncates, so 4999 ms left shows
        // 4.
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                txtAds.setText(getString(R.string.adtext) + " " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                txtAds.setVisibility(View.GONE);
            }

        }.start();
    }
    public void waitFor5sec() {
        // Bound to the current thread's looper; once the screen is closing or gone (cross or
        // Back), the return does nothing.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                if (!isFinishing() && !isDestroyed()) callHome();

            }
        }, 8000);
    }

    public void callHome() {
        // Only a launch without the "from" extra (default 0) returns to the splash screen with
        // "bool" set to true; otherwise the screen stays open.
        if(getIntent().getIntExtra("from",0)==0){
            startActivity(new Intent(QuerekaActivity.this, Splash_Activity1.class).putExtra("bool",true));
            finish();
        }
    }
    /**
     * Takes a View so it can serve as a click handler.
     */
    public void playnow(View view) {
        if(querekaUrl.equalsIgnoreCase("")){
            Intent intent = null;
            if("qreka".equals(Splash.other)){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://158.win.qureka.com/"));
            }else{
                // "atmegames", null and any other value use the second host.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play165.atmequiz.com/"));
            }
            // NEW_TASK is required because the intent is started from the application context, not
            // from this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            // Chrome is tried first; clearing the package in the catch lets any browser handle the
            // same URL.
            try {
                getApplicationContext().startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // Chrome is probably not installed
                // Try with the default browser
                intent.setPackage(null);
                getApplicationContext().startActivity(intent);
            }
        }else{
            // Opened as given, so a value that is not a valid URL reaches the browser unchanged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(querekaUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            try {
                getApplicationContext().startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // Chrome is probably not installed
                // Try with the default browser
                intent.setPackage(null);
                getApplicationContext().startActivity(intent);
            }
        }
    }


    /**
     * Close button; with a nonzero "from" extra it does nothing.
     */
    public void cross(View view) {
        callHome();
    }
}
