/*
 * Shows six wallpaper tiles and applies whichever one is tapped straight to MainActivity's shared
 * static state: it decodes the drawable into MainActivity.scaledImage and sets it as the
 * background of MainActivity.mainLayout. bindView must run after setContentView, because it looks
 * up every tile and marker and registers this activity as their single click listener. onClick
 * then works out the action from the view id. A marker on the chosen tile shows the current pick,
 * and handleVisibility clears the previous marker first. Done returns RESULT_OK. Back just
 * finishes, but any wallpaper already tapped stays applied.
 */
package com.ixrinex.ixrinex._activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrinex.ixrinex.ADS.bannerAdsUtils;
import com.ixrinex.ixrinex.R;

public class WallpaperActivity extends Activity implements View.OnClickListener {

    ImageView iv_back, iv_done;
    FrameLayout wall1, wall2, wall3, wall4, wall5, wall6;
    ImageView marker1, marker2, marker3, marker4, marker5, marker6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._wallpaper_dialog);

        // Asks bannerAdsUtils to fill the bannerContainer view with a banner ad before the rest of
        // the views are wired up.
        bannerAdsUtils.showGoogleBannerAd(this,
                findViewById(R.id.bannerContainer));
        bindView();
    }

    private void bindView() {
        iv_back = findViewById(R.id.iv_back);
        iv_done = findViewById(R.id.iv_done);
        wall1 = findViewById(R.id.wall1);
        wall2 = findViewById(R.id.wall2);
        wall3 = findViewById(R.id.wall3);
        wall4 = findViewById(R.id.wall4);
        wall5 = findViewById(R.id.wall5);
        wall6 = findViewById(R.id.wall6);

        marker1 = findViewById(R.id.marker1);
        marker2 = findViewById(R.id.marker2);
        marker3 = findViewById(R.id.marker3);
        marker4 = findViewById(R.id.marker4);
        marker5 = findViewById(R.id.marker5);
        marker6 = findViewById(R.id.marker6);


        // The marker ids get this listener too, but onClick has no case for them, so tapping a
        // marker falls through the switch and does nothing.
        iv_back.setOnClickListener(this);
        iv_done.setOnClickListener(this);
        wall1.setOnClickListener(this);
        wall2.setOnClickListener(this);
        wall3.setOnClickListener(this);
        wall4.setOnClickListener(this);
        wall5.setOnClickListener(this);
        wall6.setOnClickListener(this);

        marker1.setOnClickListener(this);
        marker2.setOnClickListener(this);
        marker3.setOnClickListener(this);
        marker4.setOnClickListener(this);
        marker5.setOnClickListener(this);
        marker6.setOnClickListener(this);
    }

    /**
     * Hides all six markers so that the caller can then show exactly one, which keeps at most one
     * tile ticked at a time.
     */
    private void handleVisibility() {
        marker1.setVisibility(View.GONE);
        marker2.setVisibility(View.GONE);
        marker3.setVisibility(View.GONE);
        marker4.setVisibility(View.GONE);
        marker5.setVisibility(View.GONE);
        marker6.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view here, so the view id selects the branch.
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishing without calling setResult leaves the Activity default result of
                // RESULT_CANCELED, but any wallpaper tapped earlier has already been written to
                // MainActivity.
                finish();
                break;
            case R.id.iv_done:
                setResult(RESULT_OK);
                finish();
                break;
            // Tiles wall1 to wall6 map in order to drawables bg, bg1 to bg5. Each case uses the
            // same three steps: clear the markers, tick this tile, then apply its image.
            case R.id.wall1:
                handleVisibility();
                marker1.setVisibility(View.VISIBLE);
                // Decodes the full resource into a bitmap for MainActivity to use. mainLayout must
                // already be non-null, or the next line throws.
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
                MainActivity.mainLayout.setBackground(getResources().getDrawable(R.drawable.bg));
                break;
            case R.id.wall2:
                handleVisibility();
                marker2.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
                MainActivity.mainLayout.setBackground(getResources().getDrawable(R.drawable.bg1));
                break;
            case R.id.wall3:
                handleVisibility();
                marker3.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
                MainActivity.mainLayout.setBackground(getResources().getDrawable(R.drawable.bg2));
                break;
            case R.id.wall4:
                handleVisibility();
                marker4.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg3);
                MainActivity.mainLayout.setBackground(getResources().getDrawable(R.drawable.bg3));
                break;
            case R.id.wall5:
                handleVisibility();
                marker5.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg4);
                MainActivity.mainLayout.setBackground(getResources().getDrawable(R.drawable.bg4));
                break;
            case R.id.wall6:
                handleVisibility();
                marker6.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg5);
                MainActivity.mainLayout.setBackground(getResources().getDrawable(R.drawable.bg5));
                break;
        }
    }
}
