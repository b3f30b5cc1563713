/*
 * Builds its layout in code: a center-cropped image fills a FrameLayout, with a button pinned at
 * the bottom center. It reads the Wallpaper from the "selectedImage" extra and loads its url
 * through the app-wide Volley ImageLoader, keeping the loaded bitmap in a field. The button copies
 * that bitmap into MainActivity's static scaledImage and mainLayout background, so MainActivity's
 * layout must already exist when it is tapped.
 */
package com.ixrinex.ixrinex._background;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._FileExplorerApp;
import com.ixrinex.ixrinex._activity.MainActivity;

/**
 * Shows the wallpaper chosen in BackgroundSelection full screen; "Set as wallpaper" makes it the
 * desktop's background and returns RESULT_OK.
 */
public class FullScreenViewActivity extends Activity {

    public ImageView imageView;
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(imageView);
        Button btnSet = new Button(this);
        btnSet.setText("Set as wallpaper");
        // -2 is WRAP_CONTENT for both sides, so the button keeps its natural size.
        root.addView(btnSet, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        Wallpaper wallpaper = (Wallpaper) getIntent().getSerializableExtra("selectedImage");
        _FileExplorerApp.getInstance().getImageLoader().get(wallpaper.url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley can first call onResponse with no bitmap while the request is in flight,
                // so null is skipped and the image arrives in a later call.
                if (response.getBitmap() != null) {
                    bitmap = response.getBitmap();
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FullScreenViewActivity.this, getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT).show();
            }
        });

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a bitmap has loaded, or after a load error, a tap does nothing.
                if (bitmap == null) {
                    return;
                }
                MainActivity.scaledImage = bitmap;
                MainActivity.mainLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
