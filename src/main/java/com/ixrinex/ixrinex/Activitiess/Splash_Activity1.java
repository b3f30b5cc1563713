package com.ixrinex.ixrinex.Activitiess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrinex.ixrinex.ADS.InterstitialAdsUtils;
import com.ixrinex.ixrinex.ADS.Qrekaaa;
import com.ixrinex.ixrinex.ADS.Splash;
import com.ixrinex.ixrinex.ADS.Thankyou;
import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex.TokanData.Glob;

/**
 * First start-up screen after the splash: "Start" leads to Splash_Activity_2, "Play quiz" opens the
 * quiz site, and back goes to the exit screen.
 */
public class Splash_Activity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Splash has opened its next screen: its later ad callbacks must not open this one again.
        Splash.pendingNav = 1;
        setContentView(R.layout.activity_start);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        // Splash_Activity_2 reuses the same buttons and passes its own next screen.
        bindButtons(this, Splash_Activity_2.class);
    }

    /**
     * "Start" opens the next screen (counting toward the next interstitial), "Play quiz" opens
     * the quiz site.
     */
    static void bindButtons(final AppCompatActivity activity, final Class<?> next) {
        // The activity's layout must hold btn_start and btn_quiz, or the listener calls below fail
        // on null.
        View start = activity.findViewById(R.id.btn_start);
        View quiz = activity.findViewById(R.id.btn_quiz);
        Glob.onviewtouch(activity, start);
        Glob.onviewtouch(activity, quiz);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, next));
                // Finishing drops this screen from the back stack, so back from the next screen
                // does not return here.
                activity.finish();
                InterstitialAdsUtils.showinterstitalAd(activity);
            }
        });
        quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Qrekaaa.intentQuereka(activity);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves through the exit screen rather than closing the app here.
        startActivity(new Intent(this, Thankyou.class));
        finish();
    }
}
