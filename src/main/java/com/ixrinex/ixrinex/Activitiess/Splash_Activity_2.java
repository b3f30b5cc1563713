/*
 * Reuses the activity_start layout with its own title and lets Splash_Activity1.bindButtons wire
 * the same two buttons, here with Start pointing at MainActivity. Back opens Thankyou and finishes
 * this screen, so it does not stay on the back stack.
 */
package com.ixrinex.ixrinex.Activitiess;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrinex.ixrinex.ADS.Thankyou;
import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._activity.MainActivity;

/**
 * Second start-up screen: "Start" opens the launcher's home screen, back goes to the exit screen.
 */
public class Splash_Activity_2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ((TextView) findViewById(R.id.tv_title)).setText("Your desktop is ready");
        Splash_Activity1.bindButtons(this, MainActivity.class);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Thankyou.class));
        finish();
    }
}
