/*
 * Builds a four-column GridView in code, with no layout file, and fills it from the colors2 string
 * array through CustomColorAdapter. MainActivity.applySettings indexes the same array with the
 * stored color_pos, so reordering colors2 changes which colour a saved position picks.
 */
package com.ixrinex.ixrinex._activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._adapters.CustomColorAdapter;

/**
 * The start menu colours; CustomColorAdapter stores the tapped one and returns RESULT_OK.
 */
public class ColorsActivity extends Activity {

    public GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridView = new GridView(this);
        gridView.setNumColumns(4);
        gridView.setAdapter(new CustomColorAdapter(this, getResources().getStringArray(R.array.colors2)));
        setContentView(gridView);
    }
}
