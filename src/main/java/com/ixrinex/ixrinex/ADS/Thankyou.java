/*
 * Exit screen: it fills a native ad into the qqrekka1 card and template views through
 * Commannatives, then wires three controls. No opens Splash_Activity_2, finishes this screen and
 * asks InterstitialAdsUtils for an interstitial; the rate icon calls Common.RateUs; OK calls
 * finishAffinity.
 */
package com.ixrinex.ixrinex.ADS;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ixrinex.ixrinex.Activitiess.Splash_Activity_2;
import com.ixrinex.ixrinex.R;

public class Thankyou extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        CardView qqrekka1 = findViewById(R.id.qqrekka1);
        FrameLayout startupnative1 = findViewById(R.id.startupnative1);
        Commannatives.shownativeads(this, qqrekka1, findViewById(R.id.my_template1), findViewById(R.id.facebook_native_layB1));

        Button okButton = findViewById(R.id.buttonOk);
        Button noButton = findViewById(R.id.no);
        ImageView rateIcon = findViewById(R.id.rr);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Thankyou.this, Splash_Activity_2.class);
                startActivity(i);
                finish();
                // The ad call comes after startActivity and finish, with this finishing activity
                // passed in.
                InterstitialAdsUtils.showinterstitalAd(Thankyou.this);
            }
        });
        rateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.RateUs(Thankyou.this);

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity along with the ones below it in the task
                // that share its affinity, so OK closes the stack instead of going back.
                finishAffinity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
